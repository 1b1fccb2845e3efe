/*
 * Builds a row of tab items from parallel arrays of title, icon and selected-icon resources, and
 * tracks which index is selected. Each item is inflated from a layout and holds an icon, a title
 * and a red dot. Selection changes come from taps on items, from a ViewPager page change or from
 * setSelectedItem. Each one swaps the old item back to its normal icon and the new one to its
 * selected icon, updates the items' selected state and notifies the listener. setupItems must run
 * first, since the view arrays are created there.
 */
package com.smart.cleaner.app.ui.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bytedance.applog.tracker.Tracker;
import com.tool.fast.smart.cleaner.R;

public class BottomNavigationBar
    extends LinearLayout
    implements ViewPager.OnPageChangeListener, View.OnClickListener

{
    /**
     * Parallel arrays: index i in each refers to the same tab, and their lengths follow
     * iconResTable.
     */
    protected int[] iconResTable;
    protected int[] iconSelectedResTable;
    protected int[] titleResTable;
    protected ImageView[] imageViews;
    protected TextView[] titleViews;
    protected View[] itemViews;
    protected View[] redDots;
    /**
     * -1 means nothing is selected yet; setupItems replaces it with the initial index.
     */
    protected int selectedIndex = -1;
    protected OnItemSelectedListener onItemSelectedListener;

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getSelectedItemIndex() {
        return selectedIndex;
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Returns early for calls that arrive before setupItems has created the arrays.
        if (itemViews == null || imageViews.length <= 0) {
            return;
        }

        // Finds the tapped item by identity comparison with the stored item views; a tap on the
        // item that is already selected changes nothing and notifies no one.
        for (int i = 0; i < imageViews.length; ++i) {
            if (itemViews[i] == v) {
                if (selectedIndex != i) {
                    // Range check so that only a valid previous selection has its icon reset.
                    if (selectedIndex >= 0 && selectedIndex < imageViews.length) {
                        imageViews[selectedIndex].setImageResource(iconResTable[selectedIndex]);
                    }
                    imageViews[i].setImageResource(iconSelectedResTable[i]);
                    itemViews[selectedIndex].setSelected(false);
                    itemViews[i].setSelected(true);
                    selectedIndex = i;
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(selectedIndex);
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the bar in step with a ViewPager when the bar is registered as its page-change
     * listener; setSelectedItem ignores the call if that page is already selected.
     */
    @Override
    public void onPageSelected(int position) {
        setSelectedItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setRedDotVisibility(int index, boolean visibility) {
        // Indices outside the item range are ignored.
        if (index >= 0 && index < redDots.length) {
            redDots[index].setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    public void setSelectedItem(int index) {
        if (itemViews == null || imageViews.length <= 0) {
            return;
        }

        if (index < 0 || index >= imageViews.length) {
            return;
        }

        if (selectedIndex == index) {
            return;
        }

        // Unlike onClick, this path also rewrites both titles from titleResTable.
        itemViews[selectedIndex].setSelected(false);
        itemViews[index].setSelected(true);

        imageViews[selectedIndex].setImageResource(iconResTable[selectedIndex]);
        titleViews[selectedIndex].setText(titleResTable[selectedIndex]);
        imageViews[index].setImageResource(iconSelectedResTable[index]);
        titleViews[index].setText(titleResTable[index]);
        selectedIndex = index;
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(selectedIndex);
        }

    }

    /**
     * Rebuilds every item from scratch: it clears the child views, sizes all arrays by iconArr and
     * inflates one item per entry. titles, iconSelectedArr and redDotVisibleArr are read at the
     * same index i, so each must be at least as long as iconArr. The listener is told the initial
     * index even though no user action occurred.
     */
    public void setupItems(int[] titles, int[] iconArr, int[] iconSelectedArr, boolean[] redDotVisibleArr, int initSelectedIndex) {
        iconResTable = iconArr;
        iconSelectedResTable = iconSelectedArr;
        titleResTable = titles;
        selectedIndex = initSelectedIndex;

        removeAllViews();
        imageViews = null;
        titleViews = null;
        itemViews = null;
        redDots = null;

        LayoutInflater inflater = LayoutInflater.from(getContext());
        imageViews = new ImageView[iconResTable.length];
        titleViews = new TextView[iconResTable.length];
        itemViews = new View[iconResTable.length];
        redDots = new View[iconResTable.length];
        for (int i = 0; i < iconResTable.length; ++i) {
            // Inflating with attachToRoot false takes layout params from this bar; the item is
            // then added explicitly below.
            View itemView = inflater.inflate(R.layout.gx, this, false);
            itemView.setOnClickListener(this);
            itemViews[i] = itemView;
            imageViews[i] = itemView.findViewById(R.id.icon);
            titleViews[i] = itemView.findViewById(R.id.nc);
            redDots[i] = itemView.findViewById(R.id.pa);
            redDots[i].setVisibility(redDotVisibleArr[i] ? View.VISIBLE : View.GONE);
            imageViews[i].setImageResource(selectedIndex == i ? iconSelectedArr[i] : iconResTable[i]);

            titleViews[i].setText(titles[i]);
            itemViews[i].setSelected(selectedIndex == i);
            this.addView(itemView);
        }
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(selectedIndex);
        }
    }
    
    /**
     * The default red-dot array has three entries, all hidden, so this overload fits bars of up to
     * three items; the first tab starts selected.
     */
    public void setupItems(int[] titles, int[] iconArr, int[] iconSelectedArr) {
        boolean[] redDotVisibleArr = {false, false, false};
        setupItems(titles, iconArr, iconSelectedArr, redDotVisibleArr, 0);
    }

    /**
     * Starts with the first tab selected.
     */
    public void setupItems(int[] titles, int[] iconArr, int[] iconSelectedArr, boolean[] redDotVisibleArr) {
        setupItems(titles, iconArr, iconSelectedArr, redDotVisibleArr, 0);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
