/*
 * Callbacks for an object that is prepared, set up, updated with an interpolation value and drawn
 * on a Canvas.
 */
package com.brilarix.engine;

import android.graphics.Canvas;

public interface Loopable {
    void preload();
    void setup();
    void update(double interpolation);
    void render(Canvas canvas);
}
