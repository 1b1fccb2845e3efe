/*
 * Shows short toasts through one shared Toast. Later calls reuse it and only replace its text and
 * duration before showing it again.
 */
package com.smart.cleaner.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast;

    public static void show(Context context, String msg) {
        if (toast == null) toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

}
