package app.callback;

import android.app.Activity;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.util.Log;

import com.ex.plus_hipasscard.R;

import app.base.BaseDialog;
import app.dialog.Common;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers for the fixed-width NFC card server messages: text and bytes use EUC-KR, numbers are
 * padded to their field width.
 */
public class CommonUtils {
    private static final String logTag = CommonUtils.class.getName();
    private static final String CHARSET = "EUC-KR";
    private static ToneGenerator beepTone;

    /**
     * Text of bytes[start, end). An end past the array throws, as a short message must not be
     * read as if it were complete.
     */
    public static String bytesRangeToString(byte[] bytes, int start, int end) {
        try {
            return new String(bytes, start, end - start, CHARSET);
        } catch (UnsupportedEncodingException e) {
            Log.e(logTag, "[bytesRangeToString] UnsupportedEncodingException");
            return "";
        }
    }

    /**
     * The text's bytes left-aligned in a field of the given width, the rest filled with spaces. A
     * longer text keeps all its bytes. Null when the text cannot be encoded.
     */
    public static byte[] getPaddedBytesLeft(String text, int width) {
        return getPaddedBytesAfter(text, width, (byte) ' ');
    }

    /**
     * The text's bytes followed by the fill byte up to the width.
     */
    public static byte[] getPaddedBytesAfter(String text, int width, byte fill) {
        byte[] src = encode(text);
        if (src == null) return null;
        byte[] out = new byte[Math.max(width, src.length)];
        Arrays.fill(out, fill);
        System.arraycopy(src, 0, out, 0, src.length);
        return out;
    }

    /**
     * The fill byte up to the width, followed by the text's bytes: "1500", 10, '0' gives
     * "0000001500".
     */
    public static byte[] getPaddedBytesBefore(String text, int width, byte fill) {
        byte[] src = encode(text);
        if (src == null) return null;
        byte[] out = new byte[Math.max(width, src.length)];
        Arrays.fill(out, fill);
        System.arraycopy(src, 0, out, out.length - src.length, src.length);
        return out;
    }

    private static byte[] encode(String text) {
        try {
            return (text == null ? "" : text).getBytes(CHARSET);
        } catch (UnsupportedEncodingException e) {
            Log.e(logTag, "[encode] UnsupportedEncodingException");
            return null;
        }
    }

    /**
     * Pads on the left with c up to the width: "1500", 8, '0' gives "00001500". A longer text is
     * returned whole.
     */
    public static String padLeft(String text, int width, char c) {
        StringBuilder sb = new StringBuilder();
        String value = text == null ? "" : text;
        for (int i = value.length(); i < width; i++) {
            sb.append(c);
        }
        return sb.append(value).toString();
    }

    /**
     * Pads on the right with c up to the width. A longer text is returned whole.
     */
    public static String padRight(String text, int width, char c) {
        StringBuilder sb = new StringBuilder(text == null ? "" : text);
        while (sb.length() < width) {
            sb.append(c);
        }
        return sb.toString();
    }

    public static byte[] concat(byte[] first, byte[] second) {
        byte[] out = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, out, first.length, second.length);
        return out;
    }

    public static byte[] concat3(byte[] first, byte[] second, byte[] third) {
        return concat(concat(first, second), third);
    }

    public static byte[] copyRange(byte[] bytes, int from, int to) {
        return Arrays.copyOfRange(bytes, from, to);
    }

    /**
     * Upper-case hex, zero-padded to the width: 12, 8 gives "0000000C".
     */
    public static String toPaddedHex(int value, int width) {
        return padLeft(Integer.toHexString(value).toUpperCase(Locale.ROOT), width, '0');
    }

    /**
     * Eight decimal digits, zero-padded: 50000 gives "00050000".
     */
    public static String toEightDigits(int value) {
        return String.format(Locale.KOREA, "%08d", value);
    }

    /**
     * The last n characters, or the whole text when it is shorter.
     */
    public static String takeLast(String text, int n) {
        if (text == null) return "";
        return text.length() <= n ? text : text.substring(text.length() - n);
    }

    /**
     * An amount as typed, with grouping commas: "10,000" gives 10000. Anything else unreadable
     * gives 0.
     */
    public static int parseFormattedInt(String text) {
        return Common.parseIntSafe(text == null ? "" : text.replace(",", ""));
    }

    /** 현재 날짜 yyyyMMdd */
    public static String currentDate() {
        return new SimpleDateFormat("yyyyMMdd", Locale.KOREA).format(new Date());
    }

    /** 현재 일시 yyyyMMddHHmmss */
    public static String currentDateTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA).format(new Date());
    }

    /**
     * Short beep when a card is read.
     */
    public static void playBeep() {
        try {
            if (beepTone == null) {
                beepTone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
            }
            beepTone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        } catch (RuntimeException e) {
            Log.e(logTag, "[playBeep] RuntimeException");
        }
    }

    /**
     * One-button message dialog in the NFC screens' style.
     */
    public static void showConfirmDialog(Activity activity, String title, String message) {
        if (activity == null || activity.isFinishing()) return;
        BaseDialog.Builder builder = new BaseDialog.Builder(activity, R.layout.nfc_default_dialog);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
