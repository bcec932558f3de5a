package com.ex.plus_hipasscard.minap;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipass.UntactMinwonMainActivity;
import com.ex.plus_hipasscard.join.JoinWebPhoneActivity;
import com.ex.plus_hipasscard.login.WebPage;
import com.ex.plus_hipasscard.mypage.Views;
import com.ex.plus_hipasscard.napbu.NapbuDetailActivity;
import com.ex.plus_hipasscard.napbu.NapbuHistoryActivity;
import com.ex.plus_hipasscard.napbu.NapbuReceiptActivity;
import com.ex.plus_hipasscard.sns.model.KakaoWebViewActivity;
import com.ex.plus_hipasscard.sns.model.NaverWebViewActivity;
import com.seldanex.android.ubpay.ui.UbA23MainActivity;
import com.seldanex.feature.ui.UbMainActivity;
import com.seldanex.mod.a23.UbA23InitProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Unpaid tolls (minap): look-up, payment by each method, result, history. */
public class MinapJobsTest extends JobTest {

    /** The look-up screen of the signed-in member, once its unpaid list has loaded. */
    private MinapJohoiActivity lookUp() throws Exception {
        signIn("hong1234");
        MinapJohoiActivity johoi = open(MinapJohoiActivity.class, new Intent());
        ListView list = johoi.findViewById(R.id.listview_search_result);
        waitFor("unpaid list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return johoi;
    }

    /** Ticks the rows and presses pay: the payment screen, once it has set itself up. */
    private MinapNapbuActivity payScreen(int... rows) throws Exception {
        MinapJohoiActivity johoi = lookUp();
        ListView list = johoi.findViewById(R.id.listview_search_result);
        for (int row : rows)
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        johoi.findViewById(R.id.btn_napbu).performClick();
        MinapNapbuActivity napbu = open(MinapNapbuActivity.class, waitForStarted(MinapNapbuActivity.class));
        waitFor("payment methods", () -> napbu.findViewById(R.id.pay_total).hasOnClickListeners());
        return napbu;
    }

    /** The unpaid minap items of the member's car still on the stand-in. */
    private int unpaidLeft(String carNo) {
        return server.store().find("unpaid", "kind", "minap", "car_no", carNo, "paid", "N").size();
    }

    /** The UbPay SDK starts from the provider the manifest declares, which Robolectric leaves to the test. */
    static void startUbpaySdk() {
        Robolectric.setupContentProvider(UbA23InitProvider.class, "com.ex.plus_hipasscard.ubpayinit");
    }

    /** What the UbPay server sends the backend once the payer has paid (the site_rtn_url). */
    private void ubpayNotice(String path, String traceNo) throws Exception {
        get(server.url() + path + "?trace_no=" + URLEncoder.encode(traceNo, "UTF-8") + "&tid=U" + traceNo);
    }

    /** Chooses a method of the given provider (btn_pay_dg / btn_pay_eg) and option, presses pay. */
    private static void pay(MinapNapbuActivity napbu, int provider, int option) {
        if (provider != 0)
            napbu.findViewById(provider).performClick();
        napbu.findViewById(option).performClick();
        napbu.findViewById(R.id.pay_total).performClick();
    }

    /** The drawable an image of the screen shows. */
    private static int image(MinapNapbuActivity napbu, int id) {
        return shadowOf(((ImageView) napbu.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The text a view of the screen shows. */
    private static String text(MinapNapbuActivity napbu, int id) {
        return ((TextView) napbu.findViewById(id)).getText().toString();
    }

    /** The refund dialog (the member has open refunds): pay with them. */
    private static void payWithRefunds() {
        waitFor("refund dialog", () -> latestDialog() instanceof RefundNapbuDialog && latestDialog().isShowing());
        latestDialog().findViewById(R.id.button_refund_napbu_pay).performClick();
    }

    /** A view of the screen's data binding, by the binding's field name. */
    @SuppressWarnings("unchecked")
    static <T> T view(Activity screen, String name) throws Exception {
        Field field = screen.getClass().getDeclaredField("binding");
        field.setAccessible(true);
        Object binding = field.get(screen);
        return (T) binding.getClass().getField(name).get(binding);
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openConnection().getInputStream()) {
            return new String(in.readAllBytes(), "EUC-KR");
        }
    }

    // credit card on the card page
    @Test
    public void paysByCreditCardOnThePaymentPage() throws Exception {
        MinapNapbuActivity napbu = payScreen(1);
        pay(napbu, R.id.btn_pay_dg, R.id.btn_pay_dg_credit);
        payWithRefunds();

        MinapCardNapbuActivity card = open(MinapCardNapbuActivity.class, waitForStarted(MinapCardNapbuActivity.class));
        WebView page = view(card, "webView");
        // the WebView posted the screen's fields to the card page (postUrl loads nothing here); the payer
        // enters a card there and the page hands the approval to the bridge
        page.loadUrl(server.url() + "/mx_start_minap_Refund.jsp?" + card.payParams);
        WebPage.submit(page, "cardnumber", "4518441234565678");

        waitForStarted(MinapNapbuResultActivity.class);
        assertEquals(1, unpaidLeft("12가3456"));
    }

    /** Pays item 1 on the card page with card 4518-4412-3456-5678, expiry 07/29, save-card ticked: the card page's intent. */
    private Intent payWithTheCardSaved() throws Exception {
        MinapNapbuActivity napbu = payScreen(1);
        pay(napbu, R.id.btn_pay_dg, R.id.btn_pay_dg_credit);
        payWithRefunds();
        Intent toCard = waitForStarted(MinapCardNapbuActivity.class);
        MinapCardNapbuActivity card = open(MinapCardNapbuActivity.class, toCard);
        String[] fields = {"edtCardNumber1", "edtCardNumber2", "edtCardNumber3", "edtCardNumber4", "expMonthInput", "expYearInput", "passwordInput", "edtXecureAuthnumber"};
        String[] typed = {"4518", "4412", "3456", "5678", "07", "29", "12", "900101"};
        for (int i = 0; i < fields.length; i++)
            ((TextView) view(card, fields[i])).setText(typed[i]);
        card.findViewById(R.id.btn_napbu).performClick();
        // the confirm dialog's save-card box, then confirm
        ((ViewGroup) ((ViewGroup) card.paymentDialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        card.paymentDialog.findViewById(R.id.btn_confirm_dialog).performClick();
        return toCard;
    }

    // a card saved with the payment is not kept in plain text and is offered again on the next payment
    @Test
    public void aSavedCardIsKeptEncryptedAndOfferedAgain() throws Exception {
        Intent toCard = payWithTheCardSaved();
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("credit_card", 0).getString("key", "");
        assertFalse(stored, stored.isEmpty() || stored.contains("4412"));
        MinapCardNapbuActivity next = open(MinapCardNapbuActivity.class, toCard);
        assertEquals("4412", ((TextView) view(next, "edtCardNumber2")).getText().toString());
        assertEquals("29", ((TextView) view(next, "expYearInput")).getText().toString());
    }

    // the card saved here is offered on the smart-tolling card page as it was typed (the pages share the saved card list)
    @Test
    public void aCardSavedHereIsOfferedOnTheSmartTollingCardPage() throws Exception {
        payWithTheCardSaved();
        SmartTolingJohoiActivity johoi = open(SmartTolingJohoiActivity.class, new Intent());
        ListView list = johoi.findViewById(R.id.listview_search_result);
        waitFor("the smart-tolling list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        johoi.findViewById(R.id.btn_minap_napbu).performClick();
        SmartTolingNapbuActivity napbu = open(SmartTolingNapbuActivity.class, waitForStarted(SmartTolingNapbuActivity.class));
        waitFor("the payment options", () -> napbu.findViewById(R.id.btn_pay_dg).hasOnClickListeners());
        napbu.findViewById(R.id.btn_pay_dg).performClick();
        if (napbu.findViewById(R.id.view_dg_pay).getVisibility() != View.VISIBLE)
            napbu.findViewById(R.id.btn_pay_dg).performClick();
        napbu.findViewById(R.id.btn_pay_dg_credit).performClick();
        napbu.findViewById(R.id.pay_total).performClick();
        SmartTolingCardNapbuActivity card = open(SmartTolingCardNapbuActivity.class, waitForStarted(SmartTolingCardNapbuActivity.class));
        int[] fields = {R.id.edt_cardNumber1, R.id.edt_cardNumber2, R.id.edt_cardNumber3, R.id.edt_cardNumber4, R.id.ed_expm, R.id.ed_expy, R.id.spin_creditcard};
        String[] shown = {"4518", "4412", "3456", "5678", "07", "29", " 4518-****-****-5678"};
        for (int i = 0; i < fields.length; i++)
            assertEquals(shown[i], ((TextView) card.findViewById(fields[i])).getText().toString());
    }

    // credit card error path: an approval the card page never issued pays nothing
    @Test
    public void anApprovalThePageNeverIssuedPaysNothing() throws Exception {
        MinapNapbuActivity napbu = payScreen(1);
        pay(napbu, R.id.btn_pay_dg, R.id.btn_pay_dg_credit);
        payWithRefunds();

        MinapCardNapbuActivity card = open(MinapCardNapbuActivity.class, waitForStarted(MinapCardNapbuActivity.class));
        // the bridge is handed a 1-won approval the card page never issued
        WebPage.call(view(card, "webView"), "eventDetail", "successPage", new JSONArray(Arrays.asList("C1", "0000", "123456",
                "1", "정상승인", "Card", "moid", "0", "20260101", "120000", "123456******1234", "00", "N", "", "0000", "정상처리")));
        waitFor("the refusal", () -> alert().startsWith("미납요금 납부 카드 승인 내역이 없거나"));
        assertEquals(2, unpaidLeft("12가3456"));
    }

    // the screen pays nothing before a method is chosen (the postpaid card list's first selection chooses none)
    @Test
    public void paysNothingBeforeAMethodIsChosen() throws Exception {
        // the chosen option outlives the screen (static): a fresh start has none
        for (String[] chosen : new String[][] {{"currentOption", "DEFAULT"}, {"selectedProvider", "NONE"}}) {
            Field field = MinapNapbuActivity.class.getDeclaredField(chosen[0]);
            field.setAccessible(true);
            field.set(null, Enum.valueOf((Class) field.getType(), chosen[1]));
        }
        MinapNapbuActivity napbu = payScreen(1);
        Spinner cards = napbu.findViewById(R.id.spinner_card_num);
        waitFor("card list", () -> cards.getAdapter() != null && cards.getAdapter().getCount() > 0);
        // the pay button stays greyed: no method to pay by
        assertEquals(napbu.getColor(R.color.colorLightGrey), ((ColorDrawable) napbu.findViewById(R.id.pay_total).getBackground()).getColor());
    }

    // bank transfer on the bank page
    @Test
    public void paysByBankTransferOnThePaymentPage() throws Exception {
        // the toll can't go on a card: the card option's state says so and its label is greyed out
        server.store().one("unpaid", "work_no", "0012").put("r_crdt_yn", "N");
        MinapNapbuActivity napbu = payScreen(1);
        assertEquals("전체불가", text(napbu, R.id.napbuyn_creditcard));
        assertEquals(Color.parseColor("#cccccc"), ((TextView) napbu.findViewById(R.id.dg_credit_lb)).getCurrentTextColor());
        assertEquals(R.drawable.ic_bad, image(napbu, R.id.state_pay_naver));
        pay(napbu, R.id.btn_pay_dg, R.id.btn_pay_dg_deposit);
        payWithRefunds();

        Intent toBank = waitForStarted(MinapNapbuBankingActivity.class);
        MinapNapbuBankingActivity bank = open(MinapNapbuBankingActivity.class, toBank);
        WebView page = view(bank, "mWebView");
        WebPage.load(page);
        // the payer sends the page's form from the account, then the page calls the bridge
        get(shadowOf(page).getLastLoadedUrl() + "&bank_code=004&account_no=12345678901234&act=send");
        Object bridge = shadowOf(page).getJavascriptInterface("eventDetail");
        bridge.getClass().getMethod("successPage").invoke(bridge);
        assertTrue(bank.isFinishing());
        shadowOf(napbu).receiveResult(toBank, shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());

        waitForStarted(MinapNapbuResultActivity.class);
        assertEquals(1, unpaidLeft("12가3456"));
        assertEquals("497500", server.store().one("accounts", "account_no", "12345678901234").getString("balance"));
    }

    // links on the bank page: an app file goes to the browser, not installed by the screen; a page of
    // another site opened inside can neither report the transfer as done nor cancel it
    @Test
    public void onlyTheBankPageEndsTheTransfer() throws Exception {
        MinapNapbuActivity napbu = payScreen(1);
        pay(napbu, R.id.btn_pay_dg, R.id.btn_pay_dg_deposit);
        payWithRefunds();
        MinapNapbuBankingActivity bank = open(MinapNapbuBankingActivity.class, waitForStarted(MinapNapbuBankingActivity.class));
        WebView page = view(bank, "mWebView");
        WebPage.load(page);
        String app = Uri.parse(shadowOf(page).getLastLoadedUrl()).buildUpon().path("/V3Mobile.apk").clearQuery().toString();
        assertTrue(WebPage.follow(page, app));
        Intent browser = shadowOf(bank).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(app, browser.getDataString());

        shadowOf(page).getWebViewClient().onPageStarted(page, "https://www.bank.example/notice.html", null);
        Object bridge = shadowOf(page).getJavascriptInterface("eventDetail");
        bridge.getClass().getMethod("successPage").invoke(bridge);
        bridge.getClass().getMethod("backPage").invoke(bridge);
        assertFalse(bank.isFinishing());
    }

    // a registered post-paid Hi-pass card; the result screen then offers smart tolling
    @Test
    public void paysEverythingByHipassCardAndIsOfferedSmartTolling() throws Exception {
        MinapNapbuActivity napbu = payScreen(0, 1);
        assertTrue(napbu.findViewById(R.id.layout_main).isShown());
        assertEquals(View.GONE, napbu.findViewById(R.id.spinner_hipass).getVisibility());
        assertEquals(R.drawable.ic_good, image(napbu, R.id.state_pay_dg_hipass));
        // the screen opens on simple pay: its options show, the card options are folded away
        assertEquals(View.VISIBLE, napbu.findViewById(R.id.btn_easy_pay).getVisibility());
        assertEquals(View.GONE, napbu.findViewById(R.id.view_dg_pay).getVisibility());
        napbu.findViewById(R.id.btn_pay_dg).performClick();
        assertEquals(R.drawable.check_on, image(napbu, R.id.check_pay_dg));
        assertEquals(View.VISIBLE, napbu.findViewById(R.id.view_dg_pay).getVisibility());
        assertEquals(View.GONE, napbu.findViewById(R.id.btn_easy_pay).getVisibility());
        assertEquals(R.drawable.pay_dg_top_background_selected,
                shadowOf(napbu.findViewById(R.id.btn_pay_dg).getBackground()).getCreatedFromResId());
        napbu.findViewById(R.id.btn_pay_dg_hipass).performClick();
        assertEquals(View.VISIBLE, napbu.findViewById(R.id.spinner_hipass).getVisibility());
        Spinner cards = napbu.findViewById(R.id.spinner_card_num);
        waitFor("card list", () -> cards.getAdapter() != null && cards.getAdapter().getCount() > 0);
        cards.getOnItemSelectedListener().onItemSelected(cards, null, 0, 0);
        assertEquals(napbu.getColor(R.color.color_Button), ((ColorDrawable) napbu.findViewById(R.id.pay_total).getBackground()).getColor());
        napbu.findViewById(R.id.pay_total).performClick();
        payWithRefunds();

        MinapNapbuResultActivity result = open(MinapNapbuResultActivity.class, waitForStarted(MinapNapbuResultActivity.class));
        assertEquals(0, unpaidLeft("12가3456"));
        assertEquals("후불카드", server.store().one("unpaid", "work_no", "0012").getString("pay_method"));
        View smart = Views.find(result.getWindow().getDecorView(), Button.class, "스마트톨링 미납 조회");
        waitFor("smart-tolling link", () -> smart.getVisibility() == View.VISIBLE);

        // the payment history lists both, then their receipts
        Views.find(result.getWindow().getDecorView(), Button.class, "납부 내역").performClick();
        NapbuHistoryActivity history = open(NapbuHistoryActivity.class, waitForStarted(NapbuHistoryActivity.class));
        ListView paid = view(history, "listHistory");
        waitFor("payment history", () -> paid.getAdapter() != null && paid.getAdapter().getCount() == 2);
        View row = paid.getAdapter().getView(0, null, paid);
        row.findViewById(R.id.layout_item_right).performClick();
        NapbuDetailActivity detail = open(NapbuDetailActivity.class, waitForStarted(NapbuDetailActivity.class));
        assertEquals("후불카드", ((TextView) view(detail, "cardText")).getText().toString());
        assertEquals("12가3456", ((TextView) view(detail, "nameText")).getText().toString());
        assertEquals("천안", ((TextView) view(detail, "statusText")).getText().toString());
        paid.performItemClick(row, 0, 0);
        shadowOf(history.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ((View) view(history, "btnPrint")).performClick();
        NapbuReceiptActivity receipt = open(NapbuReceiptActivity.class, waitForStarted(NapbuReceiptActivity.class));
        GridView receipts = view(receipt, "gridviewReceipt");
        assertEquals(1, receipts.getAdapter().getCount());
        // an app on the device that takes shared images
        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new ActivityInfo();
        sharer.activityInfo.packageName = "com.example.gallery";
        sharer.activityInfo.name = "com.example.gallery.Share";
        shadowOf(receipt.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), sharer);
        ((View) view(receipt, "btnPrint")).performClick();
        waitFor("receipt image shared", () -> {
            Intent next = shadowOf(receipt.getApplication()).getNextStartedActivity();
            return next != null && Intent.ACTION_CHOOSER.equals(next.getAction())
                    && Intent.ACTION_SEND.equals(((Intent) next.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        });
    }

    // more payments than one page holds: scrolling down the history adds the next page
    @Test
    public void theHistoryAddsTheNextPageOnScrolling() throws Exception {
        signIn("hong1234");
        JSONObject item = server.store().one("unpaid", "kind", "minap", "work_no", "0012");
        item.put("paid", "Y").put("pay_method", "후불카드").put("paid_amt", "4500").put("refund_amt", "0")
                .put("paydate", new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA).format(new Date()));
        for (int i = 0; i < 100; i++)
            server.store().insert("unpaid", new JSONObject(item.toString()).put("work_no", String.valueOf(1000 + i)));

        NapbuHistoryActivity history = open(NapbuHistoryActivity.class, new Intent());
        ListView paid = view(history, "listHistory");
        waitFor("the first page", () -> paid.getAdapter() != null && paid.getAdapter().getCount() == 100);
        paid.setSelection(99);
        waitFor("both pages", () -> paid.getAdapter().getCount() == 101);
    }

    // a virtual account per bank; the deposit to one of them pays
    @Test
    public void getsVirtualAccountsAndADepositPays() throws Exception {
        MinapNapbuActivity napbu = payScreen(0, 1);
        pay(napbu, R.id.btn_pay_dg, R.id.btn_pay_dg_v_deposit);
        waitFor("extra-amount notice", () -> latestDialog().isShowing());
        latestDialog().findViewById(R.id.positiveButton).performClick();

        waitFor("account popup", () -> napbu.popup.isShowing());
        TextView first = napbu.popup.getContentView().findViewById(R.id.txt_account_no1);
        String account = first.getText().toString();
        assertTrue(account.length() > 10);
        ubpayNotice("/UBPayNext.jsp", account);
        assertEquals(0, unpaidLeft("12가3456"));
    }

    // a row's detail, and pay from there
    @Test
    public void opensOneRecordAndPaysFromItsDetail() throws Exception {
        MinapJohoiActivity johoi = lookUp();
        ListView list = johoi.findViewById(R.id.listview_search_result);
        list.getAdapter().getView(1, null, list).findViewById(R.id.layout_item_right).performClick();
        MinapDetailActivity detail = open(MinapDetailActivity.class, waitForStarted(MinapDetailActivity.class));
        assertEquals("12가3456", ((TextView) view(detail, "carNoText")).getText().toString());
        assertEquals("서울(도공)", ((TextView) view(detail, "mainOwnerText")).getText().toString());
        assertEquals("천안(도공)", ((TextView) view(detail, "subOwnerText")).getText().toString());

        ((View) view(detail, "payButton")).performClick();
        MinapNapbuActivity napbu = open(MinapNapbuActivity.class, waitForStarted(MinapNapbuActivity.class));
        assertTrue(text(napbu, R.id.textview_napbu_money).contains("4,500"));
    }

    // Kakao Pay
    @Test
    public void paysByKakaoPay() throws Exception {
        MinapNapbuActivity napbu = payScreen(1);
        // the payer looks at the card options first, then turns to simple pay: no card option stays ticked
        napbu.findViewById(R.id.btn_pay_dg).performClick();
        napbu.findViewById(R.id.btn_pay_dg_credit).performClick();
        napbu.findViewById(R.id.btn_pay_eg).performClick();
        assertEquals(R.drawable.check_off, image(napbu, R.id.check_pay_dg_credit));
        assertEquals(View.GONE, napbu.findViewById(R.id.view_dg_pay).getVisibility());
        assertEquals(View.VISIBLE, napbu.findViewById(R.id.btn_pay_dg_v_exmcard).getVisibility());
        assertNull(((ImageView) napbu.findViewById(R.id.new_logo_icon)).getDrawable());
        pay(napbu, 0, R.id.btn_pay_kakao);
        payWithRefunds();

        KakaoWebViewActivity kakao = open(KakaoWebViewActivity.class, waitForStarted(KakaoWebViewActivity.class));
        WebView page = view(kakao, "webView");
        // Kakao's pages load in the screen; a link to another site opens in the browser
        assertFalse(WebPage.follow(page, "https://accounts.kakao.com/login"));
        assertTrue(WebPage.follow(page, "https://www.card.example/notice"));
        assertEquals("https://www.card.example/notice", shadowOf(kakao).getNextStartedActivity().getDataString());
        // the payer pays with Kakao Pay money on the page, which sends them to the approval page
        // with a pg_token, and that page hands the token to the bridge
        get(shadowOf(page).getLastLoadedUrl() + "?act=send");
        JSONObject ready = server.store().one("kakaopay", "status", "AUTH_PASSWORD");
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        bridge.getClass().getMethod("KakaoPayCheckSuccess", String.class).invoke(bridge, ready.getString("pg_token"));

        waitForStarted(MinapNapbuResultActivity.class);
        assertEquals("카카오페이", server.store().one("unpaid", "work_no", "0012").getString("pay_method"));
        assertEquals("PAID", ready.getString("status"));
    }

    // Kakao Pay error path: the payment can't be readied at Kakao Pay; the payer is told so
    @Test
    public void aKakaoPayReadyThatFailsIsReported() throws Exception {
        MinapNapbuActivity napbu = payScreen(1);
        pay(napbu, 0, R.id.btn_pay_kakao);
        losesTheConnectionAfterThePreProcessAndIsTold();
    }

    // Naver Pay by card
    @Test
    public void paysByNaverPayCard() throws Exception {
        MinapNapbuActivity napbu = payScreen(1);
        pay(napbu, 0, R.id.btn_pay_naver_card);
        payWithRefunds();

        NaverWebViewActivity naver = open(NaverWebViewActivity.class, waitForStarted(NaverWebViewActivity.class));
        WebView page = view(naver, "mWebView");
        // Naver's pages load in the screen; a link to another site opens in the browser
        assertFalse(WebPage.follow(page, "https://nid.naver.com/nidlogin.login"));
        assertTrue(WebPage.follow(page, "https://www.card.example/notice"));
        assertEquals("https://www.card.example/notice", shadowOf(naver).getNextStartedActivity().getDataString());
        // the payer pays on the page with a card, and the page hands its result to the bridge
        get(shadowOf(page).getLastLoadedUrl() + "?card_com=02&act=send");
        JSONObject reserved = server.store().one("naverpay", "status", "AUTHORIZED");
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        bridge.getClass().getMethod("NaverPayCheckSuccess", String.class).invoke(bridge, new JSONObject()
                .put("resultCode", "Success").put("reserveId", reserved.getString("reserveId"))
                .put("paymentId", reserved.getString("paymentId")).toString());

        waitForStarted(MinapNapbuResultActivity.class);
        assertEquals(1, unpaidLeft("12가3456"));
        assertEquals("PAID", reserved.getString("status"));
    }

    // Naver Pay error path: the reservation can't reach Naver Pay; the payer is told so
    @Test
    public void aNaverPayReservationThatFailsIsReported() throws Exception {
        MinapNapbuActivity napbu = payScreen(1);
        pay(napbu, 0, R.id.btn_pay_naver_card);
        losesTheConnectionAfterThePreProcessAndIsTold();
    }

    private void losesTheConnectionAfterThePreProcessAndIsTold() throws Exception {
        payWithRefunds();
        // the backend has answered the pre-process request; then the connection is lost
        CountDownLatch answered = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(answered::countDown);
        answered.await(20, TimeUnit.SECONDS);
        server.stop();

        waitFor("the error alert", () -> alert().startsWith("미납요금 납부 서버 처리중 에러가 발생했습니다."));
    }

    // open refunds that cover the whole amount settle it without any payment
    @Test
    public void settlesAnUnpaidTollWithRefundsAlone() throws Exception {
        JSONObject small = new JSONObject(server.store().one("unpaid", "work_no", "0012").toString());
        small.put("work_no", "0099").put("ser_no", "000999").put("out_time", "235959")
                .put("unpaid_amt", "1000").put("col_will_amt", "1000");
        server.store().insert("unpaid", small);
        MinapNapbuActivity napbu = payScreen(1);
        pay(napbu, R.id.btn_pay_dg, R.id.btn_pay_dg_credit);
        payWithRefunds();

        waitForStarted(MinapNapbuResultActivity.class);
        assertEquals("환불금 납부", server.store().one("unpaid", "work_no", "0099").getString("pay_method"));
        assertEquals(2, unpaidLeft("12가3456"));
        // 1,000 won of the 1,200-won refund paid it: the rest stays open
        JSONObject refund = server.store().one("refunds", "work_no", "0501");
        assertEquals("200", refund.getString("repay_amt"));
        assertEquals("N", refund.getString("applied"));
    }

    // the EX mobile charge card pays from its balance
    @Test
    public void paysByExMobileChargeCard() throws Exception {
        MinapNapbuActivity napbu = payScreen(1);
        pay(napbu, R.id.btn_pay_dg, R.id.btn_pay_dg_v_exmcard);
        payWithRefunds();

        waitForStarted(MinapNapbuResultActivity.class);
        assertEquals(1, unpaidLeft("12가3456"));
        assertEquals("20500", server.store().one("chargecards", "CARD_NO", "1000200030004000").getString("LSTTM_TR_AFT_BALN"));
    }

    // the postpaid card list answering after another method was chosen leaves that method chosen
    @Test
    public void aLateCardListLeavesTheChosenMethod() throws Exception {
        MinapNapbuActivity napbu = payScreen(1);
        Spinner cards = napbu.findViewById(R.id.spinner_card_num);
        waitFor("card list", () -> cards.getAdapter() != null && cards.getAdapter().getCount() > 0);
        napbu.findViewById(R.id.btn_pay_dg).performClick();
        napbu.findViewById(R.id.btn_pay_dg_hipass).performClick();
        napbu.findViewById(R.id.btn_pay_dg_v_exmcard).performClick();
        Object exmobile = cards.getOnItemSelectedListener();
        waitFor("the late card list", () -> cards.getOnItemSelectedListener() != exmobile && !cards.isLayoutRequested());
        napbu.findViewById(R.id.pay_total).performClick();
        payWithRefunds();

        waitForStarted(MinapNapbuResultActivity.class);
        assertEquals("20500", server.store().one("chargecards", "CARD_NO", "1000200030004000").getString("LSTTM_TR_AFT_BALN"));
    }

    /** Title and text of the alert showing now. */
    private static String alert() {
        Dialog dialog = latestDialog();
        TextView title = dialog.findViewById(R.id.txt_title_dialog);
        return title == null ? "" : title.getText() + " "
                + ((TextView) dialog.findViewById(R.id.txt_content_dialog)).getText();
    }

    /** An unpaid toll of the car like the 4,500-won one, under another number. */
    private JSONObject addUnpaid(String workNo, String amount) throws Exception {
        JSONObject row = new JSONObject(server.store().one("unpaid", "work_no", "0012").toString());
        row.put("work_no", workNo).put("ser_no", "00" + workNo).put("out_time", "235959")
                .put("unpaid_amt", amount).put("col_will_amt", amount);
        return server.store().insert("unpaid", row);
    }

    // rules of the payment methods: the amounts a method takes
    @Test
    public void refusesAmountsTheMethodCannotTake() throws Exception {
        JSONObject small = addUnpaid("0098", "200");
        MinapNapbuActivity napbu = payScreen(1);
        pay(napbu, R.id.btn_pay_dg, R.id.btn_pay_dg_credit);
        waitFor("minimum-amount alert", () -> alert().equals("최소 납부금액 제한 300원 미만은 납부할 수 없습니다."));
        assertEquals("N", small.getString("paid"));

        server.store().remove("unpaid", small);
        JSONObject large = addUnpaid("0097", "60000");
        napbu = payScreen(1);
        // the charge card's balance can't cover it: its option says so and takes no tap
        assertEquals("전체불가", text(napbu, R.id.napbuyn_exmcard));
        assertFalse(napbu.findViewById(R.id.btn_pay_dg_v_exmcard).isClickable());
        napbu.findViewById(R.id.btn_pay_dg).performClick();
        napbu.findViewById(R.id.btn_pay_dg_hipass).performClick();
        Spinner cards = napbu.findViewById(R.id.spinner_card_num);
        waitFor("card list", () -> cards.getAdapter() != null && cards.getAdapter().getCount() > 0);
        cards.getOnItemSelectedListener().onItemSelected(cards, null, 0, 0);
        napbu.findViewById(R.id.pay_total).performClick();
        assertEquals("미납요금 납부 " + napbu.getString(R.string.a_total_money_over), alert());
        assertEquals("N", large.getString("paid"));
    }

    // simple pay error path: UbPay reports a failed payment
    @Test
    public void aFailedUbpayPaymentLeavesTheTollUnpaid() throws Exception {
        startUbpaySdk();
        MinapNapbuActivity napbu = payScreen(1);
        pay(napbu, 0, R.id.btn_pay_ub_credit);
        payWithRefunds();
        Intent ubpay = waitForStarted(UbA23MainActivity.class);
        shadowOf(napbu).receiveResult(ubpay, Activity.RESULT_OK,
                new Intent().putExtra("result", "{\"rtn_cd\":\"9999\",\"rtn_msg\":\"승인거절\"}"));

        assertEquals("미납요금 납부 미납요금 납부에 실패했습니다.", alert());
        assertEquals(2, unpaidLeft("12가3456"));
        latestDialog().findViewById(R.id.btn_confirm_dialog).performClick();
        waitForStarted(NapbuHistoryActivity.class);
    }

    // error path: the server refuses a toll that was paid elsewhere meanwhile
    @Test
    public void aTollPaidElsewhereMeanwhileIsRefused() throws Exception {
        MinapNapbuActivity napbu = payScreen(1);
        server.store().one("unpaid", "work_no", "0012").put("paid", "Y");
        pay(napbu, R.id.btn_pay_dg, R.id.btn_pay_dg_credit);

        waitFor("server's refusal", () -> "납부할 수 없는 통행 건이 있습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(napbu).getNextStartedActivity() == null);
    }

    // the branch for a selection only partly payable by the method: the payable part goes on
    @Test
    public void paysOnlyTheItemsTheMethodAccepts() throws Exception {
        addUnpaid("0096", "3000").put("r_crdt_yn", "N").put("out_ic_use_yn", "N");
        MinapNapbuActivity napbu = payScreen(1, 2);
        assertNull(((ImageView) napbu.findViewById(R.id.ub_logo1)).getDrawable());
        assertNull(((ImageView) napbu.findViewById(R.id.ub_logo2)).getDrawable());
        assertEquals(R.drawable.ic_soso, image(napbu, R.id.state_pay_dg_deposit));
        // each option's availability in its own state text and icon
        assertEquals("일부가능", text(napbu, R.id.napbuyn_creditcard));
        assertEquals("일부가능", text(napbu, R.id.napbuyn_vaccount));
        assertEquals("납부가능", text(napbu, R.id.napbuyn_account));
        assertEquals("일부가능", text(napbu, R.id.napbuyn_hubulcard));
        assertEquals("납부가능", text(napbu, R.id.napbuyn_exmcard));
        assertEquals(R.drawable.ic_soso, image(napbu, R.id.state_pay_dg_credit));
        assertEquals(R.drawable.ic_soso, image(napbu, R.id.state_pay_dg_hipass));
        pay(napbu, R.id.btn_pay_dg, R.id.btn_pay_dg_credit);
        waitFor("warning popup", () -> napbu.popup.isShowing());
        // paying by card folds away the postpaid card's notice, not simple pay's label or the card options
        assertEquals(View.GONE, napbu.findViewById(R.id.txt_hubul_hipass_info).getVisibility());
        assertEquals(View.VISIBLE, napbu.findViewById(R.id.eg_pay_text).getVisibility());
        assertEquals(View.VISIBLE, napbu.findViewById(R.id.view_dg_pay).getVisibility());
        TextView warning = napbu.popup.getContentView().findViewById(R.id.txt_warning);
        assertTrue(warning.getText().toString().contains("총 2건 중 1건"));
        napbu.popup.getContentView().findViewById(R.id.btn_popup_confirm).performClick();
        payWithRefunds();

        Intent card = waitForStarted(MinapCardNapbuActivity.class);
        assertEquals(1, ((java.util.List<?>) card.getSerializableExtra("itemList")).size());
    }

    // rule of the unpaid-toll list: a same-day violation can only be paid on its day
    @Test
    public void aPastDaysViolationIsNotSentToPayment() throws Exception {
        server.store().one("unpaid", "work_no", "0012").put("lanetype", "V");
        MinapJohoiActivity johoi = lookUp();
        ListView list = johoi.findViewById(R.id.listview_search_result);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        johoi.findViewById(R.id.btn_napbu).performClick();

        TextView notice = latestDialog().findViewById(android.R.id.message);
        assertEquals("당일 위반 데이터 납부는 당일 데이터만 가능합니다.", notice.getText().toString());
        assertTrue(shadowOf(johoi).getNextStartedActivity() == null);
    }

    // the online complaint page; its identity check goes through the phone verification screen
    @Test
    public void filesAnOnlineComplaintWithPhoneVerification() throws Exception {
        signIn("hong1234");
        UntactMinwonMainActivity minwon = open(UntactMinwonMainActivity.class, new Intent());
        WebView page = view(minwon, "mWebView");
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/minwon/bi_minwon_choice.jsp?os=A&ci=HONG-CI-0001"));
        // the page's host is one the screen opens its bridge to
        shadowOf(page).getWebViewClient().shouldInterceptRequest(page, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://m.gamma.example/minwon/bi_minwon_choice.jsp"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        });
        waitFor("bridge", () -> shadowOf(page).getJavascriptInterface("android") != null);
        Object bridge = shadowOf(page).getJavascriptInterface("android");

        bridge.getClass().getMethod("biminwonCertRequest").invoke(bridge);
        Intent phone = waitForStarted(JoinWebPhoneActivity.class);
        assertEquals("UNTACT", phone.getStringExtra("VIEWTYPE"));
        // a cancelled check is answered to the page as failed, and the member checks again
        shadowOf(minwon).receiveResult(phone, Activity.RESULT_CANCELED, null);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:biminwonCertResponse("));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("FAIL"));
        shadowOf(minwon).receiveResult(phone, Activity.RESULT_OK, new Intent().putExtra("telno", "01012345678"));
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:biminwonCertResponse("));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("01012345678"));

        bridge.getClass().getMethod("biminwonClosePage").invoke(bridge);
        waitFor("closed", minwon::isFinishing);
    }

    @Test
    public void looksUpTheUnpaidTollsOfTheRepresentativeCar() throws Exception {
        MinapJohoiActivity johoi = lookUp();

        ListView list = johoi.findViewById(R.id.listview_search_result);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("12가3456", ((TextView) johoi.findViewById(R.id.btn_select_car)).getText().toString());

        // the car also has a smart-tolling toll: the shortcut counts it and leads to the smart-tolling look-up
        TextView smart = johoi.findViewById(R.id.smart_start);
        waitFor("smart-tolling count", () -> smart.getText().toString().equals("스마트톨링 미납 1건이 있습니다."));
        smart.performClick();
        waitForStarted(SmartTolingJohoiActivity.class);
    }

    // simple pay (UBPay credit card); the refund dialog offsets the open refunds
    @Test
    public void paysByUbpayCreditAndSeesTheResult() throws Exception {
        startUbpaySdk();
        MinapNapbuActivity napbu = payScreen(1);
        napbu.findViewById(R.id.btn_pay_ub_credit).performClick();
        napbu.findViewById(R.id.pay_total).performClick();

        waitFor("refund dialog", () -> latestDialog() instanceof RefundNapbuDialog && latestDialog().isShowing());
        latestDialog().findViewById(R.id.button_refund_napbu_pay).performClick();

        Intent ubpay = waitForStarted(UbA23MainActivity.class);
        JSONObject data = new JSONObject(ubpay.getStringExtra(UbMainActivity.CUSTOM_DATA));
        ubpayNotice("/UBPayNext.jsp", data.getString("trace_no"));
        shadowOf(napbu).receiveResult(ubpay, Activity.RESULT_OK,
                new Intent().putExtra("result", "{\"rtn_cd\":\"0000\",\"rtn_msg\":\"정상\"}"));

        waitForStarted(MinapNapbuResultActivity.class);
        assertEquals(1, unpaidLeft("12가3456"));
        assertTrue(napbu.isFinishing());
    }
}
