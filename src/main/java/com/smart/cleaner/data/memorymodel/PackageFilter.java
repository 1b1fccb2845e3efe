package com.smart.cleaner.data.memorymodel;

public interface PackageFilter {
    void addPackage(String packageName);

    boolean containsPackage(String packageName);
}
