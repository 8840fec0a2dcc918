/*
 * Binds one AppModel to a list row showing name, size, a detail line and an icon, with a checkbox
 * for selection. Tapping the checkbox or the row flips the model's mIsCheck and sends CHECK_ITEM
 * through InterfaceUtils. setItem then routes to setIconApp for installed packages, whose icon
 * LoadIcon fetches off the main thread, or to setIconFile for pictures, videos and other files.
 * The boolean preferences LOCK, IS_HIDE and GRID are read on every bind and every tap: LOCK
 * together with IS_HIDE swaps real icons for a generic file icon, LOCK blocks opening, and GRID
 * leaves the icon without its own tap action.
 */
package com.pelvevex.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelvevex.hide.app.R;
import com.pelvevex.libs.utils.InterfaceUtils;
import com.pelvevex.libs.utils.TouchEffectUtils;
import com.pelvevex.libs.utils.Utils;
import com.pelvevex.model.AppModel;
import com.pelvevex.util.AppCleanerUtils;
import com.pelvevex.util.Globals;
import com.pelvevex.util.KeyUtils;
import com.pelvevex.util.OpenFileUtils;
import com.pelvevex.util.ReplaceTo;

import java.io.File;

public class AppHolder extends RecyclerView.ViewHolder{
	private ImageView imgGAAppIcon;
	private TextView tvGAAppDetail, tvGAAppName, tvGAAppSize;
	private CheckBox imgGAIconCheck;
	private View mView;
	private RequestOptions videoOptions;

