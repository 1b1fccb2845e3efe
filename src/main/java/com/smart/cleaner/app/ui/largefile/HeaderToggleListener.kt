/*
 * Header click handler that toggles a group: an expanded group collapses and a collapsed one
 * expands.
 */
package com.smart.cleaner.app.ui.largefile

import com.smart.cleaner.app.ui.headeritem.BaseViewHolder
import com.smart.cleaner.app.ui.headeritem.GroupedRecyclerViewAdapter

internal object HeaderToggleListener : GroupedRecyclerViewAdapter.HeaderClickListener {
    override fun onHeaderClick(adapter: GroupedRecyclerViewAdapter?, holder: BaseViewHolder?, groupPosition: Int) {
        (adapter as LargeFileAdapter).apply {
            when (this.isExpand(groupPosition)) {
                true -> collapseGroup(groupPosition)
                false -> expandGroup(groupPosition)
            }
        }
    }
}
