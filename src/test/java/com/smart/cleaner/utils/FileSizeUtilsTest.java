/*
 * Checks byte-count formatting: a size takes the largest unit of 1024 that fits, plain bytes with
 * no decimal and larger units with one.
 */
package com.smart.cleaner.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FileSizeUtilsTest {

    @Test
    public void sizesAreShownInTheirLargestUnitOf1024() {
        assertEquals("512 B", FileSizeUtils.formatSize(512));
        // 1536 × 1024 bytes is 1.5 × 1024², so the parts come back as number and unit.
        assertArrayEquals(new String[]{"1.5", "MB"}, FileSizeUtils.formatSizeParts(1536L * 1024));
        assertEquals("2.0 GB", FileSizeUtils.formatSize(2L * 1024 * 1024 * 1024));
    }
}
