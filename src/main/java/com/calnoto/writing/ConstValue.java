/*
 * Shared constants used through implementation, as AppUtil does: table and preference names,
 * Intent extra keys, search types, drawing sizes and timings, and publisher labels.
 */
package com.calnoto.writing;

public interface ConstValue {

	public static final String TABLE_NAME = "writing_chars";
	public static final String KEY_CHARS = "_chars";
	public static final int GRADE_USER_DEFINED = -1;
	public static final String GRADE_ID = "grade_id";

	/**
	 * Possible values stored under SEARCH_TYPE in the PREF_SEARCH preferences.
	 */
	public static final int TYPE_TRADITIONAL_CHINESE = 2;
	public static final int TYPE_SIMPLE_CHINESE = 3;

	public static final String PREF_SEARCH = "search_mode";
	/**
	 * Key inside PREF_SEARCH holding the int read by AppUtil.getSearchType.
	 */
	public static final String SEARCH_TYPE = "search_type";

	public static final String PREF_FAVOR = "favor_table";
	/**
	 * Key inside PREF_FAVOR; AppUtil stores the whole favorites content under it as one string.
	 */
	public static final String FAVOR_CONTENT = "favor content";

	public static final String PREF_USER_DEFINED = "user_defined_table";

	public static final String INTENT_NAME_CHAR_LIST = "char list";
	public static final String INTENT_NAME_CHAR_INDEX = "char index";
	public static final String INTENT_NAME_CHAR_CODE = "char code";

	public static final String TAG_LOG = "WriteChinese";

	public static final String DATE_FORMAT = "yyyy-MM-dd";

	public static final int DEFAULT_FONT_SIZE = 350;
	public static final int COMMAND_LINE_HEIGHT = 120;
	public static final int DEFAULT_DEMO_DELAY = 30;
	public static final int DEFAULT_DEMO_STEP = 2;
	public static final int DEFAULT_WRITING_STEP = 4;
	public static final int POSITION_TOLERANCE = 30;


	public static final String PUBLISH_REN_JIAO = "人教";
	public static final String PUBLISH_SU_JIAO = "苏教";
	public static final String PUBLISH_BEI_SHI_DA = "北师大";

}
