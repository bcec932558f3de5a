/*
 * Builds and parses the fixed-width byte messages for card charge, charge cancel and event refund
 * exchanges. Each request goes out as a MessageFrame header, then its trailer text, then a body of
 * padded fields. Every builder pads its fields to set widths, sets the frame lengths and two code
 * strings, and returns null when its first field cannot be padded. Every parser loads the response
 * into a new MessageFrame, treats a parseHeader result of 0 as failure, and reads fixed body
 * offsets; four parsers read a one-character error code first, where "0" means success. Some
 * parsers return their data, while parseChargeFinishResponse, parseChargeInfoResponse and
 * parseEventInquiryResponse write into the static NfcSession.napbuInfo, payInfo and napbuState
 * instead.
 */
package com.ex.plus_hipasscard.nfc.protocol;

import android.util.Log;

import com.ex.plus_hipasscard.nfc.model.ReaderSession;
import com.ex.plus_hipasscard.nfc.model.StringTriple;
import com.ex.plus_hipasscard.nfc.tcp.NfcSession;

import app.callback.CommonUtils;
import app.dialog.Common;

import java.util.Objects;

public class ChargeMessages {
    /**
     * Used as the log tag for every message in this class except the per-field dumps in
     * buildChargeRequest, which use their own tags.
     */
    private static final String TAG = "com.ex.plus_hipasscard.nfc.d.a";

