// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk) and its MoPub adapter, which no registry serves: only the members the app calls; it shows nothing.
package com.bytedance.sdk.openadsdk.adapter;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
