package com.seldanex.feature.payment;

import app.payment.util.o;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.seldanex.core.Ubm;
import com.seldanex.feature.ocr.UbOcr;
import com.seldanex.feature.ubmcall.UbmcallCallback;

import f.s;
import f.v.d_2;
import f.v.i.b_2;
import f.v.j.a.e_2;
import f.y.c.m;

import g.a.f_2;
import g.a.h0;
import g.a.i0;
import g.a.l1;
import g.a.q0;
import g.a.v0;

import org.json.JSONException;
import org.json.JSONObject;

public final class UbNicePayment {
    public static String decodeString(Object obj) {
        // 준비.
        String param = (String) obj;
        int key1 = 17, key2 = 41;
        int len = param.length();
        char[] chars = new char[len];

        // 디코딩.
        for (int i = len - 1; i >= 0; i -= 2) {
            chars[i] = (char) (param.charAt(i) ^ key2);
            if (i - 1 >= 0) {
                chars[i - 1] = (char) (param.charAt(i - 1) ^ key1);
            } else {
                break;
            }

        }

        // 결과.
        return new String(chars);
    }

    private final WebView webView;
    private final LiveData<UbLoadUrl> loadLiveData;
    private String acctnum1;
    private String acctnum2;
    private byte[] acctnum3;
    private byte[] acctnum4;
    private String expM;
    private String expY;

    private final LifecycleEventObserver lifecycleObserver;
    private l1 job;

    public UbNicePayment(WebView webView, LifecycleOwner lifecycleOwner, LiveData<UbLoadUrl> loadLiveData) {
        m.e(webView, UbLoadUrl.decodeString(""));
        m.e(lifecycleOwner, o.a(""));
        m.e(loadLiveData, UbLoadUrl.decodeString(""));
        this.webView = webView;
        this.loadLiveData = loadLiveData;
        UbNicePayment payment = UbNicePayment.this;
        this.lifecycleObserver = (source, event) -> onLifecycleEvent(payment, source, event);
        webView.addJavascriptInterface(new NcJsInterface(), o.a(""));
        loadLiveData.observe(lifecycleOwner, url -> onUrlLoaded(payment, url));
        lifecycleOwner.getLifecycle().c(lifecycleObserver);
        lifecycleOwner.getLifecycle().a(lifecycleObserver);
        acctnum1 = "";
        acctnum2 = "";
        expM = "";
        expY = "";
    }

    private static final void onUrlLoaded(UbNicePayment this_UbNicePayment, UbLoadUrl it) {
        m.e(this_UbNicePayment, o.a(""));
        if (it.isFinished()) {
            String url = it.getUrl();
            if (url != null && (f.d0.m.y(url, UbLoadUrl.decodeString(""), false, 2, null) || f.d0.m.y(url, o.a(""), false, 2, null))) {
                this_UbNicePayment.clear();
            }
        }
    }

    private final void checkForResult() {
        l1 job = this.job;
        if (job != null && job.a()) {
            return;
        }

        @e_2(c = "com.seldanex.feature.payment.UbNicePayment$checkForResult$1", f = "UbNicePayment.kt", l = { 62 }, m = "invokeSuspend")
        final class CheckResultTask extends f.v.j.a.j implements f.y.b.p<h0, d_2<? super s>, Object> {
            int label;

            CheckResultTask(d_2<? super CheckResultTask> $completion) {
                super(2, (d_2) $completion);
            }

            @Override
            public final d_2<s> create(Object value, d_2<?> completion) {
                return (d_2<s>) (d_2) new CheckResultTask((d_2) completion);
            }

            @Override
            public final Object invoke(h0 scope, d_2<? super s> completion) {
                return ((CheckResultTask) (Object) create(scope, completion)).invokeSuspend(s.a);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object suspended = b_2.c();
                int state = label;
                switch (state) {
                    case 0:
                        f.n.b(result);
                        break;
                    case 1:
                        f.n.b(result);
                        break;
                    default:
                        throw new IllegalStateException(a.z.c.m.a(""));
                }
            
                // Polls every 10 ms until the page has finished loading.
                while (true) {
                    UbLoadUrl url = loadLiveData.getValue();
                    if (!(url != null && !url.isFinished())) {
                        break;
                    }
                    label = 1;
                    if (q0.a((long) 10, (d_2<? super s>) this) == suspended) {
                        return suspended;
                    }
                }
            
                execute();
                return s.a;
            }
        }

        this.job = f_2.b(i0.a(v0.c()), null, null, new CheckResultTask(null), 3, null);
        l1 newJob = this.job;
        if (newJob != null) {
            newJob.start();
        }
    }

