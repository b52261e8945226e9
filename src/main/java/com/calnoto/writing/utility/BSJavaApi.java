/*
 * Wraps the native stroke engine so the app can get drawable strokes for one character. Call
 * prepareData first: it loads the character and caches its stroke count. getCharData then calls
 * getDrawPoint and getFlagTab once per cached stroke, passing no stroke index, and turns each flat
 * x,y array into a StrokeData through getStrokeData. The cached count is replaced only when
 * prepareData succeeds, so after a failure getCharData uses the previous character's count.
 */
package com.calnoto.writing.utility;

import android.content.Context;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class BSJavaApi {
	public BSJavaApi(Context context, int runMode, int codePage) {
		// Returns the shared native instance, so every BSJavaApi uses the same engine and the same
		// loaded data.
		this.m_bsjni = BSJniApi.createBSJniApi(context, runMode, codePage);
		this.m_strokeNum = 0;
 	}

    public BSJniApi getBSJniApi() {
        return m_bsjni;
    }

    public boolean prepareData(char dChar)
  	{
  		// A nonzero native result means the character was prepared; only then is the stroke count
  		// refreshed.
  		if(m_bsjni.prepareData(dChar) != 0) {
  			m_strokeNum = m_bsjni.getStrokeNum();
  			return (true);
  		}
  		else
  			return (false);
  	}
	  
  	public int getStrokeNum() {
  		return m_strokeNum;
  	}

    public List<StrokeData> getCharData(int fontsize) {
    	List<StrokeData> dataList = new ArrayList<StrokeData>();
		// One entry per stroke; with a stroke count of zero the list is empty.
		for (int i=0; i < m_strokeNum; i++) {
			int[] resPoint = m_bsjni.getDrawPoint(fontsize);
			int[] flagTable = m_bsjni.getFlagTab();
			StrokeData data = getStrokeData(resPoint, flagTable);
			dataList.add(data);
		}
		return dataList;
    }

    /**
     * points holds x,y pairs laid out flat, and the outline is read from both ends at once: curPos
     * moves forward and oppPos moves backward, so posList collects one side and negList the facing
     * side. For 4 points (length 8) with no sync flags, both lists start with p0; the loop adds p1
     * and p3, and stops when curPos and oppPos meet at 4. Needs at least one pair and a non-empty
     * flagTable.
     */
    private StrokeData getStrokeData(int[] points, int[] flagTable) {
        int pointArrayLen = points.length;
        int posA = 0;
        int posB = 0;
        StrokeData data = new StrokeData();
        ArrayList<Point> posList = new ArrayList<Point>();
        ArrayList<Point> negList = new ArrayList<Point>();
        int curPos = 0;
        // One past the last point, so that the first step below lands on the last point's x.
        int oppPos = pointArrayLen;

        posList.add(new Point(points[curPos], points[curPos+1]));
        negList.add(new Point(points[curPos], points[curPos+1]));
        curPos += 2;
        oppPos -= 2;
        int syncPointSize = 0;
        // A nonzero first flag means the table holds array offsets of sync points: posA counts up
        // from the front, and posB counts down from the back.
        if ( flagTable[0] != 0) {
            syncPointSize = flagTable.length - 1;
            posA = 0;
            posB = syncPointSize - 1;
        }
        while (curPos < oppPos) {
            // When the forward walk reaches a sync offset, only the backward side moves on until
            // it reaches its matching offset, and the forward point is repeated in posList
            // meanwhile.
            if (syncPointSize > 0 && curPos == flagTable[posA] && posA < syncPointSize) {
                posA++;
                while(oppPos != flagTable[posB]) {
                    posList.add(new Point(points[curPos], points[curPos+1]));
                    negList.add(new Point(points[oppPos], points[oppPos+1]));
                    oppPos -= 2;
                }
                posB--;
            } else if (syncPointSize > 0 && oppPos == flagTable[posB] && posB > 0) {
                posB--;
                while (curPos != flagTable[posA]) {
                    posList.add(new Point(points[curPos], points[curPos+1]));
                    negList.add(new Point(points[oppPos], points[oppPos+1]));
                    curPos += 2;
                }
                posA++;
            } else {
                posList.add(new Point(points[curPos], points[curPos+1]));
                negList.add(new Point(points[oppPos], points[oppPos+1]));
                curPos += 2;
                oppPos -= 2;
            }
        }
        data.m_posList = posList;
        data.m_negList = negList;
        return data;
    }

  	private BSJniApi m_bsjni;
  	private int m_strokeNum; 
  	
	public void unLoad() {
		m_bsjni.unLoad();
	}
}
