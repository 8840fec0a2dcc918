/*
 * Finds media and document files on device storage by extension, records them in the database, and
 * turns single files into AppModel items for the list. insertFiles picks a removable-card root
 * from the mount table or from the app's external files directories, runs getFiles over it and
 * over primary storage, and writes each match through the shared database. getFiles gathers
 * matches into the static mFileList, which every scan shares. getItemFromFile classifies a file
 * with getType and drops it when its hide marker doesn't match the requested state.
 */
package com.pelvevex.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.pelvevex.hide.app.R;
import com.pelvevex.model.AppModel;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

public class ExplorerUtils {
	/**
	 * getFiles fills this through its recursion and returns it. Callers reset it before each scan.
	 */
	private static ArrayList<File> mFileList = new ArrayList<>();

	// True when the file's hidden state (marked by the last extension of the list) differs from mIsHide
	private static boolean isInOtherState(boolean mIsHide, String mName, String[] mType) {
		// Example: with mIsHide true, a name ending in the marker gives true != true, which is
		// false, so the item is kept; a plain name gives true and getItemFromFile drops it.
		return mIsHide != mName.toUpperCase().endsWith(mType[mType.length - 1]);
	}

	public static AppModel getItemFromFile(File mFile, boolean mIsHide) {
		// Both a missing file and a file in the other hide state yield null, so callers must skip
		// null results.
		if (!mFile.exists()) {
			return null;
		}

		AppModel item = new AppModel();
		item.mPackageName = "null";
		item.mAppName = mFile.getName();
		item.mSizeLong = mFile.length();
		item.mIsCheck = false;
		// The length is integer-divided to whole kilobytes first, so a 1536-byte file passes 1.
		item.mSize = AppCleanerUtils.convertKBToGB(mFile.length() / 1024);
		try {
			item.mPath = mFile.getAbsolutePath();
		} catch (Exception e) {
			item.mPath = "";
		}

		// The type is taken from the whole absolute path; if getAbsolutePath threw, the path is
		// empty and the type is NONE.
		item.mType = getType(item.mPath);

		switch (item.mType) {
			case KeyUtils.PICTURES:
				item.mImageString = item.mPath;
				if (isInOtherState(mIsHide, item.mAppName, KeyUtils.IMAGE_TYPE)) return null;
				break;
			case KeyUtils.DOCUMENT:
				item.mImageId = R.drawable.ic_document_white;
				if (isInOtherState(mIsHide, item.mAppName, KeyUtils.DOCUMENT_TYPE))
					return null;
				break;
			case KeyUtils.MUSIC:
				item.mImageId = R.drawable.ic_music_white;
				if (isInOtherState(mIsHide, item.mAppName, KeyUtils.MUSIC_TYPE)) return null;
				break;
			case KeyUtils.VIDEOS:
				item.mImageId = R.drawable.ic_video_white;
				if (isInOtherState(mIsHide, item.mAppName, KeyUtils.VIDEO_TYPE)) return null;
				break;
			// NONE files skip the hide-state check, so they are returned whichever state is asked
			// for.
			default:
				item.mImageId = R.drawable.ic_file;
		}

		return item;
	}

	/**
	 * Tests the upper-cased name against each list in the order pictures, music, videos,
	 * documents, and the first match wins. ".TIF" is in both the image and document lists, so it
	 * resolves to PICTURES. ".RM" is in both the music and video lists, so it resolves to MUSIC. A
	 * hidden file keeps its category because each list ends with its own marker.
	 */
	private static String getType(String name) {
		for (int i = 0; i < KeyUtils.IMAGE_TYPE.length; i++) {
			if (name.toUpperCase().endsWith(KeyUtils.IMAGE_TYPE[i])) {
				return KeyUtils.PICTURES;
			}
		}

		for (int i = 0; i < KeyUtils.MUSIC_TYPE.length; i++) {
			if (name.toUpperCase().endsWith(KeyUtils.MUSIC_TYPE[i])) {
				return KeyUtils.MUSIC;
			}
		}

		for (int i = 0; i < KeyUtils.VIDEO_TYPE.length; i++) {
			if (name.toUpperCase().endsWith(KeyUtils.VIDEO_TYPE[i])) {
				return KeyUtils.VIDEOS;
			}
		}

		for (int i = 0; i < KeyUtils.DOCUMENT_TYPE.length; i++) {
			if (name.toUpperCase().endsWith(KeyUtils.DOCUMENT_TYPE[i])) {
				return KeyUtils.DOCUMENT;
			}
		}

		return KeyUtils.NONE;
	}

