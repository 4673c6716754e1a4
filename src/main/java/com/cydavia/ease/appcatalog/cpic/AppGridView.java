/*
 * setCanbeScroll stores the flag and asks for a new layout; onMeasure reads the flag on every pass
 * to pick the height spec.
 */
package com.cydavia.ease.appcatalog.cpic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that can be kept from scrolling: it then measures itself tall enough for every row,
 * so it has nothing to scroll and its container decides what is seen.
 */
public class AppGridView extends GridView {

	private boolean canbeScroll = true;

	public AppGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCanbeScroll(boolean canbeScroll) {
		this.canbeScroll = canbeScroll;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!canbeScroll) {
			// With AT_MOST and a bound this large, GridView sums the height of every row; the
			// value still fits in the 30 bits a MeasureSpec keeps for its size.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
