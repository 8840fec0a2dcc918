/*
 * Lists files of one category, mOption, and hides or reveals the checked ones by renaming them.
 * getFiles reads the stored list and sends "0". It then chains a task that rescans storage through
 * ExplorerUtils.insertFiles, reloads the list, and sends "1" only when the count changed or is
 * zero. hideFiles appends the category marker to each checked path or removes it, depending on
 * IS_HIDE.
 */
package com.pelvevex.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.pelvevex.libs.utils.FileUtils;
import com.pelvevex.libs.utils.InterfaceUtils;
import com.pelvevex.libs.utils.Utils;
import com.pelvevex.model.AppModel;

import java.io.File;
import java.util.ArrayList;

public class HideFileUtils {
	private Context mContext;
	private String mOption;
	private String keySearch;
	private TaskGetFile mTask;

	public HideFileUtils(Context context, String option) {
		mOption = option;
		mContext = context;
		keySearch = "";
	}

	/**
	 * Valid only after getFiles, because mTask is null before it; cancelling also stops the
	 * chained rescan.
	 */
	public void DestroyTask() {
		mTask.cancel(false);
	}

	public void getFiles() {
		mTask = new TaskGetFile(true, 0);
		mTask.execute();
	}

	public void hideFiles() {
		new TaskHide().execute();
	}

	@SuppressLint("StaticFieldLeak")
	private class TaskHide extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			for (int i = 0; i < Globals.mData.size(); i++) {
				if (Globals.mData.get(i).mIsCheck) {
					String marker = "";
					switch (mOption) {
						case KeyUtils.PICTURES:
							// The marker is the last entry of each extension list, the same one
							// ExplorerUtils.isInOtherState tests. Any other mOption leaves marker
							// empty.
							marker = KeyUtils.IMAGE_TYPE[KeyUtils.IMAGE_TYPE.length - 1];
							break;
						case KeyUtils.MUSIC:
							marker = KeyUtils.MUSIC_TYPE[KeyUtils.MUSIC_TYPE.length - 1];
							break;
						case KeyUtils.VIDEOS:
							marker = KeyUtils.VIDEO_TYPE[KeyUtils.VIDEO_TYPE.length - 1];
							break;
						case KeyUtils.DOCUMENT:
							marker = KeyUtils.DOCUMENT_TYPE[KeyUtils.DOCUMENT_TYPE.length - 1];
							break;
					}
					String path = Globals.mData.get(i).mPath;

					String newPath;
					// With IS_HIDE set, every occurrence of the marker in the path is removed.
					// Otherwise the marker is appended, so "/a/b.jpg" becomes "/a/b.jpg" followed
					// by the marker.
					if (Utils.getBooleanPreferences(mContext, KeyUtils.IS_HIDE)) {
						newPath = path.replace(marker, "");
					} else {
						newPath = path + marker;
					}

					FileUtils.renameFile(new File(path), new File(newPath));
				}
			}
			return null;
		}

		@Override
		public void onPostExecute(Void v) {
			InterfaceUtils.sendEvent(KeyUtils.HIDE_DONE, new String[]{KeyUtils.FILE});
		}
	}

	@SuppressLint("StaticFieldLeak")
	private class TaskGetFile extends AsyncTask<Void, Void, Void> {
		boolean mIsGetFirst = false;
		/**
		 * Number of items before the rescan, used to tell whether the rescan changed anything.
		 */
		int mSize;

		TaskGetFile(boolean mIsGetFirst, int mSize) {
			this.mSize = mSize;
			this.mIsGetFirst = mIsGetFirst;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (mIsGetFirst) {
				Globals.mData = Globals.getInstance().mDatabase.getData(mContext, mOption, keySearch);
			} else {
				// Options outside these four categories insert nothing and only reload.
				switch (mOption) {
					case KeyUtils.PICTURES:
						ExplorerUtils.insertFiles(mContext, KeyUtils.IMAGE_TYPE, KeyUtils.PICTURES);
						break;
					case KeyUtils.VIDEOS:
						ExplorerUtils.insertFiles(mContext, KeyUtils.VIDEO_TYPE, KeyUtils.VIDEOS);
						break;
					case KeyUtils.MUSIC:
						ExplorerUtils.insertFiles(mContext, KeyUtils.MUSIC_TYPE, KeyUtils.MUSIC);
						break;
					case KeyUtils.DOCUMENT:
						ExplorerUtils.insertFiles(mContext, KeyUtils.DOCUMENT_TYPE, KeyUtils.DOCUMENT);
						break;

				}
				ArrayList<AppModel> mTemp = Globals.getInstance().mDatabase.getData(mContext, mOption, keySearch);
				// A non-empty reload with the old count leaves mData as it was.
				if (mTemp.size() != 0 && mTemp.size() == mSize) {
					return null;
				}

				Globals.mData = mTemp;
			}
			return null;
		}

		@Override
		public void onPostExecute(Void v) {
			if (mIsGetFirst) {
				InterfaceUtils.sendEvent("0", null);
				// The chained task records the count just loaded.
				mTask = new TaskGetFile(false, Globals.mData.size());
				mTask.execute();
			} else {
				// Example: 12 items before and 12 after sends nothing; 12 before and 15 after, or
				// an empty result, sends "1".
				if (Globals.mData.size() == 0 || Globals.mData.size() != mSize) {
					InterfaceUtils.sendEvent("1", null);
				}
			}
		}
	}
}
