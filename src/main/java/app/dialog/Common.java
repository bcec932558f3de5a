/*
 * Shared helpers: null-tolerant string and number conversion, date strings offset from the
 * device's current time, a device identifier, a card validity check, and typed reads and writes to
 * the default SharedPreferences, some through SeedCipher. Every preference method first makes sure
 * the static prefs field is set, taking it from whichever context arrives first, so all instances
 * share one SharedPreferences. Strings written by setPrefEncryptedString are read back by
 * getEncryptedPrefString or getEncodedPrefString, while getPrefString returns the stored text
 * unchanged.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import app.crypto.SeedCipher;

import java.text.DecimalFormat;
import java.util.Calendar;

public class Common {
    /**
     * Static and lazily set by each preference method; once it is set, later contexts passed in
     * are ignored.
     */
    private static SharedPreferences prefs = null;
    private static final String tag = "d.b.a.d.a";

    /**
     * double 값을 최대 12자리 문자열 길이로 자른다. 0 이하면 0.0을 반환한다.
     */
    public static Double toTruncatedDouble(double value) {
        // Zero, negatives and NaN all fail this test and come back as 0.0; positive infinity
        // passes but is only eight characters long, so it is returned unchanged.
        if (value > 0.0) {

            //-- 문자열로 바꾼 길이가 12자를 넘을 경우 ..
            String str = Double.toString(value);
            if (str.length() > 12) {
                int e = str.indexOf('E');
                String exp = e >= 0 ? str.substring(e) : "";
                // Keeps any exponent and cuts the mantissa so the whole string is 12 characters:
                // 1.0/3 gives 0.3333333333333333 and becomes 0.3333333333, while
                // 1.2345678901234567E10 keeps E10 and becomes 1.2345678E10.
                str = str.substring(0, 12 - exp.length()) + exp;
                value = Double.parseDouble(str);
            }
        } else {
            value = 0.0;
        }

        return value;

    }

    /**
     * String null Object..에 대한 대책..
     */
    public static String emptyIfNull(String str) {
        // null이거나 값이 "" 또는 "null" 이면, "" 로 반환..
        if (str != null && !str.equals("")) {

            if ("null".equals(str)) {
                str = "";
            }
        } else {
            str = "";
        }
        return str;
    } // emptyIfNull(String)


    /**
     * 문자열을 int로 변환한다. 비어 있거나 변환에 실패하면 0을 반환한다.
     */
    public static int parseIntSafe(String str) {
        int rtn = 0;
        if (str != null && !str.equals("")) {
            try {
                // Surrounding spaces, decimals or values beyond the int range throw
                // NumberFormatException and yield 0, the same as null or "".
                rtn = Integer.parseInt(str);
            } catch (NumberFormatException e) {
            }
        }
        return rtn;
    } // parseInt

    // 현재 일시 yyyyMMddHHmmss 형식으로 반환
    public String getCurrentDateTime() {

        // "00" pads to two digits and "0000" to four, so month 3 becomes 03 and a four-digit year
        // gives a 14-digit result; Calendar.MONTH counts from 0, hence the +1 below.
        DecimalFormat df1 = new DecimalFormat("00");
        DecimalFormat df2 = new DecimalFormat("0000");
        // 현재 날짜 세팅
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);

        return df2.format(year) + df1.format(month) + df1.format(day) + df1.format(hour) + df1.format(minute) + df1.format(second);

    }


    //현재 일시에서 n 일 이후의 날짜 구하기 yyyyMMdd 형식..
    public String getDateAfterDays(int afterDay) {

        DecimalFormat df1 = new DecimalFormat("00");
        DecimalFormat df2 = new DecimalFormat("0000");
        // 현재 날짜 세팅
        Calendar cal = Calendar.getInstance();

        // Calendar.add carries into month and year, so 3 days after the 30th of a 31-day month
        // lands on the 2nd of the next month; a negative count moves back.
        if (afterDay != 0) {
            cal.add(Calendar.DATE, afterDay);
        }
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        return df2.format(year) + df1.format(month) + df1.format(day);
    }


    //현재 일시에서 n 년 이후의 날짜 구하기 yyyyMMdd 형식..
    public String getDateAfterYears(int afterYear) {

        DecimalFormat df1 = new DecimalFormat("00");
        DecimalFormat df2 = new DecimalFormat("0000");
        // 현재 날짜 세팅
        Calendar cal = Calendar.getInstance();

        if (afterYear != 0) {
            // If the target year lacks the current day, Calendar.add moves it to that month's last
            // day, keeping the smaller fields in range.
            cal.add(Calendar.YEAR, afterYear);
        }
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        return df2.format(year) + df1.format(month) + df1.format(day);
    }

    //현재 일시에서 n 일 이후의 날짜 구하기  yyyy-MM-dd 형식..

    public String getDateAfterDaysDashed(int afterDay) {

        DecimalFormat df1 = new DecimalFormat("00");
        DecimalFormat df2 = new DecimalFormat("0000");
        // 현재 날짜 세팅
        Calendar cal = Calendar.getInstance();

        if (afterDay != 0) {
            cal.add(Calendar.DATE, afterDay);
        }
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        return df2.format(year) + "-" + df1.format(month) + "-" + df1.format(day);
    }

    //현재 일시에서 n 개월 이후의 날짜 구하기 yyyy-MM-dd 형식..

    public String getDateAfterMonths(int afterMonth) {

        DecimalFormat df1 = new DecimalFormat("00");
        DecimalFormat df2 = new DecimalFormat("0000");
        // 현재 날짜 세팅
        Calendar cal = Calendar.getInstance();

        // The same rule holds for months: one month after the 31st, when the next month has 30
        // days, gives the 30th.
        if (afterMonth != 0) {
            cal.add(Calendar.MONTH, afterMonth);
        }
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        return df2.format(year) + "-" + df1.format(month) + "-" + df1.format(day);
    }

    // 현재 날짜로부터 n 년 후의 하루 전 날짜  yyyy-MM-dd 형식..
    public String getDateYearsMinusOneDay(int afterYear){
        DecimalFormat df1 = new DecimalFormat("00");
        DecimalFormat df2 = new DecimalFormat("0000");
        // 현재 날짜 세팅
        Calendar cal = Calendar.getInstance();

        if(afterYear != 0){
            cal.add(Calendar.YEAR, afterYear);
        }
        // The day is subtracted after the years are added, so afterYear 1 gives the day before the
        // same calendar day next year, the last day of a one-year span starting today; afterYear 0
        // gives yesterday.
        cal.add(Calendar.DATE, -1);

        int year  = cal.get (Calendar.YEAR);
        int month = cal.get (Calendar.MONTH) + 1; //Calendar.MONTH는 제로(0)베이스
        int day = cal.get(Calendar.DAY_OF_MONTH);

        return df2.format(year) + "-" + df1.format(month) + "-" + df1.format(day);
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public String getDeviceId(Context context) {
        String phoneId = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // API 29 and up read ANDROID_ID from secure settings; API 26 to 28 ask TelephonyManager
        // for the IMEI, and older versions call getDeviceId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            phoneId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            phoneId = telephonyManager.getImei();
        } else {
            phoneId = telephonyManager.getDeviceId();
        }

        return phoneId;
    }

    public boolean getPrefBoolean(final Context context, final String key) {

        if (prefs == null) {

            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }

        return prefs.getBoolean(key, false);
    }

    public void setPrefBoolean(final Context context, final String key, final boolean value) {

        if (prefs == null) {

            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        // commit writes to storage before returning, unlike apply.
        editor.commit();
    }

    public String getEncryptedPrefString(final Context context, final String key) {

        if (prefs == null) {

            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }

        String str = "", encStr = "";
        // A missing key reads as "" and skips decryption, so the method returns "" for it.
        encStr = emptyIfNull(Common.prefs.getString(key, ""));
        Log.d(tag, "[Common setPrefString] " + key + "[encStr] " + encStr);


        try {
            if (!encStr.equals("")) {
                // Only ArrayIndexOutOfBoundsException from decrypt is caught; any other exception
                // propagates to the caller.
                str = SeedCipher.decrypt(encStr.getBytes());
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e(tag, "Exception");
            // 복호화에 실패하면 저장된 값을 그대로 반환한다.
            str = encStr;
        }

        return str;
    }

    public void setPrefEncryptedString(final Context context, final String key, final String str) {

        Log.d(tag, "[Common setPrefString] " + key);
        // The cipher output becomes a String in the platform default charset, and the getters turn
        // it back into bytes with getBytes.
        String encStr = emptyIfNull(new String(SeedCipher.encrypt(str)));

        if (prefs == null) {

            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, encStr);
        editor.commit();
    }

    public long getPrefLong(final Context context, final String key) {

        if (prefs == null) {

            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }

        return prefs.getLong(key, 0);
    }

    public void setPrefLong(final Context context, final String key, final long value) {

        if (prefs == null) {

            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public void setPrefString(final Context context, final String key, final String str) {

        Log.d(tag, "[Common setPrefString] " + key + "[key] " + str);
        if (prefs == null) {

            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }

        Log.d("MyPageActivity", "[Common setPrefString] " + key + "[key] " + str);
        SharedPreferences.Editor editor = prefs.edit();
        Log.d("MyPageActivity", "[Common setPrefString] " + key + "[key] " + str);
        editor.putString(key, str);

        editor.commit();
    }

    public String getEncodedPrefString(final Context context, final String key) {

        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }

        String str = "", encStr = "";
        encStr = emptyIfNull(Common.prefs.getString(key, ""));
        Log.d(tag, "[Common setPrefString] " + key + "[encStr] " + encStr);


        try {
            if (!encStr.equals("")) {
                str = SeedCipher.decrypt(encStr.getBytes());
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e(tag, "Exception");
            // 복호화에 실패하면 저장된 값을 그대로 사용한다.
            str = encStr;
        }

        // For these three keys, + and & become %2B and %26, so a URL query does not read them as a
        // space or a parameter separator; a+b&c becomes a%2Bb%26c. Other keys and other characters
        // keep their decrypted form.
        if (key.equals("SHARED_LMS_IPINCI")) {

            str = str.replace("+", "%2B");
            str = str.replace("&", "%26");


        } else if (key.equals("SHARED_USER_IPIN_CI")) {

            str = str.replace("+", "%2B");
            str = str.replace("&", "%26");

        } else if (key.equals("SHARED_USER_IPIN_CI_SIXMONTH")) {

            str = str.replace("+", "%2B");
            str = str.replace("&", "%26");
        }

        return str;
    }

    public String getPrefString(final Context context, final String key) {

        if (prefs == null) {

            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }

        return emptyIfNull(prefs.getString(key, ""));
    }

    /**
     * Maps 0 and 1 to fixed server addresses; any other value returns "".
     */
    public String getServerUrl(final int kstnPayKind) {
        String serverUrl = "";
        switch (kstnPayKind) {

            case 0:
                serverUrl = "https://m.tollcard.example:443";
                break;

            case 1:
                serverUrl = "m.cardapi.example:443:9080";
                break;
        }

        return serverUrl;
    }

    /**
     * For YYMM input, returns true when the current year is before 20YY, or equal to it with the
     * current month at or before MM, so the month given still counts as true. Input shorter than
     * four characters leaves both at 0 and gives false; non-digits make parseInt throw.
     */
    public boolean isExpired(String currentValidData) {
        int nyy = 0;
        int nmm = 0;
        boolean val = false;

        int currentYear = 0;
        int currentMonth = 0;

        if (currentValidData.length() >= 4) {
            nyy = Integer.parseInt("20" + currentValidData.substring(0, 2));
            nmm = Integer.parseInt(currentValidData.substring(2, 4));
        }

        // 유효기간 없는 카드("0000")는 만료로 처리하지 않는다.
        if ("0000".equals(currentValidData)) {
            // This test comes after parsing, which reads "0000" as year 2000 and month 0;
            // returning here keeps that parsed value out of the comparison.
            return true;
        }

        Calendar cal = Calendar.getInstance();
        currentYear = cal.get(Calendar.YEAR);
        currentMonth = cal.get(Calendar.MONTH) + 1;

        // 현재 년도가 만료일자 년도보다 작을 때
        if (currentYear < nyy) {
            val = true;
        } else {
            if (currentYear == nyy && currentMonth <= nmm) {
                val = true;
            }
        }

        return val;
    }

    /**
     * null and the text "null" give ""; anything else is trimmed, so whitespace-only input also
     * ends as "".
     */
    public String trimOrEmpty(String val) {

        String reval = "";

        if (val == null) {

            reval = "";
        } else if ("null".equals(val)) {

            reval = "";
        } else {

            reval = val.trim();
        }

        return reval;
    }


    /**
     * Only null and "null" become "0"; "" or whitespace-only input trims to "", not "0".
     */
    public String trimOrZero(String val) {

        String reval = "";

        if (val == null) {

            reval = "0";
        } else if ("null".equals(val)) {

            reval = "0";
        } else {

            reval = val.trim();
        }

        return reval;

    }
}
