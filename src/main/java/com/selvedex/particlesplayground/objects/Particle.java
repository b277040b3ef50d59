/*
 * A single round particle moved by simple Euler steps: forces passed to accelerate() add up in
 * accX and accY and stay there until reset from outside, update() folds them into velocity and
 * position, and render() draws it.
 */
package com.selvedex.particlesplayground.objects;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Particle {

    // Physics
    public double x, y;
    public double velX, velY;
    public double accX, accY;
    public double mass, size;
    public double speed = 1;

    public int color = Color.WHITE;

    public Particle() {
    }

    public void set(double x, double y, int size) {
        this.x = x;
        this.y = y;
        // Mass is tied to size, so a gravity force scaled by mass pulls bigger particles harder.
        mass = this.size = size;
    }

    public void accelerate(double ax, double ay) {
        accX += ax;
        accY += ay;
    }

    public void update() {
        // Apply Forces
        velX += accX;
        velY += accY;
        // Apply Speed
        velX *= speed;
        velY *= speed;
        // Update Made Changes
        x += velX;
        y += velY;
    }

    public void render(Canvas c, Paint p) {
        p.setColor(color);
        // (x, y) is the top-left corner and size is the diameter, which is why edge checks use x +
        // size and y + size.
        c.drawOval((float) x, (float) y, (float) (x + size), (float) (y + size), p);
    }

}
