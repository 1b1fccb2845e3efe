/*
 * Orders items largest file first: for sizes 5 and 10, compareValues(10, 5) is positive, so 10
 * sorts first.
 */
package com.smart.cleaner.app.ui.largefile

import com.smart.cleaner.app.ui.largefile.viewmodel.LargeFileItem

class SizeComparator : Comparator<LargeFileItem> {
    override fun compare(o1: LargeFileItem, o2: LargeFileItem) = compareValues(o2.file.getSize(), o1.file.getSize())
}
