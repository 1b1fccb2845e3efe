package com.smart.cleaner.app.ui.privatePhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * The files that share one key.
 */
public class MediaFileGroup {
    public String key;
    public String bucketName;
    public List<MediaFileInfo> files = new ArrayList<>();
}
