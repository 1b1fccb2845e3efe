/*
 * Routes every encoded string constant through one shared CipherHelper using a fixed key; resolve
 * and decrypt are aliases that call decode.
 */
package com.smart.cleaner;

import bs.cipher.CipherHelper;

/**
 * Resolves encoded strings.
 */
public final class StringResolver {
    private static final CipherHelper decoder = new CipherHelper();

    public static String decode(String encrypted) {
        return decoder.decrypt(encrypted, "STRING_KEY_PLACEHOLDER");
    }

    public static String resolve(String encrypted) {
        return decode(encrypted);
    }

    public static String decrypt(String encrypted) {
        return decode(encrypted);
    }
}
