/*
 * Builds and parses the fixed-width text messages for the Minap and Napbu exchanges. Each builder
 * fills a fresh MessageFrame with a total length, a data length and a code pair, then joins the
 * header, the trailer, an optional 16-byte card identifier and the body. Each parser loads the
 * reply into a MessageFrame, treats a zero from parseHeader as failure, checks a result character
 * in the body, and then copies fixed slices into CardChargeInfo or TransferInfo. Fields that
 * parsers write into CardChargeInfo, such as napbuId and cardHash, are read by later builders.
 * NfcSession.cardStatus is static state shared with the rest of the program: builders read
 * useCount and parseNapbuResponse writes transferResult.
 */
package com.ex.plus_hipasscard.nfc.protocol;

import android.util.Log;

import com.ex.plus_hipasscard.nfc.model.CardChargeInfo;
import com.ex.plus_hipasscard.nfc.model.ChargeItem;
import com.ex.plus_hipasscard.nfc.model.TransferInfo;
import com.ex.plus_hipasscard.nfc.tcp.NfcSession;

import app.callback.CommonUtils;
import app.dialog.Common;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Has only static methods and keeps no instance state, so a call shares nothing with other calls
 * except NfcSession and the objects passed in.
 */
public class NapbuProtocol {
    private static final String TAG = "com.ex.plus_hipasscard.nfc.d.b";

    // 미납조회 요청
    public static byte[] buildMinapInquiryRequest(String carNo) {
        // A new frame per call keeps the lengths and codes of one message from leaking into the
        // next.
        MessageFrame frame = new MessageFrame();
        // The car number becomes a 16-byte card identifier filled with byte 32, the ASCII space,
        // and is sent between the trailer and the data.
        byte[] nCardId = CommonUtils.getPaddedBytesAfter(carNo, 16, (byte) 32); // 카드식별자
        String kind = "1";
        // data is "011", so both lengths add 3 plus the 16-byte card identifier.
        String data = "01" + kind;
        frame.setLengths(frame.getHeaderLength() + frame.getFixedLength()
                + 16 + data.length(), data.length() + 16);
        // Lengths and codes are set before buildHeader is called, the order every builder in this
        // class follows.
        frame.setCodes("3180", "0010");
        String header = frame.buildHeader();
        String headerExt = frame.getTrailer();
        // Each part is converted at its own length; only the header result is tested for null
        // below.
        byte[] bHeader = CommonUtils.getPaddedBytesLeft(header, header.length());
        byte[] bHeaderExt = CommonUtils.getPaddedBytesLeft(headerExt, headerExt.length());
        byte[] bData = CommonUtils.getPaddedBytesLeft(data, data.length());

        // A null trailer, card identifier or data array is not turned into a null return;
        // Objects.requireNonNull throws NullPointerException for it instead.
        if (bHeader != null) {
            Log.e(TAG, "[FormatMinap] 미납조회 요청");
            // Wire order is header, trailer, 16-byte card identifier, then data.
            return CommonUtils.concat(CommonUtils.concat3(bHeader, Objects.requireNonNull(bHeaderExt), Objects.requireNonNull(nCardId)), Objects.requireNonNull(bData));
        } else {
            Log.e(TAG, "[FormatMinap] 미납조회 요청 실패");
            return null;
        }
    }

    // 미납조회 응답 확인
    public static TransferInfo parseMinapInfoResponse(byte[] response) {
        MessageFrame frame = new MessageFrame();
        frame.setData(response);
        String pData;
        // A zero from parseHeader is the failure signal, so the body is read only after a nonzero
        // result.
        if (frame.parseHeader() != 0) {
            pData = frame.getBodyString();
        } else {
            Log.e(TAG, "[getMinapInfoResp] 미납조회 응답 실패");
            return null;
        }

        // A first body character of "0" means success; any other character gives null and no
        // TransferInfo.
        if (!pData.substring(0, 1).equals("0")) {
            Log.e(TAG, "[getMinapInfoResp] 미납조회 응답 실패");
            return null;
        }

        TransferInfo transferInfo = new TransferInfo();
        // The body holds a result character, a 10-digit count at 1..11 and a 10-digit amount at
        // 11..21. A body shorter than 21 characters throws StringIndexOutOfBoundsException, which
        // is a subclass of the caught type, so the method returns null.
        try {
            // For example, a body of "0" + "0000000003" + "0000015000" hands "0000000003" to the
            // count and "0000015000" to the amount.
            transferInfo.unpaidCount = Common.parseIntSafe(pData.substring(1, 11)); // 미납건수
            transferInfo.unpaidAmount = Common.parseIntSafe(pData.substring(11, 21)); // 미납금액
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "[getMinapInfoResp] IndexOutOfBoundsException");
            return null;
        }

