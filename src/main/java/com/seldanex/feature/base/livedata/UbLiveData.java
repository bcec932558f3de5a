/*
 * Holds three one-shot channels, each a private MutableLiveData exposed only as read-only
 * LiveData: payment action results, call JSON data and call messages. Every send sets the value
 * and then null straight away. An observer that subscribes later therefore receives null instead
 * of an old event.
 */
package com.seldanex.feature.base.livedata;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.seldanex.core.block.UbBlock;

import org.json.JSONObject;

/**
 * [UbLiveData]
 * - 값을 전달한 뒤 바로 null 로 초기화
 */
public final class UbLiveData implements UbBlock {

    private MutableLiveData<JSONObject> _paymentActionResult = new MutableLiveData<>();
    public final LiveData<JSONObject> getPaymentActionResult() {
        return _paymentActionResult;
    }
    public final void setPaymentActionResult(JSONObject json) {
        // setValue dispatches to active observers synchronously, so they see json and then null,
        // and must ignore null. LiveData requires this call on the main thread.
        _paymentActionResult.setValue(json);
        _paymentActionResult.setValue(null);
    }

    private MutableLiveData<JSONObject> _ubmcallJson = new MutableLiveData<>();
    public final LiveData<JSONObject> getUbmcallJson() {
        return _ubmcallJson;
    }
    public final void sendUbmcallData(JSONObject json) {
        _ubmcallJson.setValue(json);
        _ubmcallJson.setValue(null);
    }

    private MutableLiveData<String> _ubmcallMessage = new MutableLiveData<>();
    public final LiveData<String> getUbmcallMessage() {
        return _ubmcallMessage;
    }
    public final void sendUbmcallMessage(String message) {
        _ubmcallMessage.setValue(message);
        _ubmcallMessage.setValue(null);
    }

    @Override
    public Class<UbLiveData> getType() {
        return UbLiveData.class;
    }
}
