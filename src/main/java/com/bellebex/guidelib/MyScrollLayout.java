/*
 * Lays its children side by side as pages and moves between them by drag or fling.
 * onInterceptTouchEvent takes a gesture from the pages once the finger moves sideways past the
 * touch slop. onTouchEvent then scrolls with the finger and picks a page on release, and
 * snapToScreen animates to it through the Scroller, which computeScroll advances on each draw.
 * snapToScreen sets mCurScreen, and onLayout scrolls back to it.
 */
package com.bellebex.guidelib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Full-size pages laid side by side. A drag or fling moves to the next or previous page and snaps
 * to it, and each change of page is reported to the OnViewChangeListener.
 */
public class MyScrollLayout extends ViewGroup {

	/**
	 * Pixels per second, because the velocity is computed per 1000 ms.
	 */
	private static final int SNAP_VELOCITY = 600;

	private Scroller mScroller;
	/**
	 * Obtained on the first event this view handles and recycled on release, so each gesture gets
	 * a fresh tracker.
	 */
	private VelocityTracker mVelocityTracker;
	private int mCurScreen;
	private float mLastMotionX;
	private boolean mDragging;
	private int mTouchSlop;
	private OnViewChangeListener mOnViewChangeListener;

	public MyScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void SetOnViewChangeListener(OnViewChangeListener listener) {
		mOnViewChangeListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			// Each page gets the layout's own specs; the page arithmetic below assumes each page
			// is as wide as the layout.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				int width = child.getMeasuredWidth();
				child.layout(left, 0, left + width, child.getMeasuredHeight());
				left += width;
			}
		}
		// Keeps the current page in view after a layout: page 2 at width 480 scrolls to 960.
		scrollTo(mCurScreen * getWidth(), 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Taps go on to the page (the start button); a horizontal drag is taken here.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = ev.getX();
			// A touch while a snap is still running is taken at once, so the finger catches the
			// moving pages.
			mDragging = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - mLastMotionX) > mTouchSlop) {
				mDragging = true;
			}
			break;
		default:
			mDragging = false;
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left gives a positive delta and scrolls toward later pages. The
			// clamp keeps scrollX between 0 and (pages − 1) × width, which is 0 to 960 for three
			// pages of 480.
			int deltaX = (int) (mLastMotionX - x);
			int maxScroll = (getChildCount() - 1) * getWidth();
			int target = Math.max(0, Math.min(maxScroll, getScrollX() + deltaX));
			scrollTo(target, 0);
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mVelocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) mVelocityTracker.getXVelocity();
			// A positive velocity is a rightward fling and goes back one page. A fling past the
			// first or last page falls through to the nearest page.
			if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
				snapToScreen(mCurScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && mCurScreen < getChildCount() - 1) {
				snapToScreen(mCurScreen + 1);
			} else {
				snapToDestination();
			}
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			break;
		}
		return true;
	}

	private void snapToDestination() {
		int width = getWidth();
		// Rounds to the nearest page: at width 480, scrollX 700 gives (700 + 240) / 480 = 1, and
		// 730 gives 2. A zero width keeps the current page.
		snapToScreen(width == 0 ? mCurScreen : (getScrollX() + width / 2) / width);
	}

	private void snapToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = whichScreen * getWidth() - getScrollX();
		// The snap takes 2 ms per pixel, so 480 px takes 960 ms.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		if (whichScreen != mCurScreen) {
			mCurScreen = whichScreen;
			if (mOnViewChangeListener != null) {
				mOnViewChangeListener.OnViewChange(mCurScreen);
			}
		}
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}
}
