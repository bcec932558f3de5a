/*
 * Links a WebView payment page to card scanning. The constructor registers a JavaScript interface,
 * observes loadLiveData and adds a lifecycle observer. setData stores card fields pushed through a
 * keyed callback. callOcrApi moves to the UI thread and starts a coroutine that waits until the
 * current page has finished loading, then calls execute. With stored fields, execute sends them
 * back as one JavaScript call; with none, it asks UbOcr for permission and scans. Stored fields
 * are cleared after each send, on loads of matching URLs, on JSON errors and on ON_DESTROY, which
 * also cancels the pending job.
 */
package com.seldanex.feature.payment;

import app.payment.util.PaymentStringDecoder;
import app.payment.util.SecureKeypadCrypto;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.seldanex.core.Ubm;
import com.seldanex.feature.ocr.UbOcr;
import com.seldanex.feature.ubmcall.UbmcallCallback;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import org.json.JSONException;
import org.json.JSONObject;

public final class UbNicePayment {
    /**
     * Same alternating XOR scheme as the other decoders, keyed with 17 and 41.
     */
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
    /**
     * acctnum1, acctnum2, expM and expY start as empty strings, so execute can test length()
     * without a null check.
     */
    private String acctnum1;
    private String acctnum2;
    /**
     * Kept as UTF-8 bytes. These stay null until setData succeeds and go back to null on every
     * clear.
     */
    private byte[] acctnum3;
    private byte[] acctnum4;
    private String expM;
    private String expY;

    /**
     * Held in a field so the same instance can be removed and re-added.
     */
    private final LifecycleEventObserver lifecycleObserver;
    /**
     * Holds the latest polling coroutine, so only one poll runs at a time.
     */
    private Job job;

    public UbNicePayment(WebView webView, LifecycleOwner lifecycleOwner, LiveData<UbLoadUrl> loadLiveData) {
        Intrinsics.checkNotNullParameter(webView, UbLoadUrl.decodeString(""));
        Intrinsics.checkNotNullParameter(lifecycleOwner, SecureKeypadCrypto.decode(""));
        Intrinsics.checkNotNullParameter(loadLiveData, UbLoadUrl.decodeString(""));
        this.webView = webView;
        this.loadLiveData = loadLiveData;
        UbNicePayment payment = UbNicePayment.this;
        this.lifecycleObserver = (source, event) -> onLifecycleEvent(payment, source, event);
        // The page can call only the @JavascriptInterface methods of this object.
        webView.addJavascriptInterface(new NcJsInterface(), SecureKeypadCrypto.decode(""));
        loadLiveData.observe(lifecycleOwner, url -> onUrlLoaded(payment, url));
        // Removing first keeps the observer from being registered twice. Removing an observer that
        // is not registered has no effect.
        lifecycleOwner.getLifecycle().removeObserver(lifecycleObserver);
        lifecycleOwner.getLifecycle().addObserver(lifecycleObserver);
        acctnum1 = "";
        acctnum2 = "";
        expM = "";
        expY = "";
    }

    private static final void onUrlLoaded(UbNicePayment payment, UbLoadUrl it) {
        Intrinsics.checkNotNullParameter(payment, SecureKeypadCrypto.decode(""));
        // Only finished loads count. A finished URL containing either marker, matched
        // case-sensitively, wipes the stored card fields.
        if (it.isFinished()) {
            String url = it.getUrl();
            if (url != null && (StringsKt.contains(url, UbLoadUrl.decodeString(""), false) || StringsKt.contains(url, SecureKeypadCrypto.decode(""), false))) {
                payment.clear();
            }
        }
    }

    private final void checkForResult() {
        Job job = this.job;
        // If a poll is still waiting, a repeated callOcrApi is ignored instead of starting a
        // second coroutine.
        if (job != null && job.isActive()) {
            return;
        }

        @DebugMetadata(c = "com.seldanex.feature.payment.UbNicePayment$checkForResult$1", f = "UbNicePayment.kt", l = { 62 }, m = "invokeSuspend")
        final class CheckResultTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
            // 0 on the first entry, 1 after suspending in delay. Any other value throws below.
            int label;

            CheckResultTask(Continuation<? super CheckResultTask> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new CheckResultTask((Continuation) completion);
            }

            @Override
            public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
                return ((CheckResultTask) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                int state = label;
                // Both valid states only rethrow a failed resume result and then re-run the loop
                // from the top, which re-checks the page state.
                switch (state) {
                    case 0:
                        ResultKt.throwOnFailure(result);
                        break;
                    case 1:
                        ResultKt.throwOnFailure(result);
                        break;
                    default:
                        throw new IllegalStateException(PaymentStringDecoder.decode(""));
                }
            
                // Polls every 10 ms until the page has finished loading.
                while (true) {
                    UbLoadUrl url = loadLiveData.getValue();
                    // The loop continues only while a value exists and is unfinished. A null value
                    // counts as ready, so execute runs at once.
                    if (!(url != null && !url.isFinished())) {
                        break;
                    }
                    label = 1;
                    // delay returns the suspension marker when it actually suspends. Returning it
                    // ends this pass, and the coroutine resumes here with label 1 about 10 ms
                    // later.
                    if (DelayKt.delay((long) 10, (Continuation<? super Unit>) this) == suspended) {
                        return suspended;
                    }
                }
            
                execute();
                return Unit.INSTANCE;
            }
        }