    private final void clear() {
        acctnum1 = "";
        acctnum2 = "";
        acctnum3 = null;
        acctnum4 = null;
        expM = "";
        expY = "";
    }

    private final void execute() {
        if (!(acctnum1.length() > 0)) {
            UbOcr ocr = Ubm.getBlock(UbOcr.class);
            ocr.checkPermission(new OcrCallback(ocr, this));
            return;
        }
    
        StringBuilder builder = new StringBuilder();
        String str1 = UbLoadUrl.decodeString("");
        sendToJsCallback(builder.insert(0, str1).append(acctnum1).append(acctnum2).append(acctnum3 != null ? f.d0.m.k(acctnum3) : null).append(acctnum4 != null ? f.d0.m.k(acctnum4) : null).append(o.a("")).append(expM).append(UbLoadUrl.decodeString("")).append(expY).append(o.a("")).toString());
    }
    
    
    private static final void onLifecycleEvent(UbNicePayment this_UbNicePayment, LifecycleOwner source, Lifecycle.Event event) {
        m.e(this_UbNicePayment, UbLoadUrl.decodeString(""));
        m.e(source, o.a(""));
        m.e(event, UbLoadUrl.decodeString(""));
    
        switch (event) {
            case ON_DESTROY:
                this_UbNicePayment.clear();
                l1 job = this_UbNicePayment.job;
                if (job != null) {
                    l1.a_2.a(job, null, 1, null);
                }
    
                break;
        }
    }

    final void sendToJsCallback(String jsCall) {
        webView.evaluateJavascript(jsCall, null);
        this.clear();
    }

    public final void setData(UbmcallCallback callback) {
        m.e(callback, UbLoadUrl.decodeString(""));
        if (m.a(callback.getKey(), o.a(""))) {
            try {
                String string = callback.getData();
                JSONObject jSONObject = new JSONObject(string);
                String string2 = jSONObject.getJSONObject(UbLoadUrl.decodeString("")).getString(o.a(""));
                m.d(string2, UbLoadUrl.decodeString(""));
                acctnum1 = string2;
                String string3 = jSONObject.getJSONObject(o.a("")).getString(UbLoadUrl.decodeString(""));
                m.d(string3, o.a(""));
                acctnum2 = string3;
                String string4 = jSONObject.getJSONObject(UbLoadUrl.decodeString("")).getString(o.a(""));
                m.d(string4, UbLoadUrl.decodeString(""));
                acctnum3 = f.d0.m.l(string4);
                String string5 = jSONObject.getJSONObject(o.a("")).getString(UbLoadUrl.decodeString(""));
                m.d(string5, o.a(""));
                acctnum4 = f.d0.m.l(string5);
                String string6 = jSONObject.getJSONObject(UbLoadUrl.decodeString("")).getString(o.a(""));
                m.d(string6, UbLoadUrl.decodeString(""));
                expM = string6;
                String string7 = jSONObject.getJSONObject(o.a("")).getString(UbLoadUrl.decodeString(""));
                m.d(string7, o.a(""));
                expY = string7;
            } catch (JSONException e) {

                clear();
            }
        }
    }

    private final class NcJsInterface {

        @JavascriptInterface
        public final void callOcrApi() {
            UbNicePayment payment = UbNicePayment.this;
            payment.webView.post(() -> runCheckForResult(payment));
        }

        private static final void runCheckForResult(UbNicePayment this_UbNicePayment) {
            m.e(this_UbNicePayment, decodeString(""));
            this_UbNicePayment.checkForResult();
        }
    }
}
