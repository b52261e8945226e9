/*
 * Lists stored writing records, one row per StrokeDBData, each showing the record's date and a
 * mini grid of its characters. dataChange replaces the backing list and triggers a redraw. Row
 * colours alternate by position and come from the hosting HistoryFragment's resources. Each bind
 * makes a new CharsAdapter that also handles taps in the row's grid.
 */
package com.calnoto.writing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.calnoto.writing.R;
import com.calnoto.writing.database.StrokeDBData;
import com.calnoto.writing.fragment.HistoryFragment;

import java.util.ArrayList;

public class WriteRecordAdapter extends BaseAdapter
{
	/**
	 * Held by reference, not copied; a null list makes getCount throw.
	 */
	ArrayList<StrokeDBData> mData = null;
    Context mContext = null;

    private HistoryFragment historyFragment;

    public WriteRecordAdapter(HistoryFragment historyFragment,Context context, ArrayList<StrokeDBData> data)
    {
    	this.historyFragment = historyFragment;
        mContext = context;
        mData = data;
    }

    /**
     * Swaps to the new list before notifying, so the redraw reads only the new records.
     */
    public void dataChange(ArrayList<StrokeDBData> data) {
        mData = data;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return mData.size();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (convertView == null) {
            // A new row is inflated only when there is nothing to reuse; setItem then rebinds it
            // either way.
            v = LayoutInflater.from(mContext).inflate(R.layout.listitem, parent, false);
        }

        setItem(v, position);

        return v;
    }

    void setItem(View v, int pos)
    {
        int bgcolor = 0;
        if (pos % 2 == 0) {
            // Fragment.getResources() requires the fragment to be attached, so rows can only be
            // bound while it is added.
            bgcolor = historyFragment.getResources().getColor(R.color.list_background1);
        } else {
            bgcolor = historyFragment.getResources().getColor(R.color.list_background2);
        }

        v.setBackgroundColor(bgcolor);

        StrokeDBData rec = mData.get(pos);
        // A null record keeps a recycled row's old date and grid; only the background changes.
        if (null != rec)
        {
            TextView  tvData = (TextView)v.findViewById(R.id.list_date);
            // toDateString formats mDate, so each record needs a non-null date; the chars-only
            // StrokeDBData constructor leaves it null.
            tvData.setText(rec.toDateString());

            GridView  gv = (GridView)v.findViewById(R.id.list_chars);

            CharsAdapter adapter = new CharsAdapter(mContext, rec.mChars, true); 

            gv.setAdapter(adapter);

            gv.setOnItemClickListener(adapter);
        }
    }
}
