/*
 * Draws a stroke sequence as black filled shapes inside a square grid box centred in the view.
 * setStrokeSequence supplies the strokes and the box side in pixels, and onDraw shifts the canvas
 * to the box, has Util draw the grid, then draws each stroke with one shared paint.
 */
package com.calnoto.writing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calnoto.writing.utility.StrokeData;
import com.calnoto.writing.utility.Util;

import java.util.List;

public class StrokeSeqView extends ImageView {

	private int mSize;
	List<StrokeData> mDataList = null;
	private Paint mFillBlackPaint = null;

	public StrokeSeqView(Context context) {
		super(context);
		init();
	}

	public StrokeSeqView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public StrokeSeqView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mFillBlackPaint = new Paint();
		mFillBlackPaint.setColor(0xFF000000);
		mFillBlackPaint.setStyle(Style.FILL);
		mFillBlackPaint.setAntiAlias(true);

	}

	/**
	 * Stores the list reference and size without requesting a redraw.
	 */
	public void setStrokeSequence(List<StrokeData> seqData, int size) {
		mDataList = seqData;
		mSize = size;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Center the character box in the view
		int x = (getWidth() - mSize) / 2;
		// For example, a 500-pixel-wide view with mSize 350 puts the box 75 pixels in from the
		// left.
		int y = (getHeight() - mSize) / 2;
		canvas.translate(x, y);
		Util.drawMiRect(canvas, new Rect(0, 0, mSize, mSize));
		// mDataList has to be set through setStrokeSequence before the first draw.
		for (StrokeData stroke : mDataList)
			Util.drawStroke(canvas, stroke, mFillBlackPaint);
	}

}
