/*
 * Binds the junk scan results to an expandable, checkable list. Each group row shows a category
 * title, item count, total size and a group checkbox, and each child row shows one JunkItem's
 * icon, name, size and checkbox. A checkbox click writes the new state straight into the JunkItem
 * objects, refreshes the affected rows with a payload, then calls the SelectItemCallback so the
 * owner can recompute totals. The expand/collapse listener copies the list's expansion state into
 * each group item, and the group click handler reads it to decide whether child rows are on
 * screen. setCallback must be called before any checkbox is clicked, since both handlers call the
 * callback directly.
 */
package com.smart.cleaner.app.ui.junkclean.junkscanresult;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.applog.tracker.Tracker;
import com.smart.cleaner.app.ui.expandablecheckrecyclerview.CheckableChildRecyclerViewAdapter;
import com.smart.cleaner.app.ui.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.smart.cleaner.app.ui.expandablerecyclerview.models.ExpandableGroup;
import com.smart.cleaner.app.ui.junkclean.holder.JunkScanResultChildViewHolder;
import com.smart.cleaner.app.ui.junkclean.holder.JunkScanResultGroupViewHolder;
import com.smart.cleaner.app.ui.junkclean.item.MultiCheckJunkScanResultItem;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.data.junk.base.JunkItem;
import com.smart.cleaner.utils.FileSizeUtils;
import com.tool.fast.smart.cleaner.R;

import java.util.List;

import org.litepal.LitePalApplication;

import com.smart.cleaner.app.ui.expandablerecyclerview.listeners.OnGroupExpandCollapseListener;

public class JunkScanResultAdapter extends
    CheckableChildRecyclerViewAdapter<JunkScanResultGroupViewHolder, JunkScanResultChildViewHolder> {
  private static final String TAG = JunkScanResultAdapter.class.getSimpleName();
  /**
   * Receives onSelectItemChanged after every group or child checkbox click. It is set only through
   * setCallback.
   */
  private SelectItemCallback mCallback;

  public JunkScanResultAdapter(List<MultiCheckJunkScanResultItem> groups) {
    super(groups);
    // Groups are cast to MultiCheckJunkScanResultItem, so the list must hold only that type. The
    // expanded flag stored here is what the group click handler checks before refreshing child
    // rows.
    setOnGroupExpandCollapseListener(new OnGroupExpandCollapseListener() {
      @Override
      public void onGroupExpanded(ExpandableGroup group) {
        ((MultiCheckJunkScanResultItem) group).setExpanded(true);
      }

      @Override
      public void onGroupCollapsed(ExpandableGroup group) {
        ((MultiCheckJunkScanResultItem) group).setExpanded(false);
      }
    });
  }

  public void setCallback(SelectItemCallback callback) {
    mCallback = callback;
  }

  @Override
  public JunkScanResultChildViewHolder onCreateCheckChildViewHolder(ViewGroup parent,
      int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.dh, parent, false);
    return new JunkScanResultChildViewHolder(view);
  }

  @Override
  public void onBindCheckChildViewHolder(JunkScanResultChildViewHolder holder,
      final int flatPosition,
      final CheckedExpandableGroup group, int childIndex) {
    // The child is read by index from its group's item list. The checkbox state comes from the
    // item itself, so a recycled holder shows the state of the item it now binds.
    final JunkItem item = (JunkItem) group.getItems().get(childIndex);
    item.loadIcon(holder.mJunkIcon);
    holder.mJunkName.setText(item.getName());
    holder.mJunkSize.setText(
        FileSizeUtils.formatSizeWithUnit(LitePalApplication.getContext(), item.getSize()));
    holder.mCheckBox.setChecked(item.isChecked());
    // This is a click listener, not a change listener, so the setChecked call during binding does
    // not fire it. When it runs, the checkbox already holds its toggled state, which is copied
    // into the item.
    holder.mCheckBox.setOnClickListener(v -> {
      Tracker.onClick(v);
      Log.d(TAG, StringResolver.decode("") + flatPosition + StringResolver.decode("") + childIndex);
      // The item is updated before the header row is refreshed. Since the group row sits directly
      // above its children, a child at index 2 and flat position 7 has its header at 7 - 2 - 1 =
      // 4; the non-null payload asks for a partial rebind of that row.
      item.setChecked(holder.mCheckBox.isChecked());
      // refresh the group header row of this child
      notifyItemChanged(flatPosition - childIndex - 1, new Object());
      // Lets the owner recompute the selected total after the change.
      mCallback.onSelectItemChanged();
    });
  }

  @Override
  public JunkScanResultGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.di, parent, false);
    return new JunkScanResultGroupViewHolder(view);
  }

  @Override
  public void onBindGroupViewHolder(JunkScanResultGroupViewHolder holder, final int flatPosition,
      ExpandableGroup group) {
    final MultiCheckJunkScanResultItem junkGroup = (MultiCheckJunkScanResultItem) group;
    holder.mJunkTypeName.setText(junkGroup.getTitle());
    String namePlaceHolder = holder.itemView.getContext().getResources().getString(R.string.iv);
    holder.mJunkItemCount.setText(String.format(namePlaceHolder, junkGroup.getItemCount()));
    holder.mTotalSize
        .setText(FileSizeUtils.formatSizeWithUnit(holder.itemView.getContext(), junkGroup.getTotalSize()));
    holder.mCheckBox.setChecked(junkGroup.isChecked());
    holder.mCheckBox.setOnClickListener(v -> {
      Tracker.onClick(v);
      // The group checkbox pushes its new state to every child item in the group.
      for (JunkItem item : junkGroup.items) {
        item.setChecked(holder.mCheckBox.isChecked());
      }
      // Child rows take the flat positions right after their group only while it is expanded. For
      // example, a group at position 3 with 4 items refreshes positions 4 to 7. A collapsed group
      // has no child rows to refresh, and they bind the current item state when expanded later.
      if (junkGroup.isExpanded()) {
        notifyItemRangeChanged(flatPosition + 1, junkGroup.getItemCount(), new Object());
      }
      mCallback.onSelectItemChanged();
    });
  }

  @Override
  public void updateChildrenCheckState(int flatParentPosition, int childIndex) {

  }

  /**
   * Implemented by the owner to react whenever any checkbox in the list changes.
   */
  public interface SelectItemCallback {
    void onSelectItemChanged();
  }
}
