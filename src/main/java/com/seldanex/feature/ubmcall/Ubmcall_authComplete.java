/*
 * After authentication, reports success to the caller at once. Then, if the holder's context is
 * the main activity and it has an intent, it sends one follow-up command to the main web fragment
 * through UbWebViewGateway. The intent's custom data takes precedence and goes to a JavaScript
 * function chosen by app type. Otherwise push data becomes a push command, and otherwise the web
 * view is sent to the main URL via moveTo. With no main activity or no intent, nothing more
 * happens.
 */
package com.seldanex.feature.ubmcall;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.seldanex.core.Ubm;
import com.seldanex.core.config.UbAppConfig;
import com.seldanex.feature.base.UbActivityHolder;
import com.seldanex.feature.base.push.UbPushCommand;
import com.seldanex.feature.ui.UbMainActivity;
import com.seldanex.feature.ui.dialog.UbDialogFactory;
import com.seldanex.feature.ui.web.UbWebUtilKt;
import com.seldanex.feature.ui.web.gateway.UbWebViewCommand;
import com.seldanex.feature.ui.web.gateway.UbWebViewGateway;
import com.seldanex.feature.ui.web.gateway.UbWebViewJsCommand;
import com.seldanex.feature.ui.web.url.UbUrl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import org.json.JSONObject;

/**
 * 인증이 완료된 후 메인 웹뷰에 후속 명령을 전달한다.
 */
public final class Ubmcall_authComplete extends Ubmcall {

    private final String A25_APPTYPE = UbmcallCallback.decodeText("");

    private final String A22_REQUEST_JS_API = UbmcallCallback.decodeText("");
    private final String A25_REQUEST_JS_API = UbmcallCallback.decodeText("");


    public Ubmcall_authComplete(String command, JSONObject rawData
    ) {
        super(command, rawData);
    }

    @Override
    public void execute(Function1<? super UbmcallCallback, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, UbmcallCallback.decodeText(""));
        // Success is reported before any follow-up is dispatched, so the web side gets its reply
        // even when no command is sent afterwards.
        callback.invoke(new UbmcallCallback(getSuccess(), null, 2, null));
        Context context = Ubm.getBlock(UbActivityHolder.class).getContext();

        UbMainActivity activity = null;
        // The context from UbActivityHolder may be any Context, and only UbMainActivity carries
        // the intent extras read below.
        if(context instanceof UbMainActivity){
            activity = (UbMainActivity)context;
        }

        if (activity != null) {

            Intent intent = activity.getIntent();

            if (intent != null) {
                Ref.ObjectRef<String> customDataValue = new Ref.ObjectRef<>();
                customDataValue.element = intent.getStringExtra(UbMainActivity.CUSTOM_DATA);
                /* From push message */
                String pushData = intent.getStringExtra(UbMainActivity.PUSH_DATA);

                UbAppConfig ubAppConfig = Ubm.getBlock(UbAppConfig.class);

                String jsFunctionName;

                // areEqual is null-safe, so a null app type simply falls through to the A22
                // function name.
                if(Intrinsics.areEqual( ubAppConfig.getAppType(), A25_APPTYPE)){
                    jsFunctionName = A25_REQUEST_JS_API;
                }else{
                    jsFunctionName = A22_REQUEST_JS_API;
                }

                // isEmpty treats null and "" alike, so a custom-data extra that is present but
                // empty falls through to the push check.
                if (!TextUtils.isEmpty(customDataValue.element)) {
                        Ubm.getBlock(UbWebViewGateway.class).notifyCommand(
                                UbMainActivity.MAIN_FRAGMENT_TAG,
                                new UbWebViewJsCommand(jsFunctionName, customDataValue.element, null, 4, null) {
                                });

                } else if (!TextUtils.isEmpty(pushData)) {
                    Ubm.getBlock(UbWebViewGateway.class).notifyCommand(
                            UbMainActivity.MAIN_FRAGMENT_TAG,
                            new UbPushCommand(pushData));

                } else {
                    // 메인으로 이동
                    Ubm.getBlock(UbWebViewGateway.class).notifyCommand(
                            UbMainActivity.MAIN_FRAGMENT_TAG,
                            new UbWebViewCommand(null, 1, null) {

                                @Override
                                public void execute(WebView webview) {
                                    Intrinsics.checkNotNullParameter(webview, UbWebUtilKt.decodeText(""));
                                    // No pairs are passed here, so moveTo takes its plain
                                    // url.toString() branch.
                                    moveTo(webview, UbUrl.Main);
                                }
                            }
                    );
                }
            }
        }
    }

    public final String getA22_REQUEST_JS_API() {
        return A22_REQUEST_JS_API;
    }

    public final String getA25_APPTYPE() {
        return A25_APPTYPE;
    }

    public final String getA25_REQUEST_JS_API() {
        return A25_REQUEST_JS_API;
    }

    /**
     * Builds the URL by putting each pair as first=second directly after the url's text, joined by
     * a separator, with no limit on the count. For example, Main with ("a","1") and ("b","2")
     * gives the main URL text followed by a=1, the separator, then b=2. With no pairs, the URL
     * text is loaded unchanged.
     */
    public final void moveTo(WebView webview, UbUrl url, Pair<String, String>... params) {
        Intrinsics.checkNotNullParameter(webview, UbmcallCallback.decodeText(""));
        Intrinsics.checkNotNullParameter(url, UbmcallCallback.decodeText(""));
        Intrinsics.checkNotNullParameter(params, UbmcallCallback.decodeText(""));

        String urlString;

        if (params.length != 0) {
            urlString = ArraysKt.joinToString(params, UbmcallCallback.decodeText(""), url + "", "", -1, "...", pair -> {
                Intrinsics.checkNotNullParameter(pair, UbDialogFactory.decodeText(""));

                return pair.getFirst() + "=" + pair.getSecond();
            });

        } else {
            urlString = url.toString();
        }

        webview.loadUrl(urlString);
    }
}
