/*
 * Turns one scan snapshot into display groups, one for each index of TITLES. Each group takes that
 * index's file map from the snapshot, and every group and item starts unchecked and collapsed.
 * Each group also holds the whole snapshot.
 */
package com.smart.cleaner.app.ui.largefile.viewmodel

import com.smart.cleaner.data.largefile.LargeFileScanner
import com.smart.cleaner.data.largefile.base.BaseLargeFile
import com.tool.fast.smart.cleaner.R
import java.util.concurrent.ConcurrentHashMap

/**
 * 数据转换： LargeFileScanner.ScanSnapshot → List<FileGroup>
 */
object FileGroupBuilder {
    /**
     * TITLES and ICONS pair by index, and that index is also the key into snapshot.filesMap, so
     * both lists must keep the same length and order.
     */
    private val TITLES = listOf(
        R.string.jo,
        R.string.jk,
        R.string.jg,
        R.string.jj,
        R.string.jl
    )

    private val ICONS = listOf(
        R.drawable.n3,
        R.drawable.n1,
        R.drawable.l7,
        R.drawable.n0,
        R.drawable.n2,
    )

    fun buildGroups(snapshot: LargeFileScanner.ScanSnapshot): List<FileGroup> {
        val groups = mutableListOf<FileGroup>()
        for (i in TITLES.indices) {
            val items = ArrayList<LargeFileItem>()
            val filesMap: ConcurrentHashMap<String, BaseLargeFile>? =
                snapshot.filesMap[i]
            // A missing map gives an empty group rather than no group. toList copies the
            // concurrent map's current values before iterating.
            for (file in filesMap?.values?.toList() ?: ArrayList()) {
                items.add(LargeFileItem(false, file))
            }
            groups += FileGroup(
                data = snapshot,
                titleRes = TITLES[i],
                iconRes = ICONS[i],
                checked = false,
                expanded = false,
                items = items
            )
        }
        return groups
    }
}
