/*
 * Converts pinyin between tone-mark form and trailing-digit form. Each vowel string lists that
 * vowel's tone 1 to 4 forms in order. The ü string adds a plain ü as a fifth entry, so its index
 * maps straight to a tone number.
 */
package com.calnoto.writing.utility;

public class PinyinUtil {
	static final String py_a		= "āáǎà";
	static final String py_o		= "ōóǒò";	
	static final String py_e		= "ēéěè";
	static final String py_i		= "īíǐì";
	static final String py_u		= "ūúǔù";
	static final String py_v		= "ǖǘǚǜü";
	
	/**
	 * Returns the 1-based position of the first pattern character found in src, or -1 if none is
	 * found.
	 */
	static int findTone(String src, String pattern) {
		for(int i = 0; i < pattern.length(); i++) {
			if (src.indexOf(pattern.charAt(i)) != -1)
				return (i + 1);
		}	
		return -1;
	}
	
	public static String toPinYinHasTone(String src) {
		int tone = -1;
		String dst = src;

		String[] pinyins = {py_a, py_o, py_e, py_i, py_u, py_v};
		// Groups are checked in the order a, o, e, i, u, ü, and the first match decides the tone.
		for(String py : pinyins) {
			tone = findTone(src, py);
			if (tone != -1)
				break;
		}

		for(char i : py_a.toCharArray())
			dst = dst.replace(i, 'a');	
		for(char i : py_o.toCharArray())
			dst = dst.replace(i, 'o');
		for(char i : py_e.toCharArray())
			dst = dst.replace(i, 'e');
		for(char i : py_i.toCharArray())
			dst = dst.replace(i, 'i');
		for(char i : py_u.toCharArray())
			dst = dst.replace(i, 'u');
		for (char i : py_v.toCharArray())
			dst = dst.replace(i, 'v');
		
		// A plain ü yields 5 and gets no digit. For example, "hǎo" is found as tone 3 in the a
		// group, is stripped to "hao", and becomes "hao3".
		if (tone != -1 && tone != 5)
			dst = dst + Integer.toString(tone);
		
		return dst;
	}
	
	public static String toPinYinNoTone(String src) {
		String dst = src;

		for(char i : py_a.toCharArray())
			dst = dst.replace(i, 'a');	
		for(char i : py_o.toCharArray())
			dst = dst.replace(i, 'o');
		for(char i : py_e.toCharArray())
			dst = dst.replace(i, 'e');
		for(char i : py_i.toCharArray())
			dst = dst.replace(i, 'i');
		for(char i : py_u.toCharArray())
			dst = dst.replace(i, 'u');
		for (char i : py_v.toCharArray())
			dst = dst.replace(i, 'v');
		
		return dst;
	}	
	
	public static String toPinYin(String src) {
		boolean _tone = false;
		int srclen = src.length();
		String dst;
     
		// An empty src throws here, because charAt(-1) is out of range.
		char lastChar = src.charAt(srclen - 1);
		if (lastChar >= '1' && lastChar <= '4') {
		 _tone = true;
			int tone = lastChar - '1';				
			// The mark goes on a, then o, then e; in "ui" it goes on i and in "iu" on u. replace
			// changes every occurrence of the chosen letter. For "hao3", tone index 2 turns a into
			// ǎ.
			if(src.indexOf("a") != -1) 
			 dst = src.replace('a', py_a.charAt(tone));
			else if(src.indexOf("o") != -1)
				dst = src.replace('o', py_o.charAt(tone));
			else if(src.indexOf("e") != -1)
				dst = src.replace('e', py_e.charAt(tone));
			else if(src.indexOf("ui") != -1)
				dst = src.replace('i', py_i.charAt(tone));
			else if(src.indexOf("iu") != -1)
				dst = src.replace('u', py_u.charAt(tone));
			else if(src.indexOf("i") != -1)
				dst = src.replace('i', py_i.charAt(tone));
			else if(src.indexOf("u") != -1)
				dst = src.replace('u', py_u.charAt(tone));
			else if(src.indexOf("v") != -1)
				dst = src.replace('v', py_v.charAt(tone));
			else
				dst = src;
		}
		else if (lastChar == '5')	{
			_tone = true;
			dst = src.replace('v', py_v.charAt(4));
		}
		else {
			dst = src.replace('v', py_v.charAt(4));
		}
		
		// Character replacement keeps the length, so cutting at src's length drops only the digit,
		// turning "hǎo3" into "hǎo".
		if (_tone) 
     		dst = dst.substring(0, src.length() - 1); 
		else
			dst = dst.substring(0, src.length());
			
		return dst;
	}
}
