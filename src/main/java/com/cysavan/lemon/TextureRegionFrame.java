/*
 * Mutable rectangle for one atlas frame; setValue sets x, y, width or height for slots 0 to 3 and
 * ignores any other slot.
 */
package com.cysavan.lemon;

public class TextureRegionFrame {
	final RegionLoader loader;
	int x, y, width, height;
	public TextureRegionFrame(RegionLoader loader) {
		this.loader = loader;
		x = 0;
		y = 0;
		width = 0;
		height = 0;
	}
	
	public void setValue(int slot, int value) {
		if (slot == 0) x = value;
		if (slot == 1) y = value;
		if (slot == 2) width = value;
		if (slot == 3) height = value;
	}
}
