/*
 * Static helpers for random numbers and colours, distances, range mapping and capping; map chains
 * norm and lerp to rescale a value from one range into another.
 */
package com;

import android.graphics.Color;

import java.util.Random;

public class Utils {

	/**
	 * Both ends are included: random(100, 255) calls nextInt(156), which gives 0 to 155, and then
	 * adds 100.
	 */
	public static int random(int min, int max) {
		return new Random().nextInt(Math.abs(max - min + 1)) + min;
	}

	public static float random(int len) {
		return (float) (Math.random()*(len));
	}

	/**
	 * Example: map(5, 0, 10, 100, 200) normalises 5 to 0.5, and lerp turns that into 150.
	 */
	public static double map(double input, double min, double max, double start, double stop) {
		return lerp(norm(input, min, max), start, stop);
	}

	public static float dist(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
	}

	public static double gravitationalPull(double g, double m1, double m2, double r) {
		return g*m1*m2/Math.pow(r, 2);
	}

	public static int randomRGB() {
		return Color.rgb(random(100, 255), random(100, 255), random(100, 255));
	}

	public static int randomARGB() {
		return Color.argb(random(100, 255),random(100, 255),random(100, 255),random(100, 255));
	}

	public static boolean inRange(float a, float min, float max) {
		return a <= max && a >= min;
	}

	public static double lerp(double a, double low, double stop) {
		return (stop - low) * a + low;
	}

	/**
	 * Caps only from above, so a value below the limit, negative or not, is returned unchanged.
	 */
	public static float limit(float number, float limit) {
		if(number > limit) {
			return limit;
		}
		return number;
	}

	/**
	 * Equal min and max divide by zero, which gives infinity or NaN.
	 */
	public static double norm(double input, double min, double max) {
		return (input - min)/(max - min);
	}

}
