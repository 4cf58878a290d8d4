/*
 * Reads a text asset of frame rectangles into TextureRegionFrame objects. load takes the text
 * after each line's '=', and parseValues splits it on spaces, filling x, y, width and height in
 * turn. slot carries over between lines, so one frame's four values may span lines. I/O errors are
 * printed and whatever was parsed is kept.
 */
package com.cysavan.lemon;

import android.content.Context;

import com.badlogic.gdx.utils.Array;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class RegionLoader {
	private Array<TextureRegionFrame> regions = new Array<TextureRegionFrame>();
	private int rowCount = 0;
	private int slot = 0;
	private int frameIndex = 0;
	
	// Space-separated integers, four per frame: x, y, width, height
	private void parseValues(int i, int l, String text) {
		int rowValueStart = i;
		while (i < l) {
			if (text.charAt(i) == ' ') {
				// A new frame starts only when slot is 0; every other value goes to the most
				// recently added frame.
				if (slot == 0) regions.add(new TextureRegionFrame(this));
					regions.get(regions.size-1).setValue(slot, Integer.parseInt(text.substring(rowValueStart, i)));
					slot++;
					// After height, slot wraps to 0 so that the next value opens a new frame.
					if (slot > 3) slot = 0;
					rowValueStart = i+1;
			}
			i++;
		}
	}
	
	public int size() {
		return regions.size;
	}
	
	public TextureRegionFrame get(int index) {
		return regions.get(index);
	}

	public void load(Context context, String path) {
    	BufferedReader reader = null;
		try {reader = new BufferedReader(new InputStreamReader(context.getAssets().open(path), "UTF-8"));
		String line;
		while ((line = reader.readLine()) != null) {
			// The added space lets the last number on the line end at a separator and be parsed.
			line += " ";
			for (int i = 0; i < line.length(); i++) {
				if (line.charAt(i) == '=') {
					// Skips the '=' and the character after it, so "a = 1 2 3 4" starts at "1";
					// lines with no '=' add nothing.
					int valueStart = i+2;
					int valueEnd = line.length();
					parseValues(valueStart, valueEnd, line);
					break;
				}
			}
		}
	} catch (UnsupportedEncodingException e) {e.printStackTrace();} catch (IOException e) {e.printStackTrace();}finally {if (reader != null) {try {reader.close();} catch (IOException e) {e.printStackTrace();}}}
	}
	
	public void clear() {
		regions.clear();
	}
}
