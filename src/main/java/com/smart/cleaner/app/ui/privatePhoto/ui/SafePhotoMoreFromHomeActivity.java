/*
 * Shows one folder of hidden media in a four-column grid and lets the user select items to delete
 * or unhide. A type extra chooses between PrivatePhotoManager's scanned and indexed group lists,
 * and a folder index extra picks the group. refresh repeats the same lookup after the detail
 * screen returns RESULT_OK. Selection mode is kept in mIsSelecting and changed only through
 * switchSelecting, which is reached from the menu, a long press or back. switchSelecting updates
 * the menu title, the button bar and the adapter together. Confirmed actions go to
 * PrivatePhotoManager first and then drop the items from the adapter.
 */
package com.smart.cleaner.app.ui.privatePhoto.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.dialog.DialogHelper;

import com.bytedance.applog.tracker.Tracker;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.privatePhoto.MediaFileGroup;
import com.smart.cleaner.app.ui.privatePhoto.PrivatePhotoManager;
import com.tool.fast.smart.cleaner.R;

import java.util.List;

public class SafePhotoMoreFromHomeActivity extends AppCompatActivity {
	
	/**
	 * Only a RESULT_OK reply under this request code reloads the grid.
	 */
	private static final int DETAIL_ACTIVITY_REQUEST_CODE = 1000;
	/**
	 * Assigned in onCreateOptionsMenu; switchSelecting reads it, so the menu must exist before
	 * selection mode changes.
	 */
	private Menu mMenu;
	private PrivatePhotoAdapter mAdaptor;
	private View mButtons;
	private View mDeleteButton;
	private View mUnhideButton;
	/**
	 * Index into the chosen group list; it defaults to 0 when the extra is absent and must be in
	 * range for groupList.get.
	 */
	private int mFolderIndex;
	private String mType;
	private boolean mIsSelecting = false;
	
	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		if (requestCode == DETAIL_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
			refresh();
		}
	}
	
	@Override
	public void onBackPressed () {
		// The first back press leaves selection mode; only a later press closes the screen.
		if (mIsSelecting) {
			switchSelecting(false);
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gi);
		Intent intent = getIntent();
		
		// A missing or empty type extra falls back to a default type.
		mType = intent.getStringExtra(StringResolver.decode(""));
		if (TextUtils.isEmpty(mType)) {
			mType = StringResolver.decode("");
		}
		
		Toolbar toolbar = findViewById(R.id.sl);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			if (TextUtils.equals(mType, StringResolver.decode(""))) {
				actionBar.setTitle(R.string.on);
			} else {
				actionBar.setTitle(R.string.os);
			}
		}
		List<MediaFileGroup> groupList;
		// Any type other than the two recognised ones ends onCreate here, before the adapter and
		// buttons are set up.
		if (TextUtils.equals(mType, StringResolver.decode(""))) {
			groupList = PrivatePhotoManager.getInstance().getScannedFiles();
		} else if (TextUtils.equals(mType, StringResolver.decode(""))) {
			groupList = PrivatePhotoManager.getInstance().getIndexedFiles();
		} else {
			return;
		}
		mFolderIndex = intent.getIntExtra(StringResolver.decode(""), 0);
		// Built with no initial selection and not read-only, so selection mode can change the
		// selection.
		mAdaptor = new PrivatePhotoAdapter(
				this,
				mType,
				groupList.get(mFolderIndex).files,
				null,
				new PrivatePhotoAdapter.PhotoActionListener() {
					@Override
					public void onSelectionChanged (int selectedCount) {
						// Both buttons are clickable only while something is selected: a count of
						// 1 enables them and 0 disables them.
						if (selectedCount > 0) {
							mDeleteButton.setClickable(true);
							mUnhideButton.setClickable(true);
						} else {
							mDeleteButton.setClickable(false);
							mUnhideButton.setClickable(false);
						}
					}
					
					@Override
					public void onEmptyStateChanged (boolean hasData) {
						// An empty list disables both buttons; a non-empty one leaves them for
						// onSelectionChanged to decide.
						if (!hasData) {
							mDeleteButton.setClickable(false);
							mUnhideButton.setClickable(false);
						}
					}
					
					@Override
					public void onLongPress () {
						// A long press only enters selection mode and never leaves it.
						if (!mIsSelecting) {
							switchSelecting(true);
						}
					}
					
					@Override
					public void onPhotoClick (int position) {
						// Passes the type, folder index and position; a RESULT_OK reply is handled
						// by onActivityResult.
						Intent intent = new Intent(SafePhotoMoreFromHomeActivity.this, PrivacyPhotoDetailActivity.class);
						intent.putExtra(StringResolver.decode(""), mType);
						intent.putExtra(StringResolver.decode(""), mFolderIndex);
						intent.putExtra(StringResolver.decode(""), position);
						startActivityForResult(intent, DETAIL_ACTIVITY_REQUEST_CODE);
					}
				},
				false);
		
		// The screen starts in browse mode, which matches mIsSelecting being false.
		mAdaptor.setSelectMode(false);
		RecyclerView recyclerView = findViewById(R.id.sk);
		recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(mAdaptor);
		
		mButtons = findViewById(R.id.sc);
		// The delete and unhide bar stays hidden until switchSelecting(true) shows it.
		mButtons.setVisibility(View.GONE);
		
		mDeleteButton = findViewById(R.id.sd);
		mDeleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View v) {
				Tracker.onClick(v);
				// The selection is read once, before the dialog, and that same list is used when
				// the confirmation runs; with nothing selected no dialog appears.
				final List selected = mAdaptor.getSelectedItems();
				if (selected.isEmpty()) {
					return;
				}
				DialogHelper.showDeleteConfirm(SafePhotoMoreFromHomeActivity.this, new Runnable() {
					@Override
					public void run () {
						// The manager deletes the files before the adapter drops them, so the grid
						// changes only after the manager call returns.
						PrivatePhotoManager.getInstance().deleteFiles(selected);
						mAdaptor.removePhotos(selected);
					}
				});
			}
		});
		mUnhideButton = findViewById(R.id.sg);
		mUnhideButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View v) {
				Tracker.onClick(v);
				final List selected = mAdaptor.getSelectedItems();
				if (selected.isEmpty()) {
					return;
				}
				DialogHelper.showUnhideConfirm(SafePhotoMoreFromHomeActivity.this, new Runnable() {
					@Override
					public void run () {
						// Same order as delete: the manager restores the files first, then the
						// adapter removes them from the grid.
						PrivatePhotoManager.getInstance().restoreFiles(selected);
						mAdaptor.removePhotos(selected);
					}
				});
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu (Menu menu) {
		getMenuInflater().inflate(R.menu.h, menu);
		mMenu = menu;
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		// The up arrow closes the screen; the sj item toggles selection mode in either direction.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			case R.id.sj:
				if (!mIsSelecting) {
					switchSelecting(true);
				} else {
					switchSelecting(false);
				}
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * Re-reads the group with the same type and folder index and hands its files to the adapter;
	 * an unrecognised type leaves the grid as it is.
	 */
	public void refresh () {
		List<MediaFileGroup> groupList;
		if (TextUtils.equals(mType, StringResolver.decode(""))) {
			groupList = PrivatePhotoManager.getInstance().getScannedFiles();
		} else if (TextUtils.equals(mType, StringResolver.decode(""))) {
			groupList = PrivatePhotoManager.getInstance().getIndexedFiles();
		} else {
			return;
		}
		mAdaptor.updateData(groupList.get(mFolderIndex).files);
	}
	
	/**
	 * Keeps the flag, the menu item title, the button bar and the adapter mode in step; each call
	 * sets all four, whatever the previous state was.
	 */
	public void switchSelecting (boolean isSelecting) {
		mIsSelecting = isSelecting;
		if (mIsSelecting) {
			mMenu.findItem(R.id.sj).setTitle(R.string.o6);
			mButtons.setVisibility(View.VISIBLE);
		} else {
			mMenu.findItem(R.id.sj).setTitle(R.string.op);
			mButtons.setVisibility(View.GONE);
		}
		mAdaptor.setSelectMode(isSelecting);
	}
}
