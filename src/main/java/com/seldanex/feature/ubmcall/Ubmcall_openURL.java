/*
 * Builds a view intent from a URL in the command's JSON data and starts it from the context of the
 * activity holder block, but only after the URL passes a check.
 */
package com.seldanex.feature.ubmcall;

import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;

import com.seldanex.core.Ubm;
import com.seldanex.feature.base.UbActivityHolder;
import com.seldanex.feature.base.sharedpreference.security.CipherKt;
import com.seldanex.feature.base.sys.device.UbUsimInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.StringsKt;

public final class Ubmcall_openURL extends Ubmcall {
    private final String url;

    public Ubmcall_openURL(String command, JSONObject rawData) throws JSONException {
        super(command, rawData);
        // getString throws JSONException when the field is absent, so a command without a URL
        // fails at construction.
        this.url = rawData.getString(CipherKt.decode(""));
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public void execute(Function1<? super UbmcallCallback, Unit> callback) {
        // A URL that fails URLUtil's check still passes if it contains the decoded marker, matched
        // case-sensitively. Anything else is dropped without starting an activity.
        if (URLUtil.isValidUrl(this.url) || StringsKt.contains(this.url, UbUsimInfo.decode(""), false)) {
            final Intent intent = new Intent(CipherKt.decode(""), Uri.parse(this.url));
            Ubm.getBlock(UbActivityHolder.class).getContext().startActivity(intent);
        }
    }
}
