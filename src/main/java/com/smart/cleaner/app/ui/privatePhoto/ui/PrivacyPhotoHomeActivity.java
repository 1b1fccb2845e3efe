/*
 * Two SafePhotoHomeFragment pages, made with different resolved type strings, sit in a ViewPager
 * with one tab text and underline each. The activity's fragment list is the route for calls from
 * the fragments: cancelAlert goes to both, switchSelecting to the page on screen. mIsSelecting
 * makes back leave selection mode before it closes the activity.
 */
package com.smart.cleaner.app.ui.privatePhoto.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.base.BaseActivity;
import com.smart.cleaner.app.ui.privatePhoto.PrivatePhotoManager;
import com.tool.fast.smart.cleaner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The private photo vault: hidden photos and hidden videos, one tab each.
 */
public class PrivacyPhotoHomeActivity extends BaseActivity {

    @BindView(R.id.so)
    ViewPager mViewPager;
    @BindView(R.id.oe)
    TextView mPhotoTv;
    @BindView(R.id.oc)
    View mPhotoLine;
    @BindView(R.id.zl)
    TextView mVideoTv;
    @BindView(R.id.zj)
    View mVideoLine;

    private final List<SafePhotoHomeFragment> mFragments = new ArrayList<>();
    private boolean mIsSelecting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, which is where restored fragments are recreated, so the
        // manager is set up before any fragment code runs.
        PrivatePhotoManager.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gf);
        ButterKnife.bind(this);

        mFragments.add(SafePhotoHomeFragment.newInstance(StringResolver.decode("")));
        mFragments.add(SafePhotoHomeFragment.newInstance(StringResolver.decode("")));
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                SafePhotoHomeFragment fragment = (SafePhotoHomeFragment) super.instantiateItem(container, position);
                // After a restore, FragmentPagerAdapter reuses the fragment already in the
                // FragmentManager instead of calling getItem, so the list is pointed at that live
                // instance. Without this, calls would reach the unused fresh fragments from
                // newInstance.
                mFragments.set(position, fragment);
                return fragment;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // onPageSelected does not fire for the first page, so tab 0 is marked here.
        selectTab(0);
    }

    private void selectTab(int position) {
        // Any position other than 0 or 1 leaves both tabs unselected.
        mPhotoTv.setSelected(position == 0);
        mPhotoLine.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        mVideoTv.setSelected(position == 1);
        mVideoLine.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick({R.id.od, R.id.zk})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.od:
                // The two clickable views select page 0 and page 1; the page listener then updates
                // the tabs.
                mViewPager.setCurrentItem(0);
                break;
            case R.id.zk:
                mViewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    /** The notice was closed on one tab: it goes from both. */
    void cancelAlert() {
        for (SafePhotoHomeFragment fragment : mFragments) {
            fragment.cancelAlert();
        }
    }

    void switchSelecting(boolean selecting) {
        mIsSelecting = selecting;
        // Only the fragment on screen changes mode, while the flag is kept at activity level for
        // back.
        mFragments.get(mViewPager.getCurrentItem()).switchSelecting(selecting);
    }

    @Override
    public void onBackPressed() {
        if (mIsSelecting) {
            switchSelecting(false);
        } else {
            super.onBackPressed();
        }
    }
}
