/*
 * Builds a RecyclerView list of setting rows from Action objects and sends user input on those
 * rows back into the actions. Rows are appended through addGroup, and each insertion is reported
 * to the adapter. onCreateViewHolder picks a header or action layout by view type, and
 * onBindViewHolder fills it, showing or hiding the subtitle, slider, switch and image for each
 * action. Each ActionVH looks up its Action by adapter position in the shared list, updates it and
 * calls trigger. Slider drags also ask the OnFeedbackRequest listener for vibrations and a text
 * readout, and releasing the slider dismisses that text.
 */
package com.selvedex.particlesplayground.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.selvedex.particlesplayground.R;
import com.selvedex.particlesplayground.objects.Action;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a flat list of Action rows whose view type is Action.getType(): TYPE_HEADER is a
 * header or divider row, TYPE_ACTION is an action row and TYPE_TOGGLE is a toggle row.
 */
public class ActionRVA extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Binding and every holder's listeners read this one list. getActions hands out the same
     * object, so changes made through it are not reported to the adapter.
     */
    private List<Action> actions = new ArrayList<>();
    /**
     * Dereferenced without a null check on every user slider change and slider release, so it must
     * be non-null wherever slider rows can be dragged.
     */
    private OnFeedbackRequest onFeedbackRequest;

    public ActionRVA(OnFeedbackRequest onFeedbackRequest){
        this.onFeedbackRequest = onFeedbackRequest;
    }
    //region ACTION HANDLEING
    // a group is a header row, its actions, and a closing divider row (TYPE_HEADER)
    public void addGroup(String groupHeader, Action... actions) {
        addItem(new Action(groupHeader, Action.TYPE_HEADER));
        addItems(actions);
        // A null title makes inflateHeader hide the title text, so this row shows only its divider
        // line.
        addItem(new Action(null, Action.TYPE_HEADER));
    }

    private void addItems(Action... actions) {
        for (Action action : actions)
            addItem(action);
    }

    private void addItem(Action action) {
        actions.add(action);
        // The new item is always last, so its index is size minus one; for example, the fourth
        // item added is reported at position 3.
        notifyItemInserted(actions.size() - 1);
    }

    public List<Action> getActions() {
        return actions;
    }

    public int size() {
        return actions.size();
    }
    //endregion

    //region ADAPTER MUTATORS
    @Override
    public int getItemCount() {
        return actions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored type is used directly as the view type. It must be one of the three Action
        // types, or onBindViewHolder binds nothing.
        return actions.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Action action = actions.get(position);
        switch (action.getType()) {
            case Action.TYPE_HEADER:
                inflateHeader((HeaderVH) holder, action);
                break;
            case Action.TYPE_ACTION:
                inflateAction((ActionVH) holder, action);
                break;
            case Action.TYPE_TOGGLE:
                inflateToggle((ActionVH) holder, action);
                break;
        }
    }

    private void inflateToggle(ActionVH toggleVH, Action toggle) {
        show(toggleVH.image, false);
        show(toggleVH.toggle, true);
        toggleVH.toggle.setChecked(toggle.isChecked());

        // With no description the subtitle is hidden by the next step, so any text left from a
        // recycled row stays invisible.
        if (toggle.getDes()!=null)
            toggleVH.subHeader.setText(toggle.getDes());

        show(toggleVH.subHeader, toggle.getDes()!=null);

        toggleVH.title.setText(toggle.getTitle());
    }

    private void inflateAction(@NonNull ActionVH actionVH, Action action) {
        // The "NULL" placeholder is never seen, because the next line hides the subtitle whenever
        // the description is null.
        actionVH.subHeader.setText(action.getDes() != null ? action.getDes() : "NULL");
        show(actionVH.subHeader, action.getDes() != null);
        actionVH.title.setText(action.getTitle());

        if (action.hasSlider()){
            // The max is set before the progress because SeekBar clamps progress to its current
            // max. The int cast drops any fraction, so a value of 2.7 would bind as 2.
            actionVH.slider.setMax(action.getMaxVal());
            // setProgress reports fromUser as false, so binding never triggers the action through
            // onProgressChanged.
            actionVH.slider.setProgress((int) action.getCurrentVal());
        }
        show(actionVH.slider, action.hasSlider());

        if (action.hasToggle())
            actionVH.toggle.setChecked(action.isChecked());
        show(actionVH.toggle, action.hasToggle());
    }

    private void inflateHeader(@NonNull HeaderVH headerVH, Action header) {
        // The header at adapter position 0 hides its divider, so the list does not open with a
        // line.
        show(headerVH.div, headerVH.getAdapterPosition() != 0);
        if (header.getTitle() != null)
            headerVH.title.setText(header.getTitle());
        show(headerVH.title, header.getTitle() != null);
    }

    private void show(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case Action.TYPE_HEADER:
                // attachToRoot is false because RecyclerView attaches the row itself; the parent
                // only supplies layout params.
                return new HeaderVH(layoutInflater.inflate(HeaderVH.layoutId, parent, false));
            case Action.TYPE_ACTION:
                return new ActionVH(layoutInflater.inflate(ActionVH.layoutId, parent, false));
            default:
                // Any type other than TYPE_HEADER, including TYPE_TOGGLE, gets the ActionVH layout.
                // This is why toggle rows can be cast to ActionVH when bound.
                return new ActionVH(layoutInflater.inflate(ActionVH.layoutId, parent, false));
        }
    }
    //endregion

    //region VIEW HOLDERS
    class HeaderVH extends RecyclerView.ViewHolder {
        static final int layoutId = R.layout.li_divider;
        TextView title;
        View div;

        HeaderVH(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.liDivHeader);
            div = itemView.findViewById(R.id.liActionDiv);
        }

    }

    /**
     * The holder registers itself once as listener for its row, slider and switch. Holders are
     * reused for other rows, so each callback looks up the Action at the current adapter position
     * instead of keeping it.
     */
    class ActionVH extends RecyclerView.ViewHolder implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {
        static final int layoutId = R.layout.li_action;
        TextView title, subHeader;
        ImageView image;
        Switch toggle;
        SeekBar slider;
        int oldProgressChange;

        ActionVH(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.liActionHeader);
            subHeader = itemView.findViewById(R.id.liActionSubHeader);
            image = itemView.findViewById(R.id.liActionImage);
            toggle = itemView.findViewById(R.id.liActionToggle);
            slider = itemView.findViewById(R.id.liActionSlider);

            slider.setOnSeekBarChangeListener(this);
            itemView.setOnClickListener(this);
            toggle.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean toggleState) {
            // Binding sets the switch to its action's own state; only a change from it is a flip.
            if (getAction().isChecked() == toggleState) return;
            getAction().setChecked(toggleState);
            getAction().trigger();
        }

        private Action getAction() {
            // Valid only while the holder is bound to a current position; getAdapterPosition can
            // return NO_POSITION (-1), and get(-1) would throw.
            return actions.get(getAdapterPosition());
        }

        @Override
        public void onClick(View view) {
            // A click anywhere on the row triggers the action without changing its checked state
            // or value.
            getAction().trigger();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags by the user count; programmatic setProgress calls during binding are
            // ignored here.
            if (fromUser) {
                getAction().setCurrentVal(progress);
                // The action is triggered with the new value already stored. The checks below then
                // vibrate when progress reaches 0, exactly half the max, or the max. With max 100
                // that is 0, 50 and 100; with an odd max such as 9 no whole progress equals 4.5,
                // so only the ends vibrate.
                getAction().trigger();

                ///feedback
                if (progress == 0)
                    onFeedbackRequest.onVibrateRequest();
                else if (progress == seekBar.getMax() * 0.5)
                    onFeedbackRequest.onVibrateRequest();
                else if (progress == seekBar.getMax())
                    onFeedbackRequest.onVibrateRequest();

                oldProgressChange = progress;
                // The readout is the action's title and progress, for example "Size - 40", and it
                // is re-sent on every user change.
                onFeedbackRequest.onShowTextRequest(getAction().getTitle()+" - "+progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Ends the readout that onProgressChanged kept updating during the drag.
            onFeedbackRequest.onDismissText();
        }
    }
    //endregion

    //region INTERFACE
    //interface that delegates feedback (vibrations and text) control to the listener
    public interface OnFeedbackRequest{
        void onShowTextRequest(String msg);
        void onDismissText();
        void onVibrateRequest();
    }
    //endregion
}
