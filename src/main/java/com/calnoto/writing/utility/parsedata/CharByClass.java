/*
 * Loads a UTF-16 list of colon-separated lines and returns the text after the first colon on a
 * chosen line.
 */
package com.calnoto.writing.utility.parsedata;

import java.io.InputStream;
import java.util.LinkedList;

public class CharByClass extends TxtParser {
	public LinkedList<String[]> mCharsList = new LinkedList<String[]>();
	
	public CharByClass(InputStream in) {
		super();
		read(in);
	}

	@Override
	void processLine(String line) {
		String[] item = line.split(":");
		mCharsList.add(item);
	}
	
	/**
	 * gradeid is a zero-based line number in file order.
	 */
	public String getChars(int gradeid) {
		return mCharsList.get(gradeid)[1];
	}
}
