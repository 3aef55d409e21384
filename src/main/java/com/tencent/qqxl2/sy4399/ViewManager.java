/*
 * Manages views laid over the game view in the activity's RelativeLayout: an exit confirmation and
 * a single engine-driven EditText. The engine opens the box with ShowTextEdit, is told of each
 * edit, reads the text back through GetTextEditContent and removes the box with HideTextEdit.
 */
package com.tencent.qqxl2.sy4399;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

/**
 * Views shown over the game view: the exit dialog and the engine's edit box. The constructor
 * publishes the manager through viewmanager_instance.
 */
class ViewManager {
	public static ViewManager viewmanager_instance = null;

	private QQXLHD m_activity;
	private RelativeLayout m_layout;
	/**
	 * Holds the box on screen or the one shown last. Each ShowTextEdit removes it from the layout
	 * first, so at most one box ever sits over the game.
	 */
	private EditText m_textEdit = null;

	ViewManager(QQXLHD activity, RelativeLayout layout) {
		m_activity = activity;
		m_layout = layout;
		viewmanager_instance = this;
	}

	/**
	 * OK finishes the activity, whose onDestroy ends the process; Cancel closes the dialog.
	 */
	public void callExitDialog() {
		new AlertDialog.Builder(m_activity).setTitle(R.string.exit_title)
				.setMessage(R.string.exit_message)
				.setPositiveButton(R.string.exit_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						m_activity.finish();
					}
				}).setNegativeButton(R.string.exit_cancel, null).show();
	}

	/**
	 * The kind is one of TEXT_BOX_TYPE. A number box over maxValue is set back to maxValue. Each
	 * change tells the engine, which then reads the text through GetTextEditContent.
	 */
	public void ShowTextEdit(final int type, int maxLength, final int maxValue, int x, int y,
			int width, int height, String text) {
		HideTextEdit();
		m_textEdit = new EditText(m_activity);
		if (type == TEXT_BOX_TYPE.TEXT_BOX_NUMBER) {
			m_textEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if (type == TEXT_BOX_TYPE.TEXT_BOX_PASSWORD) {
			m_textEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else {
			m_textEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		// The filter is set before setText, so it also trims the starting text: with a maxLength
		// of 3, abcdef becomes abc.
		m_textEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		m_textEdit.setText(text);
		m_textEdit.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				// Example: with maxValue 100, typing 250 is replaced by 100. That replace edits
				// the text again and runs this watcher with 100, which is in range, so it notifies
				// the engine. The early return keeps the out-of-range value from reaching the
				// engine.
				if (type == TEXT_BOX_TYPE.TEXT_BOX_NUMBER && s.length() > 0
						&& Long.parseLong(s.toString()) > maxValue) {
					s.replace(0, s.length(), String.valueOf(maxValue));
					return;
				}
				QQXLHDNativeLib.lib_instance.GameTextEditorChanged();
			}
		});
		// Width, height and margins are layout pixels, which puts the box's top-left corner at (x,
		// y) inside the layout.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.leftMargin = x;
		params.topMargin = y;
		m_layout.addView(m_textEdit, params);
		// Focus is requested first so that the soft keyboard opens for this box.
		m_textEdit.requestFocus();
		((InputMethodManager) m_activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(m_textEdit, InputMethodManager.SHOW_IMPLICIT);
	}

	public void HideTextEdit() {
		if (m_textEdit != null) {
			((InputMethodManager) m_activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(m_textEdit.getWindowToken(), 0);
			// Only the view leaves the layout and m_textEdit keeps its reference, so
			// GetTextEditContent still gives the last text after the box is hidden.
			m_layout.removeView(m_textEdit);
		}
	}

	public String GetTextEditContent() {
		return m_textEdit == null ? "" : m_textEdit.getText().toString();
	}
}
