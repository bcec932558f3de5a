/*
 * Singleton helpers for reading the clock, formatting dates, pretty-printing JSON and joining
 * lists. The methods keep no state between calls: each call reads the system clock or a fresh
 * Calendar, or builds a new formatter or Gson instance. Callers reach the methods through
 * INSTANCE.
 */
package com.seldanex.core.util;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class UbUtil {
    public static final UbUtil INSTANCE = new UbUtil();

    private UbUtil(){

    }

    public final long getMSec() {
        return System.currentTimeMillis();
    }

    /**
     * Only differences between two readings are meaningful, because nanoTime is not tied to
     * wall-clock time.
     */
    public final long getNSec() {
        return System.nanoTime();
    }

    /**
     * DAY_OF_MONTH and DATE are the same Calendar field, so getDay and getDate return the same
     * value.
     */
    public final int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
    public final int getDate() {
        return Calendar.getInstance().get(Calendar.DATE);
    }
    public final int getMonth() {
        // Calendar months are zero-based, so January gives 0 and December gives 11.
        return Calendar.getInstance().get(Calendar.MONTH);
    }
    public final int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
    public final String currentTime(String format) {
        Intrinsics.checkNotNullParameter(format, "format");
        return new SimpleDateFormat(format).format(new Date());
    }

    public final String getFullDate() {
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Intrinsics.checkNotNullExpressionValue(date, "SimpleDateFormat(\"yyyy-M…HH:mm:ss\").format(Date())");
        return date;
    }

    public final String getTimeStamp() {
        String time = new SimpleDateFormat("").format(new Date());
        Intrinsics.checkNotNullExpressionValue(time, "SimpleDateFormat(\"HH:mm:ss\").format(Date())");
        return time;
    }
    /**
     * Builds a check code from the current time in milliseconds.
     */
    public final  String getCheckCode() {
        // The last six digits of the epoch milliseconds repeat every 1,000,000 ms (about 16.7
        // minutes); for example, 1234567890123 gives "890123".
        String millis = String.valueOf(getMSec());
        String key = StringsKt.takeLast(millis, 6);
        return key;
    }

    /**
     * Pretty-prints the given JSON string; returns the input unchanged on failure.
     * @param str the JSON text
     */
    public final String prettyJson(String str) {
        Intrinsics.checkNotNullParameter(str, "str");
        try {
            GsonBuilder builder = new GsonBuilder();
            builder.disableHtmlEscaping();
            builder.setPrettyPrinting();
            // Parsing first means malformed input throws and takes the catch path, which returns
            // the original text.
            String json = builder.create().toJson(JsonParser.parseString(str));
            if (json != null) {
                str = json;
            }
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        } catch (Throwable th) {
            return str;
        }
    }

    /**
     * Merges the given lists into one new list.
     * @param <T>
     * @param lists
     */
    public final <T> List<T> merge(List<? extends T>... lists) {
        Intrinsics.checkNotNullParameter(lists, "lists");
        // Elements are copied in argument order and duplicates are kept; with no arguments the
        // result is an empty list, and a null list among the arguments throws NullPointerException
        // at its iterator call.
        ArrayList<T> merged = new ArrayList<>();
        for (List<? extends T> list : lists) {
            Iterator<? extends T> it = list.iterator();
            while (it.hasNext()) {
                merged.add(it.next());
            }
        }
        return merged;
    }
}
