/*
 * Hosts the particle view and its settings panel. onCreate wires up the display, loads stored
 * settings into the display's ParticleSystem, then builds slider and toggle rows whose starting
 * positions come from those loaded values. Every row reports back through onTriggered, which
 * converts the slider or toggle value into a ParticleSystem field. The buttons open a background
 * colour picker, launch the live wallpaper chooser, show a notice, swap the particle and
 * background colours, or slide the panel in and out, each followed by a short vibration. Settings
 * are saved on every pause.
 */
package com.selvedex.particlesplayground.ui;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.annotation.ColorInt;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvedex.particlesplayground.R;
import com.selvedex.particlesplayground.display.ParticleDisplay;
import com.selvedex.particlesplayground.display.ParticleWallpaper;
import com.selvedex.particlesplayground.objects.Action;
import com.selvedex.particlesplayground.objects.ParticleSystem;
import com.selvedex.particlesplayground.objects.ParticleSytemUtil;
import com.selvedex.particlesplayground.ui.adapters.ActionRVA;

import me.priyesh.chroma.ChromaDialog;
import me.priyesh.chroma.ColorMode;
import me.priyesh.chroma.ColorSelectListener;

import static com.selvedex.particlesplayground.objects.Statics.AMOUNT;
import static com.selvedex.particlesplayground.objects.Statics.BOUNCE_SCALE_DOWN;
import static com.selvedex.particlesplayground.objects.Statics.BOUNCE_SCALE_UP;
import static com.selvedex.particlesplayground.objects.Statics.BOUNCINESS;
import static com.selvedex.particlesplayground.objects.Statics.FORCES_SCALE_DOWN;
import static com.selvedex.particlesplayground.objects.Statics.FORCES_SCALE_UP;
import static com.selvedex.particlesplayground.objects.Statics.GRAV;
import static com.selvedex.particlesplayground.objects.Statics.MAX_SIZE;
import static com.selvedex.particlesplayground.objects.Statics.RNDM_P_CLRS;
import static com.selvedex.particlesplayground.objects.Statics.WIND;

