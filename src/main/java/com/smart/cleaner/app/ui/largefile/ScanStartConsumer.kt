package com.smart.cleaner.app.ui.largefile

import app.util.function.ThrowingConsumer
import com.smart.cleaner.data.largefile.LargeFileScanner

internal object ScanStartConsumer : ThrowingConsumer<Int?> {
    override fun accept(t: Int?) {
        LargeFileScanner.startScan()
    }
}
