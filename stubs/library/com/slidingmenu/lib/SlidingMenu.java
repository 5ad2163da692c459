/*
 * Stand-in for the SlidingMenu library (com.slidingmenu.lib), which no registry here serves. A plain
 * panel over the activity's content that toggle() shows or hides, telling the open and close
 * listeners; the side, drag and fade settings are taken but not applied.
 */
package com.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;

	public interface OnOpenListener {
		void onOpen();
	}

	public interface OnCloseListener {
		void onClose();
	}

	private OnOpenListener onOpenListener;
	private OnCloseListener onCloseListener;

	public SlidingMenu(Context context) {
		super(context);
		setVisibility(View.GONE);
	}

	public void setMode(int mode) {
	}

	/** The menu leaves this much of the content showing on its right. */
	public void setBehindOffsetRes(int resId) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.rightMargin = getResources().getDimensionPixelSize(resId);
		setLayoutParams(params);
	}

	public void setFadeDegree(float fadeDegree) {
	}

	public void setTouchModeAbove(int touchModeAbove) {
	}

	public void setOnOpenListener(OnOpenListener listener) {
		onOpenListener = listener;
	}

	public void setOnCloseListener(OnCloseListener listener) {
		onCloseListener = listener;
	}

	public boolean isMenuShowing() {
		return getVisibility() == View.VISIBLE;
	}

	/**
	 * Shows or hides at once with no slide, whereas the library animates the change and moves the
	 * content aside to reveal the menu behind it.
	 */
	public void toggle() {
		if (isMenuShowing()) {
			setVisibility(View.GONE);
			if (onCloseListener != null) {
				onCloseListener.onClose();
			}
		} else {
			setVisibility(View.VISIBLE);
			bringToFront();
			if (onOpenListener != null) {
				onOpenListener.onOpen();
			}
		}
	}
}
