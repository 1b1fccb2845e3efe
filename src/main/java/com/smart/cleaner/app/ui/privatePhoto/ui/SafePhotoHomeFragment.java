/*
 * Shows the hidden files of one media type in a four-column grid inside a
 * PrivacyPhotoHomeActivity. Each onResume starts a LoadPhotosTask that reads groups from
 * PrivatePhotoManager on a thread pool, flattens them into one list and gives it to the adapter.
 * The adapter's data-state callback switches between the empty-state views and the alert banner. A
 * long press asks the owner activity to enter selection mode. In that mode the delete and unhide
 * buttons act on the selected files after a confirmation dialog. The add button opens
 * PrivacyPhotoMoreFromAddActivity, and a tapped item opens the detail screen.
 */
package com.smart.cleaner.app.ui.privatePhoto.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.install.AdHelper;

import app.settings.AppSettings;

import common.dialog.DialogHelper;

import com.bytedance.applog.tracker.Tracker;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.privatePhoto.MediaFileGroup;
import com.smart.cleaner.app.ui.privatePhoto.MediaFileInfo;
import com.smart.cleaner.app.ui.privatePhoto.PrivatePhotoManager;
import com.tool.fast.smart.cleaner.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 保险箱主界面
 */
public class SafePhotoHomeFragment extends Fragment {

    /**
     * Request codes passed to startActivityForResult for the detail and add screens.
     */
    private static final int DETAIL_ACTIVITY_REQUEST_CODE = 1001;
    private static final int ADD_ACTIVITY_REQUEST_CODE = 1002;
    private LinearLayout mAdContainer;

    private String mType;
    private PhotoAdapter mAdaptor;
    private ViewGroup mAddButton;
    private View mAlertView;
    private View mBackgroundImage;
    private View mDeleteUnhideButtons;
    private TextView mInviteText;
    /**
     * Set in onAttach by casting the context, so hosting this fragment in any other activity
     * throws ClassCastException.
     */
    private PrivacyPhotoHomeActivity mOwner;

    /**
     * The type goes into the arguments Bundle, which the framework restores when it recreates the
     * fragment.
     */
    static SafePhotoHomeFragment newInstance(String type) {
        SafePhotoHomeFragment fragment = new SafePhotoHomeFragment();
        Bundle args = new Bundle();
        args.putString(StringResolver.decode(""), type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requires an attached activity, because setUserVisibleHint can be called before the fragment
     * is attached.
     */
    private void showAds() {
        if (getActivity() != null) {
            AdHelper.showAd(getActivity(), mAdContainer, StringResolver.decode(""), 2, null);
        }
    }

    /**
     * Depends on onCreateView having run, since mAlertView is assigned there.
     */
    public void cancelAlert() {
        mAlertView.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mOwner = (PrivacyPhotoHomeActivity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            mType = args.getString(StringResolver.decode(""));
        }
        if (TextUtils.isEmpty(mType)) {
            mType = StringResolver.decode("");
        }
        View root = inflater.inflate(R.layout.gh, null);
        mAlertView = root.findViewById(R.id.ry);
        // Once the dismissed flag is stored, the banner is hidden on every later view creation.
        // Until then, a click on it stores the flag and asks the owner to hide it.
        if (AppSettings.getInstance().isAlertDismissed()) {
            mAlertView.setVisibility(View.GONE);
        } else {
            mAlertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    AppSettings.getInstance().setAlertDismissed(true);
                    mOwner.cancelAlert();
                }
            });
        }
        mBackgroundImage = root.findViewById(R.id.q8);
        if (TextUtils.equals(mType, StringResolver.decode(""))) {
            ((AppCompatImageView) mBackgroundImage).setImageResource(R.drawable.fs);
        } else {
            ((AppCompatImageView) mBackgroundImage).setImageResource(R.drawable.fy);
        }
        mInviteText = root.findViewById(R.id.s5);

        mAdContainer = root.findViewById(R.id.bn);

        // The adapter starts with empty data and selection lists. Real data arrives only from the
        // LoadPhotosTask started in onResume.
        mAdaptor = new PhotoAdapter(mOwner, mType, new ArrayList(), new ArrayList(), new PhotoAdapter.OnItemActionListener() {
            @Override
            public void onItemLongClick() {
                mOwner.switchSelecting(true);
            }

            @Override
            public void onSelectedCountChanged(int selectedCount) {
            }

            // The detail screen receives the type, the whole list and the tapped index. The cast
            // requires the adapter's list to be an ArrayList.
            @Override
            public void onItemClick(List<MediaFileInfo> data, int index) {
                Intent intent = new Intent(mOwner, PrivacyPhotoDetailActivity.class);
                intent.putExtra(StringResolver.decode(""), mType);
                intent.putParcelableArrayListExtra(StringResolver.decode(""), (ArrayList<? extends Parcelable>) data);
                intent.putExtra(StringResolver.decode(""), index);
                startActivityForResult(intent, DETAIL_ACTIVITY_REQUEST_CODE);
            }

            // With data present, the empty-state image and text are hidden and the banner
            // reappears unless it was dismissed. With no data, the empty state shows, the banner
            // hides and the owner leaves selection mode.
            @Override
            public void onDataStateChanged(boolean hasData) {
                if (hasData) {
                    mBackgroundImage.setVisibility(View.GONE);
                    mInviteText.setVisibility(View.GONE);
                    if (!AppSettings.getInstance().isAlertDismissed()) {
                        mAlertView.setVisibility(View.VISIBLE);
                    }
                } else {
                    mBackgroundImage.setVisibility(View.VISIBLE);
                    mInviteText.setVisibility(View.VISIBLE);
                    mAlertView.setVisibility(View.GONE);
                    mOwner.switchSelecting(false);
                }
            }
        }, false);
        mAdaptor.setSelecting(false);

