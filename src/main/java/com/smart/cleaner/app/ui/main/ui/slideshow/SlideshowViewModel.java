/*
 * Holds the single string shown by SlideshowFragment; it is set once at construction and exposed
 * read-only as LiveData.
 */
package com.smart.cleaner.app.ui.main.ui.slideshow;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.smart.cleaner.StringResolver;

public class SlideshowViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public SlideshowViewModel() {
        mText = new MutableLiveData<>();
        // setValue stores the value synchronously, so observers that attach later still receive
        // this initial string.
        mText.setValue(StringResolver.decode(""));
    }

    public LiveData<String> getText() {
        return mText;
    }
}
