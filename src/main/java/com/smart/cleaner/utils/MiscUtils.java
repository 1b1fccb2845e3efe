package com.smart.cleaner.utils;

import java.util.Random;

public class MiscUtils {

    private static final Random RANDOM = new Random();

    /** True with the given chance, in percent. */
    public static boolean randomChance(int percent) {
        return RANDOM.nextInt(100) < percent;
    }
}
