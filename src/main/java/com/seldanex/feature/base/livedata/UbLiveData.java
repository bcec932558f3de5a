package com.seldanex.feature.base.livedata;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.v;

import com.seldanex.core.block.UbBlock;

import org.json.JSONObject;

/**
 * [UbLiveData]
 * - 값을 전달한 뒤 바로 null 로 초기화
 */
public final class UbLiveData implements UbBlock {

    private v<JSONObject> _paymentActionResult = new v<>();
    public final LiveData<JSONObject> getPaymentActionResult() {
        return _paymentActionResult;
    }
    public final void setPaymentActionResult(JSONObject json) {
        _paymentActionResult.n(json);
        _paymentActionResult.n(null);
    }

    private v<JSONObject> _ubmcallJson = new v<>();
    public final LiveData<JSONObject> getUbmcallJson() {
        return _ubmcallJson;
    }
    public final void sendUbmcallData(JSONObject json) {
        _ubmcallJson.n(json);
        _ubmcallJson.n(null);
    }

    private v<String> _ubmcallMessage = new v<>();
    public final LiveData<String> getUbmcallMessage() {
        return _ubmcallMessage;
    }
    public final void sendUbmcallMessage(String message) {
        _ubmcallMessage.n(message);
        _ubmcallMessage.n(null);
    }

    @Override
    public Class<UbLiveData> getType() {
        return UbLiveData.class;
    }
}
