/*
 * Holds one writing record: a date and the string of characters written that day. Dates are
 * converted to and from text with ConstValue's DATE_FORMAT in Locale.US, so the format does not
 * change with the device language.
 */
package com.calnoto.writing.database;

import com.calnoto.writing.ConstValue;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StrokeDBData implements ConstValue
{
    //get DateFormat's String
    public String toDateString(){  
       DateFormat sdf= new SimpleDateFormat(DATE_FORMAT, Locale.US);
       return sdf.format(mDate);  
    }  
    
    public void parseDate(String datestr){
        DateFormat sdf= new SimpleDateFormat(DATE_FORMAT, Locale.US);
        try {
            // On a parse failure the stack trace is printed and mDate keeps its prior value, which
            // is null when called from the two-argument constructor.
            mDate = sdf.parse(datestr);
        } catch (ParseException e) {
            e.printStackTrace();
        }  
     }
    
    public Date mDate;
    public String mChars;
    
    /**
     * Stamps the record with the current time.
     */
    public StrokeDBData(){
        mDate = new Date();
    }
    
    public StrokeDBData(String date, String chars){
        parseDate(date);
        mChars = chars;
    }
    
    /**
     * mDate stays null here, so toDateString would throw until a date is set.
     */
    public StrokeDBData(String chars){
        mChars = chars;
    }
}
