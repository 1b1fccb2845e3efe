/*
 * Holds a guide-list row that starts loading an ad into its container as soon as the holder is
 * created. The row is set visible only from the load callback, so whether it shows depends on the
 * ad actually loading.
 */
package com.smart.cleaner.app.ui.cleanresult;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.install.AdHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

public class FeatureAdViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.kt)
    public LinearLayout mAdContainer;

    public FeatureAdViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        AdHelper.loadAd(mAdContainer.getContext(), mAdContainer, StringResolver.decode(""), 10, new AdHelper.LoadCallback() {
            @Override
            public void onAdLoaded() {
                itemView.setVisibility(View.VISIBLE);
            }
        });
    }
}
