package com.smart.cleaner.app.ui.largefile.viewmodel

import com.smart.cleaner.data.largefile.base.BaseLargeFile

/**
 * 单个文件的模型
 */
data class LargeFileItem(
    var selected: Boolean,
    val file: BaseLargeFile
)
