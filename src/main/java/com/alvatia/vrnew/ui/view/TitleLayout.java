/*
 * Title bar view that inflates title_layout into itself. It keeps references to the left and right
 * content containers and to the title text view. setTitle writes to that title view, and
 * getTitleView gives callers the view itself.
 */
package com.alvatia.vrnew.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.vrnew.R;

public class TitleLayout extends RelativeLayout {

    private LinearLayout leftContent, rightContent;
    private TextView titleView;

    private int itemPadding = 10;

    public int getItemPadding() {
        return itemPadding;
    }

    public void setItemPadding(int itemPadding) {
        this.itemPadding = itemPadding;
    }

    public TitleLayout(Context context) {
        this(context, null);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true adds the inflated views as children of this layout, so findViewById
        // below can find them.
        inflater.inflate(R.layout.title_layout, this, true);

        leftContent = (LinearLayout) findViewById(R.id.title_left_content);
        rightContent = (LinearLayout) findViewById(R.id.title_right_content);
        titleView = (TextView) findViewById(R.id.title_title);

        // The itemPadding dimension, in pixels, replaces the default of 10. setItemPadding only
        // stores the value.
        itemPadding = getResources().getDimensionPixelSize(R.dimen.itemPadding);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int resid) {
        titleView.setText(resid);
    }

    public TextView getTitleView() {
        return titleView;
    }

}
