/*
 * Turns point lists into Android paths and draws handwriting aids on a canvas. drawStroke outlines
 * a stroke by tracing m_posList forward and m_negList backward with createPathByPoints.
 * createGuideLine averages the two lists index by index into a center line, which drawGuideLine
 * draws in red. The remaining methods are bounding-box helpers and a framed box with dashed
 * guides.
 */
package com.calnoto.writing.utility;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;

public class Util {
	public Util() {
		super();
	}

	/**
	 * Returns null when start is past the last index, and clamps end to the last index. The walk
	 * steps toward end, so start 0, end 3 draws p0 to p3, and start 3, end 0 draws p3, p2, p1, p0.
	 * A non-null initialPoint becomes the move target and is joined to the first point by a line.
	 */
	public static Path createPathByPoints(ArrayList<Point> ptList, int start,
			int end, Point initialPoint) {
		Path path = new Path();
		if (start > ptList.size() - 1)
			return null;
		if (end > ptList.size() - 1)
			end = ptList.size() - 1;

		int dir = start < end ? 1 : -1;
		Point p = ptList.get(start);
		if (initialPoint == null) {
			path.moveTo(p.x, p.y);
		} else {
			path.moveTo(initialPoint.x, initialPoint.y);
			path.lineTo(p.x, p.y);
		}
		for (int i = start + dir;; i += dir) {
			p = ptList.get(i);
			path.lineTo(p.x, p.y);
			if (dir > 0 && i >= end || dir < 0 && i <= end)
				break;
		}
		return path;
	}

	/**
	 * Widens min and max in place so that they enclose pt; callers must seed both first, for
	 * example with the first point.
	 */
	public static void checkBoundValue(Point min, Point max, Point pt) {
		int x = pt.x;
		int y = pt.y;
		if (min.x > x)
			min.x = x;
		if (min.y > y)
			min.y = y;
		if (max.x < x)
			max.x = x;
		if (max.y < y)
			max.y = y;
	}

	/**
	 * Edges count as inside, so a point exactly on rt.right or rt.bottom returns true, unlike
	 * Rect.contains.
	 */
	public static boolean ptInRect(Point pt, Rect rt) {
		if (pt.x < rt.left || pt.x > rt.right || pt.y < rt.top
				|| pt.y > rt.bottom)
			return false;
		return true;
	}

	public static void drawMiRect(Canvas canvas, Rect rt) {
		Paint framePaint = new Paint();
		framePaint.setColor(Color.RED);
		framePaint.setStyle(Style.STROKE);
		framePaint.setStrokeWidth(2);
		canvas.drawRect(rt, framePaint);

		PathEffect effects = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1);
		Paint innerPaint = new Paint();
		innerPaint.setPathEffect(effects);
		innerPaint.setColor(Color.RED);
		innerPaint.setStyle(Style.STROKE);
		innerPaint.setStrokeWidth(1);
		canvas.drawLine(rt.left, rt.top, rt.right, rt.bottom, innerPaint);
		canvas.drawLine(rt.right, rt.top, rt.left, rt.bottom, innerPaint);

		// Integer division: left 10 and width 101 give a center x of 60.
		int x = rt.left + rt.width() / 2;
		int y = rt.top + rt.height() / 2;

		canvas.drawLine(x, rt.top, x, rt.bottom, innerPaint);
		canvas.drawLine(rt.left, y, rt.right, y, innerPaint);
	}

	/**
	 * The forward pass ends at the last positive point. The backward pass starts with a line from
	 * there to the last negative point, which closes one end of the outline. Both lists must be
	 * non-empty.
	 */
	public static void drawStroke(Canvas canvas, StrokeData data, Paint paint) {
		Path path = new Path();

		path.addPath(Util.createPathByPoints(data.m_posList, 0,
				data.m_posList.size() - 1, null));

		Point p = data.m_posList.get(data.m_posList.size() - 1);
		path.addPath(Util.createPathByPoints(data.m_negList,
				data.m_negList.size() - 1, 0, p));
		canvas.drawPath(path, paint);
	}

	// 绘制字的引导线
	static void drawGuideLine(Canvas canvas, StrokeData data) {
		Paint guidePaint = new Paint();

		guidePaint.setColor(Color.RED);
		guidePaint.setStyle(Style.STROKE);
		guidePaint.setStrokeWidth(1);
		guidePaint.setAntiAlias(true);

		ArrayList<Point> guideList = Util.createGuideLine(data.m_posList,
				data.m_negList);
		// With ten guide points the loop draws the segments 2-3 through 6-7.
		Point prev = guideList.get(2); // 跳过前两个点
		for (int i = 3; i < guideList.size() - 2; i += 1) { // 跳过最后两个点
			Point cur = guideList.get(i);
			canvas.drawLine(prev.x, prev.y, cur.x, cur.y, guidePaint);
			prev = cur;
		}
	}

	// 将字的轮廓区分为正反两部分，平均后得到引导线
	static ArrayList<Point> createGuideLine(ArrayList<Point> posList,
			ArrayList<Point> negList) {
		// Points are paired by index up to posList's size, so negList must be at least as long;
		// any extra negative points are ignored.
		ArrayList<Point> guideList = new ArrayList<Point>();
		int len = posList.size();
		for (int i = 0; i < len; i++) {
			Point mid = getMidPoint(posList.get(i), negList.get(i));
			guideList.add(mid);
		}
		return guideList;
	}

	private static Point getMidPoint(Point first, Point second) {
		return new Point((first.x + second.x) / 2, (first.y + second.y) / 2);
	}

}
