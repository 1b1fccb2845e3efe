package com.smart.cleaner.data.db.model.security;

import org.litepal.crud.DataSupport;

/**
 * One recorded clipboard text and the time it was copied (a LitePal model).
 */
public class ClipboardData extends DataSupport {
    private String data;
    private long createTime;

    public ClipboardData() {
    }

    public ClipboardData(String data, long createTime) {
        this.data = data;
        this.createTime = createTime;
    }

    public String getData() {
        return data;
    }

    public long getCreateTime() {
        return createTime;
    }
}
