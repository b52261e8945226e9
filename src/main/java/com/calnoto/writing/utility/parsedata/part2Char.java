/*
 * Maps the first character of each colon-separated line to the text after its first colon.
 */
package com.calnoto.writing.utility.parsedata;

import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

public class part2Char extends TxtParser {
	public Map<Character, String> mPart2CharTab = new TreeMap<Character, String>();

	public part2Char(InputStream in) {
		super();
		read(in);
	}

	public part2Char(String filename) {
		super();
		read(filename);
	}

	@Override
	void processLine(String line) {
		String[] item = line.split(":");
		// The key is the line's first character, so only a one-character first field maps cleanly,
		// and a repeated key keeps the last line.
		mPart2CharTab.put(line.charAt(0), item[1]);
	}
}
