/*
 * Supplies, through the nested AdPageAdapter, a ViewPager with exactly two empty pages, each a
 * bare View that is created on demand and removed when the pager lets go of it.
 */
package com.smart.cleaner.app.ui.applock.gui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.smart.cleaner.app.ui.base.BaseActivity;

public class LockDeleteAppPasswordAct extends BaseActivity {

    /** The two blank pages that the unlock window's pager is swiped across when it opens. */
    public static class AdPageAdapter extends PagerAdapter {

        private final Context context;

        public AdPageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // The page count is fixed at two; the pages carry no data.
            return 2;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = new View(context);
            container.addView(page);
            // The page view itself is returned as its key, which is why isViewFromObject can
            // compare by identity.
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key is the view that instantiateItem added, so it can be removed directly.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
