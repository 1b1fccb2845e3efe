/*
 * Sets the inherited BaseLargeFile type field to 2 on construction.
 */
package com.smart.cleaner.data.largefile

import com.smart.cleaner.data.largefile.base.BaseLargeFile

class AudioLargeFile : BaseLargeFile() {
    init {
        type = 2
    }
}
