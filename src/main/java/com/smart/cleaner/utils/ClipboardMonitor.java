package com.smart.cleaner.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import app.settings.AppSettings;

import com.smart.cleaner.data.db.model.security.ClipboardData;

import org.litepal.crud.DataSupport;

import java.util.Collections;
import java.util.List;

/**
 * Records the texts put on the clipboard while clipboard recording is on, and loads them.
 */
public class ClipboardMonitor implements ClipboardManager.OnPrimaryClipChangedListener {
    private static final ClipboardMonitor INSTANCE = new ClipboardMonitor();

    private Context context;

    public static ClipboardMonitor getInstance() {
        return INSTANCE;
    }

    /** Listens to the primary clip; each change is stored while recording is on. */
    public void start(Context context) {
        this.context = context.getApplicationContext();
        ClipboardManager clipboard = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.removePrimaryClipChangedListener(this);
        clipboard.addPrimaryClipChangedListener(this);
    }

    @Override
    public void onPrimaryClipChanged() {
        if (!AppSettings.getInstance().isClipboardRecordEnabled()) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return;
        }
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        new ClipboardData(text.toString(), System.currentTimeMillis()).save();
    }

    /** The recorded clips, newest first. */
    public List<ClipboardData> loadClipHistory() {
        List<ClipboardData> history = DataSupport.findAll(ClipboardData.class);
        Collections.reverse(history);
        return history;
    }
}
