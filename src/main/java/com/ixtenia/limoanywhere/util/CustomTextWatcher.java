/*
 * Shows the image that shares an edit field's tag only while that field has focus and holds text.
 * Both callbacks find the image under the first child of the activity's content view through
 * Util.getImageViewByTag, so one instance serves as the field's text watcher and focus listener.
 */
package com.ixtenia.limoanywhere.util;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

public class CustomTextWatcher implements TextWatcher, View.OnFocusChangeListener {
	EditText editText;
	Activity activity;


	public CustomTextWatcher(EditText editText, Activity activity) {
		this.editText = editText;
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only the first child of the content view is searched; an image outside that tree is not
		// found and nothing changes.
		ViewGroup root = (ViewGroup)((ViewGroup) activity
    			.findViewById(android.R.id.content)).getChildAt(0);
		
		// The tag is cast to String, so a field with another tag type throws here.
		ImageView xImageView = Util.getImageViewByTag(root, (String) editText.getTag()); 
		if (xImageView != null) {
			if (s == null || s.length() == 0) {
				// INVISIBLE keeps the image's space, so the layout does not shift while typing.
				xImageView.setVisibility(View.INVISIBLE);
			} else {
				xImageView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		ViewGroup root = (ViewGroup)((ViewGroup) activity
    			.findViewById(android.R.id.content)).getChildAt(0);
		
		ImageView xImageView = Util.getImageViewByTag(root, (String) v.getTag());
		// On focus gain the visibility follows the text. On focus loss the image is hidden
		// whatever the text. A field with no image of its tag is left alone.
		if (xImageView == null) {
			return;
		} else if (hasFocus) {
			// Assumes the focused view is an EditText.
			EditText et = (EditText) v;
			String text = et.getText().toString();
			if (text == null || text.length() <= 0)
				xImageView.setVisibility(View.INVISIBLE);
			else 
				xImageView.setVisibility(View.VISIBLE);
		} else {
			xImageView.setVisibility(View.INVISIBLE);
		}
	}

}
