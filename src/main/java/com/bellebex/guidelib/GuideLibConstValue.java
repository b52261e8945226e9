/*
 * Intent extra keys read by GuideLibActivity, plus the marker for a page without text.
 */
package com.bellebex.guidelib;

public interface GuideLibConstValue {
	final static int INVAILD_RESID = -1;
	final static String IMAGE_RES = "image resource";
	final static String TEXT_RES = "text resource";
	final static String BUTTON_STRING = "button text";
	final static String BUTTON_YPOS = "button yoffset";
}