	public AppHolder(View v) {
		super(v);
		mView = v;
		imgGAAppIcon = mView.findViewById(R.id.imgGAAppIcon);
		imgGAIconCheck = mView.findViewById(R.id.imgGAIconCheck);
		tvGAAppDetail = mView.findViewById(R.id.tvGAAppDetail);
		tvGAAppName = mView.findViewById(R.id.tvGAAppName);
		tvGAAppSize = mView.findViewById(R.id.tvGAAppSize);
		// Video thumbnails are center-cropped, show ic_video while loading or on error, skip
		// Glide's disk cache and load at high priority.
		videoOptions = new RequestOptions()
				.centerCrop()
				.placeholder(R.drawable.ic_video)
				.error(R.drawable.ic_video)
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.priority(Priority.HIGH);
	}
	@SuppressLint("SetTextI18n")
	public void setItem(AppModel fItem, boolean isApp) {
		// A null item leaves the row's views as they were from their previous binding.
		if (fItem != null) {
			tvGAAppName.setText(fItem.mAppName);
			tvGAAppSize.setText(fItem.mSize);
			// Services show their type tagged "(Running Service)" above the package; other items
			// show type and package, or only the path when the package is null or the literal text
			// "null".
			if (fItem.mIsService) {
				tvGAAppDetail.setText(fItem.mType +" (Running Service)\n"+fItem.mPackageName);
			}else {
				if (fItem.mPackageName != null && !fItem.mPackageName.equals("null")) {
					tvGAAppDetail.setText(fItem.mType +"\n"+fItem.mPackageName);
				}else {
					tvGAAppDetail.setText(fItem.mPath);
				}
			}
			if (fItem.mType.equals("Install app")) {
				tvGAAppDetail.setTextColor(Color.RED);
			}else {
				tvGAAppDetail.setTextColor(Color.BLUE);
			}
			imgGAIconCheck.setChecked(fItem.mIsCheck);
			// Both listeners are replaced on each bind, so they act on the item currently bound;
			// the event carries no payload, only the signal that a selection changed.
			imgGAIconCheck.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fItem.mIsCheck = !fItem.mIsCheck;
					imgGAIconCheck.setChecked(fItem.mIsCheck);
					InterfaceUtils.sendEvent(KeyUtils.CHECK_ITEM, null);		
				}
			});
			mView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fItem.mIsCheck = !fItem.mIsCheck;
					imgGAIconCheck.setChecked(fItem.mIsCheck);
					InterfaceUtils.sendEvent(KeyUtils.CHECK_ITEM, null);		
				}
			});
			if (isApp) {
				setIconApp(fItem);
			}else {
				setIconFile(fItem);
			}
		}
		
	}
	private void setIconApp(final AppModel fItem) {
		if (Utils.getBooleanPreferences(mView.getContext(), KeyUtils.LOCK) && Utils.getBooleanPreferences(mView.getContext(), KeyUtils.IS_HIDE)) {
			imgGAAppIcon.setImageResource(R.drawable.ic_file);
			// Clearing the tag makes any LoadIcon still running for an earlier item discard its
			// result, so the generic icon stays.
			imgGAAppIcon.setTag(R.id.imgGAAppIcon, null);
		}else {
			imgGAAppIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// execute() returns the task itself, and that object becomes the tag LoadIcon compares
			// against, so only the latest request for this ImageView draws.
			imgGAAppIcon.setTag(R.id.imgGAAppIcon, new LoadIcon(imgGAAppIcon, fItem.mPackageName).execute());
		}
		if (!Utils.getBooleanPreferences(mView.getContext(), KeyUtils.GRID)) {
			TouchEffectUtils.attach(imgGAAppIcon);
			imgGAAppIcon.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					// LOCK is read again at tap time, so locking takes effect without rebinding
					// the row.
					if (!Utils.getBooleanPreferences(mView.getContext(), KeyUtils.LOCK)) {
						OpenFileUtils.openApp(mView.getContext(), fItem.mPackageName);
					}
				}
			});
		}
		mView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (!Utils.getBooleanPreferences(mView.getContext(), KeyUtils.LOCK)) {
					ReplaceTo.appInfo(mView.getContext(),fItem.mPackageName);
				}
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
	}
	
	private void setIconFile(final AppModel fItem) {
		try {
			imgGAAppIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
			if (Utils.getBooleanPreferences(mView.getContext(), KeyUtils.LOCK) && Utils.getBooleanPreferences(mView.getContext(), KeyUtils.IS_HIDE)) {
				imgGAAppIcon.setImageResource(R.drawable.ic_file);
			}else {
				if (fItem.mType.equals("Picture")) {			
					String path =  Uri.decode("file://" + fItem.mImageString);
					Globals.sImageLoader.displayImage(path, imgGAAppIcon,Globals.optionsNormal);
				}else if (fItem.mType.equals("Video")) {
					Glide.with(mView.getContext().getApplicationContext())
						 .load(new File(fItem.mPath))
						 .apply(videoOptions)
						 .into(imgGAAppIcon);
				}else {
					imgGAAppIcon.setImageResource(fItem.mImageId);
				}
			}
		} catch (Exception e) {
			imgGAAppIcon.setImageResource(R.drawable.ic_file);
		}
		if (!Utils.getBooleanPreferences(mView.getContext(), KeyUtils.GRID)) {
			TouchEffectUtils.attach(imgGAAppIcon);
			imgGAAppIcon.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					if (!Utils.getBooleanPreferences(mView.getContext(), KeyUtils.LOCK)) {
						OpenFileUtils.open(mView.getContext(), fItem, false);
					}
				}
			});
		}
		// A long press opens the file through a chooser, while a tap on the icon opens it
		// directly.
		mView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (!Utils.getBooleanPreferences(mView.getContext(), KeyUtils.LOCK)) {
					OpenFileUtils.open(mView.getContext(), fItem, true);
				}
				return false;
			}
		});
	}
	
	@SuppressLint("StaticFieldLeak")
	class LoadIcon extends AsyncTask<Void, Void, Drawable> {
		private ImageView icon;
		private String packageName;
		LoadIcon(ImageView icon, String packageName) {
			this.packageName = packageName;
			this.icon = icon;
		}
		@Override
		protected Drawable doInBackground(Void... params) {
			// Runs off the main thread, taking its context from the enclosing holder's row view.
			return AppCleanerUtils.getAppIcon(mView.getContext(), packageName);
		}

		@Override
		protected void onPostExecute(Drawable drawable) {
			super.onPostExecute(drawable);
			// A row bound again since this task started shows its newer task's icon instead.
			if (icon.getTag(R.id.imgGAAppIcon) == this) {
				icon.setImageDrawable(drawable);
			}
		}
	}
}
