/*
 * Sets the inherited BaseLargeFile type field to 0 on construction.
 */
package com.smart.cleaner.data.largefile

import com.smart.cleaner.data.largefile.base.BaseLargeFile

class VideoLargeFile : BaseLargeFile() {
    init {
        type = 0
    }
}
