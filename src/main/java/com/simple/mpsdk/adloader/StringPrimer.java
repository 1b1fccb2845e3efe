/*
 * The static initializer calls StringResolver.decrypt on a fixed set of inputs and discards every
 * result. The calls therefore run once, when this class is first initialized, and any lasting
 * effect comes from StringResolver itself.
 */
package com.simple.mpsdk.adloader;

import com.smart.cleaner.StringResolver;

/**
 * 字符串预热类，类加载时解密字符串
 */
public class StringPrimer {
    static {
        StringResolver.decrypt("");
        StringResolver.decrypt("");
        StringResolver.decrypt("");
        StringResolver.decrypt("");
        StringResolver.decrypt("");
        StringResolver.decrypt("");
        StringResolver.decrypt("");
        StringResolver.decrypt("");
        StringResolver.decrypt("");
        StringResolver.decrypt("");
        StringResolver.decrypt("");
        StringResolver.decrypt("");
        StringResolver.decrypt("");
        StringResolver.decrypt("");
    }
}
