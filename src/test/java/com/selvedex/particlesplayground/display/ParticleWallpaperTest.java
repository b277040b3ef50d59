/*
 * Checks the wallpaper engine end to end: settings saved through ParticleSytemUtil are what a
 * newly shown engine draws, and hiding the engine ends its loop thread. The settings are saved
 * before the engine is created, so that the engine can find them.
 */
package com.selvedex.particlesplayground.display;

import static com.selvedex.particlesplayground.RecordingCanvas.loopRunning;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.selvedex.particlesplayground.RecordingCanvas;
import com.selvedex.particlesplayground.objects.ParticleSystem;
import com.selvedex.particlesplayground.objects.ParticleSytemUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParticleWallpaperTest {

    @Test
    public void shownEngineRunsSavedSettingsAndHidingStopsIt() throws InterruptedException {
        ParticleSystem saved = new ParticleSystem();
        saved.particleAmount = 3;
        saved.backgroundColor = Color.RED;
        saved.rndmParticleClrs = false;
        saved.particleColor = Color.GREEN;
        new ParticleSytemUtil(RuntimeEnvironment.getApplication(), saved).save();

        ParticleWallpaper.ThreadBasedEngine engine =
                (ParticleWallpaper.ThreadBasedEngine) Robolectric.setupService(ParticleWallpaper.class).onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 300, 600);
        engine.onVisibilityChanged(true);
        // Robolectric has no surface to lock, so each frame waits out lockCanvas's 100 ms retry.
        RecordingCanvas canvas = new RecordingCanvas();
        // Polls up to 50 times, about 5 s in all, until one frame holds the fill plus all 3
        // particles. Particles are added one per update, so early frames hold fewer.
        for (int i = 0; i < 50 && canvas.calls.size() < 1 + 3; i++) {
            Thread.sleep(100);
            canvas = new RecordingCanvas();
            // render is called by hand on a recording canvas, so the drawing can be inspected.
            engine.render(canvas);
        }
        assertEquals(1 + 3, canvas.calls.size());
        assertEquals(Color.RED, (int) canvas.calls.get(0)[0]);
        // Entry 3 is the third oval, and index 3 of an oval record holds its paint colour.
        assertEquals(Color.GREEN, (int) canvas.calls.get(3)[3]);
        assertTrue(loopRunning());

        // Hiding returns only once the loop thread has ended.
        engine.onVisibilityChanged(false);
        assertFalse(loopRunning());
        engine.onDestroy();
    }
}
