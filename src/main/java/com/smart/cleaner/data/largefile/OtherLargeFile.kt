/*
 * Sets the inherited BaseLargeFile type field to 4 on construction.
 */
package com.smart.cleaner.data.largefile

import com.smart.cleaner.data.largefile.base.BaseLargeFile

class OtherLargeFile : BaseLargeFile() {
    init {
        type = 4
    }
}