        // Runs on the Main dispatcher, so execute touches the WebView on the UI thread.
        // CoroutineStart.DEFAULT already schedules the job, so the start() call below returns
        // false.
        this.job = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CheckResultTask(null));
        Job newJob = this.job;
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
        // With no stored number there is nothing to send, so the OCR flow supplies the fields
        // through OcrCallback and SubmitCallback.
        if (!(acctnum1.length() > 0)) {
            UbOcr ocr = Ubm.getBlock(UbOcr.class);
            ocr.checkPermission(new OcrCallback(ocr, this));
            return;
        }
    
        StringBuilder builder = new StringBuilder();
        String prefix = UbLoadUrl.decodeString("");
        // Joins a prefix, acctnum1 to acctnum4 (the byte fields decoded from UTF-8), expM and
        // expY, with literal separators, into one call. sendToJsCallback then clears every field.
        sendToJsCallback(builder.insert(0, prefix).append(acctnum1).append(acctnum2).append(acctnum3 != null ? StringsKt.decodeToString(acctnum3) : null).append(acctnum4 != null ? StringsKt.decodeToString(acctnum4) : null).append(SecureKeypadCrypto.decode("")).append(expM).append(UbLoadUrl.decodeString("")).append(expY).append(SecureKeypadCrypto.decode("")).toString());
    }
    
    
    private static final void onLifecycleEvent(UbNicePayment payment, LifecycleOwner source, Lifecycle.Event event) {
        Intrinsics.checkNotNullParameter(payment, UbLoadUrl.decodeString(""));
        Intrinsics.checkNotNullParameter(source, SecureKeypadCrypto.decode(""));
        Intrinsics.checkNotNullParameter(event, UbLoadUrl.decodeString(""));
    
        // Only ON_DESTROY is handled. Cancelling the job stops a pending poll from calling execute
        // after the owner is gone.
        switch (event) {
            case ON_DESTROY:
                payment.clear();
                Job job = payment.job;
                if (job != null) {
                    job.cancel(null);
                }
    
                break;
        }
    }

    /**
     * The result is ignored because the callback is null. Clearing straight after evaluation means
     * each set of stored values is sent only once. Package-private so SubmitCallback can call it.
     */
    final void sendToJsCallback(String jsCall) {
        webView.evaluateJavascript(jsCall, null);
        this.clear();
    }

    public final void setData(UbmcallCallback callback) {
        Intrinsics.checkNotNullParameter(callback, UbLoadUrl.decodeString(""));
        // Callbacks with any other key are ignored and leave the stored fields untouched.
        if (Intrinsics.areEqual(callback.getKey(), SecureKeypadCrypto.decode(""))) {
            // Fields are assigned one at a time. getJSONObject or getString throw JSONException on
            // a missing key, and the catch clears everything, including fields already assigned.
            // If the month entry is missing, for example, acctnum1 to acctnum4 are set and then
            // wiped.
            try {
                JSONObject json = new JSONObject(callback.getData());
                String number1 = json.getJSONObject(UbLoadUrl.decodeString("")).getString(SecureKeypadCrypto.decode(""));
                Intrinsics.checkNotNullExpressionValue(number1, UbLoadUrl.decodeString(""));
                acctnum1 = number1;
                String number2 = json.getJSONObject(SecureKeypadCrypto.decode("")).getString(UbLoadUrl.decodeString(""));
                Intrinsics.checkNotNullExpressionValue(number2, SecureKeypadCrypto.decode(""));
                acctnum2 = number2;
                String number3 = json.getJSONObject(UbLoadUrl.decodeString("")).getString(SecureKeypadCrypto.decode(""));
                Intrinsics.checkNotNullExpressionValue(number3, UbLoadUrl.decodeString(""));
                // encodeToByteArray stores the text as UTF-8 bytes.
                acctnum3 = StringsKt.encodeToByteArray(number3);
                String number4 = json.getJSONObject(SecureKeypadCrypto.decode("")).getString(UbLoadUrl.decodeString(""));
                Intrinsics.checkNotNullExpressionValue(number4, SecureKeypadCrypto.decode(""));
                acctnum4 = StringsKt.encodeToByteArray(number4);
                String month = json.getJSONObject(UbLoadUrl.decodeString("")).getString(SecureKeypadCrypto.decode(""));
                Intrinsics.checkNotNullExpressionValue(month, UbLoadUrl.decodeString(""));
                expM = month;
                String year = json.getJSONObject(SecureKeypadCrypto.decode("")).getString(UbLoadUrl.decodeString(""));
                Intrinsics.checkNotNullExpressionValue(year, SecureKeypadCrypto.decode(""));
                expY = year;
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

        private static final void runCheckForResult(UbNicePayment payment) {
            Intrinsics.checkNotNullParameter(payment, decodeString(""));
            payment.checkForResult();
        }
    }
}
