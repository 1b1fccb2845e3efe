// Stand-in for a MoPub mediation adapter (com.mopub.nativeads), which no registry serves: only the members the app calls.
package com.mopub.nativeads;

import android.content.Context;
import android.widget.RelativeLayout;

public class GooglePlayServicesMediaLayout extends RelativeLayout {
    public GooglePlayServicesMediaLayout(Context context) {
        super(context);
    }
}
