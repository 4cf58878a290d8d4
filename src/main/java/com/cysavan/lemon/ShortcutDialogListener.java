/*
 * Preference click handler that opens a cancelable, full-width dialog from
 * layout_settings_shortcut. Its check box starts at the current settingsShortcut value and writes
 * any change back through ShortcutCheckBoxListener.
 */
package com.cysavan.lemon;

import android.app.Dialog;
import android.preference.Preference;
import android.view.WindowManager;
import android.widget.CheckBox;

class ShortcutDialogListener implements Preference.OnPreferenceClickListener{
	final Settings settings;
	
	ShortcutDialogListener(Settings settings) {
		this.settings = settings;
	}
	
	public boolean onPreferenceClick(Preference preference) {
		Dialog shortcutDialog = new Dialog(settings);
		shortcutDialog.setContentView(R.layout.layout_settings_shortcut);
		shortcutDialog.setTitle("Info about settings shortcut");
		shortcutDialog.setCancelable(true);
		// The width is changed on the window's attributes and then set back, so the dialog fills
		// its parent horizontally.
		WindowManager.LayoutParams lp = shortcutDialog.getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		shortcutDialog.getWindow().setAttributes(lp);
		CheckBox checkBox = (CheckBox) shortcutDialog.findViewById(R.id.checkbox012);
		checkBox.setChecked(WallpaperState.settingsShortcut);
		checkBox.setOnClickListener(new ShortcutCheckBoxListener(this, checkBox));
		shortcutDialog.show();
		// Returning true marks the preference click as handled.
		return true;
	}
}
