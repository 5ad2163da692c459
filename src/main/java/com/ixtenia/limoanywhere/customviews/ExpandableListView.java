/*
 * Measures a ListView with an AT_MOST height so large that the list reports the full height of all
 * its rows, leaving any surrounding scroll view to do the scrolling.
 */
package com.ixtenia.limoanywhere.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView as tall as all its rows, so the whole step list shows without its own scrolling.
 */
public class ExpandableListView extends ListView {

	public ExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifted right by two because the top two bits of a measure spec hold the mode; a larger
		// size would spill into them.
		int allRows = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, allRows);
	}
}
