/*
 * Starts MainActivity through Robolectric, lets it run and prints what it shows: the button
 * labels, each settings row with its slider or switch state, how many particles one frame draws
 * and the particle system's settings. It then does the same for the live wallpaper engine, driving
 * it through create, surface change and visibility as Android would, and tears both down. Nothing
 * is asserted; the output is meant to be read by hand.
 */
package com.selvedex.particlesplayground;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.selvedex.particlesplayground.display.ParticleDisplay;
import com.selvedex.particlesplayground.display.ParticleWallpaper;
import com.selvedex.particlesplayground.objects.ParticleSystem;
import com.selvedex.particlesplayground.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Starts the app the way Android does, with Robolectric as its host: `mvn test -Dtest=RunApp`. Surefire's
 * default includes leave this class out of a plain `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The real sleep lets the engine's own loop thread run. idleFor then advances
        // Robolectric's main looper clock by two seconds and runs the main-thread work that falls
        // due.
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("== MainActivity");
        for (int id : new int[]{R.id.btn1, R.id.btn4, R.id.btn2, R.id.btn3, R.id.visAction}) {
            System.out.println("button: " + ((TextView) activity.findViewById(id)).getText());
        }
        RecyclerView rv = activity.findViewById(R.id.actionsRV);
        // Only rows the RecyclerView currently holds as children are printed.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            TextView title = row.findViewById(R.id.liActionHeader);
            // Divider rows keep their title in liDivHeader instead of liActionHeader.
            if (title == null) title = row.findViewById(R.id.liDivHeader);
            SeekBar slider = row.findViewById(R.id.liActionSlider);
            Switch toggle = row.findViewById(R.id.liActionToggle);
            // A visible slider is reported ahead of the toggle, and a row with neither visible
            // prints no control.
            String control = slider != null && slider.getVisibility() == View.VISIBLE ? " slider " + slider.getProgress() + "/" + slider.getMax()
                    : toggle != null && toggle.getVisibility() == View.VISIBLE ? " toggle " + (toggle.isChecked() ? "on" : "off") : "";
            // A row whose title is hidden is printed as ----.
            System.out.println("row: " + (title.getVisibility() == View.VISIBLE ? title.getText() : "----") + control);
        }
        ParticleDisplay particles = activity.findViewById(R.id.particles);
        RecordingCanvas frame = new RecordingCanvas();
        particles.draw(frame);
        // The first recorded call is the drawColor background fill, and RecordingCanvas records
        // only fills and ovals, so the remaining calls are counted as particles.
        System.out.println("frame: background fill, then " + (frame.calls.size() - 1) + " particles");
        print("particles", particles.pS);
        controller.pause().stop().destroy();

        ParticleWallpaper wallpaper = Robolectric.setupService(ParticleWallpaper.class);
        ParticleWallpaper.Engine engine = wallpaper.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 1080, 1920);
        engine.onVisibilityChanged(true);
        Thread.sleep(1000);
        System.out.println("== ParticleWallpaper (frames are skipped here: Robolectric gives the engine no surface to lock)");
        // The wallpaper's system is read by reflection from the engine's pS field.
        print("wallpaper", ReflectionHelpers.getField(engine, "pS"));
        // The engine is hidden before onDestroy, in the order Android uses.
        engine.onVisibilityChanged(false);
        engine.onDestroy();
    }

    private static void print(String name, ParticleSystem pS) {
        // %08X prints each colour int as eight hex digits with alpha first; for example, opaque
        // red prints as #FFFF0000.
        System.out.printf("%s: %dx%d, amount %d, max size %d, background #%08X, particle colour #%08X, random colours %b%n",
                name, pS.width, pS.height, pS.particleAmount, pS.maxSize, pS.backgroundColor, pS.particleColor, pS.rndmParticleClrs);
    }
}
