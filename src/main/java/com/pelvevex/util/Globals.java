/*
 * Holds process-wide state: the current item list mData, a lazily created singleton carrying the
 * database, and the image loader with its thumbnail options. initData must run before any code
 * that uses getInstance().mDatabase. It opens the database only once and creates the table when it
 * is missing, but it sets up the image loader on every call.
 */
package com.pelvevex.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.pelvevex.data.Database;
import com.pelvevex.hide.app.R;
import com.pelvevex.model.AppModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.util.ArrayList;

public class Globals {
	public static ArrayList<AppModel> mData;
	public static ImageLoader sImageLoader;
	public static DisplayImageOptions optionsNormal;
	Database mDatabase;
	private static Globals mInstance;

	/**
	 * Synchronized so that concurrent first calls share one instance.
	 */
	static synchronized Globals getInstance() {
		if (mInstance == null) {
			mInstance = new Globals();
		}
		return mInstance;
	}

	public static void initData(Context mContext) {
		if (Globals.getInstance().mDatabase == null) {
			Globals.getInstance().mDatabase = new Database();
			Globals.getInstance().mDatabase.openOrCreateLocalDatabase(mContext);
		}
		if (!Globals.getInstance().mDatabase.isDataExist()) {
			Globals.getInstance().mDatabase.createTable();
		}

		sImageLoader = ImageLoader.getInstance();
		final ImageLoaderConfiguration mConfig = ImageLoaderConfiguration.createDefault(mContext);
		sImageLoader.init(mConfig);
		// Thumbnails are a third of the screen width, so a 1080-pixel-wide screen gives 360.
		final int thumbWidth = Resources.getSystem().getDisplayMetrics().widthPixels / 3;
		optionsNormal = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_file)
				.showImageForEmptyUri(R.drawable.ic_file)
				.showImageOnFail(R.drawable.ic_file)
				.considerExifParams(true).resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisc(false)
				.postProcessor(new BitmapProcessor() {
					@Override
					public Bitmap process(Bitmap bmp) {
						try {
							// The height keeps the aspect ratio: a 400 by 300 bitmap has a factor
							// of 0.75 and becomes 360 by 270. On any exception the unscaled bitmap
							// is returned.
							float scaleFactor = bmp.getHeight() / (float) bmp.getWidth();
							bmp = Bitmap.createScaledBitmap(bmp, thumbWidth, (int) (thumbWidth * scaleFactor), false);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return bmp;
					}
				})
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
}
