/*
 * Binds the large files of one type into rows that show an icon, a name, a size and a checkbox.
 * The selection is a set of row positions owned by the caller and changed in place here, so the
 * caller and the adapter always share the same state. Each checkbox toggle is reported to the
 * ItemActionListener and triggers a payload rebind that refreshes only that row's checkbox. Taps
 * on the icon, name or size hand the file to the listener instead.
 */
package com.smart.cleaner.app.ui.largefile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bytedance.applog.tracker.Tracker
import com.smart.cleaner.data.largefile.base.BaseLargeFile
import com.smart.cleaner.utils.FileSizeUtils
import com.tool.fast.smart.cleaner.R
import java.io.File

class LargeFileTypeInfoAdapter(private val context: Context, private var largeFileData: List<BaseLargeFile>, private val type: Int, private val listener: ItemActionListener, private val selectedPos: HashSet<Int>) : RecyclerView.Adapter<LargeFileTypeInfoAdapter.LargeFileViewHolder>() {
    override fun getItemCount(): Int {
        return largeFileData.size
    }

    /**
     * Replaces the whole list and redraws every row; selectedPos is not cleared, so any stored
     * positions now point at rows of the new list.
     */
    fun updateData(largeFileData: List<BaseLargeFile>) {
        this.largeFileData = largeFileData
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LargeFileViewHolder {
        return LargeFileViewHolder(LayoutInflater.from(context).inflate(R.layout.dj, parent, false))
    }

    override fun onBindViewHolder(holder: LargeFileViewHolder, position: Int) {
        holder.tvFileName.text = largeFileData[position].name
        holder.tvFileSize.text = FileSizeUtils.formatSize(
                largeFileData[position].size)
        // Types 0 and 1 get a thumbnail loaded from the file path through Glide, types 2 to 4 get
        // a fixed icon, and any other type leaves the icon as it was.
        when (type) {
            0, 1 -> Glide.with(context).load(File(largeFileData[position].path)).into(holder.icon)
            2 -> holder.icon.setImageResource(R.mipmap.a3)
            3 -> holder.icon.setImageResource(R.mipmap.a4)
            4 -> holder.icon.setImageResource(R.mipmap.a5)
            else -> {
            }
        }
        // Selection is looked up by row position, not by file identity.
        holder.ivCheck.isChecked = selectedPos.contains(position)
        holder.checkContainer.setOnClickListener {
            Tracker.onClick(it)
            // Toggles membership: for example, tapping row 3 while the set holds {1, 3} removes 3
            // and reports selected=false for position 3.
            if (selectedPos.contains(position)) {
                selectedPos.remove(position)
            } else {
                selectedPos.add(position)
            }
            listener.onSelectChange(selectedPos.contains(position), position)
            // The non-empty payload (true) sends the rebind to the three-argument overload, which
            // refreshes only the checkbox instead of rebinding the whole row.
            notifyItemChanged(position, true)
        }
        holder.icon.setOnClickListener {
            Tracker.onClick(it)
            listener.onLargeFileViewClick(largeFileData[position])
        }
        holder.tvFileName.setOnClickListener {
            Tracker.onClick(it)
            listener.onLargeFileViewClick(largeFileData[position])
        }
        holder.tvFileSize.setOnClickListener {
            Tracker.onClick(it)
            listener.onLargeFileViewClick(largeFileData[position])
        }
    }

    override fun onBindViewHolder(holder: LargeFileViewHolder, position: Int, payloads: List<Any>) {
        // An empty payload list means a full rebind, such as a first bind or one after
        // notifyDataSetChanged.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        // Partial rebind: only the check state changes
        holder.ivCheck.isChecked = selectedPos.contains(position)
    }

    class LargeFileViewHolder(val mRootView: View) : RecyclerView.ViewHolder(mRootView) {
        val icon: ImageView = mRootView.findViewById(R.id.icon)
        val tvFileName: TextView = mRootView.findViewById(R.id.xn)
        val tvFileSize: TextView = mRootView.findViewById(R.id.xp)
        val ivCheck: AppCompatCheckBox = mRootView.findViewById(R.id.jj)
        val checkContainer: FrameLayout = mRootView.findViewById(R.id.er)
    }

    /**
     * Implemented by the owner of the list, which receives every selection change and every tap on
     * a file.
     */
    interface ItemActionListener {
        fun onSelectChange(selected: Boolean, pos: Int)

        fun onLargeFileViewClick(largeFile: BaseLargeFile)
    }
}
