package app.callback;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class FormatUtil {
    private static final String logTag = FormatUtil.class.getName();

    /**
     * @param (숫자값)
     * @return (숫자값)을 두자리수로 하여 "00"형태로 RETURN
     */
    public static String formatTwoDigits(int val) {
        // Pads to at least two digits: 5 → "05", 123 → "123", -5 → "-5".
        return String.format(Locale.KOREA, "%02d", val);
    }

    public static String formatSerialNumber(final String serialNumber) {
        // Input that is blank or shorter than 6 characters comes back unchanged. "12345678" →
        // "123-45-678".
        if (serialNumber == null || isBlank(serialNumber) || serialNumber.length() < 6) return serialNumber;
        return serialNumber.substring(0, 3) + "-" + serialNumber.substring(3, 5) + "-" + serialNumber.substring(5);
    }

    public static String formatCardNumber(final String cardNumber) {
        // Needs at least 13 characters, and everything after the twelfth goes in the last group:
        // "1234567812345678" → "1234-5678-1234-5678".
        if (cardNumber == null || isBlank(cardNumber) || cardNumber.length() < 13) return cardNumber;
        return cardNumber.substring(0, 4) + "-" + cardNumber.substring(4, 8) + "-" + cardNumber.substring(8, 12) + "-" + cardNumber.substring(12);
    }

    public static String formatKoreanDateTime(final String datetime) {
        // Reads fixed positions and ignores the seconds, so any separator characters are accepted.
        // The example becomes "2017년06월30일 06시10분".
        if (datetime == null || isBlank(datetime) || datetime.length() < 17) return datetime;
        // ex) 2017-06-30 06:10:00
        return datetime.substring(0, 4) + "년" +
               datetime.substring(5, 7) + "월" +
               datetime.substring(8, 10) + "일 " +
               datetime.substring(11, 13) + "시" +
               datetime.substring(14, 16) + "분";
    }

    /**
     * Days from firstDate to secondDate in yyyyMMdd, e.g. "20170101" to "20170131" gives 30, and
     * negative when secondDate is earlier. A parse failure returns 0, the same as equal dates, and
     * a null argument is not caught.
     */
    public static long getDateDiff(String firstDate, String secondDate) {
        long diff = 0;

        // SimpleDateFormat is lenient by default, so an out-of-range day like "20170230" rolls
        // into March instead of failing.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);

        try {
            Date firstDateTime = dateFormat.parse(firstDate);
            Date secondDateTime = dateFormat.parse(secondDate);
            // toDays truncates toward zero, so a partial day is not counted.
            diff = TimeUnit.MILLISECONDS.toDays(Objects.requireNonNull(secondDateTime).getTime() - Objects.requireNonNull(firstDateTime).getTime());
        } catch (ParseException e) {
            Log.e(logTag, "ParseException");
        }

        Log.d(logTag, "getDateDiff : " + diff);

        return diff;
    }

    /**
     * @return 현재 날짜
     */
    public static String getToday() {
        return getCurrentDate("yyyy-MM-dd");
    }

    /**
     * @param format 변환을 원하는 형식
     * @return 원하는 format으로 반환한 현재 날짜
     */
    public static String getCurrentDate(final String format) {
        Date today = new Date();

        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.KOREA);

        return sdf.format(today);
    }

    public static boolean isBlank(String targetString) {
        // Null and the literal "null" count as blank. The first check returns before trim() is
        // reached for null.
        return  nullToEmpty(targetString).equals("") ||
                nullToEmpty(targetString).equals("null") ||
                targetString.trim().length() == 0;
    }

    /**
     * @param (카드번호)
     * @return (카드번호)의 6~11번째 숫자를 ** 로 처리하여 마스킹을 처리함.
     */
    public static String maskCardNumber(final String cardNumber) {
        if (cardNumber == null || isBlank(cardNumber) || cardNumber.length() < 13) return cardNumber;
        // "1234567812345678" → "1234-56**-****-5678". Input that is blank or shorter than 13
        // characters is returned unmasked.
        return cardNumber.substring(0, 4) + "-" + cardNumber.substring(4, 6) + "**-****-" + cardNumber.substring(12);
    }

    /**
     * @param value 천단위 구분 쉼표를 붙일 숫자
     * @return ###,###,###의 천단위 구분자가 포함된 숫자<br>
     * ex) 12345 => 12,345
     */
    public static String formatNumber(long value){
        // The grouping separator comes from the default locale. Negative values keep their sign,
        // e.g. -1234 → "-1,234".
        DecimalFormat df = new DecimalFormat(",###");
        return df.format(value);
    }

    /**
     * @param value 천단위 구분 쉼표를 분석 및 처리할 금액
     * @return 전달받은 금액 문자열에서 숫자 이외의 문자를 제거한 후, 천단위 구분 쉼표를 붙여서 반환<br>
     * ex) 12,345,678 => 12,345,678
     */
    public static String formatAmount(String value) {
        if( value == null || isBlank(value) ) return "0";
        try {
            // Every non-digit is stripped, including a minus sign and decimal point, so
            // "-1,234.50" → "123,450". Input with no digits, or more digits than a long can hold,
            // fails parsing and yields "0".
            return formatNumber(Long.parseLong(value.replaceAll("[^0-9]", "")));
        } catch (NumberFormatException nfe) {
            Log.e(logTag, "NumberFormatException");
            return "0";
        }
    }

    /**
     * @param value 분석할 JSON 응답 문자열
     * @return 분석된 JSONObject, 비어 있거나 JSON 형식이 아니면 null
     */
    public static JSONObject parse(String value) {
        if( value == null || isBlank(value) ) return null;
        try {
            return new JSONObject(value);
        } catch (JSONException e) {
            Log.e(logTag, "JSONException");
            return null;
        }
    }

    public static String nullToEmpty(String str) {
        // The literal string "null" is treated like null.
        return str == null || "null".equals(str) ? "" : str;
    }
}
