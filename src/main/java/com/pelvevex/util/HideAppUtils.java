/*
 * Loads the installed-app list and enables or disables chosen apps through a root shell.
 * getListApps reads the stored list and posts it as event "0". A chained task then inserts
 * installed packages into the database, reloads the list and posts event "1". Both tasks and
 * hideApp share Globals.mData, whose mIsCheck flags pick the apps to change.
 */
package com.pelvevex.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.pelvevex.libs.utils.InterfaceUtils;
import com.pelvevex.libs.utils.Utils;
import com.pelvevex.model.AppModel;

import eu.chainfire.libsuperuser.Shell;

import java.util.ArrayList;
import java.util.List;

public class HideAppUtils {
	private Context mContext;
	private String keySearch;
	private TaskGetList mTask;

	public HideAppUtils(Context mContext) {
		this.mContext = mContext;
		keySearch = "";
	}

	/**
	 * Valid only after getListApps, because mTask is null before it. Cancelling skips the running
	 * task's onPostExecute, so the chained refresh never starts.
	 */
	public void DestroyTask() {
		mTask.cancel(false);
	}

	public void getListApps() {
		mTask = new TaskGetList(true);
		mTask.execute();
	}

	public void hideApp() {
		new TaskHideApp().execute();
	}

	@SuppressLint("StaticFieldLeak")
	private class TaskHideApp extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(String... params) {
			// Without root no command runs, yet onPostExecute still sends HIDE_DONE.
			if (Shell.SU.available()) {
				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < Globals.mData.size(); i++) {
					if (Globals.mData.get(i).mIsCheck) {
						// IS_HIDE true enables the checked packages and false disables them. Two
						// checked apps with IS_HIDE false give "pm disable a\npm disable b\n", run
						// in one su session.
						if (Utils.getBooleanPreferences(mContext, KeyUtils.IS_HIDE)) {
							builder.append("pm enable ");
							builder.append(Globals.mData.get(i).mPackageName);
							builder.append("\n");
						} else {
							builder.append("pm disable ");
							builder.append(Globals.mData.get(i).mPackageName);
							builder.append("\n");
						}
					}
				}
				Shell.SU.run(builder.toString());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			InterfaceUtils.sendEvent(KeyUtils.HIDE_DONE, new String[]{KeyUtils.APPLICATION});
		}
	}

	@SuppressLint("StaticFieldLeak")
	private class TaskGetList extends AsyncTask<Void, Void, Void> {
		boolean mIsGetFirst = false;

		TaskGetList(boolean isGetFirst) {
			mIsGetFirst = isGetFirst;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (mIsGetFirst) {
				Globals.mData = Globals.getInstance().mDatabase.getData(mContext, KeyUtils.APPLICATION, keySearch);
			} else {
				List<PackageInfo> packs = mContext.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS);
				// An unchanged package count ends the refresh early.
				if (Globals.mData.size() == packs.size()) {
					return null;
				}

				for (int i = 0; i < packs.size(); i++) {
					// The app's own package is never inserted.
					if (!packs.get(i).packageName.equals(mContext.getPackageName())) {
						Globals.getInstance().mDatabase.insertData(packs.get(i).packageName, AppCleanerUtils.getAppName(mContext, packs.get(i).packageName), KeyUtils.APPLICATION);
					}
				}

				ArrayList<AppModel> mTemp = Globals.getInstance().mDatabase.getData(mContext, KeyUtils.APPLICATION, keySearch);
				// A non-empty reload of the old size keeps the current list, but onPostExecute
				// still posts "1".
				if (mTemp.size() != 0 && mTemp.size() == Globals.mData.size()) {
					return null;
				}

				Globals.mData = mTemp;
			}
			return null;
		}

		@Override
		public void onPostExecute(Void v) {
			if (mIsGetFirst) {
				sendData("0");
				mTask = new TaskGetList(false);
				mTask.execute();
			} else {
				sendData("1");
			}
		}

		/**
		 * Copies mData into an array so it can be the event payload.
		 */
		private void sendData(String tag) {
			Object[] obs = new Object[Globals.mData.size()];
			for (int i = 0; i < Globals.mData.size(); i++) {
				obs[i] = Globals.mData.get(i);
			}
			InterfaceUtils.sendEvent(tag, obs);
		}
	}
}
