/*
 * Process-wide Kotlin object holding LiveData for the latest LargeFileScanner snapshot; the field
 * is a var, so it can be replaced.
 */
package com.smart.cleaner.app.ui.largefile.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.smart.cleaner.data.largefile.LargeFileScanner

object LargeFileViewModel : ViewModel() {
    var largeFileData: MutableLiveData<LargeFileScanner.ScanSnapshot> = MutableLiveData()
}
