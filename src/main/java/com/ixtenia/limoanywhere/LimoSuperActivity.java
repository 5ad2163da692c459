/*
 * Base screen that links text fields to their clear controls through shared view tags: a tagged
 * EditText, its clear ImageView and the button that empties it all carry the same string tag.
 * Watchers are attached in onStart, so subclasses must call setContentView before then. The first
 * child of the content frame must be a ViewGroup, because every method here casts it to one.
 */
package com.ixtenia.limoanywhere;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixtenia.limoanywhere.util.CustomTextWatcher;
import com.ixtenia.limoanywhere.util.Util;

import java.util.ArrayList;

public class LimoSuperActivity extends Activity {
	
	@Override
	protected void onStart() {
		super.onStart();
		setEditTextListeners();
	}
	
	private void setEditTextListeners() {
		ViewGroup root = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
		
		ArrayList<EditText> allEditTexts = Util.getAllEditTexts(root);
		
		for (EditText editText : allEditTexts) {
			// A field that got its watcher on an earlier start keeps it, so watchers do not pile up.
			if (editText.getTag() != null && !(editText.getOnFocusChangeListener() instanceof CustomTextWatcher)) {
				CustomTextWatcher ctw = new CustomTextWatcher(editText, this);
				editText.setOnFocusChangeListener(ctw);
				editText.addTextChangedListener(ctw);
			}
		}
	}
	
	protected void clearAllEditTextXs() {
		ViewGroup root = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
		ArrayList<EditText> allEditTexts = Util.getAllEditTexts(root);
		for (EditText editText : allEditTexts) {
			if (editText.getTag() != null) {
				// The icon is found through the field's own tag, so both views must carry the same
				// string.
				Util.getImageViewByTag(root, (String)editText.getTag()).setVisibility(View.INVISIBLE);
			}
		}
	}
	
	public void clearTextFieldClicked(View view) {
		String tag = (String) view.getTag();
		ViewGroup root = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
		Util.getEditTextByTag(root, tag).setText(null);
	}	
	
}
