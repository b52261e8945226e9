/*
 * Collects each distinct character above 0x20 from a UTF-16 file into a sorted set and prints the
 * set's size when parsing ends.
 */
package com.calnoto.writing.utility.parsedata;

import java.io.InputStream;
import java.util.Set;
import java.util.TreeSet;

public class GB2312Table extends TxtParser {
	
	public Set<Character> mCodes = new TreeSet<Character>();
	
	public GB2312Table(InputStream in) {
		super();
		read(in);
	}

	public GB2312Table(String filename) {
		super();
		read(filename);
	}

	@Override
	void processLine(String line) {
		for(char c : line.toCharArray()) {
			// Spaces and control characters are skipped, and repeated characters collapse into one
			// set entry.
			if(c>0x20) mCodes.add(c);
		}
	}

	@Override
	void end() {
		super.end();
		System.out.println("Total code size:"+mCodes.size());
	}
	
	
}