public class MainActivity extends AppCompatActivity
        implements View.OnClickListener, ColorSelectListener, ActionRVA.OnFeedbackRequest, Action.OnActionTriggered {

    /**
     * Particle Playground Main Activity
     */

    private ParticleDisplay pD;
    private ParticleSystem pS;
    private ParticleSytemUtil pSU;
    private View options;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        goFullScreen();
        pD = findViewById(R.id.particles);
        options = findViewById(R.id.options);
        findViewById(R.id.visAction).setOnClickListener(this);
        initButtons();
        // pS is taken from pD only after safeInit() has run, and ParticleSytemUtil loads stored
        // settings into it before initRVandRVA reads pS to place the sliders; reordering these
        // steps would seed the rows with defaults instead of saved values.
        pD.safeInit();
        pS = pD.pS;
        pSU = new ParticleSytemUtil(getApplicationContext(), pS);
        initRVandRVA();
    }

    private void goFullScreen() {
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        // Reapplies the same flags whenever a visibility change clears SYSTEM_UI_FLAG_FULLSCREEN,
        // keeping the activity fullscreen.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
                getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        });
    }

    private void initRVandRVA() {
        RecyclerView rv = findViewById(R.id.actionsRV);
        ActionRVA rva = new ActionRVA(this);
        addActions(rva);
        rv.setAdapter(rva);
    }

    private void addActions(ActionRVA rva) {
        // Forces and bounciness are stored as small doubles, so they are scaled up into slider
        // units: the default gravity of 0.000001 × 10000000 gives 10 on a 0..200 slider, and
        // bounciness 0.5 × 100 gives 50 on 0..100.
        Action
                maxSize = new Action(getString(R.string.max_size), MAX_SIZE, 1000, pS.maxSize),
                rndmClrs = new Action(getString(R.string.use_rndm_clrs), RNDM_P_CLRS, pS.rndmParticleClrs),
                amount = new Action(getString(R.string.amount), AMOUNT, 500, pS.particleAmount),
                grav = new Action(getString(R.string.gravity), GRAV, 200, pS.gravity * FORCES_SCALE_UP),
                wind = new Action(getString(R.string.wind), WIND, 200, pS.wind * FORCES_SCALE_UP),
                bounciness = new Action(getString(R.string.bounciness), BOUNCINESS, 100, pS.bounciness * BOUNCE_SCALE_UP);
        rva.addGroup(getString(R.string.basic), maxSize, rndmClrs, amount, grav, wind, bounciness);
        // Every row returned by the adapter gets this activity as its listener, so all changes
        // arrive in onTriggered.
        for (Action action : rva.getActions()) {
            action.setOnTriggerListener(this);
        }
    }

    @Override
    public void onColorSelected(@ColorInt int color) {
        pD.setBackgroundColor(color);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Persisting here stores changes each time the screen leaves the foreground, not only when
        // it is destroyed.
        pSU.save();
    }

    @Override
    public void onShowTextRequest(String message) {
        TextView feedback = findViewById(R.id.feedback);
        feedback.setText(message);
        feedback.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDismissText() {
        findViewById(R.id.feedback).setVisibility(View.GONE);
    }

    @Override
    public void onVibrateRequest() {
        vibrate();
    }

    @Override
    public void onTriggered(Action action) {
        String id = action.getId();
        if (id.equals(MAX_SIZE)) {
            pS.maxSize = (int) action.getCurrentVal();
        }
        if (id.equals(RNDM_P_CLRS)) {
            pS.rndmParticleClrs = action.isChecked();
            // Turning random colours off opens a colour picker; the chosen colour goes straight
            // into particleColor, and the system recolours every particle to it on its next
            // update.
            if (!action.isChecked()) {
                new ChromaDialog.Builder()
                        .initialColor(pS.particleColor)
                        .colorMode(ColorMode.RGB)
                        .onColorSelected(color -> pS.particleColor = color)
                        .create()
                        .show(getSupportFragmentManager(), "Choose A Color");
            }
        }
        if (id.equals(AMOUNT)) {
            pS.particleAmount = (int) action.getCurrentVal();
        }
        if (id.equals(GRAV)) {
            pS.gravity = (float) action.getCurrentVal() * FORCES_SCALE_DOWN;
        }
        if (id.equals(WIND)) {
            pS.wind = (float) action.getCurrentVal() * FORCES_SCALE_DOWN;
        }
        if (id.equals(BOUNCINESS)) {
            pS.bounciness = (float) action.getCurrentVal() * BOUNCE_SCALE_DOWN;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The display is stopped and the settings helper cleared after the framework teardown, so
        // pSU must not be used after recycle().
        pD.stop();
        pSU.recycle();
    }

    private void applyLiveWallpaper() {
        // Opens the system live wallpaper chooser with the ParticleWallpaper component
        // preselected.
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(getApplicationContext(), ParticleWallpaper.class));
        startActivity(intent);
    }

    private void initButtons() {
        TextView b1 = findViewById(R.id.btn1), b2 = findViewById(R.id.btn2),
                b3 = findViewById(R.id.btn3), b4 = findViewById(R.id.btn4);
        b1.setText(getString(R.string.color));
        b2.setText(getString(R.string.apply));
        b3.setText(getString(R.string.go_pro));
        b4.setText(getString(R.string.invert));
        b1.setOnClickListener(this);
        b2.setOnClickListener(this);
        b3.setOnClickListener(this);
        b4.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1:
                new ChromaDialog.Builder()
                        .initialColor(pS.backgroundColor)
                        .colorMode(ColorMode.RGB)
                        .onColorSelected(this)
                        .create()
                        .show(getSupportFragmentManager(), "Choose A Color");
                break;
            case R.id.btn2:
                applyLiveWallpaper();
                break;
            case R.id.btn3:
                Toast.makeText(this, getString(R.string.coming_ver_soon), Toast.LENGTH_SHORT).show();
                break;
            case R.id.visAction:
                // A translationY other than 0 means the panel is slid away, so passing true slides
                // it back to 0; otherwise it slides down by its own height.
                ViewUtils.animateSlideShow(
                        options,
                        options.getTranslationY() != 0
                );
                break;
            case R.id.btn4:
                // Swaps the two colours; with random colours off, the particles take on the new
                // particleColor at the next update.
                int p = pS.particleColor;
                pS.particleColor = pS.backgroundColor;
                pS.backgroundColor = p;
                break;
        }
        // Runs after every click, including ids the switch does not handle.
        vibrate();
    }


    protected void vibrate() {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26 (O); older versions use the millisecond
        // overload, and both give a 5 ms pulse.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(5, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(5);
        }
    }


}
