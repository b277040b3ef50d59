/*
 * Tests ActionRVA by binding a real RecyclerView to one group holding a slider, a toggle and a
 * third action built from a name and Action.TYPE_TOGGLE. The test class is itself the adapter's
 * feedback listener and logs each request as a string, while every action's trigger listener
 * records into triggered. Tests can therefore assert on both lists in order.
 */
package com.selvedex.particlesplayground.ui.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;

import com.selvedex.particlesplayground.R;
import com.selvedex.particlesplayground.objects.Action;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActionRVATest implements ActionRVA.OnFeedbackRequest {

    private final List<String> feedback = new ArrayList<>();
    private final List<Action> triggered = new ArrayList<>();
    /**
     * Slider action with max 200 and current value 40, as the binding test reads back.
     */
    private final Action slider = new Action("Amount", "AMOUNT", 200, 40);
    /**
     * Toggle action that starts checked.
     */
    private final Action toggle = new Action("Random", "RNDM", true);
    private final Action typeThree = new Action("Three", Action.TYPE_TOGGLE);
    private RecyclerView rv;
    private ActionRVA rva;

    @Before
    public void bind() {
        rva = new ActionRVA(this);
        rva.addGroup("Basic", slider, toggle, typeThree);
        // Every action the adapter holds records itself in triggered whenever it fires.
        for (Action action : rva.getActions()) action.setOnTriggerListener(triggered::add);
        rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        rv.setAdapter(rva);
        // Measuring and laying out at 480 by 2000 binds the rows, so a view holder exists for each
        // of the five positions.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        // Cleared after layout so that only what a test itself does is recorded.
        triggered.clear();
    }

    private View view(int position, int id) {
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void rowsBindAsHeaderSliderAndToggle() {
        // Position 0 is the group header, with no divider line and its header text shown. Position
        // 4, after the three actions, is a divider row without a header.
        assertEquals(View.GONE, view(0, R.id.liActionDiv).getVisibility());
        assertEquals(View.VISIBLE, view(0, R.id.liDivHeader).getVisibility());
        assertEquals(View.VISIBLE, view(4, R.id.liActionDiv).getVisibility());
        assertEquals(View.GONE, view(4, R.id.liDivHeader).getVisibility());

        // Slider rows show the seek bar and hide both the toggle and the sub-header.
        SeekBar seekBar = (SeekBar) view(1, R.id.liActionSlider);
        assertEquals(View.VISIBLE, seekBar.getVisibility());
        assertEquals(200, seekBar.getMax());
        assertEquals(40, seekBar.getProgress());
        assertEquals(View.GONE, view(1, R.id.liActionToggle).getVisibility());
        assertEquals(View.GONE, view(1, R.id.liActionSubHeader).getVisibility());

        assertTrue(((Switch) view(2, R.id.liActionToggle)).isChecked());
        assertEquals(View.VISIBLE, view(2, R.id.liActionToggle).getVisibility());
        assertEquals(View.GONE, view(2, R.id.liActionSlider).getVisibility());

        // The third action shows a toggle but no image.
        assertEquals(View.VISIBLE, view(3, R.id.liActionToggle).getVisibility());
        assertEquals(View.GONE, view(3, R.id.liActionImage).getVisibility());
    }

    @Test
    public void dragUpdatesAndTriggersTheActionWithFeedback() {
        SeekBar seekBar = (SeekBar) view(1, R.id.liActionSlider);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        // A change not made by the user is ignored: it fires no trigger and requests no feedback.
        listener.onProgressChanged(seekBar, 70, false);
        assertTrue(triggered.isEmpty());

        // Each user change shows the text and fires the action. The expected log has one vibrate
        // request, after the first text, and stopping the drag dismisses the text.
        listener.onProgressChanged(seekBar, 70, true);
        listener.onProgressChanged(seekBar, 100, true);
        listener.onStopTrackingTouch(seekBar);
        assertEquals(100, slider.getCurrentVal(), 0);
        assertEquals(List.of(slider, slider), triggered);
        assertEquals(List.of("text Amount - 70", "vibrate", "text Amount - 100", "dismiss"), feedback);
    }

    @Test
    public void flippingTheToggleUpdatesAndTriggersItsAction() {
        // A click turns the switch from checked to unchecked, writes that state into the action
        // and fires it once.
        view(2, R.id.liActionToggle).performClick();
        assertEquals(false, toggle.isChecked());
        assertEquals(List.of(toggle), triggered);
    }

    @Test
    public void rebindingASwitchToAnotherStateTriggersNothing() {
        // Rebinding one holder from the toggle to the third action, with different checked states,
        // must move the switch without firing anything or writing back into the toggle.
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(2);
        toggle.setChecked(false);
        rva.bindViewHolder(row, 2);
        typeThree.setChecked(true);
        rva.bindViewHolder(row, 3);
        assertTrue(((Switch) row.itemView.findViewById(R.id.liActionToggle)).isChecked());
        assertEquals(false, toggle.isChecked());
        assertTrue(triggered.isEmpty());
    }

    /**
     * The feedback methods log in call order for the assertions above.
     */
    @Override
    public void onShowTextRequest(String msg) {
        feedback.add("text " + msg);
    }

    @Override
    public void onDismissText() {
        feedback.add("dismiss");
    }

    @Override
    public void onVibrateRequest() {
        feedback.add("vibrate");
    }
}
