// Stand-in for the MoPub SDK (com.mopub), which no registry serves: only the members the app calls; its icons are empty drawables.
package com.mopub.common.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public enum Drawables {
    NATIVE_PRIVACY_INFORMATION_ICON;

    public Drawable createDrawable(Context context) {
        return new ColorDrawable();
    }
}
