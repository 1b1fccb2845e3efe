/*
 * Keeps one shared, process-wide status: two decoded string constants and a LiveData whose value
 * observers can watch and update.
 */
package com.smart.cleaner.app.ui.junkclean.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.smart.cleaner.StringResolver

object CleanViewModel : ViewModel() {
    @JvmField
    val TYPE_CLEAN_OK: String = StringResolver.decode("")
    @JvmField
    val TYPE_BOOST_OK: String = StringResolver.decode("")
    var cleanStatusData: MutableLiveData<String> = MutableLiveData(StringResolver.decode(""))
}
