/*
 * Checks that ParticleSytemUtil stores a system's settings in shared preferences through save(),
 * and that constructing it for another system loads them back. A key absent from the store leaves
 * the matching field at its current value.
 */
package com.selvedex.particlesplayground.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParticleSytemUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedSettingsLoadIntoAnotherSystem() {
        ParticleSystem saved = new ParticleSystem();
        saved.particleAmount = 200;
        saved.gravity = 0.00001;
        saved.wind = 0.000005;
        saved.bounciness = 0.8;
        saved.maxSize = 300;
        saved.backgroundColor = Color.RED;
        saved.particleColor = Color.BLUE;
        saved.rndmParticleClrs = false;
        new ParticleSytemUtil(context, saved).save();

        ParticleSystem loaded = new ParticleSystem();
        // Construction alone loads the values; the instance is not kept.
        new ParticleSytemUtil(context, loaded);
        assertEquals(200, loaded.particleAmount);
        assertEquals(0.00001, loaded.gravity, 1e-12);
        assertEquals(0.000005, loaded.wind, 1e-12);
        assertEquals(0.8, loaded.bounciness, 1e-6);
        assertEquals(300, loaded.maxSize);
        assertEquals(Color.RED, loaded.backgroundColor);
        assertEquals(Color.BLUE, loaded.particleColor);
        assertFalse(loaded.rndmParticleClrs);
    }

    @Test
    public void missingKeyLeavesTheFieldAlone() {
        // Robolectric starts each test with empty preferences, so the amount is the only key
        // present. commit writes it synchronously before the load below.
        context.getSharedPreferences(Statics.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putInt(Statics.AMOUNT, 77).commit();
        ParticleSystem pS = new ParticleSystem();
        // No maxSize key exists, so 33 must survive the load.
        pS.maxSize = 33;
        new ParticleSytemUtil(context, pS);
        assertEquals(77, pS.particleAmount);
        assertEquals(33, pS.maxSize);
    }
}
