package com.smart.cleaner.app.ui.largefile

import bs.comparisons.IntCompare
import com.smart.cleaner.app.ui.largefile.viewmodel.LargeFileItem

class SizeComparator : Comparator<LargeFileItem> {
    override fun compare(o1: LargeFileItem, o2: LargeFileItem) = IntCompare.compareValues(o2.getFile().getSize(), o1.getFile().getSize())
}
