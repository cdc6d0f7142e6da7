/*
 * ViewPager whose touch interception catches IllegalArgumentException, prints it and returns
 * false. The pager then does not take the gesture, and it goes on to the child views.
 */
package com.alvatia.vrnew.ui.customerView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		try {
			result = super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}

}
