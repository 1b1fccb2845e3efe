/*
 * Sets the inherited BaseLargeFile type field to 3 on construction.
 */
package com.smart.cleaner.data.largefile

import com.smart.cleaner.data.largefile.base.BaseLargeFile

class DocLargeFile : BaseLargeFile() {
    init {
        type = 3
    }
}