        Log.e(TAG, "[getMinapInfoResp] 미납조회 응답");
        return transferInfo;
    }

    // 미납완료 요청
    public static byte[] buildMinapFinishRequest(CardChargeInfo cardInfo, TransferInfo transferInfo,
                                                 String nAuthCode) {
        MessageFrame frame = new MessageFrame();
        StringBuilder builder = new StringBuilder();

        // The authentication code leads the body, padded with spaces to 16 characters; the Minap
        // fields follow in a fixed order that the receiver reads by position.
        builder.append(CommonUtils.padLeft(nAuthCode, 16, ' ')); // 인증번호

        // 미납가능 결과값
        builder.append(CommonUtils.padLeft(cardInfo.napbuId, 10, ' ')); // 미납식별자
        builder.append(CommonUtils.padLeft(cardInfo.kind, 2, ' ')); // 금액종류
        builder.append(CommonUtils.padLeft(cardInfo.status, 2, ' ')); // 미납금액상태
        builder.append(CommonUtils.padLeft(cardInfo.typeCode, 2, ' ')); // 거래종류
        // The date comes from the device clock when the request is built, so a request rebuilt on
        // another day carries a different date.
        builder.append(CommonUtils.padLeft(CommonUtils.currentDate(), 8, ' ')); // 거래일자
        builder.append(CommonUtils.padLeft(cardInfo.seqNo, 2, ' ')); // 일련번호
        // Head and tail are joined first and the whole card number is padded to 16 as one field.
        builder.append(CommonUtils.padLeft(cardInfo.cardNumberHead + cardInfo.cardNumberTail, 16, ' ')); // 카드번호
        builder.append(CommonUtils.padLeft(cardInfo.amount, 8, ' ')); // 거래금액
        builder.append(CommonUtils.padLeft(cardInfo.cardCost, 8, ' ')); // 제비용
        builder.append(CommonUtils.padLeft(cardInfo.paidAmount, 8, ' ')); // 총미납금액
        builder.append(CommonUtils.padLeft(cardInfo.count, 4, ' ')); // 미납건수
        builder.append(CommonUtils.padLeft(cardInfo.cancelAmount, 8, ' ')); // 취소금액
        builder.append(CommonUtils.padLeft(cardInfo.cardHash, 16, ' ')); // 교통카드해쉬
        builder.append(CommonUtils.padLeft(cardInfo.amountCode, 6, ' ')); // 지불금액코드
        builder.append(CommonUtils.padLeft(cardInfo.approvalNo, 8, ' ')); // 승인번호
        builder.append(CommonUtils.padLeft(cardInfo.cardSeq, 8, ' ')); // 교통카드 거래일련번호
        // Twenty-five spaces keep the positions of later fields fixed.
        builder.append(CommonUtils.padLeft("", 25, ' ')); // 사용하지않음

        // 미납완료 입력값
        builder.append(CommonUtils.toPaddedHex(transferInfo.unpaidAmount, 8)); // 미납수수료

        // No card identifier is sent in this message, so neither length adds 16 and the data
        // length equals the body length. When every field fits its width the body is
        // 16+10+2+2+2+8+2+16+8+8+8+4+8+16+6+8+8+25+8 = 165 characters.
        frame.setLengths(frame.getHeaderLength() + frame.getFixedLength()
                + builder.toString().length(), builder.toString().length());
        frame.setCodes("3180", "0070");
        Log.e(TAG, "[getMinapNapbuFinishReqBytes] 미납완료 요청");

        String header = frame.buildHeader();
        String headerExt = frame.getTrailer();
        // The header, trailer and body are joined as one string and converted once, so this
        // builder has no null branch.
        String body = header + headerExt + builder;
        return CommonUtils.getPaddedBytesLeft(body, body.length());
    }

    // 미납완료 응답
    public static boolean parseMinapFinishResponse(byte[] response, CardChargeInfo cardInfo) {
        MessageFrame frame = new MessageFrame();
        frame.setData(response);

        if (frame.parseHeader() != 0) {
            byte[] pDeviceResp = frame.getBody();

            // The result character is at offset 0, and cardInfo is changed only when it is "0".
            if (CommonUtils.bytesRangeToString(pDeviceResp, 0, 1).equals("0")) {
                // Slices run napbuId 1..11, paidAmount 11..19, count 19..23, cancelAmount 23..31,
                // transferCode 31..33, transferDate 33..41, transferSeq 41..43 and transferTime
                // 43..51, so a full reply body is 51 bytes.
                cardInfo.napbuId = CommonUtils.bytesRangeToString(pDeviceResp, 1, 11);
                cardInfo.paidAmount = CommonUtils.bytesRangeToString(pDeviceResp, 11, 19);
                cardInfo.count = CommonUtils.bytesRangeToString(pDeviceResp, 19, 23);
                cardInfo.cancelAmount = CommonUtils.bytesRangeToString(pDeviceResp, 23, 31);
                cardInfo.transferCode = CommonUtils.bytesRangeToString(pDeviceResp, 31, 33);
                cardInfo.transferDate = CommonUtils.bytesRangeToString(pDeviceResp, 33, 41);
                cardInfo.transferSeq = CommonUtils.bytesRangeToString(pDeviceResp, 41, 43);
                cardInfo.transferTime = CommonUtils.bytesRangeToString(pDeviceResp, 43, 51);

                Log.e(TAG, "[getMinapNapbuFinishResp] 미납완료 응답");
                return true;
            }
        }

        Log.e(TAG, "[getMinapNapbuFinishResp] 미납완료 응답 실패");
        return false;
    }

    // 납부초기화 요청
    public static byte[] buildNapbuInitRequest(CardChargeInfo cardInfo, TransferInfo transferInfo,
                                               String nPayCount) {
        MessageFrame frame = new MessageFrame();
        StringBuilder builder = new StringBuilder();
        // The identifier here comes from transferInfo.carNo and not from a parameter.
        byte[] nCardId = CommonUtils.getPaddedBytesAfter(transferInfo.carNo, 16, (byte) 32);

        // The pay count and the cardInfo fields from kind through paymentCode are appended without
        // padding, so each value must already have its exact field width or every later field
        // shifts.
        builder.append(nPayCount); // 납부건수
        // The total is the decimal unpaidAmount filled with '0' to 10 characters.
        builder.append(CommonUtils.padLeft(transferInfo.unpaidAmount + "", 10, '0')); // 납부총액
        builder.append(cardInfo.kind); // 금액종류
        builder.append(cardInfo.status); // 거래종류
        builder.append(cardInfo.approvalNo); // 승인번호
        builder.append(cardInfo.typeCode); // 거래종류
        builder.append(cardInfo.amountCode); // 지불금액코드
        builder.append(cardInfo.cardNumberHead + cardInfo.cardNumberTail); // 교통카드번호
        builder.append(cardInfo.amount); // 거래금액
        builder.append(cardInfo.fee); // 제비용
        builder.append(cardInfo.balance); // 교통카드잔액
        builder.append(cardInfo.prevBalance); // 할부개월
        builder.append(cardInfo.prevAmount); // 단말기코드 4자리
        builder.append(cardInfo.paymentCode); // 간편결제구분
        // The last two characters are always the constant "02".
        builder.append("02"); // 결제수단값 - 선불고정 02

        // Here the data length includes the 16-byte card identifier, matching the extra 16 in the
        // total.
        int dataLen = builder.toString().length() + 16;
        frame.setLengths(frame.getHeaderLength() + frame.getFixedLength()
                + 16 + builder.toString().length(), dataLen);
        // Each builder sends its own code pair, and the first code is shared by the Minap and
        // Napbu request builders.
        frame.setCodes("3180", "0050");
        String header = frame.buildHeader();
        String headerExt = frame.getTrailer();
        byte[] bHeader = CommonUtils.getPaddedBytesLeft(header, header.length());
        byte[] bHeaderExt = CommonUtils.getPaddedBytesLeft(headerExt, headerExt.length());
        byte[] bData = CommonUtils.getPaddedBytesLeft(builder.toString(), builder.toString().length());

        if (bHeader != null) {
            Log.e(TAG, "[getMinapNapbuInitBytes] 미납납부 초기화 요청");
            return CommonUtils.concat(CommonUtils.concat3(bHeader, Objects.requireNonNull(bHeaderExt), Objects.requireNonNull(nCardId)), Objects.requireNonNull(bData));
        } else {
            Log.e(TAG, "[getMinapNapbuInitBytes] 미납납부 초기화 요청 실패");
            return null;
        }
    }

    // 납부초기화 응답
    public static boolean parseNapbuInitResponse(byte[] response, CardChargeInfo cardInfo) {
        MessageFrame frame = new MessageFrame();
        frame.setData(response);

        if (frame.parseHeader() != 0) {
            byte[] pDeviceResp = frame.getBody();

            if (CommonUtils.bytesRangeToString(pDeviceResp, 0, 1).equals("0")) {
                // The 10-character napbuId slice is padded again to width 10 with spaces, so later
                // builders that pad it to 10 get the same width.
                cardInfo.napbuId = CommonUtils.padLeft(CommonUtils.bytesRangeToString(pDeviceResp, 1, 11), 10, ' '); // 납부식별자
                // The remaining slices are cardHash 11..27, cardCost 27..35, regionCode 35..39,
                // balance 39..45 and cardExpiry 45..53, so a full reply body is 53 bytes.
                cardInfo.cardHash = CommonUtils.bytesRangeToString(pDeviceResp, 11, 27); // 교통카드해쉬
                cardInfo.cardCost = CommonUtils.bytesRangeToString(pDeviceResp, 27, 35); // 제비용
                cardInfo.regionCode = CommonUtils.bytesRangeToString(pDeviceResp, 35, 39); // 발권사업자
                cardInfo.balance = CommonUtils.bytesRangeToString(pDeviceResp, 39, 45); // 교통카드 잔액
                cardInfo.cardExpiry = CommonUtils.bytesRangeToString(pDeviceResp, 45, 53); // 교통카드 유효기간

                Log.e(TAG, "[getMinapNapbuInitResp] 미납납부초기화 응답");
                return true;
            }
        }

        Log.e(TAG, "[getMinapNapbuInitResp] 미납납부초기화 응답 실패");
        return false;
    }

    // 납부요청
    public static byte[] buildNapbuRequest(CardChargeInfo cardInfo, TransferInfo transferInfo,
                                           String nAuthCode) {
        MessageFrame frame = new MessageFrame();
        StringBuilder builder = new StringBuilder();
        byte[] nCardId = CommonUtils.getPaddedBytesAfter(transferInfo.carNo, 16, (byte) 32);

        // The body starts with the constant "01"; the count and the amount that follow are each
        // written in decimal and filled with '0' to 10 characters.
        builder.append("01"); // 1회 이용거래
        builder.append(CommonUtils.padLeft(transferInfo.unpaidCount + "", 10, '0')); // 납부금액
        builder.append(CommonUtils.padLeft(transferInfo.unpaidAmount + "", 10, '0')); // 납부수수료
        builder.append(CommonUtils.padLeft(cardInfo.napbuId, 10, ' ')); // 납부식별자
        // Unlike the other builders, this one fills the authentication code with '0' instead of
        // spaces.
        builder.append(CommonUtils.padLeft(nAuthCode, 16, '0')); // 인증번호
        builder.append(CommonUtils.padLeft(cardInfo.cardNumberHead, 6, '0')); // 교통카드번호 앞6자리
        builder.append(CommonUtils.padLeft(cardInfo.cardNumberTail, 10, '0')); // 교통카드번호 하위10자리
        builder.append(CommonUtils.padLeft(cardInfo.amount, 8, '0')); // 거래금액
        // The use count is read from the shared NfcSession.cardStatus, formatted as 8 hex digits
        // and then padded to 8 with '0', so it must be current before this request is built.
        builder.append(CommonUtils.padLeft(CommonUtils.toPaddedHex(NfcSession.cardStatus.useCount, 8), 8, '0')); // 교통카드 거래(사용) 일련번호
        builder.append(CommonUtils.padLeft(cardInfo.typeCode, 2, '0')); // 카드종류코드

        // The data length counts the body plus the 16-byte card identifier; with every field at
        // its width the body is 2+10+10+10+16+6+10+8+8+2 = 82, so the data length is 98.
        int dataLen = builder.toString().length() + 16;
        frame.setLengths(frame.getHeaderLength() + frame.getFixedLength()
                + 16 + builder.toString().length(), dataLen);
        frame.setCodes("3180", "0030");
        String header = frame.buildHeader();
        String headerExt = frame.getTrailer();
        byte[] bHeader = CommonUtils.getPaddedBytesLeft(header, header.length());
        byte[] bHeaderExt = CommonUtils.getPaddedBytesLeft(headerExt, headerExt.length());
        byte[] bData = CommonUtils.getPaddedBytesLeft(builder.toString(), builder.toString().length());

        if (bHeader != null) {
            Log.e(TAG, "[getMinapNapbuReqBytes] 미납납부 요청");
            return CommonUtils.concat(CommonUtils.concat3(bHeader, Objects.requireNonNull(bHeaderExt), Objects.requireNonNull(nCardId)), Objects.requireNonNull(bData));
        } else {
            Log.e(TAG, "[getMinapNapbuReqBytes] 미납납부 요청 실패");
            return null;
        }
    }

    // 납부요청 응답
    public static int parseNapbuResponse(byte[] response) {
        MessageFrame frame = new MessageFrame();
        frame.setData(response);
        String pData;

        if (frame.parseHeader() != 0) {
            pData = frame.getBodyString();
        } else {
            // 9999999 is the failure value for both a failed header and a non-"0" result; the
            // header branch logs nothing.
            return 9999999;
        }

        if (!pData.substring(0, 1).equals("0")) {
            Log.e(TAG, "[getMinapNapbuResp] 미납납부 응답 실패");
            return 9999999;
        }

        // Ten characters at 1..11 are stored in the shared transferResult and then returned; on a
        // failure path transferResult keeps its earlier value.
        NfcSession.cardStatus.transferResult = Common.parseIntSafe(pData.substring(1, 11));
        Log.e(TAG, "[getMinapNapbuResp] 미납납부 응답");
        return NfcSession.cardStatus.transferResult;
    }

    // 납부취소완료 요청
    public static byte[] buildNapbuCancelFinishRequest(CardChargeInfo cardInfo) {
        MessageFrame frame = new MessageFrame();
        StringBuilder builder = new StringBuilder();

        // 납부취소 입력값
        builder.append(CommonUtils.padLeft(cardInfo.napbuId, 10, ' ')); // 납부식별자
        // These fields are filled with '0', while napbuId above keeps space padding.
        builder.append(CommonUtils.padLeft(cardInfo.kind, 2, '0')); // 금액종류
        builder.append(CommonUtils.padLeft(cardInfo.status, 2, '0')); // 미납금액상태
        builder.append(CommonUtils.padLeft(cardInfo.typeCode, 2, '0')); // 거래종류
        builder.append(CommonUtils.padLeft(CommonUtils.currentDate(), 8, '0')); // 거래일자
        builder.append(CommonUtils.padLeft(cardInfo.seqNo, 2, '0')); // 일련번호
        builder.append(CommonUtils.padLeft(cardInfo.cardNumberHead, 6, '0')); // 카드번호
        builder.append(CommonUtils.padLeft(cardInfo.cardNumberTail, 10, '0')); // 카드번호
        builder.append(CommonUtils.padLeft(cardInfo.amount, 8, '0')); // 거래금액
        builder.append(CommonUtils.padLeft(cardInfo.cardCost, 8, '0')); // 제비용
        builder.append(CommonUtils.padLeft(cardInfo.prevBalance, 8, '0')); // 총미납금액
        builder.append(CommonUtils.padLeft(cardInfo.count, 4, '0')); // 미납건수
        builder.append(CommonUtils.padLeft(cardInfo.cancelAmount, 8, '0')); // 취소금액
        builder.append(CommonUtils.padLeft(cardInfo.cardKey, 16, '0')); // 교통카드해쉬
        builder.append(CommonUtils.padLeft(cardInfo.amountCode, 6, '0')); // 지불금액코드
        builder.append(CommonUtils.padLeft(CommonUtils.toPaddedHex(NfcSession.cardStatus.useCount, 8), 8, '0')); // 교통카드 거래일련번호
        // The approval number is always the constant "00000000".
        builder.append(CommonUtils.padLeft("00000000", 8, '0')); // 승인번호
        builder.append(CommonUtils.padLeft(cardInfo.paidAmount, 8, '0')); // 납부승인금액

        // 납부수단값
        ChargeItem chargeItem = NfcSession.getFirstChargeItem();
        // Without a first charge item from NfcSession the method returns null before any frame is
        // built.
        if (chargeItem == null) {
            Log.e(TAG, "[getNapbuCancelFinishReqBytes] 미납취소 완료 요청 실패");
            return null;
        }

        // The charge item's fields, padded with spaces to 1, 8, 4, 4 and 8 characters, add 25
        // characters to the body.
        builder.append(CommonUtils.padLeft(chargeItem.type, 1, ' '));
        builder.append(CommonUtils.padLeft(chargeItem.name, 8, ' '));
        builder.append(CommonUtils.padLeft(chargeItem.code, 4, ' '));
        builder.append(CommonUtils.padLeft(chargeItem.unitPrice, 4, ' '));
        builder.append(CommonUtils.padLeft(chargeItem.tradeDate, 8, ' '));

        // No card identifier is sent, so the data length is the body length alone; when every
        // field fits its width the body is 124 + 25 = 149 characters.
        frame.setLengths(frame.getHeaderLength() + frame.getFixedLength()
                + builder.toString().length(), builder.toString().length());
        frame.setCodes("3190", "0070");
        String header = frame.buildHeader();
        String headerExt = frame.getTrailer();
        String body = header + headerExt + builder;
        byte[] bytes = CommonUtils.getPaddedBytesLeft(body, body.length());
        Log.e(TAG, "[getNapbuCancelFinishReqBytes] 미납취소 완료 요청");
        return bytes;
    }

    // 납부취소완료 응답
    public static boolean parseNapbuCancelFinishResponse(byte[] response, CardChargeInfo cardInfo) {
        MessageFrame frame = new MessageFrame();
        frame.setData(response);

        if (frame.parseHeader() != 0) {
            byte[] pDeviceResp = frame.getBody();

            // The reply layout and offsets are the same as in parseMinapFinishResponse, ending at
            // byte 51.
            if (CommonUtils.bytesRangeToString(pDeviceResp, 0, 1).equals("0")) {
                cardInfo.napbuId = CommonUtils.bytesRangeToString(pDeviceResp, 1, 11);
                cardInfo.paidAmount = CommonUtils.bytesRangeToString(pDeviceResp, 11, 19);
                cardInfo.count = CommonUtils.bytesRangeToString(pDeviceResp, 19, 23);
                cardInfo.cancelAmount = CommonUtils.bytesRangeToString(pDeviceResp, 23, 31);
                cardInfo.transferCode = CommonUtils.bytesRangeToString(pDeviceResp, 31, 33);
                cardInfo.transferDate = CommonUtils.bytesRangeToString(pDeviceResp, 33, 41);
                cardInfo.transferSeq = CommonUtils.bytesRangeToString(pDeviceResp, 41, 43);
                cardInfo.transferTime = CommonUtils.bytesRangeToString(pDeviceResp, 43, 51);

                Log.e(TAG, "[getNapbuCancelFinishResp] 미납취소 완료 응답");
                return true;
            }
        }

        Log.e(TAG, "[getNapbuCancelFinishResp] 미납취소 완료 응답 실패");
        return false;
    }

    // 납부취소조회 요청
    public static byte[] buildNapbuCancelInfoRequest(String carNo, String nAuthCode) {
        MessageFrame frame = new MessageFrame();
        // The kind is the two-character "01", unlike the one-character kind in the Minap inquiry.
        String kind = "01", data;
        byte[] nCardId = CommonUtils.getPaddedBytesAfter(carNo, 16, (byte) 32);
        data = kind + CommonUtils.padLeft(nAuthCode, 16, ' ');
        // Two kind characters plus 16 for the code give 18 data characters, and the 16-byte card
        // identifier raises the data length to 34.
        int dataLen = data.length() + 16;

        frame.setLengths(frame.getHeaderLength() + frame.getFixedLength()
                + 16 + data.length(), dataLen);
        frame.setCodes("3190", "0010");
        String header = frame.buildHeader();
        String headerExt = frame.getTrailer();
        byte[] bHeader = CommonUtils.getPaddedBytesLeft(header, header.length());
        byte[] bHeaderExt = CommonUtils.getPaddedBytesLeft(headerExt, headerExt.length());
        byte[] bData = CommonUtils.getPaddedBytesLeft(data, data.length());

        if (bHeader != null) {
            Log.e(TAG, "[getNapbuCancelInfoReqBytes] 납부취소조회 요청");
            // Unlike the other byte builders, this one passes the trailer, identifier and data to
            // concat without requireNonNull.
            return CommonUtils.concat(CommonUtils.concat3(bHeader, bHeaderExt, nCardId), bData);
        } else {
            Log.e(TAG, "[getNapbuCancelInfoReqBytes] 납부취소조회 요청 실패");
            return null;
        }
    }

    // 납부취소조회 응답
    public static ArrayList<ChargeItem> parseNapbuCancelInfoResponse(byte[] response) {
        MessageFrame frame = new MessageFrame();
        frame.setData(response);

        // Here the nonzero value from parseHeader is also the number of item records to read.
        int subCount = frame.parseHeader();
        if (subCount == 0) {
            Log.e(TAG, "[getNapbuCancelInfoResp] 납부취소조회 응답 실패");
            return null;
        }

        byte[] pData = frame.getBody();
        ArrayList<ChargeItem> chargeItems = new ArrayList<>();

        // Each record is 1+8+4+4+8+2+12+8+8+13+13 = 81 bytes. The loop stops at subCount records
        // or at the end of the body, so a count of 3 with a 162-byte body yields two items.
        for (int nLoop = 0, nOffset = 0; nLoop < subCount && nOffset < pData.length; nLoop++) {
            ChargeItem chargeItem = new ChargeItem();

            // Java evaluates call arguments left to right, so the start offset is read before the
            // increment moves nOffset to the field's end, and each line advances exactly one
            // field.
            chargeItem.type = CommonUtils.bytesRangeToString(pData, nOffset, ++nOffset); // 항목구분
            chargeItem.name = CommonUtils.bytesRangeToString(pData, nOffset, nOffset += 8); // 항목명
            chargeItem.code = CommonUtils.bytesRangeToString(pData, nOffset, nOffset += 4); // 청구기관코드
            chargeItem.unitPrice = CommonUtils.bytesRangeToString(pData, nOffset, nOffset += 4); // 건별금액
            chargeItem.tradeDate = CommonUtils.bytesRangeToString(pData, nOffset, nOffset += 8); // 거래일자
            chargeItem.flag = CommonUtils.bytesRangeToString(pData, nOffset, nOffset += 2); // 기본구분
            chargeItem.memo = CommonUtils.bytesRangeToString(pData, nOffset, nOffset += 12); // 메모내용
            chargeItem.fee = CommonUtils.bytesRangeToString(pData, nOffset, nOffset += 8); // 미납수수료
            chargeItem.kind = CommonUtils.bytesRangeToString(pData, nOffset, nOffset += 8); // 미납구분
            chargeItem.detail = CommonUtils.bytesRangeToString(pData, nOffset, nOffset += 13); // 미납상세
            chargeItem.extra = CommonUtils.bytesRangeToString(pData, nOffset, nOffset += 13); // 미납부가정보

            // The list keeps the reply's record order, which buildNapbuCancelRequest later turns
            // into its comma-joined columns.
            chargeItems.add(chargeItem);
        }

        Log.e(TAG, "[getNapbuCancelInfoResp] 납부취소조회 응답");
        return chargeItems;
    }

    // 납부취소초기화 요청
    public static byte[] buildNapbuCancelInitRequest(CardChargeInfo cardInfo, int InstallmentCount) {
        MessageFrame frame = new MessageFrame();
        StringBuilder builder = new StringBuilder();

        // 납부취소 입력값
        builder.append(CommonUtils.padLeft(cardInfo.napbuId, 10, ' ')); // 납부식별자
        builder.append(CommonUtils.padLeft(cardInfo.kind, 2, '0')); // 금액종류
        builder.append(CommonUtils.padLeft(cardInfo.status, 2, '0')); // 미납금액상태
        builder.append(CommonUtils.padLeft(cardInfo.amount, 8, '0')); // 거래금액
        builder.append(CommonUtils.padLeft(cardInfo.cardNumberHead, 6, '0')); // 교통카드번호
        builder.append(CommonUtils.padLeft(cardInfo.cardNumberTail, 10, '0')); // 교통카드번호
        builder.append(CommonUtils.padLeft(cardInfo.approvalNo, 8, '0')); // 승인번호
        builder.append(CommonUtils.padLeft(cardInfo.tradeNo, 8, '0')); // 거래번호
        builder.append(CommonUtils.padLeft(cardInfo.tradeDate, 8, '0')); // 거래일자
        builder.append(CommonUtils.padLeft(cardInfo.cardKey, 16, '0')); // 교통카드해쉬
        // Field widths add up to a 110-character body before the constant "01" and the
        // eight-character installment field, which bring it to 120.
        builder.append(CommonUtils.padLeft(cardInfo.cardValidDate, 8, '0')); // 교통카드유효기간
        builder.append(CommonUtils.padLeft(cardInfo.cardSerialNo, 8, '0')); // 교통카드일련번호
        builder.append(CommonUtils.padLeft(cardInfo.typeCode, 2, '0')); // 거래종류코드
        builder.append(CommonUtils.padLeft(cardInfo.amountCode, 6, '0')); // 지불금액코드
        builder.append(CommonUtils.padLeft(cardInfo.paymentCode, 8, '0')); // 결제수단값

        // 납부수단
        builder.append("01"); // 후불 값 고정
        // The installment count is written in hex through toPaddedHex, so a value of 10 or more
        // does not read as its decimal digits.
        builder.append(CommonUtils.toPaddedHex(InstallmentCount, 8)); // 할부개월

        // No card identifier is sent, so the data length equals the body length.
        frame.setLengths(frame.getHeaderLength() + frame.getFixedLength() + builder.toString().length(), builder.toString().length());
        frame.setCodes("3190", "0050");
        String header = frame.buildHeader();
        String headerExt = frame.getTrailer();
        String body = header + headerExt + builder;
        byte[] bytes = CommonUtils.getPaddedBytesLeft(body, body.length());
        Log.e(TAG, "[getNapbuCancelInitReqBytes] 미납취소초기화 요청");
        return bytes;
    }

    // 납부취소초기화 응답
    public static boolean parseNapbuCancelInitResponse(byte[] response, CardChargeInfo cardInfo) {
        MessageFrame frame = new MessageFrame();
        frame.setData(response);

        if (frame.parseHeader() != 0) {
            byte[] pDeviceResp = frame.getBody();

            if (CommonUtils.bytesRangeToString(pDeviceResp, 0, 1).equals("0")) {
                // Slices are napbuId 1..11, prevAmount 11..27, cardCost 27..35, cardCount 35..37,
                // balance 37..43 and cardExpiry 43..51; cardInfo changes only on a "0" result.
                cardInfo.napbuId = CommonUtils.bytesRangeToString(pDeviceResp, 1, 11);
                cardInfo.prevAmount = CommonUtils.bytesRangeToString(pDeviceResp, 11, 27);
                cardInfo.cardCost = CommonUtils.bytesRangeToString(pDeviceResp, 27, 35);
                cardInfo.cardCount = CommonUtils.bytesRangeToString(pDeviceResp, 35, 37);
                cardInfo.balance = CommonUtils.bytesRangeToString(pDeviceResp, 37, 43);
                cardInfo.cardExpiry = CommonUtils.bytesRangeToString(pDeviceResp, 43, 51);

                Log.e(TAG, "[getNapbuCancelInitResp] 미납취소초기화 응답");
                return true;
            }
        }

        Log.e(TAG, "[getNapbuCancelInitResp] 미납취소초기화 응답 실패");
        return false;
    }

    // 납부취소요청
    public static byte[] buildNapbuCancelRequest(CardChargeInfo cardInfo, ArrayList<ChargeItem> chargeItems) {
        MessageFrame frame = new MessageFrame();
        String fixLen = "";
        // Each of the ten slots collects one field from every charge item, so each item becomes
        // one column entry rather than one contiguous record.
        String[] data = {"", "", "", "", "", "", "", "", "", ""};
        int nFieldCount = 10;

        // 납부항목 입력값
        for (int i = 0; i < chargeItems.size(); i++) {
            ChargeItem chargeItem = chargeItems.get(i);

            for (int j = 0; j < nFieldCount; j++) {
                // Before each item after the first, every slot gets a comma; two items with kinds
                // "A" and "B" leave "A,B" in the first slot.
                if (i > 0)
                    data[j] += ",";
            }

            // 각 필드 구성
            data[0] += (chargeItem.kind);
            data[1] += (chargeItem.detail);
            data[2] += (chargeItem.extra);
            data[3] += (chargeItem.type);
            data[4] += (chargeItem.name);
            data[5] += (chargeItem.code);
            data[6] += (chargeItem.unitPrice);
            data[7] += (chargeItem.tradeDate);
            data[8] += (chargeItem.flag);
            data[9] += (chargeItem.memo);
        }

        // 각 필드 길이 설정
        fixLen += CommonUtils.padRight(data[0], 270, ' ');
        fixLen += CommonUtils.padRight(data[1], 420, ' ');
        fixLen += CommonUtils.padRight(data[2], 420, ' ');
        fixLen += CommonUtils.padRight(data[3], 60, ' ');
        fixLen += CommonUtils.padRight(data[4], 270, ' ');
        fixLen += CommonUtils.padRight(data[5], 150, ' ');
        fixLen += CommonUtils.padRight(data[6], 150, ' ');
        fixLen += CommonUtils.padRight(data[7], 270, ' ');
        fixLen += CommonUtils.padRight(data[8], 90, ' ');
        fixLen += CommonUtils.padRight(data[9], 390, ' ');

        // 가변길이
        fixLen += CommonUtils.padLeft(cardInfo.napbuId, 10, ' '); // 납부식별자

        // The item count goes into the frame as a third value; with an empty list every column is
        // only spaces and the count is zero.
        frame.setLengthsWithCount(frame.getHeaderLength() + frame.getFixedLength()
                + fixLen.length(), fixLen.length(), chargeItems.size());
        frame.setCodes("3190", "0030");
        String header = frame.buildHeader();
        String headerExt = frame.getTrailer();
        String body = header + headerExt + fixLen;
        byte[] bytes = CommonUtils.getPaddedBytesLeft(body, body.length());
        Log.e(TAG, "[getNapbuCancelReqBytes] 미납납부취소 요청");
        return bytes;
    }

    // 납부취소응답
    public static boolean parseNapbuCancelResponse(byte[] response) {
        MessageFrame frame = new MessageFrame();
        frame.setData(response);
        String pData;

        if (frame.parseHeader() != 0) {
            pData = frame.getBodyString();
        } else {
            Log.e(TAG, "[getNapbuCancelResp] 미납납부취소 응답 실패");
            return false;
        }

        // Unlike the other parsers, this one reads its result character at offset 1 rather than 0.
        if (!pData.substring(1, 2).equals("0")) {
            return false;
        }

        String nResult = pData.substring(2, 12);
        // Ten characters at 2..12 are a count; any value above zero makes the method return false,
        // and zero gives true.
        if (Common.parseIntSafe(nResult) > 0) {
            Log.e(TAG, "[getNapbuCancelResp] 미납납부취소 응답 실패");
            return false;
        }

        Log.e(TAG, "[getNapbuCancelResp] 미납납부취소 응답");
        return true;
    }
}
