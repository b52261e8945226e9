/*
 * Lists titled rows, each showing a title above a nested grid of the characters in its content
 * string. Rows alternate between two background colours by position. Each row gets a fresh
 * mini-mode CharsAdapter, which is also the grid's click listener, so tapping a character opens
 * the writing screen.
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

import java.util.List;

public class CustomAdapter extends BaseAdapter{

    List<CustomItem> mData;
    Context mContext;
    
    /**
     * Pairs a row title with the string whose characters fill that row's grid.
     */
    public static class CustomItem
    {
        String title;
        String content;
        public CustomItem(String t, String c){
            title = t;
            content = c;
        }
    }
    
    public CustomAdapter(Context context, List<CustomItem> data)
    {
        mContext = context;
        mData = data;
    }
    
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent){
        View v = convertView;
        
        // A recycled row is kept, but setItem still runs on every call, so colour, title and grid
        // are always rebound for the new position.
        if (convertView == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.listitem, parent, false);
        }
        
        setItem(v, position);

        return v;
    }

    void setItem(View v, int pos)
    {
        int bgcolor = 0;
        // Even positions use list_background1 and odd ones list_background2, so rows 0, 2 and 4
        // share one colour.
        if (pos % 2 == 0) {
            bgcolor = v.getResources().getColor(R.color.list_background1);
        } else {
            bgcolor = v.getResources().getColor(R.color.list_background2);
        }
        
        v.setBackgroundColor(bgcolor);
        
        CustomItem rec = mData.get(pos);
        // A null item skips binding, so a recycled row keeps the previous title and grid; only its
        // colour changes.
        if (null != rec)
        {
            TextView  tvData = (TextView)v.findViewById(R.id.list_date);
            tvData.setText(rec.title);
            
            GridView  gv = (GridView)v.findViewById(R.id.list_chars);
            
            // A new adapter is made on every bind rather than updating the grid's existing one.
            CharsAdapter adapter = new CharsAdapter(mContext, rec.content, true); 
                    
            gv.setAdapter(adapter);
            
            gv.setOnItemClickListener(adapter);
        }
    }
}
