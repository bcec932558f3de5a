package com.google.firebase.r;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.heartbeatinfo.HeartBeatResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Heart-beats kept in shared preferences: the UTC dates each user agent was used on, and the time
 * of the last global heart-beat. At most 30 dates are kept.
 */
class HeartBeatInfoStorage {
  private static final String PREFERENCES_NAME = "FirebaseHeartBeat";
  private static final String GLOBAL = "fire-global";
  private static final int MAX_DATES = 30;

  private final SharedPreferences preferences;

  HeartBeatInfoStorage(Context context, String persistenceKey) {
    this.preferences = context.getSharedPreferences(PREFERENCES_NAME + persistenceKey, Context.MODE_PRIVATE);
  }

  private static String utcDate(long millis) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format.format(new Date(millis));
  }

  synchronized List<HeartBeatResult> getAllHeartBeats() {
    List<HeartBeatResult> results = new ArrayList<>();
    for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
      if (entry.getValue() instanceof Set) {
        List<String> dates = new ArrayList<>();
        for (Object date : (Set<?>) entry.getValue()) {
          dates.add(date.toString());
        }
        Collections.sort(dates);
        results.add(HeartBeatResult.create(entry.getKey(), dates));
      }
    }
    return results;
  }

  synchronized void deleteAllHeartBeats() {
    SharedPreferences.Editor editor = preferences.edit();
    for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
      if (entry.getValue() instanceof Set) {
        editor.remove(entry.getKey());
      }
    }
    editor.apply();
  }

  /** The date is kept under the user agent only; a date stored under another agent moves. */
  synchronized void storeHeartBeat(long millis, String userAgent) {
    String date = utcDate(millis);
    SharedPreferences.Editor editor = preferences.edit();
    for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
      if (entry.getValue() instanceof Set && ((Set<?>) entry.getValue()).contains(date)) {
        Set<String> dates = new HashSet<>(preferences.getStringSet(entry.getKey(), new HashSet<String>()));
        dates.remove(date);
        editor.putStringSet(entry.getKey(), dates);
      }
    }
    Set<String> dates = new HashSet<>(preferences.getStringSet(userAgent, new HashSet<String>()));
    dates.add(date);
    editor.putStringSet(userAgent, dates);
    editor.commit();
  }

  /** true, and the time kept, when no global heart-beat was sent on this UTC day. */
  synchronized boolean shouldSendGlobalHeartBeat(long millis) {
    long last = preferences.getLong(GLOBAL, -1L);
    if (last != -1L && utcDate(last).equals(utcDate(millis))) {
      return false;
    }
    preferences.edit().putLong(GLOBAL, millis).apply();
    return true;
  }

  /** Drops the oldest dates beyond 30. */
  synchronized void postHeartBeatCleanUp() {
    List<String[]> all = new ArrayList<>();
    for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
      if (entry.getValue() instanceof Set) {
        for (Object date : (Set<?>) entry.getValue()) {
          all.add(new String[] {date.toString(), entry.getKey()});
        }
      }
    }
    if (all.size() <= MAX_DATES) {
      return;
    }
    Collections.sort(all, (x, y) -> x[0].compareTo(y[0]));
    SharedPreferences.Editor editor = preferences.edit();
    Map<String, Set<String>> pending = new HashMap<>();
    for (int n = 0; n < all.size() - MAX_DATES; n++) {
      String[] oldest = all.get(n);
      Set<String> dates = pending.get(oldest[1]);
      if (dates == null) {
        dates = new HashSet<>(preferences.getStringSet(oldest[1], new HashSet<String>()));
        pending.put(oldest[1], dates);
      }
      dates.remove(oldest[0]);
      editor.putStringSet(oldest[1], dates);
    }
    editor.commit();
  }
}
