/*
 * Small view helpers: one flips between VISIBLE and GONE, the other slides a view over 300 ms
 * between its resting place and one full height below it.
 */
package com.selvedex.particlesplayground.ui;

import android.view.View;

public class ViewUtils {

    public static void toggleVis(View view) {
        view.setVisibility(view.getVisibility() == View.VISIBLE ?
                View.GONE : View.VISIBLE);
    }

    public static void animateSlideShow(View view, boolean visibility) {
        view.animate().setDuration(300).translationY(
                visibility ? 0 : view.getMeasuredHeight()).start();
    }

}
