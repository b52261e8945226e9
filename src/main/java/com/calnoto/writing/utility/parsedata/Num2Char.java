/*
 * Parses colon-separated lines in file order, giving access to the list of first fields and to the
 * second field of any line.
 */
package com.calnoto.writing.utility.parsedata;

import java.io.InputStream;
import java.util.ArrayList;

public class Num2Char extends TxtParser {
	ArrayList<String[]> mData = new ArrayList<String[]>();

	public Num2Char(InputStream in) {
		super();
		read(in);
	}

	public Num2Char(String filename) {
		super();
		read(filename);
	}

	@Override
	void processLine(String line) {
		String[] sub = line.split(":");
		mData.add(sub);
	}
	
	/**
	 * The list's positions match the pos argument of getChars.
	 */
	public ArrayList<String> getNums() {
		ArrayList<String> list = new ArrayList<String>();
		for(String[] ss : mData) {
			list.add(ss[0]);
		}
		return list;
	}
	
	public String getChars(int pos) {
		return mData.get(pos)[1];
	}
}
