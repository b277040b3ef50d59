package com;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brilarix.engine.LooperEngine;
import com.tordavex.Vector;

/**
 * Base view that drives subclasses from a LooperEngine thread at 60 revolutions per second. update
 * runs on that thread and render on the UI thread, so state shared between them crosses threads.
 */
public abstract class CanvasDisplay extends View implements LooperEngine.OnRevolution {

    private LooperEngine engine;
    protected int width;
    protected int height;
    protected boolean touchEnabled;
    public Vector touch;

    public CanvasDisplay(Context context) {
        super(context);
        width = 1; height = 1;
        touch = new Vector();
    }

    public CanvasDisplay(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        width = 1; height = 1;
        touch = new Vector();
    }

    public CanvasDisplay(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        width = 1; height = 1;
        touch = new Vector();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w; height = h;
        // The engine is started only here and on a reattach, so setup runs after width and height
        // hold the real size; a running engine is stopped first, so its new thread's setup sees
        // the new size.
        if (engine != null) engine.stop();
        createEngine();
        startEngine();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching stopped the engine, and a view reattached at its old size gets no size change;
        // a view not yet laid out has no width and waits for its first one.
        if (getWidth() > 0) {
            createEngine();
            startEngine();
        }
    }

    private void createEngine() {
        if (engine == null) {
            engine = new LooperEngine(60, this);
        }
    }

    protected void startEngine() {
        //Only start once the view has a non-zero size
        if (width == 0 || height == 0) return;
        start();
    }
    
    /**
     * Requires an engine, which exists from the first size change until stop or detach. Starting a
     * running engine does nothing.
     */
    public void start() {
        engine.start();
    }

    public void setFps(int n) {
        engine.setRevs(n);
    }

    public void noLoop() {
        engine.noLoop();
    }

    public void loop() {
        engine.loop();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A failing render is printed and skipped, so one bad frame does not end the draw pass.
        try {
            render(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSetup() { setup(); }

    @Override
    public void onUpdate(double interpolation) { update(interpolation); }

    /**
     * Called on the engine thread; postInvalidate queues onDraw on the UI thread.
     */
    @Override
    public void onRender() {postInvalidate();}

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here ends the loop thread; the next attach or size change creates a new engine.
        onDestroy();
    }

    protected void onDestroy() {
        if (engine != null) {
            engine.stop();
            engine = null;
        }
    }

    public void stop() {
        onDestroy();
    }

    public abstract void setup();
    public abstract void update(double interpolation);
    public abstract void render(Canvas canvas);

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Raw screen coordinates, not view-relative, stored before the callbacks so they see the
        // current point.
        touch.set(event.getRawX(), event.getRawY());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onTouchDown();
            // Returning false when touch is disabled declines the gesture, so later events of it
            // are not delivered here.
            return touchEnabled;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            onTouchRelease();
            return touchEnabled;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            onTouchMove();
            return touchEnabled;
        } else {
            performClick();
            return false;
        }
    }

    protected void onTouchDown() {}
    protected void onTouchRelease() {}
    protected void onTouchMove() {}

}
