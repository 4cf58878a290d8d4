/*
 * Plain holder of one pooled bubble's sprite, texture index, placement, motion, colour, timer and
 * touch values; only the owning system is fixed at construction.
 */
package com.cysavan.lemon;

/**
 * One bubble of BubbleSystem's pool: its sprite and the values update, draw and reset move it by.
 */
public class Bubble {
	final BubbleSystem system;
	VisibleSprite sprite;
	int textureIndex;
	float x, y, size, scale, rotation, spin, drift, speed, direction;
	float red, green, blue, alpha;
	float timer, interval;
	float push, touchAngle, velocityX, velocityY;

	public Bubble(BubbleSystem system) {
		this.system = system;
	}
}
