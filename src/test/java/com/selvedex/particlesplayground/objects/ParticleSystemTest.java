/*
 * Tests ParticleSystem's update step on a 1000 by 500 field with no gravity. It covers particles
 * being added toward the set amount, bouncing off the bottom and right edges, respawning when too
 * small, being clamped by maxSize, and taking their colour from the random-colour setting. Helpers
 * read the particle list by reflection and pin a single particle to known values.
 */
package com.selvedex.particlesplayground.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParticleSystemTest {

    private final ParticleSystem pS = new ParticleSystem();

    @Before
    public void setUp() {
        pS.width = 1000;
        pS.height = 500;
        pS.gravity = 0;
        pS.setup();
    }

    private List<Particle> particles() {
        return ReflectionHelpers.getField(pS, "particles");
    }

    /** One particle resting at (x, y) with the given size and velocity. */
    private Particle only(double x, double y, double size, double velX, double velY) {
        pS.particleAmount = 1;
        // One update creates the single particle, and its random state is then overwritten.
        // Acceleration is zeroed so that the next update moves it by velocity alone.
        pS.update(1);
        Particle p = particles().get(0);
        p.x = x; p.y = y; p.size = size; p.velX = velX; p.velY = velY; p.accX = 0; p.accY = 0;
        return p;
    }

    @Test
    public void countStepsOneParticlePerUpdateTowardTheAmount() {
        pS.particleAmount = 3;
        pS.update(1);
        assertEquals(1, particles().size());
        pS.update(1);
        pS.update(1);
        pS.update(1);
        assertEquals(3, particles().size());
        // Lowering the amount removes particles one per update, not all at once: the count goes
        // from 3 to 2.
        pS.particleAmount = 1;
        pS.update(1);
        assertEquals(2, particles().size());
    }

    @Test
    public void bottomAndRightEdgesBounceAndShrink() {
        // Traced: y 480 plus velY 10 gives 490, and with size 40 that passes the bottom at 500. So
        // y is set to 500 - 40 = 460, velY flips to -5, and size shrinks 5 % to 38.
        Particle p = only(100, 480, 40, 0, 10);
        pS.update(1);
        assertEquals(460, p.y, 1e-9);
        assertEquals(-5, p.velY, 1e-9);
        assertEquals(38, p.size, 1e-4);

        // The same on the right edge: x 990 plus 10 passes 1000 with size 40, so x becomes 960.
        p = only(990, 100, 40, 10, 0);
        pS.update(1);
        assertEquals(960, p.x, 1e-9);
        assertEquals(-5, p.velX, 1e-9);
        assertEquals(38, p.size, 1e-4);
    }

    @Test
    public void particleShrunkBelowTenRespawnsAboveTheTop() {
        // A 5 % shrink takes 10.4 to 9.88, below 10, so the particle is respawned instead: size at
        // least 10, above the top edge and not moving vertically.
        Particle p = only(100, 495, 10.4, 0, 10);
        pS.update(1);
        assertTrue(p.size >= 10);
        assertTrue(p.y < 0);
        assertEquals(0, p.velY, 0);
    }

    @Test
    public void maxSizeClampsLargerParticles() {
        Particle p = only(100, 100, 60, 0, 0);
        // maxSize is set after the particle exists, so the clamp is applied by the next update.
        pS.maxSize = 20;
        pS.update(1);
        assertEquals(20, p.size, 0);
    }

    @Test
    public void coloursFollowTheRandomColoursSetting() {
        pS.particleAmount = 20;
        for (int i = 0; i < 20; i++) pS.update(1);
        for (Particle p : particles())
            for (int channel : new int[]{Color.red(p.color), Color.green(p.color), Color.blue(p.color)})
                assertTrue(channel >= 100);
        // With random colours, every channel is at least 100 and the 20 particles are not all one
        // colour.
        assertTrue(particles().stream().mapToInt(p -> p.color).distinct().count() > 1);

        pS.rndmParticleClrs = false;
        pS.particleColor = Color.BLACK;
        // A single update recolours the particles already present, not only new ones.
        pS.update(1);
        for (Particle p : particles()) assertEquals(Color.BLACK, p.color);
    }
}