        RecyclerView recyclerView = root.findViewById(R.id.s7);
        recyclerView.setLayoutManager(new GridLayoutManager(mOwner, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdaptor);

        mAddButton = root.findViewById(R.id.rx);
        mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The add screen always opens on group index 0.
                Intent intent = new Intent(getActivity(), PrivacyPhotoMoreFromAddActivity.class);
                intent.putExtra(StringResolver.decode(""), mType);
                intent.putExtra(StringResolver.decode(""), 0);
                startActivityForResult(intent, ADD_ACTIVITY_REQUEST_CODE);
            }
        });

        mDeleteUnhideButtons = root.findViewById(R.id.s1);
        root.findViewById(R.id.s2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Tracker.onClick(v);
                // The list read at tap time is the one that is later passed to the manager and
                // removed from the adapter, and only if the user confirms the dialog.
                final List<MediaFileInfo> selected = mAdaptor.getSelectedItems();
                if (!selected.isEmpty()) {
                    DialogHelper.showDeleteConfirm(mOwner, new Runnable() {
                        @Override
                        public void run() {
                            PrivatePhotoManager.getInstance().deleteFiles(selected);
                            mAdaptor.removeItems(selected);
                        }
                    });
                }
            }
        });
        root.findViewById(R.id.s8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Tracker.onClick(v);
                // Same flow as delete, except the files are restored rather than deleted.
                final List<MediaFileInfo> selected = mAdaptor.getSelectedItems();
                if (!selected.isEmpty()) {
                    DialogHelper.showUnhideConfirm(mOwner, new Runnable() {
                        @Override
                        public void run() {
                            PrivatePhotoManager.getInstance().restoreFiles(selected);
                            mAdaptor.removeItems(selected);
                        }
                    });
                }
            }
        });

        // Any failure while reading the app label is only logged, and the text keeps its layout
        // value.
        try {
            TextView tv = root.findViewById(R.id.sp);
            String name = getActivity().getApplicationInfo().loadLabel(getActivity().getPackageManager()).toString();
            tv.setText(getResources().getString(R.string.or, name));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the grid after the add or detail screens close.
        // Tasks run in parallel, so quick repeated resumes can start overlapping loads.
        new LoadPhotosTask(mOwner, this, mType).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            showAds();
        }
    }

    /**
     * Swaps the add button for the delete and unhide bar, then passes the mode to the adapter.
     */
    public void switchSelecting(boolean selecting) {
        if (selecting) {
            mAddButton.setVisibility(View.GONE);
            mDeleteUnhideButtons.setVisibility(View.VISIBLE);
        } else {
            mAddButton.setVisibility(View.VISIBLE);
            mDeleteUnhideButtons.setVisibility(View.GONE);
        }
        mAdaptor.setSelecting(selecting);
    }

    /**
     * Static, and it holds only weak references, so a pending load does not keep the activity or
     * fragment alive.
     */
    static final class LoadPhotosTask extends AsyncTask {

        private final WeakReference<PrivacyPhotoHomeActivity> ownerRef;
        private final WeakReference<SafePhotoHomeFragment> fragmentRef;
        private final String photoType;

        LoadPhotosTask(PrivacyPhotoHomeActivity owner, SafePhotoHomeFragment fragment, String type) {
            ownerRef = new WeakReference<>(owner);
            fragmentRef = new WeakReference<>(fragment);
            this.photoType = type;
        }

        /**
         * One type scans the private directory and the other loads the index. Any other type
         * leaves fileGroups null and returns an empty list. Files are flattened in group order;
         * for example, groups of 3 and 2 files give a 5-item list.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            List<MediaFileGroup> fileGroups = null;
            if (TextUtils.equals(this.photoType, StringResolver.decode(""))) {
                fileGroups = PrivatePhotoManager.getInstance().scanPrivateDir();
            } else if (TextUtils.equals(this.photoType, StringResolver.decode(""))) {
                fileGroups = PrivatePhotoManager.getInstance().loadIndex();
            }
            List data = new ArrayList();
            if (fileGroups != null) {
                for(MediaFileGroup item : fileGroups) {
                    data.addAll(item.files);
                }
            }
            return data;
        }

        @Override
        protected void onPreExecute() {
            Activity owner = ownerRef.get();
            if (owner != null && !owner.isFinishing()) {

            }
        }

        /**
         * Runs on the main thread. The result is dropped if the activity is gone or finishing, or
         * if the fragment has been collected.
         */
        @Override
        protected void onPostExecute(Object o) {
            PrivacyPhotoHomeActivity owner = ownerRef.get();
            SafePhotoHomeFragment fragment = fragmentRef.get();
            if (owner != null && !owner.isFinishing() && fragment != null) {
                List<MediaFileInfo> data = (List<MediaFileInfo>) o;
                fragment.mAdaptor.updateData(data);
            }
        }
    }
}
