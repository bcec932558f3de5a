/*
 * Builds the request bytes and parses the response bytes for card-related server exchanges:
 * account holder check, card use history, fee rate, bank list and card user lookup. Every builder
 * fills a fresh MessageFrame with setLengths(74 + 43 + body length, body length) and
 * setCodes(request code, "0010"), then joins buildHeader, getTrailer and the body. Every parser
 * calls setData and then parseHeader, treats a result of 0 as failure, and otherwise reads the
 * body that starts at byte 117. parseFeeResponse also writes feeRate on the shared
 * NfcSession.cardStatus.
 */
package com.ex.plus_hipasscard.nfc.protocol;

import android.util.Log;
import android.widget.Toast;

import app.callback.CommonUtils;
import com.ex.plus_hipasscard.nfc.model.AuthParams;
import com.ex.plus_hipasscard.nfc.model.BankInfo;
import com.ex.plus_hipasscard.nfc.model.CardUseInfo;
import com.ex.plus_hipasscard.nfc.model.UserInfoResponse;
import com.ex.plus_hipasscard.nfc.tcp.NfcSession;

import java.util.ArrayList;
import java.util.Objects;

public class CardProtocol {
    private static final String TAG = "com.ex.plus_hipasscard.nfc.d.c";

    /**
     * The body is the account number, password and pin at requested widths 10, 20 and 48.
     * setLengths is given data.length, so the length fields follow whatever getPaddedBytesLeft
     * actually returned. requireNonNull turns a null from that helper into a NullPointerException
     * here.
     */
    public static byte[] buildAccountAuthRequest(AuthParams params) {
        MessageFrame message = new MessageFrame();
        byte[] data = CommonUtils.concat3(
                Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(params.accountNo, 10)),
                Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(params.password, 20)),
                Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(params.pin, 48))
        );

        message.setLengths(message.getHeaderLength() + message.getFixedLength() + data.length, data.length);
        message.setCodes("3080", "0010");
        String header = message.buildHeader();
        String trailer = message.getTrailer();

        Log.d(TAG, "################## getAccountAuthBytes str1" + header);
        Log.d(TAG, "################## getAccountAuthBytes str2" + trailer);

        Log.e(TAG, "[getAccountAuthBytes] 환불계좌 실명인증");
        return CommonUtils.concat3(
                Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(header, header.length())),
                Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(trailer, trailer.length())),
                data
        );
    }

    /**
     * Returns 1 when parseHeader gives 0. Otherwise it returns the first body character as a
     * number, so a body starting with "0" returns 0. A non-digit there throws
     * NumberFormatException, and an empty body throws StringIndexOutOfBoundsException.
     */
    public static int parseAccountAuthResult(byte[] data) {
        MessageFrame message = new MessageFrame();
        message.setData(data);

        int header_result = message.parseHeader();
        if (header_result == 0) {
            Log.e(TAG, "[getAccountAuthBytes] 환불계좌 실명인증 결과 실패");
            return 1;
        }

        String auth_str = message.getBodyString();
        String result_str = auth_str.substring(0, 1);

        Log.e(TAG, "[getAccountAuthBytes] 환불계좌 실명인증 결과");
        return Integer.parseInt(result_str);
    }

    public static byte[] buildUseInfoRequest(String carddata) {
        MessageFrame messageframe = new MessageFrame();
        // Appends nine spaces and "0" to the card data. For example, 16 characters of card data
        // give a 26-character body and a total length field of "0143" (74 + 43 + 26).
        String data = carddata + "         0";
        messageframe.setLengths(messageframe.getHeaderLength() + messageframe.getFixedLength() + data.length(), data.length());
        messageframe.setCodes("3160", "0010");

        String str = messageframe.buildHeader() + messageframe.getTrailer() + data;
        Log.e(TAG, "[getDracUseInfoReqBytes] 전자카드 사용정보 조회");
        return CommonUtils.getPaddedBytesLeft(str, str.length());
    }

    public static ArrayList<CardUseInfo> parseUseInfos(byte[] bytes) {
        MessageFrame messageframe = new MessageFrame();
        messageframe.setData(bytes);

        int subCount = messageframe.parseHeader();
        if (subCount == 0) {
            Log.e(TAG, "[getDracUseInfos] 카드사용정보 조회 결과 실패");
            return null;
        }

        byte[] data = messageframe.getBody();
        ArrayList<CardUseInfo> use_infos = new ArrayList<>();

        // Each row takes 58 bytes: an 8-byte date, three 10-byte columns, then 20 bytes that are
        // skipped. A 116-byte body gives two entries, and an empty body gives an empty list.
        for (int i = 0; i < data.length; ) {
            int divide_len = 8;
            String date = CommonUtils.bytesRangeToString(data, i, i + divide_len).trim();
            i = i + divide_len;

            int amount_len = 10;
            String amount = CommonUtils.bytesRangeToString(data, i, i + amount_len).trim();
            i = i + amount_len;

            int result_amount_len = 10;
            String result_amount = CommonUtils.bytesRangeToString(data, i, i + result_amount_len).trim();
            i = i + result_amount_len;

            int code_len = 10;
            String code = CommonUtils.bytesRangeToString(data, i, i + code_len).trim();
            i = i + code_len;

            int row_len = 20;
            i = i + row_len;

            CardUseInfo item = new CardUseInfo(date, amount, result_amount, code);
            use_infos.add(item);
        }

        Log.e(TAG, "[getDracUseInfos] 카드사용정보 조회 결과");
        return use_infos;
    }

    public static byte[] buildFeeRequest(String carddata) {
        MessageFrame messageframe = new MessageFrame();
        // Here the nine spaces and "5" go before the card data, the reverse of
        // buildUseInfoRequest.
        String data = "         5" + carddata;
        messageframe.setLengths(messageframe.getHeaderLength() + messageframe.getFixedLength() + data.length(), data.length());
        messageframe.setCodes("3010", "0010");

        String str = messageframe.buildHeader() + messageframe.getTrailer() + data;
        Log.e(TAG, "[getFeeReqBytes] 환불신청");

        return CommonUtils.getPaddedBytesLeft(str, str.length());
    }

    /**
     * On a header result of 0 the shared feeRate becomes 0 and true is returned. Otherwise body
     * characters 11-16 are parsed as the fee rate, and character 23 decides the result: "1" gives
     * false, anything else gives true. A short body throws StringIndexOutOfBoundsException, and a
     * non-numeric rate throws NumberFormatException.
     */
    public static boolean parseFeeResponse(byte[] bytes) {
        MessageFrame messageframe = new MessageFrame();
        messageframe.setData(bytes);

        int check_value = messageframe.parseHeader();
        if (check_value == 0) {
            NfcSession.cardStatus.feeRate = 0;
            Log.e(TAG, "[getFeeResp] 수수료율 조회");
            return true;
        }

        String buff = messageframe.getBodyString();
        String rate_str = buff.substring(11, 17);
        NfcSession.cardStatus.feeRate = Float.parseFloat(rate_str);

        String result_str = buff.substring(23, 24);
        Log.e(TAG, "[getFeeResp] 수수료율 조회 실패");

        return !result_str.equals("1");
    }

    // =====================================================================
    // 기타 기능 프로토콜
    // =====================================================================

    public static byte[] buildKanbInfoRequest(String data) {
        // The caller's string is sent as the body unchanged, under request code "3070".
        MessageFrame messageframe = new MessageFrame();
        messageframe.setLengths(messageframe.getHeaderLength() + messageframe.getFixedLength() + data.length(), data.length());
        messageframe.setCodes("3070", "0010");

        String str = messageframe.buildHeader() + messageframe.getTrailer() + data;
        Log.e(TAG, "[getKanbInfoReqBytes]  충전금액 환불 신청 조회(환불 은행 정보 목록)");
        return CommonUtils.getPaddedBytesLeft(str, str.length());
    }

    public static ArrayList<BankInfo> parseKanbInfos(byte[] bytes) {
        MessageFrame messageframe = new MessageFrame();
        messageframe.setData(bytes);

        int check_value = messageframe.parseHeader();
        if (check_value == 0) {
            Log.e(TAG, "[getKanbInfos] 환불신청 조회결과 실패");
            return null;
        }

        byte[] data = messageframe.getBody();
        ArrayList<BankInfo> kanbs = new ArrayList<>();

        // Rows are 40 bytes: a 10-byte bank code, then a 30-byte name, both trimmed. An 80-byte
        // body gives two BankInfo entries.
        for (int i = 0; i < data.length; ) {
            int bankcode_len = 10;
            String bankcode = CommonUtils.bytesRangeToString(data, i, i + bankcode_len).trim();
            i = i + bankcode_len;

            int bankname_len = 30;
            String bankname = CommonUtils.bytesRangeToString(data, i, i + bankname_len).trim();
            i = i + bankname_len;

            BankInfo item = new BankInfo(bankname, bankcode);
            kanbs.add(item);
        }

        Log.e(TAG, "[getKanbInfos] 환불신청 조회결과");
        return kanbs;
    }

    public static byte[] buildUserInfoRequest(String data) {
        MessageFrame messageframe = new MessageFrame();

        byte[] data_part1 = CommonUtils.getPaddedBytesLeft(data, 16);

        // The lookup value is converted at width 16. If the helper returns null, the method
        // returns null before any frame fields are set.
        if (data_part1 == null) {
            Log.e(TAG, "[getUserInfoBytes] 환불카드 사용자 정보 조회 실패");
            return null;
        }

        messageframe.setLengths(messageframe.getHeaderLength() + messageframe.getFixedLength() + data_part1.length, data_part1.length);
        messageframe.setCodes("3050", "0010");
        String header = messageframe.buildHeader();
        String trailer = messageframe.getTrailer();

        Log.e(TAG, "[getUserInfoBytes] 환불카드 사용자 정보 조회");

        return CommonUtils.concat3(
                Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(header, header.length())),
                Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(trailer, trailer.length())),
                data_part1
        );
    }

    public static UserInfoResponse parseUserInfoResponse(byte[] bytes) {
        MessageFrame messageframe = new MessageFrame();
        messageframe.setData(bytes);

        int check_value = messageframe.parseHeader();
        if (check_value == 0) {
            Log.e(TAG, "[getUserInfoResp] 환불카드 사용자 정보 조회 결과 실패");

            return null;
        }

        byte[] data = messageframe.getBody();
        String userinfo = new String(data);

        // Shows the raw body in a short toast, with NfcSession.activeCallback as the Context.
        // Toast.makeText needs a Looper on the calling thread, so this parser has to run on such a
        // thread, for example the main thread.
        Toast toast = Toast.makeText(NfcSession.activeCallback, "data=" + userinfo, Toast.LENGTH_SHORT);
        toast.show();

        // A non-null result signals only that the header check passed; the object carries no body
        // data.
        UserInfoResponse resp = new UserInfoResponse();

        CommonUtils.bytesRangeToString(data, 0, 2);
        CommonUtils.bytesRangeToString(data, 2, 18);
        CommonUtils.bytesRangeToString(data, 18, 26);
        CommonUtils.bytesRangeToString(data, 26, 34);
        CommonUtils.bytesRangeToString(data, 34, 50);
        CommonUtils.bytesRangeToString(data, 50, 61);

        Log.e(TAG, "[getUserInfoResp] 환불카드 사용자 정보 조회 결과");
        return resp;
    }

}
