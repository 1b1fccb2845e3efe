/*
 * Stores the lock pattern as a digest and checks drawn patterns against it. Saving and matching
 * both pass the cells through hash, so a pattern matches only with the same cells in the same
 * order. savedPatternExists reports whether a save has happened yet.
 */
package com.smart.cleaner.utils;

import android.content.Context;

import com.smart.cleaner.app.ui.applock.gui.LockPatternView;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the app-lock pattern as the SHA-1 of its cells (one byte each, row * 3 + column) in a file of
 * the app's own, and checks drawn patterns against it.
 */
public class LockPatternStorage {

    private final File patternFile;

    public LockPatternStorage(Context context) {
        patternFile = new File(context.getFilesDir(), "gesture.key");
    }

    public boolean savedPatternExists() {
        // A missing file has length 0, so this is false before the first save.
        return patternFile.length() > 0;
    }

    public void saveLockPattern(List<LockPatternView.Cell> pattern) {
        // Opening the stream truncates the file, so a new save replaces the old digest.
        try (FileOutputStream out = new FileOutputStream(patternFile)) {
            out.write(hash(pattern));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean matchesStoredPattern(List<LockPatternView.Cell> pattern) {
        if (!savedPatternExists()) {
            return false;
        }
        // Sized from the file, 20 bytes when it holds a SHA-1 digest written by saveLockPattern.
        byte[] stored = new byte[(int) patternFile.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(patternFile))) {
            in.readFully(stored);
            return Arrays.equals(stored, hash(pattern));
        } catch (IOException e) {
            // A file that cannot be read counts as a mismatch, not an error.
            return false;
        }
    }

    private static byte[] hash(List<LockPatternView.Cell> pattern) {
        byte[] cells = new byte[pattern.size()];
        for (int i = 0; i < cells.length; i++) {
            // The cell at row 1, column 2 becomes byte 1 * 3 + 2 = 5, so a 3 by 3 grid gives bytes
            // 0 to 8.
            cells[i] = (byte) (pattern.get(i).getRow() * 3 + pattern.get(i).getColumn());
        }
        try {
            // SHA-1 is a required algorithm on every Java platform, so the catch below is not
            // expected to run.
            return MessageDigest.getInstance("SHA-1").digest(cells);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
