/*
 * ProgressBar that also draws a percentage label at 80% of its width. setPro parses a numeric
 * string, sets the bar's progress to its integer part, and stores the string plus '%' for onDraw.
 */
package com.alvatia.vrnew.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ProgressBar;

public class TextProgressBar extends ProgressBar {

	private Paint paint;
	private String text;

	public TextProgressBar(Context context) {
		super(context);
		initPaint();
	}

	public TextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	/**
	 * 初始化画笔
	 */
	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setTextSize(30f);
	}

	/**
	 * 更新进度
	 *
	 * @param progress 进度值
	 */
	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
	}

	public synchronized void setPro(String s){
		setProgress((int) Float.parseFloat(s));
		setText(s);
	}

	private void setText(String s){
		text = s + "%";
		Log.e("text+++----++-+-+-+-",text);

	}

	/**
	 * 绘制前景中的文字
	 */
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Before the first setPro there is no label to draw.
		if (text == null) {
			return;
		}
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		int x = (int) (getWidth() * 0.8);
		// Text bounds are relative to the baseline, so subtracting their centerY from half the
		// height centers the label vertically.
		int y = getHeight() / 2 - rect.centerY();
		canvas.drawText(text, x, y, paint);
	}
}
