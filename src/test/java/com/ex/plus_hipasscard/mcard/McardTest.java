package com.ex.plus_hipasscard.mcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.charge.CardChargeActivity;
import com.ex.plus_hipasscard.mcard.charge.CardChargeManageActivity;
import com.ex.plus_hipasscard.mcard.application.CardApplicationAddressActivity;
import com.ex.plus_hipasscard.join.SearchZipCodeActivity;
import com.ex.plus_hipasscard.mcard.history.ChargeCardHistoryActivity;
import com.nortevia.xecurekeypad.XKEditText;
import com.nortevia.xecurekeypad.XKKeypadView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.base.BaseActivity;
import app.binding.CardApplicationAddressBinding;
import app.binding.CardChargeManageBinding;
import app.binding.ChargeCardHistoryBinding;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Charge card (mcard) jobs run from the screens a signed-in member reaches, against the stand-in;
 * the helpers the area's tests share.
 */
public abstract class McardTest extends JobTest {

    /** Lets the requests the screens still have queued reach the stand-in before it stops. */
    @After
    public void finishRequests() {
        settle();
    }

    /** Waits until the requests the screens queued have answered and the answers reached the screens. */
    protected static void settle() {
        CountDownLatch queued = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(queued::countDown);
        waitFor("queued requests", () -> queued.getCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The flags MainActivity's charge-card chain leaves for a member with a card and a password. */
    protected void chargeCardMember() throws Exception {
        signIn("hong1234");
        BaseActivity.isTermsAgreed = true;
        BaseActivity.isRegistered = true;
        BaseActivity.isPassSet = true;
        BaseActivity.passwordLocked = false;
        BaseActivity.openChargeCard = false;
        BaseActivity.selectedCardNo = "";
    }

    /** The data binding an activity set as its content. */
    protected static <T extends ViewDataBinding> T binding(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return DataBindingUtil.getBinding(content.getChildAt(0));
    }

    /** Types the keys on the secure keypad the field opens. */
    protected static void type(XKEditText field, String keys) {
        field.performClick();
        XKKeypadView keypad = Robolectric.buildActivity(XKKeypadView.class, waitForStarted(XKKeypadView.class)).setup().get();
        for (char key : keys.toCharArray())
            click(keypad.getWindow().getDecorView(), String.valueOf(key));
    }

    /** Clicks the button showing the text. */
    protected static void click(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            view.performClick();
            return;
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                click(((ViewGroup) view).getChildAt(i), text);
    }

    protected JSONObject card(String cardNo) {
        return server.store().one("chargecards", "CARD_NO", cardNo);
    }

    protected String balance(String cardNo) {
        return card(cardNo).optString("LSTTM_TR_AFT_BALN");
    }

    /** The card management screen with the member's card list loaded. */
    protected CardChargeManageActivity manage() {
        CardChargeManageActivity manage = open(CardChargeManageActivity.class, new Intent());
        CardChargeManageBinding view = binding(manage);
        waitFor("card list", () -> "1".equals(view.totalNo.getText().toString()));
        return manage;
    }

    /** The history screen of the card with its list shown. */
    protected ChargeCardHistoryBinding history(String cardNo) {
        ChargeCardHistoryActivity history = open(ChargeCardHistoryActivity.class, new Intent().putExtra("CARD_NO", cardNo));
        ChargeCardHistoryBinding view = binding(history);
        waitFor("history shown", () -> view.historyLayout.getVisibility() == View.VISIBLE && view.historyListView.getAdapter().getCount() > 0);
        return view;
    }

    /** A row of the history list as the adapter draws it. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The charge screen with the member's card shown. */
    protected CardChargeActivity home() {
        CardChargeActivity home = open(CardChargeActivity.class, new Intent());
        waitFor("card list", () -> !((TextView) home.findViewById(R.id.tv_card_no)).getText().toString().isEmpty());
        return home;
    }

    /** The screen of the type the app started since the last look, or null. */
    protected static Intent startedNow(Class<? extends Activity> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName()))
                return next;
        return null;
    }

    /** The last dialog of the type shown. */
    protected static Dialog latestDialogOf(Class<? extends Dialog> type) {
        Dialog found = null;
        for (Dialog shown : ShadowDialog.getShownDialogs())
            if (type.isInstance(shown))
                found = shown;
        assertTrue(type.getSimpleName() + " shown", found != null);
        return found;
    }

    /** The address screen answered by the address search (join area) with the road address picked. */
    protected static void pickAddress(CardApplicationAddressActivity address, String detail) {
        CardApplicationAddressBinding view = binding(address);
        address.openZipCodeSearch();
        Intent search = shadowOf(address).getNextStartedActivityForResult().intent;
        assertEquals(SearchZipCodeActivity.class.getName(), search.getComponent().getClassName());
        shadowOf(address).receiveResult(search, Activity.RESULT_OK,
                new Intent().putExtra("INTENT_ZIP_CODE", "34126").putExtra("INTENT_ROAD_ADDR", "대전광역시 유성구 대학로 99"));
        view.addressEdit.setText(detail);
        view.btnOk.performClick();
    }

    /** The web view in the screen (its binding is a plain view binding). */
    protected static WebView webView(View view) {
        if (view instanceof WebView)
            return (WebView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    /**
     * Plays the stand-in's page the web view shows: sends it as the user does (act=send and the
     * inputs), then makes the bridge call the page answers with.
     */
    protected static void submitPage(WebView page, String bridgeName, String inputs) throws Exception {
        String url = shadowOf(page).getLastLoadedUrl();
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        String html = new String(new java.net.URL(url + "&act=send" + inputs).openConnection().getInputStream().readAllBytes(), "UTF-8");
        java.util.regex.Matcher call = java.util.regex.Pattern.compile(bridgeName + "\\.(\\w+)\\((.*?)\\);").matcher(html);
        assertTrue(html, call.find());
        Object bridge = shadowOf(page).getJavascriptInterface(bridgeName);
        for (java.lang.reflect.Method method : bridge.getClass().getMethods())
            if (method.getName().equals(call.group(1))) {
                method.setAccessible(true);
                if (method.getParameterCount() == 0)
                    method.invoke(bridge);
                else
                    method.invoke(bridge, new JSONArray("[" + call.group(2) + "]").getString(0));
            }
    }
}
