/*
 * Single shared holder that exposes the selected file groups as observable LiveData.
 */
package com.smart.cleaner.app.ui.largefile.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

object LargeFileSelectedModel : ViewModel() {
    var selectFileList: MutableLiveData<List<FileGroup>> = MutableLiveData()
}
