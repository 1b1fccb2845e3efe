/*
 * Sets the inherited BaseLargeFile type field to 1 on construction.
 */
package com.smart.cleaner.data.largefile

import com.smart.cleaner.data.largefile.base.BaseLargeFile

class ImageLargeFile : BaseLargeFile() {
    init {
        type = 1
    }
}
