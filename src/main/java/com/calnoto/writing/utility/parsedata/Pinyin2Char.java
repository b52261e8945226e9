/*
 * Maps the text before each line's colon to the text after it, sorted by key.
 */
package com.calnoto.writing.utility.parsedata;

import java.io.InputStream;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class Pinyin2Char extends TxtParser {
	private Map<String,String> mPY2CharTab = new TreeMap<String,String>();
	
	public Pinyin2Char(InputStream in) {
		super();
		read(in);
	}

	public Pinyin2Char(String filename) {
		super();
		read(filename);
	}
	
	@Override
	void processLine(String line) {
		String[] item = line.split(":");
		// A repeated key keeps only its last line's value.
		mPY2CharTab.put(item[0], item[1]);
	}
	
	public String getChars(String pinyin) {
		return mPY2CharTab.get(pinyin);
	}
	
	/**
	 * The returned set is the map's live key view in sorted order.
	 */
	public Set<String> getPinYinSet() {
		return mPY2CharTab.keySet();
	}

}
