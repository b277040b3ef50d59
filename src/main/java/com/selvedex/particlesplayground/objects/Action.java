/*
 * Holds one row of a settings list: a header or plain entry, a slider with a current and maximum
 * value, or an on/off toggle, each keyed by an id string. The constructor used decides which
 * fields matter, and the slider and toggle constructors set the type to TYPE_ACTION along with the
 * matching flag. Whoever changes the value calls trigger(), which hands the whole Action to the
 * single registered OnActionTriggered listener so it can read the id and the new value.
 */
package com.selvedex.particlesplayground.objects;

public class Action {

    // Properties
    public static final int TYPE_HEADER = 1, TYPE_ACTION = 2, TYPE_TOGGLE = 3;
    private String title, des;
    private int resId, type;
    /**
     * Slider upper bound, 100 unless the slider constructor or setMaxVal supplies another.
     */
    private int maxVal = 100;
    private double currentVal;
    private boolean hasSlider, checked, hasToggle;

    private String id;

    // Listeners
    private OnActionTriggered onActionTriggered;

    /**
     * Sets only title and type, so id stays null and both hasSlider and hasToggle stay false.
     */
    public Action(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public Action(String title, String id, int maxVal, double currentVal) {
        this.title = title;
        this.id = id;
        this.maxVal = maxVal;
        this.currentVal = currentVal;
        hasSlider = true;
        type = TYPE_ACTION;
    }

    /**
     * Toggle row: hasToggle is set while hasSlider stays false, and maxVal keeps its default of
     * 100.
     */
    public Action(String title, String id, boolean checked) {
        this.title = title;
        this.id = id;
        this.checked = checked;
        hasSlider = false;
        hasToggle = true;
        type = TYPE_ACTION;
    }

    // Setters+Getters
    // ID
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    // Sliders
    public boolean hasSlider() {
        return hasSlider;
    }

    public void setHasSlider(boolean hasSlider) {
        this.hasSlider = hasSlider;
    }

    public void setCurrentVal(double currentVal) {
        this.currentVal = currentVal;
    }

    public int getMaxVal() {
        return maxVal;
    }

    public void setMaxVal(int maxVal) {
        this.maxVal = maxVal;
    }

    public double getCurrentVal() {
        return currentVal;
    }

    // switches
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }


    public OnActionTriggered getOnActionTriggered() {
        return onActionTriggered;
    }

    public void setOnTriggerListener(OnActionTriggered onActionTriggered) {
        this.onActionTriggered = onActionTriggered;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getType() {
        return type;
    }

    public boolean hasToggle() {
        return hasToggle;
    }

    public void setHasToggle(boolean hasToggle) {
        this.hasToggle = hasToggle;
    }

    // Actions
    public void trigger() {
        // Does nothing when no listener is set; otherwise the listener receives this Action itself
        // rather than just its value.
        if (onActionTriggered != null) {
            onActionTriggered.onTriggered(this);
        }
    }

    public interface OnActionTriggered {
        void onTriggered(Action action);
    }
}
