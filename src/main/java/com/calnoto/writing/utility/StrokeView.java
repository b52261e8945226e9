package com.calnoto.writing.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calnoto.writing.ConstValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one character in its 米 grid with all strokes as a pale template, demonstrates its
 * strokes in order, and checks the user's tracing of them: the next stroke counts when the finger
 * follows it from its start to its end within the tolerance, and a counted stroke is drawn
 * filled. When the last stroke counts, the listener hears finishedWriting().
 */
public class StrokeView extends View implements ConstValue {

	public interface Listener {
		void finishedWriting();
	}

	private BSJavaApi mBSApi;
	private List<StrokeData> mStrokes = new ArrayList<StrokeData>();
	private char mChar;
	private int mFontSize;
	private Listener mListener;

	/** Strokes traced and counted so far. */
	int mWritten;
	/** The stroke being demonstrated, -1 when no demo runs. */
	int mDemoStroke = -1;
	/** Points of the demonstrated stroke shown so far. */
	private int mDemoPoints;
	private int mDemoSpeed = 3;
	private int mSensitivity = 3;
	private boolean mShowNextStrokeHint = true;

	/** The guide point of the next stroke that the finger has reached. */
	private int mTraceIndex;
	private boolean mTraceFailed;
	private Path mFingerPath;

	private final Paint mDefaultTemplatePaint = fillPaint(0xFFDDDDDD);
	private Paint mTemplatePaint = mDefaultTemplatePaint;
	private final Paint mWrittenPaint = fillPaint(0xFF000000);
	private final Paint mFingerPaint = new Paint();

	private final Runnable mDemoStep = new Runnable() {
		@Override
		public void run() {
			mDemoPoints += DEFAULT_DEMO_STEP;
			if (mDemoPoints > mStrokes.get(mDemoStroke).m_posList.size()) {
				mDemoStroke++;
				mDemoPoints = 2;
			}
			if (mDemoStroke >= mStrokes.size()) {
				mDemoStroke = -1;
			} else {
				postDelayed(this, demoDelay());
			}
			invalidate();
		}
	};

