/*
 * Binds a grouped, expandable file list. Each FileGroup supplies one header with title, icon and
 * group checkbox, and, when expanded, one child row per entry in its items. Child rows read files
 * from the group's data.filesMap under the group position, order them largest first, and pair each
 * file by index with a selection entry in items. Checkbox clicks flip these selection flags and
 * the group's checked flag, refresh the list through changeDataSet, and publish the whole group
 * list through mGroupLiveData. Expanding and collapsing set the group's expanded flag, which
 * getChildrenCount reads.
 */
package com.smart.cleaner.app.ui.largefile

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.bytedance.applog.tracker.Tracker
import com.smart.cleaner.app.ui.headeritem.BaseViewHolder
import com.smart.cleaner.app.ui.headeritem.GroupedRecyclerViewAdapter
import com.smart.cleaner.app.ui.largefile.viewmodel.FileGroup
import com.smart.cleaner.data.largefile.base.BaseLargeFile
import com.smart.cleaner.utils.FileSizeUtils
import com.tool.fast.smart.cleaner.R
import java.util.concurrent.ConcurrentHashMap

class LargeFileAdapter(
        val context: Context,
        var mGroups: List<FileGroup>,
        val fragmentManager: FragmentManager,
        var mGroupLiveData: MutableLiveData<List<FileGroup>>

) : GroupedRecyclerViewAdapter(context) {
    override fun getHeaderLayout(viewType: Int): Int {
        return R.layout.be
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A collapsed group reports zero children, so its rows disappear without its items being
        // touched.
        return if (isExpand(groupPosition)) mGroups[groupPosition].items.size else 0
    }

    override fun getGroupCount(): Int {
        return mGroups.size
    }

    fun isExpand(groupPosition: Int): Boolean {
        return mGroups[groupPosition].expanded
    }

    override fun hasHeader(groupPosition: Int): Boolean {
        return true
    }

    override fun onBindFooterViewHolder(holder: BaseViewHolder, groupPosition: Int) {
    }

    fun collapseGroup(groupPosition: Int) {
        collapseGroup(groupPosition, true)
    }

    fun expandGroup(groupPosition: Int) {
        expandGroup(groupPosition, true)
    }

    override fun getChildLayout(viewType: Int): Int {
        return R.layout.bd
    }

    override fun onBindChildViewHolder(holder: BaseViewHolder, groupPosition: Int, childPosition: Int) {
        val fileGroup = mGroups[groupPosition]
        // The group position is used as the key into filesMap, and a missing key yields an empty
        // list. The map values are copied and sorted on every bind, so sizes 3, 10, 5 are shown as
        // 10, 5, 3. data!! throws if the group has no data.
        val files = (fileGroup.data!!.filesMap.get(groupPosition) ?: ConcurrentHashMap()).values.toMutableList()
        if (files.size > 1) {
            files.sortWith(SizeComparator)
        }

        val filesStatus = fileGroup.items
        // Rows whose index exceeds the file list, such as when items is longer than the files, are
        // left unbound.
        if (childPosition < files.size) {
            holder.setText(R.id.hk, "${FileSizeUtils.formatSize(files[childPosition].size)}")
            // Selection state is matched to the sorted file by index, so items must be kept in the
            // same largest-first order for checkboxes to belong to the right files.
            val filesStatusObj = filesStatus[childPosition]
            val checkBox = holder.get<CheckBox>(R.id.checkbox)
            holder.setText(R.id.hj, "${files[childPosition].name}")
            checkBox.isChecked = filesStatusObj.selected
            checkBox.setOnClickListener {
                Tracker.onClick(it)
                filesStatusObj.selected = !filesStatusObj.selected
                val fileGroupStatus = mGroups[groupPosition]
                // The group is checked only when every item is selected. With three items and two
                // selected it stays unchecked, and selecting the third checks it.
                fileGroupStatus.checked = !filesStatus.any { !it.selected }
                changeDataSet()
                mGroupLiveData.value = mGroups
            }
            holder.itemView.setOnClickListener {
                Tracker.onClick(it)
                val largeFile = files[childPosition]
                // The click uses the list and position captured at bind time, so it opens the file
                // that this row displayed.
                LargeFileDetailDialog.newInstance(largeFile).show(fragmentManager, LargeFileTypeInfoFragment.getTag())
            }
        }

    }

    override fun hasFooter(groupPosition: Int): Boolean {
        return false
    }

    override fun getFooterLayout(viewType: Int): Int {
        return 0
    }

    override fun onBindHeaderViewHolder(holder: BaseViewHolder, groupPosition: Int) {
        val fileGroup = mGroups[groupPosition]
        holder.setText(R.id.wk, context.resources.getString(fileGroup.titleRes))
        holder.setImageDrawable(R.id.c7, context.resources.getDrawable(fileGroup.iconRes))
        val ivEpand = holder.get<ImageView>(R.id.cm)
        val checkBoxGroup = holder.get<CheckBox>(R.id.checkbox)

        checkBoxGroup.isChecked = fileGroup.checked
        checkBoxGroup.setOnClickListener {
            Tracker.onClick(it)
            fileGroup.checked = !fileGroup.checked
            // Every item takes the group's new state. The live data is published once, at the last
            // index, so a group with an empty items list never publishes.
            mGroups[groupPosition].items.forEachIndexed { index, fileStatus ->
                fileStatus.selected = fileGroup.checked
                if (index == mGroups[groupPosition].items.size - 1) {
                    mGroupLiveData.value = mGroups
                }
            }
            changeDataSet()
        }
    }

    /**
     * Null input is ignored. The list is replaced and redrawn, but mGroupLiveData is left
     * unchanged.
     */
    fun updateData(data: List<FileGroup>?) {
        data?.let {
            mGroups = it
            notifyDataSetChanged()
        }
    }

    fun collapseGroup(groupPosition: Int, withAnimation: Boolean) {
        // The flag is set before either refresh path, so getChildrenCount already returns zero
        // when the rows are redrawn.
        mGroups[groupPosition].expanded = false
        if (withAnimation) {
            removeChildren(groupPosition)
        } else {
            changeDataSet()
        }
    }

    fun expandGroup(groupPosition: Int, withAnimation: Boolean) {
        // The flag is set first so the group reports its full item count while the rows are
        // inserted or redrawn.
        mGroups[groupPosition].expanded = true
        if (withAnimation) {
            insertChildren(groupPosition)
        } else {
            changeDataSet()
        }
    }

    // largest files first
    private object SizeComparator : Comparator<BaseLargeFile> {
        override fun compare(file1: BaseLargeFile, file2: BaseLargeFile): Int {
            // The arguments are compared in reverse order. For file1 = 3 and file2 = 10 the result
            // is positive, so the 10-sized file sorts first.
            return file2.size.compareTo(file1.size)
        }
    }
}
