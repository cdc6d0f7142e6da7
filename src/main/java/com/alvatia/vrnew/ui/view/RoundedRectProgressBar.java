/*
 * Custom view that draws a pill-shaped progress bar. It draws a full-width background round rect,
 * then a progress round rect scaled by progress out of 100, then text starting at 80% of the
 * width. Colors and an initial value come from the RoundedRectProgressBar styleable attributes.
 * setProgress parses a numeric string, updates both progress and text, and requests a redraw.
 */
package com.alvatia.vrnew.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.alvatia.vrnew.R;

public class RoundedRectProgressBar extends View {

	private Paint paint;
	private float radius;
	private int progressColor = Color.GREEN;
	private int backgroundColor = Color.GRAY;
	private int textColor = Color.WHITE;
	int progress = 0;
	String text = "0%";

	public RoundedRectProgressBar(Context context) {
		this(context, null);
	}

	public RoundedRectProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundedRectProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		// Only attributes that are present are visited, so unset ones keep the field defaults.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundedRectProgressBar, defStyle, 0);

		int indexCount = a.getIndexCount();
		for (int i = 0; i < indexCount; i++) {
			int attr = a.getIndex(i);
			// Colors not set keep their default values.
			switch (attr){
				case R.styleable.RoundedRectProgressBar_bgColor:
					backgroundColor = a.getColor(attr, Color.GRAY);
					break;
				case R.styleable.RoundedRectProgressBar_progressColor:
					progressColor = a.getColor(attr, Color.GREEN);
					break;
				case R.styleable.RoundedRectProgressBar_textColor:
					textColor = a.getColor(attr, Color.WHITE);
					break;
				case R.styleable.RoundedRectProgressBar_valueText:
					text = a.getString(attr);
					// setProgress replaces text with the value plus '%', so the value string must
					// parse as a float.
					setProgress(a.getString(attr));
					break;
			}
		}
		a.recycle();
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Integer division gives a radius of half the height, for example 31 gives 15, which
		// rounds the ends fully.
		radius = getMeasuredHeight() / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect bounds = new Rect();
		// 背景
		paint.setColor(backgroundColor);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()), radius, radius, paint);
		// 进度条
		paint.setColor(progressColor);
		paint.setStyle(Paint.Style.FILL);
		// A width of 200 with progress 40 fills 80 px.
		canvas.drawRoundRect(new RectF(0, 0, getMeasuredWidth() * progress / 100f, getMeasuredHeight()), radius, radius, paint);

		// 进度文字
		paint.setColor(textColor);
		paint.setTextSize(getMeasuredHeight() / 1.2f);
		// The text size is height / 1.2. The baseline shifts by half of ascent plus descent, which
		// centers the glyphs vertically because ascent is negative.
		paint.setTextAlign(Paint.Align.LEFT);
		//文字垂直居中时的基线位置
		float baseline = (getMeasuredHeight() / 2f) - paint.getFontMetrics().ascent/2 - paint.getFontMetrics().descent/2;
		//文字从宽度的80%处开始绘制
		int x = (int) (getMeasuredWidth() * 0.8);
		canvas.drawText(text, x, baseline, paint);

	}

	public void setProgress(String s) {
		// Fractions are truncated, so "45.7" sets progress 45 but shows "45.7%".
		progress = (int) Float.parseFloat(s);
		setText(s);
		postInvalidate();
	}

	private void setText(String s){
		text = s + "%";
	}

}
