/*
 * Shows the shared list in Globals.mData in a RecyclerView. It reads that list directly instead of
 * holding its own, so callers edit the list and then call swap() or removeItem() to refresh the
 * view. A mode flag is passed to every holder, and it comes from the first entry: if its package
 * name is the string "null", the adapter leaves app mode. The row layout, grid or list, is chosen
 * from the GRID preference each time a holder is created.
 */
package com.pelvevex.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvevex.hide.app.R;
import com.pelvevex.libs.utils.Utils;
import com.pelvevex.model.AppModel;
import com.pelvevex.util.Globals;
import com.pelvevex.util.KeyUtils;
import com.pelvevex.view.AppHolder;

public class AppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private boolean mIsApp;
    private LayoutInflater mInflater;

    /**
     * Recomputes the mode from the current first entry before redrawing every row, because the
     * list may have been replaced since the last check.
     */
    public void swap() {
        if (Globals.mData.size() > 0 && Globals.mData.get(0).mPackageName.equals("null")) {
            this.mIsApp = false;
        } else {
            this.mIsApp = true;
        }
        notifyDataSetChanged();
    }

    public AppAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        // Uses the same rule as swap(). An empty list, or a first package name such as "com.x",
        // gives true.
        this.mIsApp = Globals.mData.size() <= 0 || !Globals.mData.get(0).mPackageName.equals("null");
    }

    /**
     * Returns null for a position past the end of the shared list, and onBindViewHolder skips
     * binding in that case.
     */
    private AppModel getItem(int pos) {
        if (pos < Globals.mData.size()) {
            return Globals.mData.get(pos);
        }
        return null;
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (Utils.getBooleanPreferences(mContext, KeyUtils.GRID)) {
            view = mInflater.inflate(R.layout.group_grid, parent, false);
        } else {
            view = mInflater.inflate(R.layout.group_app, parent, false);
        }
        return new AppHolder(view);
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItem(position) != null) {
            ((AppHolder) holder).setItem(getItem(position), this.mIsApp);
        }
    }

    public int getItemCount() {
        return Globals.mData.size();
    }

    /**
     * Only notifies the view. The caller must already have removed the entry from Globals.mData,
     * as MainActivity.removeItems does.
     */
    public void removeItem(int position) {
        notifyItemRemoved(position);
    }

    public long getItemId(int position) {
        return position;
    }
}
