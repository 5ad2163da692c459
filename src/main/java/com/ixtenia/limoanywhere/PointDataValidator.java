/*
 * A check run against an activity and a root view, returning pass or fail.
 */
package com.ixtenia.limoanywhere;

import android.app.Activity;
import android.view.ViewGroup;

public interface PointDataValidator {

	public abstract boolean validateData(Activity activity, ViewGroup root);

}
