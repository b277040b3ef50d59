/*
 * Copies the particle system's tuning fields to and from the app's private SharedPreferences file.
 * The constructor loads stored values into the system at once, save() writes them back, and
 * recycle() drops both references. Because they are stored as floats, gravity, wind and bounciness
 * come back at float precision.
 */
package com.selvedex.particlesplayground.objects;

import android.content.Context;
import android.content.SharedPreferences;

import static android.content.Context.MODE_PRIVATE;
import static com.selvedex.particlesplayground.objects.Statics.AMOUNT;
import static com.selvedex.particlesplayground.objects.Statics.BOUNCINESS;
import static com.selvedex.particlesplayground.objects.Statics.COLOR;
import static com.selvedex.particlesplayground.objects.Statics.GRAV;
import static com.selvedex.particlesplayground.objects.Statics.MAX_SIZE;
import static com.selvedex.particlesplayground.objects.Statics.PREFS_NAME;
import static com.selvedex.particlesplayground.objects.Statics.P_CLR;
import static com.selvedex.particlesplayground.objects.Statics.RNDM_P_CLRS;
import static com.selvedex.particlesplayground.objects.Statics.WIND;

public class ParticleSytemUtil {


    private SharedPreferences sP;
    private ParticleSystem pS;

    public ParticleSytemUtil(Context c, ParticleSystem pS) {
        sP = c.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        this.pS = pS;
        update();
    }

    public void update() {
        // Each read falls back to the field's current value, so a missing key leaves that setting
        // unchanged.
        pS.particleAmount = sP.getInt(AMOUNT, pS.particleAmount);
        pS.gravity = sP.getFloat(GRAV, (float) pS.gravity);
        pS.wind = sP.getFloat(WIND, (float) pS.wind);
        pS.backgroundColor = sP.getInt(COLOR, pS.backgroundColor);
        pS.bounciness = sP.getFloat(BOUNCINESS, (float) pS.bounciness);
        pS.maxSize = sP.getInt(MAX_SIZE, pS.maxSize);
        pS.rndmParticleClrs = sP.getBoolean(RNDM_P_CLRS, pS.rndmParticleClrs);
        pS.particleColor = sP.getInt(P_CLR, pS.particleColor);
    }

    public void save() {
        SharedPreferences.Editor e = sP.edit();
        e.putInt(AMOUNT, pS.particleAmount);
        e.putInt(COLOR, pS.backgroundColor);
        e.putFloat(GRAV, (float) pS.gravity);
        e.putFloat(WIND, (float) pS.wind);
        e.putFloat(BOUNCINESS, (float) pS.bounciness);
        e.putInt(MAX_SIZE, pS.maxSize);
        e.putBoolean(RNDM_P_CLRS, pS.rndmParticleClrs);
        e.putInt(P_CLR, pS.particleColor);
        // apply() queues the write instead of blocking the calling thread.
        e.apply();
    }

    /**
     * After this, update() and save() would dereference null, so this call belongs at the end of
     * the owner's life.
     */
    public void recycle() {
        sP = null;
        pS = null;
    }

}
