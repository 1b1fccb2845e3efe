package base.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The title of a group of photos: its key (a day, yyyy-MM-dd) as the user's date format.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    public static String format(String key) {
        try {
            return DateFormat.getDateInstance().format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(key));
        } catch (ParseException e) {
            return key;
        }
    }
}
