/*
 * Maps the first character of each line to the comma-separated readings after its colon.
 */
package com.calnoto.writing.utility.parsedata;

import java.io.InputStream;
import java.util.TreeMap;

public class Pinyin2312 extends TxtParser{
	TreeMap<Character,String> mPinYin2312 = new TreeMap<Character,String> ();
	
	public Pinyin2312(InputStream in) {
		super();
		read(in);
	}	

	public Pinyin2312(String filename) {
		super();
		read(filename);
	}
	
	@Override
	void processLine(String line) {
		String[] part = line.split(":");
		// A later line for the same character replaces the earlier one.
		mPinYin2312.put(part[0].charAt(0), part[1]);
	}

	/**
	 * Returns null when the character has no entry; otherwise "a,b" gives two readings.
	 */
	public String[] getPinYin(char c) {
		String[] pyArray = null;
		String pinyins = mPinYin2312.get(c);
		if(pinyins != null) {
			pyArray = pinyins.split(",");
		}
		return pyArray;
	}

	@Override
	void end() {
		super.end();
	}
	
	
}
