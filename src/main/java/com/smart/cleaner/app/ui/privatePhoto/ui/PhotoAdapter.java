/*
 * Backs a grid of media thumbnails that works in two modes: a browse mode, where taps and long
 * presses go to a listener, and a selection mode, where taps toggle a checkbox and overlay. The
 * selection is stored as a set of adapter positions, so it is cleared whenever the list is
 * replaced or shrunk, and getSelectedItems maps those positions back to items. Binding resets each
 * recycled row, loads its thumbnail with Glide and then attaches the click handlers for the
 * current mode. A mode change therefore needs a full rebind before the new handlers apply.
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
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.privatePhoto.MediaFileInfo;
import com.tool.fast.smart.cleaner.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class PhotoAdapter extends RecyclerView.Adapter {
	
	private Activity context;
	private List<MediaFileInfo> items;
	/**
	 * When true, selection mode still shows checkboxes on bind, but taps use the browse handlers,
	 * so the user cannot change the selection.
	 */
	private boolean readOnly;
	private boolean selecting;
	
	/**
	 * Holds positions, not items, so entries lose their meaning once the list changes; every
	 * method that changes items clears this set first. An initial selection must be within range
	 * of initialData, because getSelectedItems indexes items directly.
	 */
	private Set<Integer> selectedPositions; 
	private OnItemActionListener listener;
	/**
	 * Compared in onBindViewHolder with a resolved string; a match shows the type icon on every
	 * row.
	 */
	private String type;
	
	public interface OnItemActionListener {
		void onSelectedCountChanged(int selectedCount);
		void onItemClick(List<MediaFileInfo> items, int position);
		void onItemLongClick();
		void onDataStateChanged(boolean hasData);
	}
	
	/**
	 * Copies initialData, so later removals do not touch the caller's list; a null
	 * initialSelection starts with nothing selected.
	 */
	PhotoAdapter(Activity context, String type, List<MediaFileInfo> initialData, List<Integer> initialSelection,
							 OnItemActionListener listener, boolean isReadOnly) {
		this.readOnly = isReadOnly;
		this.context = context;
		this.type = type;
		this.items = new ArrayList<>(initialData);
		if (initialSelection != null) {
			this.selectedPositions = new HashSet<>(initialSelection);
		} else {
			this.selectedPositions = new HashSet<>();
		}
		this.listener = listener;
	}
	
	/**
	 * Chooses handlers when a row is bound. In selection mode (and not read-only), the thumbnail
	 * and the checkbox both toggle the position and report the new count. Otherwise both forward
	 * the whole list with the position, and only the thumbnail takes long presses. The position is
	 * captured at bind time, so the handlers depend on a rebind after any list change.
	 */
	private void bindClickListeners(final PhotoViewHolder holder, final int position) {
		if (this.selecting && !readOnly) {
			holder.thumbnail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Tracker.onClick(v);

					// Toggle example: with {2,5} selected, tapping position 5 leaves {2} and
					// reports a count of 1.
					if (selectedPositions.contains(position)) {
						selectedPositions.remove(position);
						holder.checkBox.setChecked(false);
						holder.selectionOverlay.setVisibility(View.GONE);
					} else {
						selectedPositions.add(position);
						holder.checkBox.setChecked(true);
						holder.selectionOverlay.setVisibility(View.VISIBLE);
					}
					if (listener != null) {
						listener.onSelectedCountChanged(selectedPositions.size());
					}
				}
			});
			
			holder.checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Tracker.onClick(v);

					if (selectedPositions.contains(position)) {
						selectedPositions.remove(position);
						holder.checkBox.setChecked(false);
						holder.selectionOverlay.setVisibility(View.GONE);
					} else {
						selectedPositions.add(position);
						holder.checkBox.setChecked(true);
						holder.selectionOverlay.setVisibility(View.VISIBLE);
					}
					if (listener != null) {
						listener.onSelectedCountChanged(selectedPositions.size());
					}
				}
			});
		} else {
			holder.thumbnail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Tracker.onClick(v);

					if (listener != null) {
						listener.onItemClick(items, position);
					}
				}
			});
			
			holder.checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Tracker.onClick(v);

					if (listener != null) {
						listener.onItemClick(items, position);
					}
				}
			});
			
			holder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (listener != null) {
						listener.onItemLongClick();
					}
					// Returning true consumes the long press, so a normal click is not delivered
					// as well.
					return true;
				}
			});
		}
	}
	
	@Override
	public int getItemCount() {
		return this.items.size();
	}
	
	/**
	 * The result follows HashSet iteration order, not position order; an empty selection gives an
	 * empty list.
	 */
	public final List<MediaFileInfo> getSelectedItems() {
		List<MediaFileInfo> selectedItems = new ArrayList<>();
		for (int index : selectedPositions) {
			selectedItems.add(items.get(index));
		}
		return selectedItems;
	}
	
	/**
	 * Clears the selection first because removal shifts positions. removeAll matches through
	 * MediaFileInfo equality, so whether an item goes depends on how that type defines equals.
	 */
	public final void removeItems(List<MediaFileInfo> itemsToRemove) {
		selectedPositions.clear();
		for (int i = 0; i < itemsToRemove.size(); i++) {
			items.removeAll(itemsToRemove);
		}
		// Reports hasData=false when nothing is left and true otherwise, even if nothing was
		// actually removed.
		if (items.isEmpty()) {
			if (listener != null) {
				listener.onDataStateChanged(false);
			}
		} else {
			if (listener != null) {
				listener.onDataStateChanged(true);
			}
		}
		// A full refresh is needed because the position captured by every remaining row may have
		// shifted.
		notifyDataSetChanged();
	}
	
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderGeneric, int index) {
		if (holderGeneric instanceof PhotoAdapter.PhotoViewHolder) {
			PhotoAdapter.PhotoViewHolder holder = (PhotoAdapter.PhotoViewHolder) holderGeneric;
			// Resets everything a previous binding may have shown, since holders are recycled
			// between rows.
			holder.thumbnail.setVisibility(View.GONE);
			holder.thumbnail.setImageDrawable(null);
			holder.selectionOverlay.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.GONE);
			holder.typeIcon.setVisibility(View.GONE);
			holder.thumbnail.setVisibility(View.VISIBLE);
			
			// DiskCacheStrategy.ALL keeps both the original and the transformed image in Glide's
			// disk cache.
			Glide.with(context)
					.load(items.get(index).path)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(holder.thumbnail);
			
			if (TextUtils.equals(type, StringResolver.decode(""))) {
				holder.typeIcon.setVisibility(View.VISIBLE);
			}
			
			// Outside selection mode, the checkbox and overlay stay hidden from the reset above.
			if (selecting) {
				holder.checkBox.setVisibility(View.VISIBLE);

				if (selectedPositions.contains(index)) {
					holder.checkBox.setChecked(true);
					holder.selectionOverlay.setVisibility(View.VISIBLE);
				} else {
					holder.checkBox.setChecked(false);
					holder.selectionOverlay.setVisibility(View.GONE);
				}
			}
			
			this.bindClickListeners(holder, index);
		}
	}
	
	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parentContainer, int viewType) {
		// Inflated with a null parent, so root layout params from the XML are not applied.
		return new PhotoAdapter.PhotoViewHolder(View.inflate(context, R.layout.ge, null));
	}
	
	/**
	 * Leaving selection mode discards the selection, while entering keeps any existing one.
	 * notifyDataSetChanged rebinds every row, so checkboxes and click handlers match the new mode.
	 */
	public void setSelecting(boolean selecting) {
		this.selecting = selecting;
		if (!selecting) {
			selectedPositions.clear();
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Replaces the list with a copy and drops the selection, whose positions refer to the old
	 * list.
	 */
	public final void updateData(List<MediaFileInfo> newItems) {
		selectedPositions.clear();
		items = new ArrayList<>(newItems);
		if (items.isEmpty()) {
			if (listener != null) {
				listener.onDataStateChanged(false);
			}
		} else {
			if (listener != null) {
				listener.onDataStateChanged(true);
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Caches the four child views, looked up once for each inflated row.
	 */
	final class PhotoViewHolder extends RecyclerView.ViewHolder {
		ImageView thumbnail;
		View selectionOverlay;
		CheckBox checkBox;
		AppCompatImageView typeIcon;
		
		PhotoViewHolder(@NonNull View itemView) {
			super(itemView);
			thumbnail = itemView.findViewById(R.id.rs);
			selectionOverlay = itemView.findViewById(R.id.ru);
			checkBox = itemView.findViewById(R.id.rt);
			typeIcon = itemView.findViewById(R.id.rv);
		}
	}
}
