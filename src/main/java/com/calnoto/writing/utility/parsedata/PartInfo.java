/*
 * Holds one character, its parter characters with a parallel list of their stroke counts, and
 * remainStrokeNum.
 */
package com.calnoto.writing.utility.parsedata;

import java.util.ArrayList;

public class PartInfo {
	char code;
	ArrayList<Character> parter = new ArrayList<Character>();
	ArrayList<Integer> parterStrokeNum = new ArrayList<Integer>();
	int remainStrokeNum;

	@Override
	public String toString() {
		// Fields are joined by tabs.
		return code+"\t"+parter+"\t"+parterStrokeNum+"\t"+remainStrokeNum;
	}
}
