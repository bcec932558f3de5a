/*
 * Builds the web-view JavaScript cancel command under Constant.UB_WEB_COMMAND_CANCEL. Its payload
 * is a JSON object that always holds the store id and holds the approval, tid and sequence number
 * only when they are non-empty. The raw arguments are also kept for the getters, even where toJson
 * left them out.
 */
package com.seldanex.feature.base.payment;

import android.text.TextUtils;

import com.seldanex.core.Constant;
import com.seldanex.feature.base.sys.apps.UbInstalledApps;
import com.seldanex.feature.base.sys.device.UbUsimInfo;
import com.seldanex.feature.ui.web.gateway.UbWebViewJsCommand;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONException;
import org.json.JSONObject;

public final class UbCalCancelCommand extends UbWebViewJsCommand {

    private final String storeId;
    private final String appr;
    private final String tid;
    private final String seqNo;

    public UbCalCancelCommand(String storeId, String appr, String tid, String seqNo) throws JSONException {
        // toJson runs inside the super call because the payload must exist when the parent is
        // built. A JSONException from put aborts construction.
        super(Constant.UB_WEB_COMMAND_CANCEL, toJson(storeId, appr, tid, seqNo).toString(), null, 4, null);
        this.storeId = storeId;
        this.appr = appr;
        this.tid = tid;
        this.seqNo = seqNo;
    }


    public UbCalCancelCommand(String storeId, String appr, String tid, String seqNo, int mask, DefaultConstructorMarker marker) throws JSONException {
        // Bits 2, 4 and 8 of mask replace appr, tid and seqNo with an empty string, which toJson
        // then omits. For example, mask 6 keeps only storeId and seqNo. storeId is passed through
        // whatever the mask.
        this(storeId, ((mask & 2) != 0) ? "" : appr, ((mask & 4) != 0) ? "" : tid, ((mask & 8) != 0)  ? "" : seqNo);
    }

    private static JSONObject toJson(String storeId, String appr, String tid, String seqNo) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(UbInstalledApps.decodeString(""), storeId);
        // TextUtils.isEmpty treats null and empty alike, so either one leaves the key out.
        if (!TextUtils.isEmpty(appr)) {
            json.put(UbUsimInfo.decodeString(""), appr);
        }
        if (!TextUtils.isEmpty(tid)) {
            json.put(UbInstalledApps.decodeString(""), tid);
        }
        if (!TextUtils.isEmpty(seqNo)) {
            json.put(UbUsimInfo.decodeString(""), seqNo);
        }
        return json;

    }

    public final String getAppr() {
        return this.appr;
    }

    public final String getSeqNo() {
        return this.seqNo;
    }

    public final String getStoreId() {
        return this.storeId;
    }

    public final String getTid() {
        return this.tid;
    }
}
