package com.selvedex.particlesplayground;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/** Records what the app draws: a fill as {color}, an oval as {left, top, size, color}. */
public class RecordingCanvas extends Canvas {

    public final List<double[]> calls = new ArrayList<>();

    @Override
    public void drawColor(int color) {
        calls.add(new double[]{color});
    }

    @Override
    public void drawOval(float left, float top, float right, float bottom, Paint paint) {
        calls.add(new double[]{left, top, right - left, paint.getColor()});
    }

    /** Whether a thread of the app's LooperEngine is still running. */
    public static boolean loopRunning() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
            for (StackTraceElement frame : stack)
                if (frame.getClassName().equals("com.brilarix.engine.LooperEngine")) return true;
        return false;
    }
}
