/*
 * Feeds a list in which item n draws a character's first n+1 strokes, so the strokes appear one by
 * one down the list. The constructor loads the stroke data once through BSJavaApi at a fixed size
 * of 64. getView hands a growing prefix of that list to a StrokeSeqView.
 */
package com.calnoto.writing.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calnoto.writing.ConstValue;
import com.calnoto.writing.R;
import com.calnoto.writing.StrokeSeqView;
import com.calnoto.writing.utility.BSJavaApi;
import com.calnoto.writing.utility.StrokeData;

import java.util.List;

public class StrokeSeqAdapter extends BaseAdapter implements ConstValue 
{
    private Context mContext;
    private BSJavaApi mBSApi = null;
    /**
     * Passed both to getCharData and to setStrokeSequence, so the stroke data and the view agree
     * on scale.
     */
    private int mFontSize = 64;
    private List<StrokeData> mStrokeDataList = null;

    public StrokeSeqAdapter(Context c, char code) {
    	mContext = c;
    	mBSApi = new BSJavaApi(mContext, 1, 3);
    	// getCharData runs whatever prepareData returns; the log line is written when it returns
    	// true.
    	if(mBSApi.prepareData(code)){
    		Log.d("stroke_order", "prepareData() error!");
    	}
    	mStrokeDataList = mBSApi.getCharData(mFontSize);
    }

    public int getCount() {
    	// A null stroke list gives zero items, so getView is never asked for a row.
    	return (mStrokeDataList == null)?0: mStrokeDataList.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    // show the first (position + 1) strokes, reusing convertView when possible
    public View getView(int position, View convertView, ViewGroup parent) {
        StrokeSeqView strokeSeqView;
        if (convertView == null) 
        {
        	strokeSeqView = new StrokeSeqView(mContext);
        }
        else
        {
        	strokeSeqView = (StrokeSeqView) convertView;
        }
    	
    	// subList(0, position + 1) is a view of the shared list; position 2 shows the first three
    	// strokes.
    	strokeSeqView.setStrokeSequence(mStrokeDataList.subList(0, position + 1), mFontSize);
    	strokeSeqView.setImageResource(R.drawable.stroke_demo);
        
        return strokeSeqView;
    }
}
