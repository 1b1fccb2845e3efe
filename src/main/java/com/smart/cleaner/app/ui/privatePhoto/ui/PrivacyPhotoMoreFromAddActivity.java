/*
 * Lets the user pick images or videos from one folder group and hides the picked files through
 * PrivatePhotoManager. An intent extra selects images or videos, which chooses the group list, and
 * a second extra chooses the starting group. A dropdown popup switches groups by swapping the
 * adapter's data. The grid starts in select mode, and a select-all checkbox toggles the whole
 * selection. The confirm control hides the selected files, returns RESULT_OK and finishes the
 * activity.
 */
package com.smart.cleaner.app.ui.privatePhoto.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import shared.privacy.StringFormatter;

import com.bytedance.applog.tracker.Tracker;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.base.BaseActivity;
import com.smart.cleaner.app.ui.privatePhoto.MediaFileGroup;
import com.smart.cleaner.app.ui.privatePhoto.MediaFileInfo;
import com.smart.cleaner.app.ui.privatePhoto.PrivatePhotoManager;
import com.smart.cleaner.utils.StatusBarUtils;
import com.tool.fast.smart.cleaner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加图片页面
 */
public class PrivacyPhotoMoreFromAddActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set from the intent in onCreate, with a default when the extra is missing or empty. It
     * decides which groups load and is also passed to the adapter.
     */
    private String mType;
    /**
     * Starts empty so the adapter gets a list even when there are no groups.
     */
    private List<MediaFileInfo> mMediaFileList = new ArrayList<>();
    private PrivatePhotoAdapter mAdaptor;
    private Toolbar mToolbar;
    private TextView mCurrentTypeName;
    private ViewGroup choseTitleLayout;
    /**
     * Index into mAllList of the group on screen. The popup reads it to mark the current group and
     * its callback updates it.
     */
    private int mFolderIdx;
    /**
     * Only the checkbox click flips this flag. Selections made by tapping items or by switching
     * groups do not change it.
     */
    private boolean mIsSelectAll;
    private TextView mConfirmButtonText;
    private View mConfirmButton;
    /**
     * Stays null only when onCreate returns early for an unknown type.
     */
    private List<MediaFileGroup> mAllList;
    private CheckBox mSelectAll;

    /**
     * The count fills the resource's format argument; for example, three selected items give the
     * label formatted with 3.
     */
    private void setConfirmButtonText(int size) {
        mConfirmButtonText.setText(getResources().getString(R.string.o5, size));
    }


    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.eu:
                // The popup opens only when at least one group exists, so any index it returns
                // points at a real entry.
                if(mAllList != null && mAllList.size() > 0) {
                    // The callback updates the title to the chosen group's display name, gives the
                    // adapter that group's files and records the index.
                    new SafePhotoListPopupWindow(PrivacyPhotoMoreFromAddActivity.this, mAllList, mFolderIdx, folderIdx -> {
                        mCurrentTypeName.setText(StringFormatter.getDisplayName(mAllList.get(folderIdx).bucketName));
                        mMediaFileList = mAllList.get(folderIdx).files;
                        mAdaptor.updateData(mMediaFileList);
                        mFolderIdx = folderIdx;
                    }).showAsDropDown(mToolbar);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The immersive status bar is requested before super.onCreate. The content padding set
        // further down pushes the layout below the status bar.
        setImmersiveStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gb);
        Intent intent = getIntent();
        mType = intent.getStringExtra(StringResolver.decode(""));
        if (TextUtils.isEmpty(mType)) {
            mType = StringResolver.decode("");
        }
        mToolbar = findViewById(R.id.qf);
        setSupportActionBar(mToolbar);
        final ActionBar actionBar = getSupportActionBar();
        ViewGroup contentLayout = findViewById(R.id.q3);
        contentLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        // Only two types are recognised. For any other type, onCreate returns after the toolbar is
        // set up, and the grid, buttons and checkbox are never wired.
        if (TextUtils.equals(mType, StringResolver.decode(""))) {
            actionBar.setTitle(R.string.on);
            mAllList = PrivatePhotoManager.getInstance().getImageGroups();
        } else if (TextUtils.equals(mType, StringResolver.decode(""))) {
            actionBar.setTitle(R.string.os);
            mAllList = PrivatePhotoManager.getInstance().getVideoGroups();
        } else {
            return;
        }
        mCurrentTypeName = findViewById(R.id.wh);
        choseTitleLayout = findViewById(R.id.eu);
        choseTitleLayout.setOnClickListener(this);
        // The group index defaults to 0 and is used directly as an index into mAllList.
        mFolderIdx = intent.getIntExtra(StringResolver.decode(""), 0);
        if(mAllList != null && mAllList.size() > 0) {
            MediaFileGroup group = mAllList.get(mFolderIdx);
            mMediaFileList = group.files;
            String name = StringFormatter.getDisplayName(group.bucketName);
            mCurrentTypeName.setText(name);
        }

        // The initial selection is empty, so the confirm label starts with a count of 0 (see the
        // call after the click listener).
        List<Integer> selectedPositions = new ArrayList<>();
        mAdaptor = new PrivatePhotoAdapter(PrivacyPhotoMoreFromAddActivity.this, mType, mMediaFileList, selectedPositions, new PrivatePhotoAdapter.PhotoActionListener() {
            @Override
            public void onPhotoClick(int pos) {
            }

            @Override
            public void onLongPress() {}

            // The confirm text is clickable only while the count is positive. Its click handler
            // also checks that the selection is not empty before hiding anything.
            @Override
            public void onSelectionChanged(int selectedCount) {
                if (selectedCount > 0) {
                    mConfirmButtonText.setClickable(true);
                } else {
                    mConfirmButtonText.setClickable(false);
                }
                setConfirmButtonText(selectedCount);
            }

            @Override
            public void onEmptyStateChanged(boolean isEmpty) {}
        }, false);
        // Select mode is on from the start because this screen exists only to pick files.
        mAdaptor.setSelectMode(true);
        RecyclerView recyclerView = findViewById(R.id.qd);
        recyclerView.setLayoutManager(new GridLayoutManager(PrivacyPhotoMoreFromAddActivity.this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdaptor);
        mConfirmButtonText = findViewById(R.id.qc);

        mConfirmButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Hides the selected files through the manager and returns RESULT_OK with an
                // intent that carries no extras. The caller reloads its list in onResume either
                // way.
                if (!mAdaptor.getSelectedItems().isEmpty()) {
                    Intent data = new Intent();
                    PrivatePhotoManager.getInstance().hideFiles(mAdaptor.getSelectedItems());
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
        setConfirmButtonText(selectedPositions.size());

        mSelectAll = findViewById(R.id.qe);
        mSelectAll.setOnClickListener(v->{
            Tracker.onClick(v);
            // The checkbox's checked state is set from the flag each time, so the adapter's
            // selection and the box change together.
            mIsSelectAll = !mIsSelectAll;
            if(mIsSelectAll) {
                mAdaptor.selectAll();
                mSelectAll.setChecked(true);
            }else {
                mAdaptor.clearSelection();
                mSelectAll.setChecked(false);
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow finishes without calling setResult, so the caller gets RESULT_CANCELED.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
