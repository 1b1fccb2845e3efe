/*
 * Shows photos grouped under a formatted title, one RecyclerView row per MediaFileGroup, with a
 * fixed grid of eight image slots in each row. Selection is kept per group in a SparseArray keyed
 * by group position, each entry holding the photo indexes picked in that group. updateData
 * rebuilds the group list and an empty set for every group, and the bind and select code reads
 * those sets without creating them. In select mode, taps toggle an index and the header button
 * fills or empties the group; outside it, taps and long presses go to GroupActionListener. In a
 * group of more than eight photos only seven slots are selectable, and the eighth opens the whole
 * group with its current selection.
 */
package com.smart.cleaner.app.ui.privatePhoto.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import base.util.StringFormatter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bytedance.applog.tracker.Tracker;
import com.smart.cleaner.app.ui.privatePhoto.MediaFileGroup;
import com.smart.cleaner.app.ui.privatePhoto.MediaFileInfo;
import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// 分组的adapter
class PrivatePhotoGroupAdapter extends RecyclerView.Adapter {

  /**
   * Callbacks for the host; onGroupOpen receives a copy of the group's selected indexes, and
   * setSelected takes a list back to replace them.
   */
  public interface GroupActionListener {

    // 选中数量
    void onSelectionChanged(int selectedCount);

    void onEmptyStateChanged(boolean isNotEmpty);

    void onLongPress();

    void onGroupOpen(int groupPosition, ArrayList<Integer> selectedPositions);

    void onGroupPhotoClick(int groupPosition, int photoPosition);
  }

  private Activity activity;
  private String source;
  private GroupActionListener listener;

  // 存储分组数据的列表
  private List<MediaFileGroup> groups;

  private boolean selectMode;
  // 每个分组选中图片的索引
  private SparseArray<Set<Integer>> selectedPositions;

  public PrivatePhotoGroupAdapter(Activity activity, String source, GroupActionListener listener) {
    this.activity = activity;
    this.source = source;
    this.listener = listener;
    groups = new ArrayList<>();
    selectedPositions = new SparseArray<>();
  }