	/**
	 * Runs mount, waits for it to finish, then reads all of its output. Lines containing asec are
	 * skipped, and the others must match reg. From each matching line, every space-separated token
	 * that starts with "/" and lacks vold is kept, so "/dev/block/vold/x /storage/card vfat rw"
	 * yields "/storage/card". If the command fails, the output read so far is parsed, and it may
	 * be empty.
	 */
	private static ArrayList<String> getExternalMounts() {
		final ArrayList<String> out = new ArrayList<String>();
		final String reg = "(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*";

		final StringBuilder stringBuilder = new StringBuilder();
		try {
			final Process process = new ProcessBuilder().command("mount"
			).redirectErrorStream(true).start();
			process.waitFor();
			final InputStream is = process.getInputStream();
			final byte[] buffer = new byte[1024];
			int count;
			while ((count = is.read(buffer)) != -1) {
				stringBuilder.append(new String(buffer, 0, count));
			}
			is.close();
		} catch (final Exception e) {
			e.printStackTrace();
		}

		final String[] lines = stringBuilder.toString().split("\n");

		for (String line : lines) {
			if (!line.toLowerCase(Locale.US).contains("asec")) {
				if (line.matches(reg)) {
					String[] parts = line.split(" ");
					for (String part : parts) {
						if (part.startsWith("/"))
							if (!part.toLowerCase(Locale.US).contains("vold"))
								out.add(part);

					}
				}
			}
		}
		return out;
	}

	private static String getExtSdCardPath(Context context) {
		ArrayList<String> mounts = getExternalMounts();
		// The first mount point other than primary storage wins; the fallback below runs only when
		// there is none.
		if (mounts.size() > 0) {
			for (String mount : mounts) {
				if (!mount.equals(KeyUtils.SDCARD_PATH)) {
					return mount;
				}
			}
		}

		// Each directory is cut back to its volume root by removing "Android/data/<package>" from
		// its parent, so ".../X/Android/data/pkg/files" becomes ".../X/". A null entry throws
		// inside the try and is skipped.
		File[] allMedias = ContextCompat.getExternalFilesDirs(context, null);
		ArrayList<File> listFileFound = new ArrayList<>();
		for (File file : allMedias) {
			try {
				File rootFile = new File(file.getParent().replace("Android/data/" + context.getPackageName(), ""));
				listFileFound.add(rootFile);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Only a second root is returned as the card; with one root or none, the result is null.
		if (listFileFound.size() > 1) {
			return listFileFound.get(1).getPath();
		}
		return null;
	}

	static void insertFiles(final Context mContext, final String[] extFilter, final String type) {
		ArrayList<File> mTemp = new ArrayList<>();
		final String mPath = ExplorerUtils.getExtSdCardPath(mContext);
		// The card is scanned only when isEditCard accepts its path; primary storage below is
		// always scanned.
		if (mPath != null && AppCleanerUtils.isEditCard(mPath)) {
			// getFiles returns the shared list itself, so it is reset before each scan, and addAll
			// copies the results out before the next reset.
			mFileList = new ArrayList<>();
			mTemp.addAll(getFiles(mPath, extFilter, false));
		}

		mFileList = new ArrayList<>();
		mTemp.addAll(getFiles(KeyUtils.SDCARD_PATH, extFilter, false));

		for (int i = 0; i < mTemp.size(); i++) {
			Globals.getInstance().mDatabase.insertData(mTemp.get(i).getPath(), mTemp.get(i).getName(), type);
		}

		mFileList = new ArrayList<>();
	}

	private static ArrayList<File> getFiles(String mPath, final String[] extFilter,
	                                        final boolean mIsFolder) {
		// The Android folder directly under primary storage is skipped by returning a fresh empty
		// list, which leaves mFileList unchanged.
		if (mPath.equals(KeyUtils.SDCARD_PATH + "/Android")) {
			return new ArrayList<>();
		}
		File file = new File(mPath);
		File[] files = file.listFiles();

		// Subfolders recurse into the same mFileList, so their return value is not needed. A file
		// counts when its upper-cased name ends with any extFilter entry. An empty or unreadable
		// directory is added itself only when mIsFolder is true.
		if (files != null && files.length > 0) {
			for (File f : files) {
				if (f.isDirectory()) {
					getFiles(f.getPath(), extFilter, mIsFolder);
				} else {
					if (!mIsFolder) {
						boolean matched = false;
						for (String extension : extFilter) {
							if (f.getName().toUpperCase().endsWith(extension)) {
								matched = true;
								break;
							}
						}
						if (matched) {
							mFileList.add(f);
						}
					}
				}
			}
		} else {
			if (mIsFolder && file.isDirectory()) {
				mFileList.add(file);
			}
		}

		return mFileList;
	}
}