	public StrokeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mFingerPaint.setColor(0xFFE53935);
		mFingerPaint.setStyle(Style.STROKE);
		mFingerPaint.setStrokeWidth(6);
		mFingerPaint.setAntiAlias(true);
	}

	private static Paint fillPaint(int color) {
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStyle(Style.FILL);
		paint.setAntiAlias(true);
		return paint;
	}

	public void setListener(Listener listener) {
		mListener = listener;
	}

	/**
	 * Takes c's strokes at fontSize; false, with the view unchanged, when c has no stroke data.
	 */
	public boolean setChar(char c, int fontSize) {
		if (mBSApi == null) {
			mBSApi = new BSJavaApi(getContext(), 1, 3);
		}
		if (!mBSApi.prepareData(c)) {
			return false;
		}
		mChar = c;
		mFontSize = fontSize;
		mStrokes = mBSApi.getCharData(fontSize);
		return true;
	}

	/**
	 * Shows c with none of its strokes written. templatePaint draws the template; null means the
	 * default pale fill.
	 */
	public void showChar(Paint templatePaint, char c, int fontSize) {
		if (c != mChar || fontSize != mFontSize) {
			setChar(c, fontSize);
		}
		mTemplatePaint = templatePaint == null ? mDefaultTemplatePaint : templatePaint;
		removeCallbacks(mDemoStep);
		mDemoStroke = -1;
		mWritten = 0;
		mFingerPath = null;
		invalidate();
	}

	public int getStrokeNum() {
		return mStrokes.size();
	}

	public void showNextStrokeHint(boolean show) {
		mShowNextStrokeHint = show;
		invalidate();
	}

	/** speed from 0 (slow) to 5 (fast). */
	public void setDemoSpeed(int speed) {
		mDemoSpeed = speed;
	}

	/** sensitivity from 0 (strict) to 5 (easy). */
	public void setWrtingSensivity(int sensitivity) {
		mSensitivity = sensitivity;
	}

	private int demoDelay() {
		return DEFAULT_DEMO_DELAY * (6 - mDemoSpeed) / 3;
	}

	private int tolerance() {
		return POSITION_TOLERANCE * (mSensitivity + 1) / 4;
	}

	/** Animates the strokes in order, each growing from its start. */
	public void demoChar() {
		if (mStrokes.isEmpty()) {
			return;
		}
		removeCallbacks(mDemoStep);
		mDemoStroke = 0;
		mDemoPoints = 2;
		postDelayed(mDemoStep, demoDelay());
		invalidate();
	}

	private int left() {
		return (getWidth() - mFontSize) / 2;
	}

	private int top() {
		return (getHeight() - mFontSize) / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.translate(left(), top());
		Util.drawMiRect(canvas, new Rect(0, 0, mFontSize, mFontSize));
		for (StrokeData stroke : mStrokes) {
			Util.drawStroke(canvas, stroke, mTemplatePaint);
		}
		if (mDemoStroke >= 0) {
			for (int i = 0; i < mDemoStroke; i++) {
				Util.drawStroke(canvas, mStrokes.get(i), mWrittenPaint);
			}
			Util.drawStroke(canvas, firstPoints(mStrokes.get(mDemoStroke), mDemoPoints),
					mWrittenPaint);
		} else {
			for (int i = 0; i < mWritten; i++) {
				Util.drawStroke(canvas, mStrokes.get(i), mWrittenPaint);
			}
			if (mShowNextStrokeHint && mWritten < mStrokes.size()) {
				Util.drawGuideLine(canvas, mStrokes.get(mWritten));
			}
		}
		canvas.restore();
		if (mFingerPath != null) {
			canvas.drawPath(mFingerPath, mFingerPaint);
		}
	}

	/** The part of a stroke from its start through its count-th pair of outline points. */
	private static StrokeData firstPoints(StrokeData stroke, int count) {
		count = Math.min(count, stroke.m_posList.size());
		StrokeData part = new StrokeData();
		part.m_posList = new ArrayList<Point>(stroke.m_posList.subList(0, count));
		part.m_negList = new ArrayList<Point>(stroke.m_negList.subList(0, count));
		return part;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mDemoStroke >= 0 || mWritten >= mStrokes.size()) {
			return true;
		}
		StrokeData stroke = mStrokes.get(mWritten);
		ArrayList<Point> guide = Util.createGuideLine(stroke.m_posList, stroke.m_negList);
		Point pt = new Point((int) event.getX() - left(), (int) event.getY() - top());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mTraceIndex = 0;
			mTraceFailed = distance(pt, guide.get(0)) > tolerance();
			mFingerPath = new Path();
			mFingerPath.moveTo(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			if (mFingerPath != null) {
				mFingerPath.lineTo(event.getX(), event.getY());
			}
			follow(pt, guide);
			break;
		case MotionEvent.ACTION_UP:
			follow(pt, guide);
			// A stroke left short or off its path is taken back.
			boolean counted = !mTraceFailed && mTraceIndex == guide.size() - 1;
			mFingerPath = null;
			if (counted) {
				mWritten++;
				if (mWritten == mStrokes.size() && mListener != null) {
					mListener.finishedWriting();
				}
			}
			break;
		default:
			mFingerPath = null;
			break;
		}
		invalidate();
		return true;
	}

	/**
	 * Moves the trace on to the nearest guide point at most DEFAULT_WRITING_STEP points ahead;
	 * the trace fails when the finger is farther than the tolerance from all of them.
	 */
	private void follow(Point pt, ArrayList<Point> guide) {
		if (mTraceFailed) {
			return;
		}
		int best = -1;
		double bestDistance = Double.MAX_VALUE;
		int last = Math.min(guide.size() - 1, mTraceIndex + DEFAULT_WRITING_STEP);
		for (int i = Math.max(0, mTraceIndex - 1); i <= last; i++) {
			double d = distance(pt, guide.get(i));
			if (d < bestDistance) {
				bestDistance = d;
				best = i;
			}
		}
		if (bestDistance > tolerance()) {
			mTraceFailed = true;
		} else if (best > mTraceIndex) {
			mTraceIndex = best;
		}
	}

	private static double distance(Point a, Point b) {
		return Math.hypot(a.x - b.x, a.y - b.y);
	}
}
