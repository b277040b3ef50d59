/*
 * Mutable 2D float vector for positions and motion. add, sub, mult, div and copy return new
 * vectors. set, flip, addX, addY, multY and the Self methods change this vector in place. Angles
 * are measured from the positive y axis, with x taken as the sine and y as the cosine.
 */
package com.tordavex;

public class Vector {

	private float x, y;
	
	public Vector(){}

	public Vector(Vector vector) {
		set(vector.x, vector.y);
	}

	public Vector(float x, float y) {
		set(x, y);
	}
	
	public void flip(){
		this.x*=-1;
		this.y*=-1;
	}
	
	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void set(Vector vector) {
		this.x = vector.getX();
		this.y = vector.getY();
	}

	public void addY(float y) {
		this.y += y;
	}

	public void addX(float x) {
		this.x += x;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	/**
	 * atan2(x, y) measures from +y: (0, 1) gives 0, and (1, 0) gives pi/2.
	 */
	public double getAngle() {
		return Math.atan2(x, y);
	}

	public void setAngle(float angle) {
		float length = getLength();
		this.x = (float) (length * Math.sin(angle));
		this.y = (float) (length * Math.cos(angle));
	}
	
	public float getLength() {
		return (float) Math.sqrt(x*x + y*y);
	}
	
	/**
	 * Keeps the direction: (3, 4) with length 2 becomes (1.2, 1.6). A zero vector has angle 0, so
	 * it ends up pointing along +y.
	 */
	public void setLength(float length) {
		float angle = (float) getAngle();
		this.x = (float) (length * Math.sin(angle));
		this.y = (float) (length * Math.cos(angle));
	}
	
	public Vector add(Vector vector) {
		return new Vector(this.x+vector.x, this.y+vector.y);
	}

	public Vector sub(Vector vector) {
		return new Vector(this.x-vector.x, this.y-vector.y);
	}

	public Vector mult(float factor) {
		return new Vector(this.x*factor, this.y*factor);
	}

	/**
	 * Compares each component, not the length: (3, 3) with limit 4 gives false, though its length
	 * is about 4.24.
	 */
	public boolean greater(float limit) {
		return this.y > limit || this.x > limit || this.x < -limit || this.y < -limit;
	}
	
	public Vector mult(Vector vector) {
		return new Vector(this.x*vector.getX(), this.y*vector.getY());
	}

	public void multY(int factor) {
		this.y = this.y*factor;
	}
	
	public Vector div(float divisor) {
		return new Vector(this.x/divisor, this.y/divisor);
	}

	public void addSelf(Vector vector) {
		this.x += vector.x;
		this.y += vector.y;
	}

	public void multSelf(Vector vector) {
		this.x *= vector.x;
		this.y *= vector.y;
	}
	
	public void multSelf(float factor) {
		this.x *= factor;
		this.y *= factor;
	}

	public void subSelf(Vector vector) {
		this.x -= vector.x;
		this.y -= vector.y;
	}

	/**
	 * A zero component in the divisor gives infinity or NaN.
	 */
	public void divSelf(Vector vector) {
		this.x /= vector.x;
		this.y /= vector.y;
	}

	public float vertical() {
		return y;
	}
	
	public float horizontal() {
		return x;
	}
	
	@Override
	public String toString(){
		return x+","+y;
	}
	
	public static Vector from(float x, float y) {
		return new Vector(x, y);
	}
	
	public Vector copy() {
		return new Vector(x, y);
	}

	/**
	 * Offset copy: (1, 2).copy(3, 4) returns (4, 6) and leaves this vector unchanged.
	 */
	public Vector copy(float x, float y) {
		return new Vector(this.x+x, this.y+y);
	}
}
