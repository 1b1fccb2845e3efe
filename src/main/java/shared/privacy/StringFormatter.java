package shared.privacy;

import java.io.File;

/**
 * The name a folder (album) is shown under: the last part of its path.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    public static String getDisplayName(String bucketName) {
        if (bucketName == null) {
            return "";
        }
        return new File(bucketName).getName();
    }
}
