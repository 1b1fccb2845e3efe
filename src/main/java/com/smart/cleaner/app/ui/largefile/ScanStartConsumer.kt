/*
 * RxJava consumer that ignores its value and starts the large-file scan.
 */
package com.smart.cleaner.app.ui.largefile

import io.reactivex.functions.Consumer
import com.smart.cleaner.data.largefile.LargeFileScanner

internal object ScanStartConsumer : Consumer<Int?> {
    override fun accept(t: Int?) {
        LargeFileScanner.startScan()
    }
}
