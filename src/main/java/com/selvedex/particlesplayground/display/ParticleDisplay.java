/*
 * Shows a particle system in a view. The engine thread runs setup, which creates the system if
 * needed and gives it the view's size. Each tick then updates the system, and onDraw draws it.
 */
package com.selvedex.particlesplayground.display;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.CanvasDisplay;
import com.selvedex.particlesplayground.objects.ParticleSystem;

public class ParticleDisplay extends CanvasDisplay {

    public ParticleSystem pS;

    public ParticleDisplay(Context context) {
        super(context);
    }

    public ParticleDisplay(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ParticleDisplay(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setup() {
        // The system is created lazily, so a restarted engine reuses the existing one and only
        // refreshes its size.
        safeInit();
        pS.width = width;
        pS.height = height;
    }

    @Override
    public void update(double interpolation) {
        pS.update(interpolation);
    }

    @Override
    public void render(Canvas canvas) {
        pS.render(canvas);
    }

    public void safeInit(){
        if (pS == null) pS = new ParticleSystem();
    }

    @Override
    public void setBackgroundColor(int color) {
        // pS must exist first, so call safeInit if setup has not run yet. The view's own
        // background is not changed.
        pS.backgroundColor = color;
    }

}
