/*
 * Shared string keys, category names, the primary-storage path and the upper-case extension lists
 * used to match and hide files.
 */
package com.pelvevex.util;

import android.os.Environment;

public class KeyUtils {
	/**
	 * These five are final because HideFileUtils and ExplorerUtils use them as switch case labels.
	 * They are also the type values stored in the database.
	 */
	public static final String PICTURES = "Picture";
	public static final String APPLICATION = "Application";
	public static final String VIDEOS = "Video";
	public static final String MUSIC = "Music";
	public static final String DOCUMENT = "Document";

	/**
	 * Read once, when the class loads.
	 */
	public static String SDCARD_PATH = "" + Environment.getExternalStorageDirectory();
	public static String FOLDER = "FOLDER";
	public static String NONE = "None";
	public static String APK = "APK";
	public static String NAME = "NAME";
	public static String IS_HIDE = "IS_HIDE";
	public static String DATA = "DATA";
	public static String ID = "ID";
	public static String STATE = "STATE";
	public static String CHECK_ITEM = "CHECK_ITEM";
	public static String HIDE_DONE = "HIDE_DONE";
	public static String GRID = "GRID";
	public static String CHANGE_PASSWORD = "CHANGE_PASSWORD";
	public static String PASSWORD = "PASSWORD";
	public static String NEW_PASSWORD = "NEW_PASSWORD";
	public static String LOCK = "LOCK";
	public static String FILE = "FILE";
	public static String IS_REMOVE_ADS = "adasdasdasdasdasgftr5t";
	/**
	 * Entries are upper case with a leading dot, because names are upper-cased before endsWith.
	 * The last entry of each list is the marker that TaskHide appends and isInOtherState checks,
	 * so it must stay last and appear in no other list.
	 */
	public static String[] DOCUMENT_TYPE = new String[]{".HTM", ".XML", ".HTML",
			".PHP", ".DOC", ".DOCX", ".XLS", ".XLSX", ".PPT", ".PPTX",
			".ACCDB", ".PDF", ".PUB", ".TIF", ".TXT", ".HDO"};
	public static String[] IMAGE_TYPE = new String[]{".BMP", ".RLE",
			".DIC", ".DFF", ".TDI", ".JPG", ".JPGE", ".JPE", ".PCX", ".PXR",
			".PNG", ".ICO", ".SVG", ".TIF", ".TIFF", ".GIL", ".PBM",
			".JPEG", ".GIF", ".PSD", ".DNG", ".GIF", ".PPM", ".PGM",
			".PBM", ".PNM", ".WEBP", ".BPG", ".IMG", ".HIM"};
	public static String[] VIDEO_TYPE = new String[]{".AVI", ".FLV",
			".WMV", ".3GP", ".MKV", ".MP4", ".MOV", ".MPG", ".WEBM",
			".M4V", ".RMVB", ".RM", ".TS", ".TP", ".HVI"};
	public static String[] MUSIC_TYPE = new String[]{".MP3", ".WMA",
			".WAV", ".RA", ".RAM", ".RM", ".MID", ".OGG", ".M4A", ".FLAC",
			".AIFF", ".MIDI", ".AAC", ".MTM", ".UMX", ".MO3", ".OTA", ".HMU"};
}
