/*
 * Builds the web-view JavaScript payment command under Constant.UB_WEB_COMMAND_PAYMENT. Its JSON
 * payload always holds type and tid, and holds sno, amount and seqNo only when they are non-empty.
 * Each key comes from a decodeString call in another class. The original arguments are kept
 * unchanged for the getters.
 */
package com.seldanex.feature.base.payment;

import android.text.TextUtils;

import com.seldanex.core.Constant;
import com.seldanex.feature.base.attacher.UbAppInitializer;
import com.seldanex.feature.base.sharedpreference.security.CipherKt;
import com.seldanex.feature.ui.web.gateway.UbWebViewJsCommand;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * [UbJS Command] Web과 통신 필요한 경우, 여기서 Command 정의
 */
public final class UbPaymentCommand extends UbWebViewJsCommand {

    private final String type;
    private final String tid;
    private final String sno;
    private final String amount;
    private final String seqNo;

    public UbPaymentCommand(String type, String tid, String sno, String amount, String seqNo) throws JSONException {
        // A JSONException from toJson aborts construction.
        super(Constant.UB_WEB_COMMAND_PAYMENT, toJson(type, tid, sno, amount, seqNo).toString(), null, 4, null);
        this.type = type;
        this.tid = tid;
        this.sno = sno;
        this.amount = amount;
        this.seqNo = seqNo;
    }
    public UbPaymentCommand(String type, String tid, String sno, String amount, String seqNo, int mask, DefaultConstructorMarker marker) throws JSONException {
        // Mask bits 4, 8 and 16 blank sno, amount and seqNo. For example, mask 24 keeps type, tid
        // and sno. type and tid are never replaced.
        this(type, tid, ((mask & 4) != 0) ? "" : sno, ((mask & 8) != 0) ? "" : amount, ((mask & 16) != 0)  ? "" : seqNo);
    }

    private static JSONObject toJson(String type, String tid, String sno, String amount, String seqNo) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(CipherKt.decodeString(""), type);
        // tid is put without an emptiness check, unlike the three fields below.
        json.put(UbAppInitializer.decodeString(""), tid);
        if (!TextUtils.isEmpty(sno)) {
            json.put(CipherKt.decodeString(""), sno);
        }
        if (!TextUtils.isEmpty(amount)) {
            json.put(UbAppInitializer.decodeString(""), amount);
        }
        if (!TextUtils.isEmpty(seqNo)) {
            json.put(CipherKt.decodeString(""), seqNo);
        }
        return json;
    }

    public final String getAmount() {
        return this.amount;
    }

    public final String getSeqNo() {
        return this.seqNo;
    }

    public final String getSno() {
        return this.sno;
    }

    public final String getTid() {
        return this.tid;
    }

    public final String getType() {
        return this.type;
    }
}
