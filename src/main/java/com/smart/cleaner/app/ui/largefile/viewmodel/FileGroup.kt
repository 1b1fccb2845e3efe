package com.smart.cleaner.app.ui.largefile.viewmodel

import com.smart.cleaner.data.largefile.LargeFileScanner

/**
 * 单组文件的模型
 */
data class FileGroup(
    val iconRes: Int,
    val titleRes: Int,
    val data: LargeFileScanner.ScanSnapshot?,
    var checked: Boolean,
    var expanded: Boolean,
    val items: ArrayList<LargeFileItem>
)
