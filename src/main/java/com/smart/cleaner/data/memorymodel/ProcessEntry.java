package com.smart.cleaner.data.memorymodel;

public class ProcessEntry {
    public int pid;
    public int uid;
    private String packageName;

    public ProcessEntry(int pid, int uid, String packageName) {
        this.pid = pid;
        this.uid = uid;
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
