/*
 * Holds one message view at a time and asks a MessageTemplate to build or refill it. A key equal
 * to the last call's key hands the current child back for reuse; any other key clears all children
 * first.
 */
package com.alvatia.vrnew.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BaseContainerView extends LinearLayout {

	public BaseContainerView(Context context) {
		super(context);
	}

	public BaseContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public View display(MessageTemplate template, int pos, String key,
			TemplateMessage templateMessage) {
		View view = null;
		if (viewKey != null && viewKey.equals(key)) {
			view = template.getView(currentView, pos, this, templateMessage);
		} else {
			removeAllViews();
			view = template.getView(null, pos, this, templateMessage);
		}
		// A reused view already has this parent, so only a new, parentless view is added; a null
		// result after a key change leaves the container empty.
		if (view != null && view.getParent() == null) {
			addView(view);
		}
		currentView = view;
		viewKey = key;
		return view;
	}

	private View currentView = null;
	private String viewKey;
}
