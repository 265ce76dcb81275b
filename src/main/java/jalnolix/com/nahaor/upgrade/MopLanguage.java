/*
 * Holds string constants for language and region names plus three static lists. Nothing here fills
 * or reads the lists, so their contents depend entirely on callers.
 */
package jalnolix.com.nahaor.upgrade;

import java.util.ArrayList;

public class MopLanguage {
	/**
	 * The lists are public, static and mutable, shared by every user of the class for the life of
	 * the process.
	 */
	public static ArrayList<String> mListEpgLanguage = new ArrayList<String>();
	public static ArrayList<String> mListEpg = new ArrayList<String>();
	public static ArrayList<String> mListLanguage = new ArrayList<String>();

	public static final String EPG_LAG_EN = "en";
	public static final String EPG_LAG_IND = "ind";
	public static final String EPG_LAG_VIE = "vie";
	public static final String EPG_LAG_TH = "th";
	public static final String EPG_LAG_FIL = "fil";

	public static final String EPG_LAG_ZH = "zh";
	public static final String EPG_LAG_ZHHK = "zh_hk";
	public static final String EPG_LAG_KO = "ko";

	public static final String EPG_CN = "chinese";
	public static final String EPG_KR = "korean";
	public static final String EPG_IND = "indonesia";
	public static final String EPG_PLI = "philippine";
	public static final String EPG_EN = "english";
	public static final String EPG_VIE = "vietnam";
	public static final String EPG_THA = "thailand";
	
	/**
	 * VALUES_IND is "in" while EPG_LAG_IND is "ind", so these two constant sets are not
	 * interchangeable.
	 */
	public static final String VALUES_IND = "in";
	public static final String VALUES_VIE = "vi";
	public static final String VALUES_PLI = "ph";
	public static final String VALUES_THA = "th";
}
