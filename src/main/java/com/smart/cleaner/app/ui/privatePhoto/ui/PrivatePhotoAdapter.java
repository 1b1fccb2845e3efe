/*
 * Shows a flat grid of MediaFileInfo items in a RecyclerView, loading each image with Glide, and
 * tracks which items are picked by their adapter position in a set of integers. The host switches
 * select mode on and off with setSelectMode. While it is on and single-select is off, a tap on a
 * photo or its check box flips that position in the set and reports the new count through
 * PhotoActionListener; otherwise taps and long presses are forwarded to the listener.
 * clearSelection, selectAll, updateData and removePhotos change the set or the list and then
 * rebind every row, and getSelectedItems maps the stored positions back to items.
 */
package com.smart.cleaner.app.ui.privatePhoto.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bytedance.applog.tracker.Tracker;
import com.smart.cleaner.app.ui.privatePhoto.MediaFileInfo;
import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class PrivatePhotoAdapter extends RecyclerView.Adapter {

  /**
   * Holds the four views of one grid cell, looked up once when the cell is inflated so each bind
   * does not search the layout again.
   */
  final class PhotoViewHolder extends RecyclerView.ViewHolder {
    ImageView photo;
    CheckBox checkBox;
    View selectMask;
    AppCompatImageView badge;

    PhotoViewHolder(@NonNull View itemView) {
      super(itemView);
      photo = itemView.findViewById(R.id.rs);
      selectMask = itemView.findViewById(R.id.ru);
      checkBox = itemView.findViewById(R.id.rt);
      badge = itemView.findViewById(R.id.rv);
    }
  }

  /**
   * Callbacks the host implements; selection counts are the totals after each change, and
   * onEmptyStateChanged receives true when the list still holds items.
   */
  public interface PhotoActionListener {

    // 选中数量, 如果数量为0，说明取消选中了
    void onSelectionChanged(int selectedCount);

    void onEmptyStateChanged(boolean isNotEmpty);

    void onLongPress();

    void onPhotoClick(int position);

  }

  private Activity activity;
  private String source;
  private List<MediaFileInfo> photos;
  /**
   * Positions, not items, are stored, so any change to the list's order or length makes old
   * entries stale; updateData and removePhotos clear this set before the list changes.
   */
  private Set<Integer> selectedSet;
  private boolean selectMode;
  /**
   * When true, select mode still installs the plain click path, so taps go to onPhotoClick instead
   * of toggling the set.
   */
  private boolean singleSelect;

  private PhotoActionListener listener;

  PrivatePhotoAdapter(Activity activity,
      String source,
      List<MediaFileInfo> photos,
      List<Integer> selected, PhotoActionListener listener, boolean singleSelect) {

    this.singleSelect = singleSelect;

    this.activity = activity;
    this.source = source;
    // The list is copied so later removals by removePhotos act on the adapter's own list and not
    // on the caller's.
    this.photos = new ArrayList<>(photos);
    // A null selection list starts the adapter with nothing selected.
    if (selected != null) {
      selectedSet = new HashSet<>(selected);
    } else {
      selectedSet = new HashSet<>();
    }
    this.listener = listener;

  }

  @Override
  public int getItemCount() {
    return photos.size();
  }

  /**
   * Runs on every bind because a recycled holder keeps the listeners of its last position; the
   * anonymous listeners capture the position given here.
   */
  private void bindItemClick(PhotoViewHolder holder, int position) {

    if (selectMode && !singleSelect) {
      holder.photo.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Tracker.onClick(v);

          // The image and the check box run the same toggle, so a tap on either keeps checkBox,
          // selectMask and selectedSet in step; e.g. with {0, 2} selected, a tap on position 2
          // leaves {0} and reports 1.
          if (selectedSet.contains(position)) {
            selectedSet.remove(position);
            holder.checkBox.setChecked(false);
            holder.selectMask.setVisibility(View.GONE);
          } else {
            selectedSet.add(position);
            holder.checkBox.setChecked(true);
            holder.selectMask.setVisibility(View.VISIBLE);
          }
          // 通知选中数量变化
          if (listener != null) {
            listener.onSelectionChanged(selectedSet.size());
          }
        }
      });

      holder.checkBox.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Tracker.onClick(v);

          if (selectedSet.contains(position)) {
            selectedSet.remove(position);
            holder.checkBox.setChecked(false);
            holder.selectMask.setVisibility(View.GONE);
          } else {
            selectedSet.add(position);
            holder.checkBox.setChecked(true);
            holder.selectMask.setVisibility(View.VISIBLE);
          }

          // 通知选中数量变化
          if (listener != null) {
            listener.onSelectionChanged(selectedSet.size());
          }
        }
      });
    } else {

      // Outside select mode, or in single-select mode, both views forward the position to the host
      // instead of changing the selection.
      holder.photo.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Tracker.onClick(v);
          // 处理单个照片点击事件
          if (listener != null) {
            listener.onPhotoClick(position);
          }
        }
      });

      holder.checkBox.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Tracker.onClick(v);
          // 处理单个照片点击事件
          if (listener != null) {
            listener.onPhotoClick(position);
          }
        }
      });

      // Returning true consumes the long press, so the click listener does not also fire for the
      // same gesture.
      holder.photo.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          if (listener != null) {
            listener.onLongPress();
          }
          return true;
        }
      });
    }
  }

  /**
   * The full rebind redraws every visible check box and mask as unchecked.
   */
  public final void clearSelection() {
    selectedSet.clear();
    if (listener != null) {
      listener.onSelectionChanged(0);
    }
    notifyDataSetChanged();
  }


  /**
   * Result order follows the HashSet's iteration, not grid order.
   */
  public final List<MediaFileInfo> getSelectedItems() {
    List<MediaFileInfo> selectedItems = new ArrayList<>();
    for (Integer index : selectedSet) {
      selectedItems.add(photos.get(index));
    }

    return selectedItems;
  }

  /**
   * Removes items by equality rather than by position, then reports whether any photos remain and
   * rebinds every row.
   */
  public final void removePhotos(List<MediaFileInfo> selectedItems) {
    selectedSet.clear();
    for (int i = 0; i < selectedItems.size(); i++) {
      photos.removeAll(selectedItems);
    }

    if (photos.isEmpty()) {
      if (listener != null) {
        listener.onEmptyStateChanged(false);
      }
    } else {
      if (listener != null) {
        listener.onEmptyStateChanged(true);
      }
    }

    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
    if (viewHolder instanceof PhotoViewHolder) {
      PhotoViewHolder holder = ((PhotoViewHolder) viewHolder);
      // 重置可重用视图的状态
      holder.photo.setVisibility(View.GONE);
      holder.photo.setImageDrawable(null);
      // 重置选择状态和背景
      holder.selectMask.setVisibility(View.GONE); // 重置选中状态
      holder.checkBox.setVisibility(View.GONE); // 隐藏选中的勾选
      holder.badge.setVisibility(View.GONE);

      holder.photo.setVisibility(View.VISIBLE);
      // 加载图片
      Glide.with(activity)
          .load(photos.get(position).path)
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .into(holder.photo);

      // The badge shows only when source equals the string StringResolver.decode returns here.
      if (TextUtils.equals(source, StringResolver.decode(""))) {
        holder.badge.setVisibility(View.VISIBLE);
      }

      // Outside select mode the check box stays hidden from the reset above.
      if (selectMode) {
        holder.checkBox.setVisibility(View.VISIBLE);
        // 更新选择状态
        if (selectedSet.contains(position)) {
          holder.checkBox.setChecked(true);
          holder.selectMask.setVisibility(View.VISIBLE);
        } else {
          holder.checkBox.setChecked(false);
          holder.selectMask.setVisibility(View.GONE);
        }
      }

      bindItemClick(holder, position);
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Inflated with a null parent, so layout parameters on the XML root are dropped and
    // RecyclerView supplies its own.
    return new PhotoViewHolder(
        View.inflate(activity, R.layout.ge, null));
  }

  /**
   * Adds every position from 0 to size - 1; e.g. 5 photos give {0, 1, 2, 3, 4} and report 5.
   */
  public final void selectAll() {
    for (int i = 0; i < photos.size(); i++) {
      selectedSet.add(i);
    }
    // 通知选中数量变化
    if (listener != null) {
      listener.onSelectionChanged(photos.size());
    }
    notifyDataSetChanged();
  }

  /**
   * Leaving select mode drops all selections, while entering it keeps any set passed to the
   * constructor; the rebind changes which click listeners bindItemClick installs.
   */
  public void setSelectMode(boolean selectMode) {
    this.selectMode = selectMode;

    if (!selectMode) {
      selectedSet.clear();
    }

    notifyDataSetChanged();

  }

  /**
   * Replaces the list with a copy and forgets all positions, since they referred to the old list;
   * the listener gets true when the new list has items.
   */
  public final void updateData(List<MediaFileInfo> data) {
    selectedSet.clear();
    photos = new ArrayList<>(data);

    if (photos.isEmpty()) {
      if (listener != null) {
        listener.onEmptyStateChanged(false);
      }
    } else {
      if (listener != null) {
        listener.onEmptyStateChanged(true);
      }
    }

    notifyDataSetChanged();
  }
}
