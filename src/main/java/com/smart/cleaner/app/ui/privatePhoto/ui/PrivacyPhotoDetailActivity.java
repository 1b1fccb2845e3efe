/*
 * Gets the pager's list either from a parcelled list extra or, when that is missing, from one
 * folder of PrivatePhotoManager's scanned or indexed groups, then opens the pager at the position
 * extra. DetailAdapter makes one ImageView per page and loads the file path into it with Glide.
 */
package com.smart.cleaner.app.ui.privatePhoto.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.privatePhoto.MediaFileGroup;
import com.smart.cleaner.app.ui.privatePhoto.MediaFileInfo;
import com.smart.cleaner.app.ui.privatePhoto.PrivatePhotoManager;
import com.tool.fast.smart.cleaner.R;

import java.util.List;

/**
 * A hidden photo or video full screen; a swipe shows the others of its list.
 * Opened with the list and an index (vault home), or with a folder index and a position (one folder).
 */
public class PrivacyPhotoDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.gd);

        Intent intent = getIntent();
        // An empty or absent type extra falls back to a resolved default before it is compared
        // below.
        String type = intent.getStringExtra(StringResolver.decode(""));
        if (TextUtils.isEmpty(type)) {
            type = StringResolver.decode("");
        }
        // A list extra wins over the folder extras; the position extra is used either way and
        // defaults to 0.
        List<MediaFileInfo> items = intent.getParcelableArrayListExtra(StringResolver.decode(""));
        int position = intent.getIntExtra(StringResolver.decode(""), 0);
        if (items == null) {
            int folderIndex = intent.getIntExtra(StringResolver.decode(""), 0);
            List<MediaFileGroup> groups;
            // A type equal to the resolved value reads the scanned groups; any other type reads
            // the indexed ones.
            if (TextUtils.equals(type, StringResolver.decode(""))) {
                groups = PrivatePhotoManager.getInstance().getScannedFiles();
            } else {
                groups = PrivatePhotoManager.getInstance().getIndexedFiles();
            }
            // The folder index must lie inside the chosen groups, or get throws; the pager uses
            // the group's own files list.
            items = groups.get(folderIndex).files;
        }

        ViewPager pager = findViewById(R.id.privacy_detail_pager);
        pager.setAdapter(new DetailAdapter(items));
        pager.setCurrentItem(position);
    }

    static final class DetailAdapter extends PagerAdapter {
        final List<MediaFileInfo> items;

        DetailAdapter(List<MediaFileInfo> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity is the
            // match.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            // Glide.with(container) ties the load to the activity or fragment that holds the
            // container.
            Glide.with(container).load(items.get(position).path).into(image);
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key is the view, so removing it is all a page needs.
            container.removeView((View) object);
        }
    }
}
