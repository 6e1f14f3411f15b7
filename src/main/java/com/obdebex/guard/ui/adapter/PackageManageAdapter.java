/*
 * Shows a mixed list where each Package's type picks its row: type 0 becomes a file row, and every
 * other type shares one ad layout that is filled on bind. The adapter keeps the list it was given
 * rather than a copy, so callers change that list and then notify the adapter. Check changes go
 * out through OnCheckListener.
 */
package com.obdebex.guard.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obdebex.guard.R;
import com.obdebex.guard.ad.helper.ADHelper;
import com.obdebex.guard.ui.entity.Package;

import java.util.List;

/**
 * Rows of the installer-package list: an .apk (type 0) with its name, size and check box, or a
 * feed ad (type 1) or left feed ad (type 2).
 */
public class PackageManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be an Activity, since ad rows cast it for ADHelper.
     */
    private final Context mContext;
    private final List<Package> mList;
    private OnCheckListener mListener;

    public PackageManageAdapter(Context context, List<Package> list) {
        mContext = context;
        mList = list;
    }

    public void setListener(OnCheckListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Any type other than 0 gets the ad layout, so types 1 and 2 share AdHolder and differ
        // only in onBindViewHolder.
        if (viewType == 0) {
            return new PackageHolder(inflater.inflate(R.layout.item_package, parent, false));
        }
        return new AdHolder(inflater.inflate(R.layout.item_package_ad, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Package pkg = mList.get(position);
        if (holder instanceof AdHolder) {
            FrameLayout adLayout = ((AdHolder) holder).mAdLayout;
            if (pkg.getType() == 1) {
                // The ad is requested again on every bind, including when a recycled row scrolls
                // back into view.
                ADHelper.getInstance().showInfoAD((Activity) mContext, adLayout, 0);
            } else {
                ADHelper.getInstance().showLeftInfoAD((Activity) mContext, adLayout, 0);
            }
            return;
        }
        PackageHolder packageHolder = (PackageHolder) holder;
        packageHolder.mTvName.setText(pkg.getFile().getName());
        packageHolder.mTvSize.setText(Formatter.formatFileSize(mContext, pkg.getFile().length()));
        // Set before the click listener, and a click listener does not fire on setChecked, so
        // binding never reports a change.
        packageHolder.mCheckBox.setChecked(pkg.isCheck());
        packageHolder.mCheckBox.setOnClickListener(v -> {
            if (mListener != null) {
                // The position is read at click time, since rows can move after binding; it is
                // RecyclerView.NO_POSITION (-1) once the row is gone. The adapter does not update
                // pkg.isCheck itself, so the listener must, or a rebound row shows the old state.
                mListener.onCheck(holder.getAdapterPosition(), packageHolder.mCheckBox.isChecked());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnCheckListener {
        void onCheck(int position, boolean isCheck);
    }

    static class PackageHolder extends RecyclerView.ViewHolder {
        private final TextView mTvName;
        private final TextView mTvSize;
        private final CheckBox mCheckBox;

        PackageHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvSize = itemView.findViewById(R.id.tv_package_size);
            mCheckBox = itemView.findViewById(R.id.checkbox);
        }
    }

    static class AdHolder extends RecyclerView.ViewHolder {
        private final FrameLayout mAdLayout;

        AdHolder(View itemView) {
            super(itemView);
            mAdLayout = itemView.findViewById(R.id.frame_ad);
        }
    }
}
