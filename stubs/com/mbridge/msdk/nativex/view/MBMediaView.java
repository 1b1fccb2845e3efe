// Stand-in for the Mintegral SDK (com.mbridge.msdk), which no registry serves: only the members the app calls; it shows nothing.
package com.mbridge.msdk.nativex.view;

import android.content.Context;
import android.widget.LinearLayout;

public class MBMediaView extends LinearLayout {
    public MBMediaView(Context context) {
        super(context);
    }
}
