/*
 * Assembles and splits the fixed-width text frames used by CardProtocol: a 74-character header, a
 * 43-character trailer, then the body. To send, a caller calls setLengths or setLengthsWithCount
 * and setCodes first. buildHeader concatenates headerField, bodyLengthField, terminalCode and
 * cardCode, which stay null until then and would be written as "null". To receive, setData must
 * come before parseHeader, getBody and getBodyString, which all read the same byte array.
 */
package com.ex.plus_hipasscard.nfc.protocol;

import android.util.Log;

import app.callback.CommonUtils;
import app.dialog.Common;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MessageFrame {
    public String headerField;
    public String bodyLengthField;
    public String transactionId;
    public String terminalCode;
    public String cardCode;
    public String timestamp;
    public String resultFlag;
    public String statusFlag;
    public String reserved;

    private byte[] data = null;

    public String dataPrefix = "10000000";
    public String dataSuffix = "80000000";
    public String padding = "0000";

    public String version = "01";

    /**
     * transactionId is 13 characters of epoch milliseconds (%13d) plus a random number from 100 to
     * 999, 16 characters in all. The timestamp is 14 characters of local time. The pieces sum to
     * the 74 of getHeaderLength: 4+4+16+8+8+4+4+14+4+1+1+6.
     */
    public String buildHeader() {
        long system_time = System.currentTimeMillis();
        String system_time_str = String.format(Locale.KOREA, "%13d", system_time);
        SecureRandom generator = new SecureRandom();
        int random_value = generator.nextInt(900) + 100;

        String random_value_str = String.format(Locale.KOREA, "%3d", random_value);

        transactionId = system_time_str + random_value_str;


        Date date = new Date();
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);

        timestamp = formatDate.format(date);

        resultFlag = "E";
        statusFlag = "A";

        reserved = "000000";

        return headerField + bodyLengthField + transactionId + dataPrefix + dataSuffix + terminalCode
                + cardCode + timestamp + padding + resultFlag + statusFlag + reserved;
    }

    public int getHeaderLength() {
        return 74;
    }

    public String getTrailer() {
        // 41 fixed characters plus the 2-character version make the 43 of getFixedLength.
        return "   7000001         100001          MOBILE" + version;
    }

    public int getFixedLength() {
        return 43;
    }

    /**
     * The body begins at offset 117 (74 + 43). Calling this before setData reads the length of a
     * null array.
     */
    public byte[] getBody() {
        return CommonUtils.copyRange(this.data, getHeaderLength() + getFixedLength(), this.data.length);
    }

    public String getBodyString() {
        return CommonUtils.bytesRangeToString(this.data, getHeaderLength() + getFixedLength(), this.data.length);
    }

    /**
     * Reads the header back at the offsets buildHeader writes, skipping the two length fields at
     * 0-7. It returns the number at offsets 115-116, the slot where a request carries the
     * trailer's version or count. It also returns 0 when no data was set.
     */
    public int parseHeader() {
        if (data == null)
            return 0;

        transactionId = CommonUtils.bytesRangeToString(data, 8, 24);
        dataPrefix = CommonUtils.bytesRangeToString(this.data, 24, 32);
        dataSuffix = CommonUtils.bytesRangeToString(this.data, 32, 40);
        terminalCode = CommonUtils.bytesRangeToString(this.data, 40, 44);
        cardCode = CommonUtils.bytesRangeToString(this.data, 44, 48);
        timestamp = CommonUtils.bytesRangeToString(this.data, 48, 62);
        padding = CommonUtils.bytesRangeToString(this.data, 62, 66);

        resultFlag = CommonUtils.bytesRangeToString(this.data, 66, 67);
        statusFlag = CommonUtils.bytesRangeToString(this.data, 67, 68);
        reserved = CommonUtils.bytesRangeToString(this.data, 68, 74);

        String result_value = CommonUtils.bytesRangeToString(this.data, 115, 117);

        Log.d("[parseHeader] ", CommonUtils.bytesRangeToString(this.data, 0, this.data.length));

        return Common.parseIntSafe(result_value);
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * Each length is zero-filled to four digits, so 143 becomes "0143". A value above 9999 gives a
     * longer field that shifts every later offset. version is reset to "01".
     */
    public void setLengths(int totalLength, int bodyLength) {
        this.headerField = totalLength + "";

        int headerPadding = 4 - this.headerField.length();
        for (int j = 0; j < headerPadding; j++) {
            this.headerField = "0" + headerField;
        }

        this.bodyLengthField = bodyLength + "";
        int bodyPadding = 4 - this.bodyLengthField.length();
        for (int j = 0; j < bodyPadding; j++) {
            this.bodyLengthField = "0" + bodyLengthField;
        }

        this.version = "01";
    }

    /**
     * Calls setLengths first, which resets version, then puts count into version through
     * CommonUtils.padLeft. The count therefore lands where parseHeader reads its result.
     */
    public void setLengthsWithCount(int totalLength, int bodyLength, int count) {
        setLengths(totalLength, bodyLength);

        this.version = CommonUtils.padLeft(count + "", 2, '0');
    }

    public void setCodes(String terminalCode, String cardCode) {
        this.terminalCode = terminalCode;
        this.cardCode = cardCode;
    }
}