  /**
   * Reads the set for the holder's current adapter position, so it must run after updateData has
   * made a set for that group; e.g. 3 of 5 selected keeps icon lo and sets the text to 3, the
   * string from StringResolver.decode, then 5.
   */
  private void updateGroupHeader(GroupViewHolder holder, int photoSize) {
    if (selectMode) {
      holder.selectAllButton.setVisibility(View.VISIBLE);
      holder.countText.setVisibility(View.VISIBLE);

      // 获取当前组的选中数量
      int selectedCount = selectedPositions.get(holder.getAdapterPosition()).size();

      // 如果未全选，使用 lo；如果已全选，使用 mf
      if (selectedCount < photoSize) {
        holder.selectAllButton.setImageResource(R.drawable.lo); // 未全选
      } else {
        holder.selectAllButton.setImageResource(R.drawable.mf); // 已全选
      }

      // 更新选中和总数显示
      holder.countText.setText(
          String.valueOf(selectedCount) +
              StringResolver.decode("") +
              String.valueOf(photoSize));
    } else {
      // INVISIBLE rather than GONE keeps the header's layout space while select mode is off.
      holder.selectAllButton.setVisibility(View.INVISIBLE);
      holder.countText.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Redraws the header and reinstalls the select-all click; called from onBindViewHolder and again
   * after each single-photo toggle.
   */
  private void bindSelectAll(GroupViewHolder holder, int photoSize) {
    updateGroupHeader(holder, photoSize);

    holder.selectAllButton.setClickable(true);
    holder.selectAllButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Tracker.onClick(v);
        // Group size and selection set are read at click time through getAdapterPosition, not from
        // the bind-time arguments, so the click follows the row if it has moved.
        int groupItemSize = groups.get(holder.getAdapterPosition()).files.size();
        Set<Integer> selectedList = selectedPositions.get(holder.getAdapterPosition());
        // A full set means the button clears; any smaller set is filled with every index, e.g. a
        // group of 12 gets indexes 0 to 11 while only slots 0 to 6 show check marks.
        if (selectedList.size() == groupItemSize) {
          // 全不选
          selectedList.clear();
          // Slots 0 to 6 are always reset; slot 7 only when the group has exactly eight photos,
          // since with more it is the open-group tile and with fewer it holds no photo.
          for (int i = 0; i < 7; i++) {
            holder.selectMasks[i].setVisibility(View.GONE);
            holder.checkMarks[i].setImageResource(R.drawable.lp);
          }
          if (groupItemSize == 8) {
            holder.selectMasks[7].setVisibility(View.GONE);
            holder.checkMarks[7].setImageResource(R.drawable.lp);
          }
        } else {
          // 全选
          for (int i = 0; i < groupItemSize; i++) {
            selectedList.add(i);
          }

          // 更新选中状态
          for (int i = 0; i < 7; i++) {
            holder.selectMasks[i].setVisibility(View.VISIBLE);
            holder.checkMarks[i].setImageResource(R.drawable.mg);
          }
          if (groupItemSize == 8) {
            holder.selectMasks[7].setVisibility(View.VISIBLE);
            holder.checkMarks[7].setImageResource(R.drawable.mg);
          }
        }
        // The header is redrawn with the size read at click time, then the listener gets the total
        // across all groups.
        updateGroupHeader(holder, groupItemSize);
        if (listener != null) {
          listener.onSelectionChanged(getSelectedCount());
        }
      }
    });
  }

  /**
   * Slot 7 of a group with more than eight photos acts as the open-group tile; every other slot is
   * a photo that toggles or forwards its click.
   */
  private void bindPhotoClick(GroupViewHolder holder, int photoIndex, int photoSize) {
    if (photoSize > 8 && photoIndex == 7) {
      holder.photoViews[photoIndex].setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Tracker.onClick(v);
          if (listener != null) {
            // The group's set is copied into a new ArrayList before it is handed to the listener.
            listener.onGroupOpen(holder.getAdapterPosition(),
                new ArrayList<>(selectedPositions.get(holder.getAdapterPosition())));
          }
        }
      });
    } else {
      holder.photoViews[photoIndex].setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Tracker.onClick(v);
          MediaFileGroup group = groups.get(holder.getAdapterPosition());
          if (selectMode) {
            Set<Integer> indexList = selectedPositions.get(holder.getAdapterPosition());
            // Creates the set if the group has none, so the toggle does not fail on a missing key.
            if (indexList == null) {
              indexList = new HashSet<>();
              selectedPositions.put(holder.getAdapterPosition(), indexList);
            }
            // Toggling flips the check mark between lp and mg and shows or hides the mask, then
            // bindSelectAll refreshes the header; e.g. in a group of 4 holding {0, 1, 2}, a tap on
            // slot 3 fills the set and switches the icon to mf.
            if (indexList.contains(photoIndex)) {
              indexList.remove(photoIndex);
              holder.checkMarks[photoIndex].setImageResource(R.drawable.lp);
              holder.selectMasks[photoIndex].setVisibility(View.GONE);
              bindSelectAll(holder, photoSize);
            } else {
              indexList.add(photoIndex);
              holder.checkMarks[photoIndex].setImageResource(R.drawable.mg);
              holder.selectMasks[photoIndex].setVisibility(View.VISIBLE);
              bindSelectAll(holder, photoSize);
            }
            if (listener != null) {
              listener.onSelectionChanged(getSelectedCount());
            }
          } else {
            if (listener != null) {
              listener.onGroupPhotoClick(holder.getAdapterPosition(), photoIndex);
            }
          }
        }
      });

      // The long-press listener is installed only outside select mode; it reports onLongPress and
      // consumes the event.
      if (!selectMode) {
        holder.photoViews[photoIndex].setOnLongClickListener(new View.OnLongClickListener() {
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
  }

  private void bindPhotos(GroupViewHolder holder, MediaFileGroup group) {
    // Up to eight photos fill slots one to one; larger groups show their first eight, with slot 7
    // serving as the tile.
    int photoSize = group.files.size();
    if (photoSize <= 8) {
      for (int i = 0; i < photoSize; i++) {

        holder.photoViews[i].setVisibility(View.VISIBLE);
        // Smaller groups load from a File at high priority with center crop, while the branch for
        // larger groups loads the path with full disk caching instead.
        Glide.with(activity)
            .load(new File(group.files.get(i).path))
            .priority(Priority.HIGH)
            .centerCrop()
            .into(holder.photoViews[i]);

        if (TextUtils.equals(source, StringResolver.decode(""))) {
          holder.badges[i].setVisibility(View.VISIBLE);
        }

        // 更新选择状态
        if (selectMode) {
          holder.checkMarks[i].setVisibility(View.VISIBLE);
          if (selectedPositions.get(holder.getAdapterPosition()).contains(i)) {
            holder.checkMarks[i].setImageResource(R.drawable.mg);
            holder.selectMasks[i].setVisibility(View.VISIBLE);
          } else {
            holder.checkMarks[i].setImageResource(R.drawable.lp);
            holder.selectMasks[i].setVisibility(View.GONE);
          }
        }

        bindPhotoClick(holder, i, photoSize);
      }
    } else {
      for (int i = 0; i < 8; i++) {

        holder.photoViews[i].setVisibility(View.VISIBLE);
        Glide.with(activity).load(group.files.get(i).path).diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(holder.photoViews[i]);

        if (TextUtils.equals(source, StringResolver.decode(""))) {
          holder.badges[i].setVisibility(View.VISIBLE);
        }

        // In large groups slots 0 to 6 get selection state and slot 7 shows the count beyond the
        // seven selectable ones, e.g. 12 photos give 12 - 7 = 5; outside select mode every slot
        // takes the else branch and sets the same text each time.
        if (i < 7 && selectMode) {
          holder.checkMarks[i].setVisibility(View.VISIBLE);
          // 更新选择状态
          if (selectedPositions.get(holder.getAdapterPosition()).contains(i)) {
            holder.checkMarks[i].setImageResource(R.drawable.mg);
            holder.selectMasks[i].setVisibility(View.VISIBLE);
          } else {
            holder.checkMarks[i].setImageResource(R.drawable.lp);
            holder.selectMasks[i].setVisibility(View.GONE);
          }
        } else {
          // 显示更多数量的文本
          holder.moreText.setVisibility(View.VISIBLE);
          holder.moreText.setText(StringResolver.decode("") + (group.files.size() - 7));
        }

        bindPhotoClick(holder, i, photoSize);
      }
    }

    if (photoSize <= 4) {
      holder.footer.setVisibility(View.GONE);
    } else {
      holder.footer.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Replaces one group's selection with the given indexes and rebinds; the group's set must
   * already exist from updateData.
   */
  public final void setSelected(int groupIndex, List<Integer> selected) {
    selectedPositions.get(groupIndex).clear();
    selectedPositions.get(groupIndex).addAll(selected);
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return groups.size();
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

    if (viewHolder instanceof GroupViewHolder) {
      GroupViewHolder holder = ((GroupViewHolder) viewHolder);

      MediaFileGroup group = groups.get(position);

      // The title is the group key passed through StringFormatter.format.
      String dateStr = StringFormatter.format(group.key);
      holder.title.setText(dateStr);

      // 每次绑定新数据时，先隐藏所有图片、重置选择状态和背景
      for (int i = 0; i < 8; i++) {
        holder.photoViews[i].setVisibility(View.INVISIBLE); // 隐藏所有图片
        holder.photoViews[i].setImageDrawable(null); // 清除之前的图片
        holder.selectMasks[i].setVisibility(View.GONE); // 重置选中状态遮罩
        holder.checkMarks[i].setVisibility(View.GONE); // 隐藏选中状态勾选
        if (TextUtils.equals(source, StringResolver.decode(""))) {
          holder.badges[i].setVisibility(View.GONE);
        }
      }
      holder.moreText.setVisibility(View.GONE);

      // The header is bound before the photos; both read the group's set created by updateData.
      bindSelectAll(holder, group.files.size());

      // 绑定数据到每个照片的 ImageView
      bindPhotos(holder, group);
    }
  }

  /**
   * Clears each group's set but keeps the set itself, so later lookups still find it.
   */
  public void clearSelection() {
    for (int i = 0; i < groups.size(); i++) {
      selectedPositions.get(i).clear();
    }
    notifyDataSetChanged();
  }

  /**
   * Sums the set sizes across groups; a null entry counts as zero.
   */
  public final int getSelectedCount() {
    int count = 0;
    for (int i = 0; i < selectedPositions.size(); i++) {
      Set<Integer> selected = selectedPositions.get(i);
      if (selected != null) {
        count += selected.size();
      }
    }
    return count;
  }

  /**
   * Walks keys 0 to size - 1 and maps each stored index to the file in that group, so results come
   * in group order while order within a group follows the HashSet.
   */
  public List<MediaFileInfo> getSelectedItems() {
    List<MediaFileInfo> selectedItems = new ArrayList<>();
    for (int i = 0; i < selectedPositions.size(); i++) {
      for (int index : selectedPositions.get(i)) {
        selectedItems.add(groups.get(i).files.get(index));
      }
    }
    return selectedItems;
  }

  /**
   * Holds the header views and four parallel arrays of eight slots; index i in each array refers
   * to the same grid cell.
   */
  class GroupViewHolder extends RecyclerView.ViewHolder {
    TextView title;
    TextView countText;
    AppCompatImageView selectAllButton;
    ImageView[] photoViews;
    AppCompatImageView[] checkMarks;
    View[] selectMasks;
    AppCompatImageView[] badges;
    TextView moreText;
    View footer;

    GroupViewHolder(@NonNull View itemView) {
      super(itemView);
      title = itemView.findViewById(R.id.ql);
      countText = itemView.findViewById(R.id.qj);
      selectAllButton = itemView.findViewById(R.id.qk);
      photoViews = new ImageView[8];
      photoViews[0] = itemView.findViewById(R.id.qn);
      photoViews[1] = itemView.findViewById(R.id.qo);
      photoViews[2] = itemView.findViewById(R.id.qp);
      photoViews[3] = itemView.findViewById(R.id.qq);
      photoViews[4] = itemView.findViewById(R.id.r4);
      photoViews[5] = itemView.findViewById(R.id.r5);
      photoViews[6] = itemView.findViewById(R.id.r6);
      photoViews[7] = itemView.findViewById(R.id.r7);
      checkMarks = new AppCompatImageView[8];
      checkMarks[0] = itemView.findViewById(R.id.qr);
      checkMarks[1] = itemView.findViewById(R.id.qs);
      checkMarks[2] = itemView.findViewById(R.id.qt);
      checkMarks[3] = itemView.findViewById(R.id.qu);
      checkMarks[4] = itemView.findViewById(R.id.r9);
      checkMarks[5] = itemView.findViewById(R.id.r_);
      checkMarks[6] = itemView.findViewById(R.id.ra);
      checkMarks[7] = itemView.findViewById(R.id.rb);
      selectMasks = new View[8];
      selectMasks[0] = itemView.findViewById(R.id.qv);
      selectMasks[1] = itemView.findViewById(R.id.qw);
      selectMasks[2] = itemView.findViewById(R.id.qx);
      selectMasks[3] = itemView.findViewById(R.id.qy);
      selectMasks[4] = itemView.findViewById(R.id.rc);
      selectMasks[5] = itemView.findViewById(R.id.rd);
      selectMasks[6] = itemView.findViewById(R.id.re);
      selectMasks[7] = itemView.findViewById(R.id.rf);
      // badges stays null unless source matches, so every use of it sits behind the same check.
      if (TextUtils.equals(source, StringResolver.decode(""))) {
        badges = new AppCompatImageView[8];
        badges[0] = itemView.findViewById(R.id.qz);
        badges[1] = itemView.findViewById(R.id.r0);
        badges[2] = itemView.findViewById(R.id.r1);
        badges[3] = itemView.findViewById(R.id.r2);
        badges[4] = itemView.findViewById(R.id.rg);
        badges[5] = itemView.findViewById(R.id.rh);
        badges[6] = itemView.findViewById(R.id.ri);
        badges[7] = itemView.findViewById(R.id.rj);
      }
      moreText = itemView.findViewById(R.id.r8);
      footer = itemView.findViewById(R.id.r3);
    }
  }

  @NonNull
  @Override
  public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // With no parent given to View.inflate, the row's XML root layout parameters are not applied.
    return new GroupViewHolder(
        View.inflate(activity, R.layout.gc, null));
  }

  /**
   * Replaces the groups and gives every group a fresh empty set, so keys 0 to n - 1 exist for
   * later lookups; null data leaves the adapter empty, and the listener gets true only when at
   * least one group arrived.
   */
  public final void updateData(List<MediaFileGroup> data) {
    groups.clear();
    selectedPositions.clear();

    if (data != null) {
      groups.addAll(data); // 添加所有新数据
      // 根据数据是否为空调用 onEmptyStateChanged
      if (listener != null) {
        if (groups.isEmpty()) {
          listener.onEmptyStateChanged(false);
        } else {
          listener.onEmptyStateChanged(true);
        }
      }
      for (int j = 0; j < data.size(); j++) {
        selectedPositions.put(j, new HashSet<>());
      }
    } else if (listener != null) {
      listener.onEmptyStateChanged(false);
    }

    notifyDataSetChanged();
  }

  /**
   * Fills each group's set with all its indexes, e.g. groups of 3 and 10 get {0, 1, 2} and {0 to
   * 9}; the rebind redraws every check mark.
   */
  public void selectAll() {
    for (int i = 0; i < groups.size(); i++) {
      MediaFileGroup group = groups.get(i);
      Set<Integer> selected = selectedPositions.get(i);
      selected.clear();
      for (int j = 0; j < group.files.size(); j++) {
        selected.add(j);
      }
    }
    notifyDataSetChanged();
  }

  /**
   * Leaving select mode empties every set without removing it, while entering it keeps existing
   * selections.
   */
  public void setSelectMode(boolean selectMode) {
    this.selectMode = selectMode;
    if (!selectMode) {
      for (int i = 0; i < selectedPositions.size(); i++) {
        selectedPositions.get(i).clear();
      }
    }
    notifyDataSetChanged();
  }
}
