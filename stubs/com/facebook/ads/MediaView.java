// Stand-in for Facebook Audience Network (com.facebook.ads), which no registry serves: only the members the app calls; it shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class MediaView extends RelativeLayout {
    public MediaView(Context context) {
        super(context);
    }
}