    /**
     * The body is the card number in 10 bytes followed by cardPacket in 96, so 106 bytes in all. The
     * method returns null only when padding info.first fails. A null from any later padding throws
     * NullPointerException instead.
     */
    public static byte[] buildChargeCancelFinishRequest(StringTriple info, String cardPacket) {

        MessageFrame frame = new MessageFrame();
        byte[] requestBytes = null;
        byte[] ocbCardNoBytes = CommonUtils.getPaddedBytesLeft(info.first, 10);
        if (ocbCardNoBytes != null) {
            Log.e(TAG, "[getChargeCancelFinishReqBytes] 전자카드 충전 취소 완료 요청");
            byte[] params = CommonUtils.concat(ocbCardNoBytes, Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(cardPacket, 96)));
            // The first argument is the whole frame length, which is header plus fixed part plus
            // body; the second is the body alone, 106 here. Lengths must be set before buildHeader
            // so the header text carries them.
            frame.setLengths(frame.getHeaderLength() + frame.getFixedLength() + params.length, params.length);
            // The first code, "3060", is also used by buildChargeCancelRequest and
            // buildChargeInfoRequest.
            frame.setCodes("3060", "0050");
            String headerText = frame.buildHeader();
            String tailerText = frame.getTrailer();

            // Padding the text to its own length turns it into bytes without adding fill.
            // requireNonNull throws instead of letting a null reach concat3.
            byte[] header = Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(headerText, headerText.length()));
            byte[] tailer = Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(tailerText, tailerText.length()));
            // The bytes are ordered header, then trailer text, then body. Each builder in this
            // class uses this same order.
            requestBytes = CommonUtils.concat3(header, tailer, params);
        } else {
            Log.e(TAG, "[getChargeCancelFinishReqBytes] 전자카드 충전 취소 완료 요청 실패");
        }
        return requestBytes;
    }

    /**
     * Returns false when the header does not parse. Otherwise it returns whether the 10-byte card
     * number echoed at the start of the body equals info.first exactly.
     */
    public static boolean checkChargeCancelFinishResponse(byte[] response, StringTriple info) {
        MessageFrame frame = new MessageFrame();
        boolean result = true;
        frame.setData(response);
        // A result of 0 from parseHeader is the failure case. getBody is only called once the
        // header has parsed.
        if (frame.parseHeader() == 0) {
            Log.e(TAG, "[getChargeCancelFinishResp] 전자카드 충전 취소 완료 응답결과 수신 실패");
            result = false;
        } else {
            byte[] body = frame.getBody();
            String ocbCardNo = CommonUtils.bytesRangeToString(body, 0, 10);
            Log.e(TAG, "[getChargeCancelFinishResp] 전자카드 충전 취소 완료 응답결과 수신");
            result = ocbCardNo.equals(info.first);
        }
        return result;
    }

    /**
     * Sends the card number in 16 bytes, the amount in 10 bytes, the card packet in 96 bytes, and
     * then the seven ReaderSession text fields. The body is 16+10+96+2+15+20+3+20+3+12 = 197
     * bytes. The widths of those seven fields match the slices parseChargeInfoResponse stores into
     * NfcSession.payInfo. This returns null only when padding cardNo fails; a null from any later
     * padding throws NullPointerException.
     */
    public static byte[] buildChargeCancelRequest(String cardNo, ReaderSession readerInfo, String cardPacket) {

        MessageFrame frame = new MessageFrame();
        byte[] requestBytes = null;
        byte[] devNoBytes = CommonUtils.getPaddedBytesLeft(cardNo, 16);
        if (devNoBytes != null) {
            Log.e(TAG, "[getChargeCancelReqBytes] 전자카드 충전 취소 초기화 요청");
            // amount.
            byte[] params = CommonUtils.concat(devNoBytes, Objects.requireNonNull(CommonUtils.getPaddedBytesBefore(readerInfo.amount + "", 10, (byte) '0')));
            // Unlike buildChargeRequest, the amount here goes through getPaddedBytesBefore with
            // '0' as the fill byte rather than through getPaddedBytesLeft.
            params = CommonUtils.concat(params, Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(cardPacket, 96)));
            params = CommonUtils.concat(params, Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(readerInfo.rateCode, 2)));
            params = CommonUtils.concat(params, Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(readerInfo.approvalNo, 15)));
            params = CommonUtils.concat(params, Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(readerInfo.cardNumber, 20)));
            params = CommonUtils.concat(params, Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(readerInfo.cardSeq, 3)));
            params = CommonUtils.concat(params, Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(readerInfo.cardType, 20)));
            params = CommonUtils.concat(params, Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(readerInfo.cardStatus, 3)));
            params = CommonUtils.concat(params, Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(readerInfo.payDateTime, 12)));
            // frame setting.
            frame.setLengths(frame.getHeaderLength() + frame.getFixedLength() + params.length, params.length);
            // "0040" is the second code for the cancel step, and "0050" is used for the cancel
            // finish step.
            frame.setCodes("3060", "0040");
            String headerText = frame.buildHeader();
            String tailerText = frame.getTrailer();

            // merge frame data.
            byte[] header = Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(headerText, headerText.length()));
            byte[] tailer = Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(tailerText, tailerText.length()));
            requestBytes = CommonUtils.concat3(header, tailer, params);
        } else {
            Log.e(TAG, "[getChargeCancelReqBytes] 전자카드 충전 취소 초기화 요청 실패");
        }
        return requestBytes;
    }

    /**
     * Returns a new triple only when the header parses and the error code is "0"; otherwise it
     * returns null. The triple comes from body offsets 201-211 (10 chars), 211-227 (16) and
     * 227-235 (8), so a successful body must hold at least 235 bytes.
     */
    public static StringTriple parseChargeCancelResponse(byte[] response) {

        MessageFrame frame = new MessageFrame();
        StringTriple info = null;
        frame.setData(response);
        if (frame.parseHeader() == 0) {
            Log.e(TAG, "[getChargeCancelResp] 전자카드 충전 취소 초기화 응답결과 수신 실패");
        } else {
            byte[] body = frame.getBody();
            // error code.
            String errorCode = CommonUtils.bytesRangeToString(body, 0, 1);
            if (errorCode.equals("0")) {
                Log.e(TAG, "[getChargeCancelResp] 전자카드 충전 취소 초기화 응답결과 수신");
                info = new StringTriple();
                String payCode = CommonUtils.bytesRangeToString(body, 1, 201);
                // These 10 characters fit the 10 bytes that buildChargeCancelFinishRequest pads
                // info.first to, and that checkChargeCancelFinishResponse compares against.
                info.first = CommonUtils.bytesRangeToString(body, 201, 211);
                info.second = CommonUtils.bytesRangeToString(body, 211, 227);
                info.third = CommonUtils.bytesRangeToString(body, 227, 235);

            } else {
                Log.e(TAG, "[getChargeCancelResp] 전자카드 충전 취소 초기화 응답결과 수신 실패");
            }
        }
        return info;
    }
    /**
     * The body is 16+10+10+10+96 = 142 bytes. Only info.first is taken from the triple.
     */
    public static byte[] buildChargeFinishRequest(String cardNo, String charge, String amount, String cardPacket, StringTriple info) {

        MessageFrame frame = new MessageFrame();
        byte[] requestBytes = null;
        // cardNo is the only field checked for a null pad result. charge, amount and info.first
        // below throw through requireNonNull instead.
        byte[] devNoBytes = CommonUtils.getPaddedBytesLeft(cardNo, 16);
        if (devNoBytes != null) {
            Log.e(TAG, "[getChargeFinishReqBytes] 전자카드 충전 완료 요청");
            // charge and amount arrive as strings and are padded as they stand, so the caller
            // decides their text form.
            byte[] params = CommonUtils.concat(devNoBytes, Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(charge, 10)));
            params = CommonUtils.concat(params, Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(amount, 10)));
            params = CommonUtils.concat(params, Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(info.first, 10)));
            params = CommonUtils.concat(params, Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(cardPacket, 96)));
            frame.setLengths(frame.getHeaderLength() + frame.getFixedLength() + params.length, params.length);
            // "3040" is also the first code of buildChargeRequest; "0030" marks the finish step
            // here.
            frame.setCodes("3040", "0030");
            String headerText = frame.buildHeader();
            String tailerText = frame.getTrailer();

            byte[] header = Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(headerText, headerText.length()));
            byte[] tailer = Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(tailerText, tailerText.length()));
            requestBytes = CommonUtils.concat3(header, tailer, params);
        } else {
            Log.e(TAG, "[getChargeFinishReqBytes] 전자카드 충전 완료 요청 실패");
        }
        return requestBytes;
    }
    /**
     * Returns true on success, that is, when the header parses and the error code is "0". In that
     * case it writes into the existing NfcSession.napbuInfo rather than creating one.
     */
    public static boolean parseChargeFinishResponse(byte[] response) {

        MessageFrame frame = new MessageFrame();
        boolean error = false;
        frame.setData(response);
        if (frame.parseHeader() == 0) {
            Log.e(TAG, "[getChargeFinishResp] 전자카드 충전 완료 응답결과 수신 실패");
        } else {
            byte[] body = frame.getBody();
            // error code.
            String errorCode = CommonUtils.bytesRangeToString(body, 0, 1);
            if (errorCode.equals("0")) {
                error = true;
                Log.e(TAG, "[getChargeFinishResp] 전자카드 충전 완료 응답결과 수신");
                // Only first (body 1-11) and third (body 11-19, 8 chars) are overwritten; second
                // keeps whatever value it held before.
                NfcSession.napbuInfo.first = CommonUtils.bytesRangeToString(body, 1, 11);
                NfcSession.napbuInfo.third = CommonUtils.bytesRangeToString(body, 11, 19);
            } else {
                Log.e(TAG, "[getChargeFinishResp] 전자카드 충전 완료 응답결과 수신 실패");
            }
        }
        return error;
    }

    /**
     * The body is cardNo alone in 16 bytes. The same layout is used by the two event requests
     * further down.
     */
    public static byte[] buildChargeInfoRequest(String cardNo) {

        MessageFrame frame = new MessageFrame();
        byte[] requestBytes = null;
        byte[] params = CommonUtils.getPaddedBytesLeft(cardNo, 16);
        if (params != null) {
            Log.e(TAG, "[getChargeInfoReqBytes] 전자카드 충전 취소 조회 요청");
            frame.setLengths(frame.getHeaderLength() + frame.getFixedLength() + params.length, params.length);
            // "0016" is this inquiry's second code under the shared "3060".
            frame.setCodes("3060", "0016");
            String headerText = frame.buildHeader();
            String tailerText = frame.getTrailer();

            byte[] header = Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(headerText, headerText.length()));
            byte[] tailer = Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(tailerText, tailerText.length()));
            requestBytes = CommonUtils.concat3(header, tailer, params);
        } else {
            Log.e(TAG, "[getChargeInfoReqBytes] 전자카드 충전 취소 조회 요청 실패");
        }
        return requestBytes;
    }

    /**
     * Returns true only on a parsed header with error code "0". A header failure returns false
     * without logging.
     */
    public static boolean parseChargeInfoResponse(byte[] response) {

        MessageFrame frame = new MessageFrame();
        boolean error = false;
        frame.setData(response);
        if (frame.parseHeader() == 0) {
        } else {
            byte[] body = frame.getBody();
            // error code.
            String errorCode = CommonUtils.bytesRangeToString(body, 0, 1);
            if (!errorCode.equals("0")) {
                Log.e(TAG, "[getChargeInfoResp] 전자카드 충전 취소 응답결과 수신 실패");
            } else {
                error = true;
                // payInfo is created on first use. After that its fields are overwritten in place,
                // and eventAmount is left as it was.
                if (NfcSession.payInfo == null)
                    NfcSession.payInfo = new ReaderSession();

                // The body layout is amount in 1-11, then 13 chars of lastRecord, and then the
                // seven fields later sent by buildChargeCancelRequest at the same widths, ending
                // at offset 99.
                Log.e(TAG, "[getChargeInfoReqBytes] 전자카드 충전 취소 응답결과 수신");
                // amount.
                NfcSession.payInfo.amount = Common.parseIntSafe(CommonUtils.bytesRangeToString(body, 1, 11));
                // lastRecord spans 13 characters, from 11 to 24.
                NfcSession.payInfo.lastRecord = CommonUtils.bytesRangeToString(body, 11, 24);
                NfcSession.payInfo.rateCode = CommonUtils.bytesRangeToString(body, 24, 26);
                NfcSession.payInfo.approvalNo = CommonUtils.bytesRangeToString(body, 26, 41);
                NfcSession.payInfo.cardNumber = CommonUtils.bytesRangeToString(body, 41, 61);
                NfcSession.payInfo.cardSeq = CommonUtils.bytesRangeToString(body, 61, 64);
                NfcSession.payInfo.cardType = CommonUtils.bytesRangeToString(body, 64, 84);
                NfcSession.payInfo.cardStatus = CommonUtils.bytesRangeToString(body, 84, 87);
                NfcSession.payInfo.payDateTime = CommonUtils.bytesRangeToString(body, 87, 99);

            }
        }
        return error;
    }


    /**
     * The body is 16+10+10+1+10+96+2+15+20+3+20+3+12 = 218 bytes. Amount and event amount are written
     * as decimal text padded to 10 bytes.
     */
    public static byte[] buildChargeRequest(String cardNo, String cardPacket, ReaderSession payInfo) {

        MessageFrame frame = new MessageFrame();
        byte[] requestBytes = null;
        byte[] devNoBytes = CommonUtils.getPaddedBytesLeft(cardNo, 16);
        if (devNoBytes != null) {
            Log.e(TAG, "[getChargeReqBytes] 전자카드 충전 초기화 요청");
            // payInfo.amount and eventAmount are ints, and appending "" turns them into decimal
            // text. For example, 5000 becomes "5000" before padding to 10 bytes.
            byte[] params = CommonUtils.concat(devNoBytes, Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(payInfo.amount + "", 10)));
            params = CommonUtils.concat(params, Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(payInfo.eventAmount + "", 10)));
            // These two constant fields, 1 byte and 10 bytes, sit between eventAmount and cardPacket.
            // Without them every later offset would shift.
            params = CommonUtils.concat3(params, Objects.requireNonNull(CommonUtils.getPaddedBytesLeft("1", 1)),
                    Objects.requireNonNull(CommonUtils.getPaddedBytesLeft("0.0", 10)));
            // The card packet starts at body offset 16+10+10+1+10 = 47.
            params = CommonUtils.concat(params, Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(cardPacket, 96)));
            params = CommonUtils.concat(params, Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(payInfo.rateCode, 2)));
            params = CommonUtils.concat(params, Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(payInfo.approvalNo, 15)));
            params = CommonUtils.concat(params, Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(payInfo.cardNumber, 20)));
            params = CommonUtils.concat(params, Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(payInfo.cardSeq, 3)));
            params = CommonUtils.concat(params, Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(payInfo.cardType, 20)));
            params = CommonUtils.concat(params, Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(payInfo.cardStatus, 3)));
            params = CommonUtils.concat(params, Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(payInfo.payDateTime, 12)));

            // Dumps each outgoing field to the log under a tag named after the field. This runs
            // after all padding, so a null field has already thrown by this point.
            Log.e("trAmtCharge",Integer.toString(payInfo.amount));
            Log.e("trAmtEvent",Integer.toString(payInfo.eventAmount));
            Log.e("payType",payInfo.rateCode);
            Log.e("cardAppNo",payInfo.approvalNo);
            Log.e("cardCompNm",payInfo.cardNumber);
            Log.e("cardCompCode",payInfo.cardSeq);
            Log.e("cardIssNm",payInfo.cardType);
            Log.e("cardIssCode",payInfo.cardStatus);
            Log.e("cardPayDatetime",payInfo.payDateTime);

            // frame setting.
            frame.setLengths(frame.getHeaderLength() + frame.getFixedLength() + params.length, params.length);
            // "0110" is the second code for the charge step.
            frame.setCodes("3040", "0110");
            String headerText = frame.buildHeader();
            String tailerText = frame.getTrailer();

            // merge frame data.
            byte[] header = Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(headerText, headerText.length()));
            byte[] tailer = Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(tailerText, tailerText.length()));
            requestBytes = CommonUtils.concat3(header, tailer, params);
        } else {
            Log.e(TAG, "[getChargeReqBytes] 전자카드 충전 초기화 요청 실패");
        }
        return requestBytes;
    }

    /**
     * Returns a new triple on success and null otherwise. Its widths are 10, 16 and 8 chars, taken
     * from 1-11, 11-27 and 27-35. These are the same widths parseChargeCancelResponse uses, but at
     * different offsets. The 10-char first value fits the info.first that buildChargeFinishRequest
     * pads to 10 bytes.
     */
    public static StringTriple parseChargeResponse(byte[] response) {

        MessageFrame frame = new MessageFrame();
        StringTriple napbuInfo = null;
        frame.setData(response);
        if (frame.parseHeader() == 0) {
            Log.e(TAG, "[getChargeResp] 충전 초기화 응답결과 수신 실패");
        } else {
            byte[] body = frame.getBody();
            // error code.
            String errorCode = CommonUtils.bytesRangeToString(body, 0, 1);
            if (errorCode.equals("0")) {
                Log.e(TAG, "[getChargeResp] 충전 초기화 응답결과 수신");
                napbuInfo = new StringTriple();
                napbuInfo.first = CommonUtils.bytesRangeToString(body, 1, 11);
                napbuInfo.second = CommonUtils.bytesRangeToString(body, 11, 27);
                napbuInfo.third = CommonUtils.bytesRangeToString(body, 27, 35);
            } else {
                Log.e(TAG, "[getChargeResp] NULL");
            }
        }
        return napbuInfo;
    }

    /**
     * Builds the same 16-byte card-number body as buildChargeInfoRequest, under the codes "3030"
     * and "0030".
     */
    public static byte[] buildEventFinishRequest(String cardNo) {

        MessageFrame frame = new MessageFrame();
        byte[] requestBytes = null;
        byte[] params = CommonUtils.getPaddedBytesLeft(cardNo, 16);
        if (params != null) {
            Log.e(TAG, "[getEventReqBytes] 거래환불 충전 결과 전송");
            frame.setLengths(frame.getHeaderLength() + frame.getFixedLength() + params.length, params.length);
            frame.setCodes("3030", "0030");
            String headerText = frame.buildHeader();
            String tailerText = frame.getTrailer();

            byte[] header = Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(headerText, headerText.length()));
            byte[] tailer = Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(tailerText, tailerText.length()));
            requestBytes = CommonUtils.concat3(header, tailer, params);
        } else {
            Log.e(TAG, "[getEventReqBytes] 거래환불 충전 결과 전송 실패");
        }
        return requestBytes;
    }

    /**
     * Returns true whenever the header parses. No error code or other body content is checked.
     */
    public static boolean checkEventFinishResponse(byte[] response) {

        MessageFrame frame = new MessageFrame();
        boolean error = true;
        frame.setData(response);
        // This is logged before parsing, so it appears even when the header then fails.
        Log.e(TAG, "[getEventFinishResp] 전거래환불 충전 결과 응답결과 수신");
        if (frame.parseHeader() == 0) {
            error = false;
        }
        return error;
    }

    /**
     * Builds the same 16-byte card-number body as buildEventFinishRequest, and differs only in the
     * second code, "0011".
     */
    public static byte[] buildEventInquiryRequest(String cardNo) {

        MessageFrame frame = new MessageFrame();
        byte[] requestBytes = null;
        byte[] params = CommonUtils.getPaddedBytesLeft(cardNo, 16);
        if (params != null) {
            Log.e(TAG, "[getEventReqBytes] 거래환불 충전 조회 요청");
            frame.setLengths(frame.getHeaderLength() + frame.getFixedLength() + params.length, params.length);
            frame.setCodes("3030", "0011");
            String headerText = frame.buildHeader();
            String tailerText = frame.getTrailer();

            byte[] header = Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(headerText, headerText.length()));
            byte[] tailer = Objects.requireNonNull(CommonUtils.getPaddedBytesLeft(tailerText, tailerText.length()));
            requestBytes = CommonUtils.concat3(header, tailer, params);
        } else {
            Log.e(TAG, "[getEventReqBytes] 거래환불 충전 조회 요청 실패");
        }
        return requestBytes;
    }

    /**
     * This body has no error-code byte. It holds a 2-char entry count at 0-2, a 10-char amount at
     * 2-12 and a 100-char message at 12-112. The method returns false when the header fails or a
     * read throws IndexOutOfBoundsException, and true otherwise.
     */
    public static boolean parseEventInquiryResponse(byte[] response) {

        MessageFrame frame = new MessageFrame();
        boolean error = true;
        frame.setData(response);
        if (frame.parseHeader() == 0) {
            Log.e(TAG, "[getEventReqBytes] 전거래환불 충전 조회 결과 수신 실패");
            error = false;
        } else {
            byte[] body = frame.getBody();
            try {
                Log.e(TAG, "[getEventReqBytes] 전거래환불 충전 조회 결과 수신");
                // The fields are assigned one by one, so if a later read throws, the fields set
                // before it keep their new values. For example, a 50-byte body would update
                // entryCount and amount but leave the old message in place.
                NfcSession.napbuState.entryCount = Common.parseIntSafe(CommonUtils.bytesRangeToString(body, 0, 2));
                NfcSession.napbuState.amount = Common.parseIntSafe(CommonUtils.bytesRangeToString(body, 2, 12));
                // message.
                NfcSession.napbuState.message = CommonUtils.bytesRangeToString(body, 12, 112);
            } catch (IndexOutOfBoundsException e) {
                // Only IndexOutOfBoundsException is caught here; any other exception from these
                // reads propagates to the caller.
                error = false;
                Log.e(TAG, "[getEventReqBytes] 전거래환불 충전 조회 결과 수신 실패");
                Log.e(TAG, "[getEventResp] IndexOutOfBoundsException");
            }
        }
        return error;
    }

}
