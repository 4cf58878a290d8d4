/*
 * Click handler for the shortcut dialog's check box; it copies the checked state into the static
 * settingsShortcut flag, which BubbleManager.refreshLayout uses for the bubble's visibility.
 */
package com.cysavan.lemon;

import android.view.View;
import android.widget.CheckBox;

class ShortcutCheckBoxListener implements View.OnClickListener {
	final ShortcutDialogListener shortcut;
	private final CheckBox checkBox;
	ShortcutCheckBoxListener(ShortcutDialogListener shortcut, CheckBox checkBox) {
		this.shortcut = shortcut;
		this.checkBox = checkBox;
	}

	public void onClick(View v) {
		if (checkBox.isChecked()) {
			WallpaperState.settingsShortcut = true;
		} else {
			WallpaperState.settingsShortcut = false;
		}
	}
}
