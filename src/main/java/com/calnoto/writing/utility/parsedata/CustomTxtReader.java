/*
 * Keeps the values of the lines tagged 标题 and 内容, split at a full-width colon; callers must call
 * read themselves.
 */
package com.calnoto.writing.utility.parsedata;

public class CustomTxtReader extends TxtParser {

	public String title;
	public String content;
	
	public CustomTxtReader() {
		super();
	}
	
	@Override
	void processLine(String line) {
		String[] item = line.split("：");
		// A later tagged line overwrites an earlier one, and text after a second colon is dropped.
		if(item.length>1) {
			String tag = item[0];
			if(tag.startsWith("标题")) {
				title = item[1];
			}else if(tag.startsWith("内容")) {
				content = item[1];
			}
		}
	}	
}
