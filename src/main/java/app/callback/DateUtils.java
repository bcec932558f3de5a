package app.callback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Whether a yyyyMMdd date (anything after the eighth character is ignored) is today. Null or
     * shorter text is not today.
     */
    public static boolean isToday(String date) {
        if (date == null || date.length() < 8) return false;
        String today = new SimpleDateFormat("yyyyMMdd", Locale.KOREA).format(new Date());
        return today.equals(date.substring(0, 8));
    }
}
