/*
 * Holds one stroke's two facing point lists as filled by BSJavaApi.getStrokeData.
 */
package com.calnoto.writing.utility;

import android.graphics.Point;

import java.util.ArrayList;

public class StrokeData {
    ArrayList<Point> m_posList;
    ArrayList<Point> m_negList;
}
