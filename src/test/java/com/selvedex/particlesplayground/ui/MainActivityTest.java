/*
 * Drives MainActivity through Robolectric and checks the whole screen. It covers the particle view
 * animating the shared ParticleSystem, the settings list bound to it and changed by drags, the
 * colour, invert, apply and toast buttons, the sliding options panel, click vibration and saving
 * on pause. Each test starts a fresh activity, then tears it down and checks that no LooperEngine
 * thread survived. Helpers find list rows by adapter position, fake touch drags, and work the
 * colour dialog through its seek bars.
 */
package com.selvedex.particlesplayground.ui;

import static com.selvedex.particlesplayground.RecordingCanvas.loopRunning;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.selvedex.particlesplayground.R;
import com.selvedex.particlesplayground.RecordingCanvas;
import com.selvedex.particlesplayground.display.ParticleDisplay;
import com.selvedex.particlesplayground.display.ParticleWallpaper;
import com.selvedex.particlesplayground.objects.ParticleSystem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ParticleSystem pS;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // This is the system the particle view draws, and the tests read and change this same
        // object.
        pS = ((ParticleDisplay) activity.findViewById(R.id.particles)).pS;
    }

    @After
    public void destroy() {
        controller.pause().stop().destroy();
        // Pausing, stopping and destroying must have ended the engine's loop thread.
        assertFalse(loopRunning());
    }

    @Test
    public void particleViewAnimatesTheSystemAtItsSize() throws InterruptedException {
        View view = activity.findViewById(R.id.particles);
        RecordingCanvas first = new RecordingCanvas();
        // Polls up to 250 times 20 ms for a frame with at least one oval after the fill, since
        // particles appear only as the loop updates.
        for (int i = 0; i < 250 && first.calls.size() < 2; i++) {
            Thread.sleep(20);
            first = new RecordingCanvas();
            view.draw(first);
        }
        // A frame taken 300 ms later must hold more particles, with the first one lower down.
        Thread.sleep(300);
        RecordingCanvas later = new RecordingCanvas();
        view.draw(later);

        assertEquals(view.getWidth(), pS.width);
        assertEquals(view.getHeight(), pS.height);
        assertEquals(pS.backgroundColor, (int) later.calls.get(0)[0]);
        assertTrue(later.calls.size() > first.calls.size());
        // Index 1 of an oval record is its top, so a negative value means the first particle
        // starts above the view.
        assertTrue(first.calls.get(1)[1] < 0);
        assertTrue(later.calls.get(1)[1] > first.calls.get(1)[1]);
    }

    @Test
    public void settingsListStartsAtTheSystemAndADragChangesIt() {
        // Position 0 is the Basic header. This test relies on position 1 being max size, 2 random
        // colours, 3 amount, 4 gravity and 6 bounciness.
        assertEquals("Basic", ((TextView) row(0).findViewById(R.id.liDivHeader)).getText());
        assertEquals(pS.maxSize, slider(1).getProgress());
        assertTrue(((Switch) row(2).findViewById(R.id.liActionToggle)).isChecked());
        assertEquals(pS.particleAmount, slider(3).getProgress());
        // The bounciness slider shows the value times 100; for example, 0.8 shows as 80.
        assertEquals((int) (pS.bounciness * 100), slider(6).getProgress());

        SeekBar amount = slider(3);
        TextView feedback = activity.findViewById(R.id.feedback);
        // A touch down at half the width and a move to 90 % drag the thumb. The feedback text
        // follows the progress while the finger is down, and lifting it hides the text.
        drag(amount, MotionEvent.ACTION_DOWN, 0.5f);
        drag(amount, MotionEvent.ACTION_MOVE, 0.9f);
        assertEquals("Amount - " + amount.getProgress(), feedback.getText().toString());
        assertEquals(View.VISIBLE, feedback.getVisibility());
        drag(amount, MotionEvent.ACTION_UP, 0.9f);
        assertEquals(View.GONE, feedback.getVisibility());
        // 90 % of the track must give more than 400, and the final progress must be stored in pS.
        assertTrue(amount.getProgress() > 400);
        assertEquals(amount.getProgress(), pS.particleAmount);

        ShadowVibrator.reset();
        // The listener is called as a user drag would call it. Gravity progress 100 maps to 100
        // times 1e-7, which is 1e-5.
        shadowOf(slider(4)).getOnSeekBarChangeListener().onProgressChanged(slider(4), 100, true);
        assertEquals(100 * 0.0000001f, pS.gravity, 1e-10);
        assertTrue(vibrator().isVibrating());
    }

    @Test
    public void randomColoursOffPicksTheParticleColour() {
        // Switching random colours off opens the picker on the current particle colour, and OK
        // with 10, 200, 30 stores that colour.
        row(2).findViewById(R.id.liActionToggle).performClick();
        assertFalse(pS.rndmParticleClrs);
        assertEquals(pS.particleColor, pick(10, 200, 30));
        assertEquals(Color.rgb(10, 200, 30), pS.particleColor);
    }

    @Test
    public void colorButtonPicksTheBackground() {
        // btn1 opens the picker on the current background colour.
        activity.findViewById(R.id.btn1).performClick();
        assertEquals(pS.backgroundColor, pick(1, 2, 3));
        assertEquals(Color.rgb(1, 2, 3), pS.backgroundColor);
    }

    @Test
    public void invertSwapsTheColours() {
        int background = pS.backgroundColor, particle = pS.particleColor;
        // btn4 swaps the background and particle colours.
        activity.findViewById(R.id.btn4).performClick();
        assertEquals(particle, pS.backgroundColor);
        assertEquals(background, pS.particleColor);
    }

    @Test
    public void applyOpensTheWallpaperChooser() {
        // btn2 starts the live wallpaper chooser with this app's ParticleWallpaper preselected.
        activity.findViewById(R.id.btn2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        assertEquals(new ComponentName(activity, ParticleWallpaper.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void goProShowsAToast() {
        activity.findViewById(R.id.btn3).performClick();
        assertEquals(activity.getString(R.string.coming_ver_soon), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void panelButtonSlidesTheOptionsOutAndBack() {
        View options = activity.findViewById(R.id.options);
        activity.findViewById(R.id.visAction).performClick();
        // idleFor runs the slide animation to its end on Robolectric's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Slid out means moved down by the panel's own measured height; slid back means
        // translation 0.
        assertEquals(options.getMeasuredHeight(), options.getTranslationY(), 0);
        assertTrue(options.getTranslationY() > 0);
        activity.findViewById(R.id.visAction).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, options.getTranslationY(), 0);
    }

    @Test
    public void everyClickVibrates() {
        ShadowVibrator.reset();
        activity.findViewById(R.id.btn4).performClick();
        assertTrue(vibrator().isVibrating());
        // Clicks vibrate for 5 ms. btn4 is used here because it opens no dialog.
        assertEquals(5, vibrator().getMilliseconds());
    }

    @Test
    public void settingsAreSavedOnPauseAndLoadedOnTheNextStart() {
        pS.particleAmount = 123;
        pS.backgroundColor = Color.BLUE;
        pS.rndmParticleClrs = false;
        // Pausing saves the settings, and a second activity built afterwards loads them into its
        // own system.
        controller.pause();

        ActivityController<MainActivity> next = Robolectric.buildActivity(MainActivity.class).setup();
        ParticleSystem loaded = ((ParticleDisplay) next.get().findViewById(R.id.particles)).pS;
        next.pause().stop().destroy();
        assertEquals(123, loaded.particleAmount);
        assertEquals(Color.BLUE, loaded.backgroundColor);
        assertFalse(loaded.rndmParticleClrs);
        // The first activity is resumed so that the After method can pause, stop and destroy it in
        // the usual order.
        controller.resume();
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
        // helper needs the row to be on screen.
        return ((RecyclerView) activity.findViewById(R.id.actionsRV)).findViewHolderForAdapterPosition(position).itemView;
    }

    private SeekBar slider(int position) {
        return row(position).findViewById(R.id.liActionSlider);
    }

    private ShadowVibrator vibrator() {
        return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
    }

    private static void drag(View view, int action, float fraction) {
        long now = SystemClock.uptimeMillis();
        // Touches at the given fraction of the width, centred vertically, with the down time and
        // event time both set to now and no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() * fraction, view.getHeight() / 2f, 0));
    }

    /** Sets the open picker's red, green and blue sliders as a user would, presses OK and returns its start. */
    private int pick(int red, int green, int blue) {
        // Runs pending main-thread work so the dialog fragment is showing before it is looked up
        // by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("Choose A Color")).getDialog();
        List<SeekBar> channels = new ArrayList<>();
        // Seek bars are gathered depth first in child order, which gives red, green and blue in
        // the order the dialog adds them.
        collect(dialog.getWindow().getDecorView(), channels);
        // This is the colour the picker opened with, read before any slider moves.
        int initial = Color.rgb(channels.get(0).getProgress(), channels.get(1).getProgress(), channels.get(2).getProgress());
        channels.get(0).setProgress(red);
        channels.get(1).setProgress(green);
        channels.get(2).setProgress(blue);
        // OK hands the colour to the activity, and idling afterwards runs whatever that click
        // posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return initial;
    }

    private static void collect(View view, List<SeekBar> seekBars) {
        // Walks the tree depth first, adding every SeekBar found under view.
        if (view instanceof SeekBar) seekBars.add((SeekBar) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), seekBars);
    }
}
