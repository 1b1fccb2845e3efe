package com.smart.cleaner.app.ui.junkclean.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

// Tells the junk-clean screen that its scan fragment has been created
object JunkCleanViewModel : ViewModel() {
    val junkCleanCreateModel: MutableLiveData<Any> = MutableLiveData()

    fun updateJunkCleanCreateData() {
        junkCleanCreateModel.value = Any()
    }
}
