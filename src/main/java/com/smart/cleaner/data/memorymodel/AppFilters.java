/*
 * A shared set of package names that is queried through PackageFilter. The static block fills the
 * single INSTANCE with a fixed set of decoded names when the class loads. replaceAll swaps in a
 * whole new set, and addPackage adds one more name.
 */
package com.smart.cleaner.data.memorymodel;

import com.smart.cleaner.StringResolver;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class AppFilters implements PackageFilter {

    public final static AppFilters INSTANCE = new AppFilters();

    @Override
    public void addPackage(String packageName) {
        packages.add(packageName);
    }

    static {
        // This block has to stay below the INSTANCE declaration. Static initializers run in source
        // order, and above it INSTANCE would still be null here.
        Set<String> whiteSet = new HashSet<>();
        whiteSet.add(StringResolver.decode(""));
        whiteSet.add(StringResolver.decode(""));
        whiteSet.add(StringResolver.decode(""));
        whiteSet.add(StringResolver.decode(""));
        whiteSet.add(StringResolver.decode(""));
        whiteSet.add(StringResolver.decode(""));
        whiteSet.add(StringResolver.decode(""));
        whiteSet.add(StringResolver.decode(""));
        whiteSet.add(StringResolver.decode(""));
        whiteSet.add(StringResolver.decode(""));
        whiteSet.add(StringResolver.decode(""));
        whiteSet.add(StringResolver.decode(""));
        whiteSet.add(StringResolver.decode(""));
        whiteSet.add(StringResolver.decode(""));
        whiteSet.add(StringResolver.decode(""));
        whiteSet.add(StringResolver.decode(""));
        whiteSet.add(StringResolver.decode(""));
        whiteSet.add(StringResolver.decode(""));
        whiteSet.add(StringResolver.decode(""));
        whiteSet.add(StringResolver.decode(""));
        whiteSet.add(StringResolver.decode(""));
        whiteSet.add(StringResolver.decode(""));
        INSTANCE.replaceAll(whiteSet);
    }

    /**
     * Instance field initializers run inside the constructor. This set therefore exists before the
     * static block uses INSTANCE, even though it appears later in the source.
     */
    private Set<String> packages = new HashSet<>();

    @Override
    public boolean containsPackage(String packageName) {
        return packages.contains(packageName);
    }

    /**
     * The current contents are cleared first, so names from the static block or addPackage are
     * lost unless they are in the new collection.
     */
    public void replaceAll(Collection<String> packages) {
        this.packages.clear();
        this.packages.addAll(packages);
    }
}
