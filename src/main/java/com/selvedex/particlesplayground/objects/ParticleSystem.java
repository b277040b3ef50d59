/*
 * Simulates and draws a pool of particles. Each update() call moves the pool one step toward
 * particleAmount and pushes every particle by wind and mass-scaled gravity. It then applies the
 * size cap and colour mode and bounces particles off the bottom and right edges, shrinking them on
 * every hit; particles under size 10 are respawned above the screen by reset(). The public tuning
 * fields are read every frame, so settings changes apply on the next update.
 */
package com.selvedex.particlesplayground.objects;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.Utils;

import java.util.ArrayList;
import java.util.List;

public class ParticleSystem {

    /**
     * Particle System for Particles Playground
     * Core of the whole application.
     * Handles Physics and rendering.
     */

    // Screen res
    public int width, height;

    // Particles & Stuff
    private final List<Particle> particles = new ArrayList<>();
    private final Paint particlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int particleAmount = 50;
    public int backgroundColor = Color.rgb(40, 50, 100);
    public int particleColor = Color.WHITE;
    public int maxSize = 64;
    public boolean rndmParticleClrs = true;
    public double
            gravity = 0.000001f,
            wind = 0,
            bounciness = 0.5;

    public void setup() {
        // Init Objects
        particlePaint.setColor(Color.WHITE);
    }

    public void update(double deltaTime) {
        // Only one particle is added or removed per call, so raising the amount from 50 to 500
        // takes 450 updates to reach the target.
        if (particles.size() > particleAmount) {
            particles.remove(particles.size() - 1);
        } else if (particles.size() < particleAmount) {
            Particle p = new Particle();
            reset(p);
            particles.add(p);
        }
        for (int i = 0; i < particles.size(); ++i) {
            Particle p = particles.get(i);
            p.accelerate(wind, gravity * p.mass);
            if (p.size > maxSize) {
                p.size = maxSize;
            }
            if (!rndmParticleClrs && p.color != particleColor) {
                p.color = particleColor;
            }
            p.update();
            //noinspection ConstantConditions
            if (p.y + p.size > height) {
                p.y = height - p.size;
                p.velY *= -bounciness;
                p.size *= 0.95f;
            }
            //noinspection ConstantConditions
            if (p.x + p.size > width) {
                p.x = width - p.size;
                p.velX *= -bounciness;
                p.size *= 0.95f;
            }
            if (p.size < 10) {
                reset(p);
            }
        }
    }

    private void reset(Particle p) {
        p.accX = 0;
        p.accY = 0;
        p.velX = 0;
        p.velY = 0;
        // Sizes range from 10 up to maxSize - 1; with maxSize below 10, every particle still gets
        // size 10.
        int size = Math.max(10, (int) (Math.random() * maxSize));
        p.set(getRandomX(size), getRandomY(size), size);
        p.color = rndmParticleClrs ? Utils.randomRGB() : particleColor;
    }

    public void render(Canvas c) {
        c.drawColor(backgroundColor);
        for (int i = 0; i < particles.size(); ++i) {
            particles.get(i).render(c, particlePaint);
        }
    }

    private int getRandomX(int size) {
        return (int) (Math.random() * (width - size));
    }

    private int getRandomY(int size) {
        // Gives a y between -(height - size) and -size, so the particle starts above the top edge;
        // height 1000, size 20 and random 0.01 give max(20, 9.8) = 20, so y = -20.
        return (int) (Math.max(size, Math.random() * (height - size)) * -1);
    }
}
