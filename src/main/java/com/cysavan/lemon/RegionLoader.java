package com.cysavan.lemon;

import android.content.Context;

import com.badlogic.gdx.utils.Array;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * Reads frame rectangles from an asset text file.
 */
public class RegionLoader {
	private Array regions = new Array();
	private int rowCount = 0;
	private int slot = 0;
	private int frameIndex = 0;
	
	// Space-separated integers, four per frame: x, y, width, height
	private void parseValues(int i, int l, String text) {
		int rowValueStart = i;
		while (i < l) {
			if (text.charAt(i) == ' ') {
				if (slot == 0) regions.add(new TextureRegionFrame(this));
					((TextureRegionFrame)regions.get(regions.size-1)).setValue(slot, Integer.parseInt((String) text.subSequence(rowValueStart, i)));
					slot++;
					// slot persists across lines, so a line with fewer than four values continues
					// the same frame on the next line.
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
		return (TextureRegionFrame) regions.get(index);
	}

	public void load(Context context, String path) {
    	BufferedReader reader = null;
		try {reader = new BufferedReader(new InputStreamReader(context.getAssets().open(path), "UTF-8"));
		String mLine;
		while ((mLine = reader.readLine()) != null) {
			// Appended space terminates the last value on the line.
			mLine += " ";
			for (int i = 0; i < mLine.length(); i++) {
				// Lines without '=' are skipped; values start two characters after it, so one
				// separator after '=' is expected.
				if (mLine.charAt(i) == '=') {
					int valueStart = i+2;
					int valueEnd = mLine.length();
					parseValues(valueStart, valueEnd, mLine);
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
