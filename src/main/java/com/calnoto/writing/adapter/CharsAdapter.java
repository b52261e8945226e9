/*
 * Backs a grid with one cell per character of a string, and opens the stroke-writing screen when a
 * cell is tapped. getView shows each character in a compact or full cell layout, chosen at
 * construction. onItemClick puts the tapped character, the whole string and its index into an
 * Intent. updateData swaps in a new string and has the attached view redraw.
 */
package com.calnoto.writing.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnoto.writing.ConstValue;
import com.calnoto.writing.R;
import com.calnoto.writing.activity.StrokeActivity;

public class CharsAdapter extends BaseAdapter implements AdapterView.OnItemClickListener,ConstValue
{
    private Context mContext;
    private LayoutInflater mInflater;
    private String mChars;

    /**
     * Set once by the constructor; true picks the griditem_min layout instead of griditem for
     * every cell.
     */
    boolean mIsMini = false;
     
    public CharsAdapter(Context c, String chars, boolean isMini) {
        mContext = c;
        mChars = chars;
        mIsMini = isMini;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public void updateData(String chars) {
        mChars = chars;
        this.notifyDataSetChanged();
    }
         
    /**
     * Each UTF-16 char of mChars is one cell, so "abc" gives 3 cells; a null string throws here.
     */
    public int getCount() {
        return mChars.length();
    }
 
    public Object getItem(int position) {
        return mChars.charAt(position);
    }
 
    public long getItemId(int position) {
        return position;
    }
 
    // inflate (or reuse) a grid cell showing one character
    public View getView(int position, View convertView, ViewGroup parent) {
          
        if (convertView == null) {
            // Inflated only when no recycled cell is handed in; passing null as parent means the
            // XML root's layout params are not applied.
            convertView = mInflater.inflate(mIsMini ? R.layout.griditem_min : R.layout.griditem, null);
        }
        
        TextView tvChar = (TextView) convertView.findViewById(R.id.tvChar);
        // substring(position, position+1) yields the one-character string, e.g. position 1 of
        // "abc" gives "b".
        tvChar.setText(mChars.substring(position, position+1));

        return convertView;
    }

    // 在GridView点击时,跳转到书写页面
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        char code = mChars.charAt(position);
            
        Intent intent = new Intent();
        // Tapping position 2 of "abc" sends 'c', the list "abc" and index 2, so StrokeActivity can
        // also step to neighbouring characters.
        intent.putExtra(INTENT_NAME_CHAR_CODE, code);
        intent.setClass(mContext, StrokeActivity.class);
        intent.putExtra(INTENT_NAME_CHAR_LIST, mChars);
        intent.putExtra(INTENT_NAME_CHAR_INDEX, position);
        mContext.startActivity(intent);
    }
}
