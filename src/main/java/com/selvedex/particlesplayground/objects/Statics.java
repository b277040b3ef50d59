/*
 * Shared constants: scale factors between slider positions and physics values, and the preference
 * keys used both to save settings and to identify Action rows.
 */
package com.selvedex.particlesplayground.objects;

public class Statics {

    // Scale
    public static final int FORCES_SCALE_UP = 10000000;
    public static final double FORCES_SCALE_DOWN = 0.0000001f;
    public static final double BOUNCE_SCALE_UP = 100;
    public static final double BOUNCE_SCALE_DOWN = 0.01f;

    // Saved keys
    public static final String PREFS_NAME = "PARTICLES_PREFS";
    public static final String AMOUNT = "AMOUNT";
    public static final String COLOR = "COLOR";
    public static final String GRAV = "GRAV";
    public static final String WIND = "WIND";
    public static final String BOUNCINESS = "BOUNCINESS";
    public static final String MAX_SIZE = "MAX_SIZE";
    public static final String RNDM_P_CLRS = "RNDM_P_CLRS";
    public static final String P_CLR = "P_CLR";

}
