/*
 * Drives the four tabs of the Hi-pass refund centre against the test server: looking up and
 * applying for refundable tolls, filing a refund review through its form, listing a car's
 * applications, and searching the FAQ. Each test starts from the same signed-in refund screen,
 * which the @Before method opens once its start requests have answered. The helpers find shown
 * dialogs, tap rows once the RecyclerView has bound them, and play the WebView's part. That part
 * covers the load notice, the form post and the page's call into the JavaScript bridge, because
 * Robolectric runs no page script. The outcomes are asserted on the views and on the rows the
 * server stored.
 */
package com.ex.plus_hipasscard.hipassRefund;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.dialog.CardNumberPickerDialog;
import com.ex.plus_hipasscard.hipassRefund.dialog.ImagePickDialog;
import com.ex.plus_hipasscard.hipassRefund.dialog.ItemSelectionDialog;
import com.ex.plus_hipasscard.hipassRefund.dialog.RouteSearchDialog;
import com.ex.plus_hipasscard.hipassRefund.dialog.WebViewDialog;

import com.gun0912.tedpermission.TedPermissionActivity;

import app.callback.CardListDialog;
import app.callback.RefundGridDialog;
import app.callback.RefundSuccessDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Hi-pass refund centre's four tabs (the home screen's refund total is in MainActivityTest). */
public class HipassRefundTest extends JobTest {

    private HipassRefundActivity refund;

    @Before
    public void openRefundCentre() throws Exception {
        signIn("hong1234");
        refund = open(HipassRefundActivity.class, null);
        // cardList is still null until the start requests have answered, and the tabs need the
        // card list.
        waitFor("the start requests", () -> refund.cardList != null);
    }

    /**
     * Walks Robolectric's record of every dialog shown so far and returns the first one of the
     * type that is still showing, or null if there is none. The isShowing check skips dialogs of
     * the same type that were already dismissed.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (type.isInstance(dialog) && dialog.isShowing())
                return type.cast(dialog);
        return null;
    }

    /** The lookup tab: the search, all cars chosen, the real-time check of their owner. */
    private RecyclerView lookUpRefunds() {
        refund.findViewById(R.id.ll_search_refund).performClick();
        // The car choice opens only after a request answers, so the test waits for it instead of
        // reading it at once.
        waitFor("the car choice", () -> shown(ItemSelectionDialog.class) != null);
        ItemSelectionDialog cars = shown(ItemSelectionDialog.class);
        // Select-all ticks every car, so the search covers both of the member's cars.
        cars.findViewById(R.id.tv_select_all).performClick();
        cars.findViewById(R.id.tv_search).performClick();
        RecyclerView list = refund.findViewById(R.id.fixed_refundRecyclerView);
        // The adapter is set only when the lookup's answer arrives; before that it is null.
        waitFor("the refundable tolls", () -> list.getAdapter() != null);
        return list;
    }

    /** Taps the item of a list inside a dialog (its part with the id, if given) once the list has laid its rows out. */
    private static void tapItem(RecyclerView list, int position, int... part) {
        // Robolectric lays rows out after the adapter changes, and
        // findViewHolderForAdapterPosition returns null until the row is bound. When no part id is
        // given, the whole row is clicked; otherwise only its child with the first id is clicked.
        waitFor("the list rows", () -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (part.length == 0 ? row : row.findViewById(part[0])).performClick();
    }

    @Test
    public void lookingUpTheRefundableTollsOfTheCars() {
        RecyclerView list = lookUpRefunds();
        // One list row for each looked-up car.
        assertEquals(2, list.getAdapter().getItemCount());
        // The summary joins the total amount with the car count, which is padded to two digits
        // ("02").
        assertEquals("총 금액:2,000원 / 차량대수:02대", ((TextView) refund.findViewById(R.id.tv_current_car_number)).getText().toString());
    }

    // with both cars ticked one by one, the select-all control offers to clear them, and does
    @Test
    public void clearingTheCarsTickedOneByOne() {
        refund.findViewById(R.id.ll_search_refund).performClick();
        waitFor("the car choice", () -> shown(ItemSelectionDialog.class) != null);
        ItemSelectionDialog cars = shown(ItemSelectionDialog.class);
        // Ticking the rows one at a time, rather than with select-all, checks that the control
        // notices every row being ticked on its own.
        tapItem(cars.findViewById(R.id.recycler_car_list), 0);
        tapItem(cars.findViewById(R.id.recycler_car_list), 1);
        TextView selectAll = cars.findViewById(R.id.tv_select_all);
        assertEquals("선택해제", selectAll.getText().toString());
        selectAll.performClick();
        assertEquals("전체 선택", selectAll.getText().toString());
        // Clearing also empties the groups the search would send, not only the ticks.
        assertTrue(refund.carRefundGroups.isEmpty());
    }

    @Test
    public void applyingForTheRefundOfTheLookedUpTolls() {
        lookUpRefunds();
        refund.findViewById(R.id.ll_apply_refund).performClick();
        // waitForStarted hands back the intent the screen started; opening the form from it
        // carries the looked-up tolls in its extras.
        Intent toApply = waitForStarted(HipassRefundApplyFragment.class);
        HipassRefundApplyFragment apply = open(HipassRefundApplyFragment.class, toApply);

        apply.findViewById(R.id.tv_bank_name).performClick();
        // Row 0 of the bank grid is the bank asserted on the next line.
        tapItem(shown(RefundGridDialog.class).findViewById(R.id.myRecyclerList), 0);
        assertEquals("KB국민은행", ((TextView) apply.findViewById(R.id.tv_bank_name)).getText().toString());
        ((EditText) apply.findViewById(R.id.edtv_account)).setText("12345678901234");
        apply.findViewById(R.id.btn_account_auth).performClick();
        // verified turns true only after the server's answer to the account check.
        waitFor("the account check", () -> apply.refundInfo.verified);
        apply.findViewById(R.id.btn_agree).performClick();
        apply.findViewById(R.id.btn_apply).performClick();

        // The form finishes itself once the application is accepted.
        waitFor("the application", apply::isFinishing);
        // Robolectric does not pass a finished activity's result back on its own, so the result is
        // delivered by hand with the same intent. That is what makes the refund screen show its
        // success dialog.
        shadowOf(refund).receiveResult(toApply, shadowOf(apply).getResultCode(), null);
        assertTrue(shown(RefundSuccessDialog.class) != null);
        // Both looked-up tolls are marked applied, one for each car.
        assertEquals(2, server.store().find("refunds", "applied", "Y").size());
        // The stored total matches the 2,000 shown by the lookup, without its separators.
        assertEquals("2000", server.store().table("refund_apps").get(0).optString("tot_repay_amt"));
        // The application carries the CI of the signed-in member.
        assertEquals("HONG-CI-0001", server.store().table("refund_apps").get(0).optString("user_ipin_ci"));
    }

    // an account not in the member's name fails the check, and the form is cleared for another try
    @Test
    public void applyingWithAnotherPersonsAccountIsRefused() {
        lookUpRefunds();
        refund.findViewById(R.id.ll_apply_refund).performClick();
        HipassRefundApplyFragment apply = open(HipassRefundApplyFragment.class, waitForStarted(HipassRefundApplyFragment.class));
        apply.findViewById(R.id.tv_bank_name).performClick();
        // Row 2 is a different bank, paired with an account the server does not hold in the
        // member's name.
        tapItem(shown(RefundGridDialog.class).findViewById(R.id.myRecyclerList), 2);
        ((EditText) apply.findViewById(R.id.edtv_account)).setText("1002123456789");
        apply.findViewById(R.id.btn_account_auth).performClick();

        // The emptied account field is the sign that the refusal arrived and the form was reset.
        waitFor("the refusal", () -> ((EditText) apply.findViewById(R.id.edtv_account)).getText().length() == 0);
        assertEquals(false, apply.refundInfo.verified);
        // The refused check stores no application.
        assertTrue(server.store().table("refund_apps").isEmpty());
    }

    @Test
    public void filingARefundReviewWithTheRefundForm() throws Exception {
        // Granted up front, so no image permission prompt holds up the review form.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        // The statusText view switches to the review tab, and the tab's fragment is then read from
        // applyFragment.
        refund.binding.statusText.performClick();
        HipassRefundFragment form = refund.applyFragment;
        // The tab is ready only once its binding exists and its phone check has answered.
        waitFor("the review tab", () -> form.binding != null && form.phoneVerified);

        form.binding.tvCarNumber.performClick();
        // The tap goes to the row's ll_clicker part, where the picker listens, not to the whole
        // row.
        tapItem(shown(CardNumberPickerDialog.class).findViewById(R.id.recycler_car_list), 0, R.id.ll_clicker);
        assertEquals("12가3456", form.binding.tvCarNumber.getText().toString());
        form.binding.textSecond.performClick();
        RouteSearchDialog route = shown(RouteSearchDialog.class);
        route.searchInput.setText("서울");
        route.searchButton.performClick();
        // The route search answers asynchronously, so the test waits for at least one office
        // before tapping the first.
        waitFor("the offices", () -> route.routeList.getAdapter() != null && route.routeList.getAdapter().getItemCount() > 0);
        tapItem(route.routeList, 0, R.id.tv_route);
        route.selectButton.performClick();
        form.binding.textFifth.performClick();
        ((DatePickerDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        form.binding.editFifth.setText("하이패스 단말기 오류로 이중 결제되었습니다.");
        form.binding.tvCardNumber.performClick();
        tapItem(shown(CardNumberPickerDialog.class).findViewById(R.id.recycler_car_list), 0, R.id.ll_clicker);
        form.binding.editFourth.setText("4500");
        form.binding.textFirst.performClick();
        tapItem(shown(CardListDialog.class).findViewById(R.id.myRecyclerList), 0);
        form.binding.editFirst.setText("12345678901234");
        form.binding.btnFourth.performClick();
        // The account check answers with an AlertDialog; any other dialog shown earlier does not
        // satisfy the wait.
        waitFor("the account check", () -> latestDialog().isShowing() && latestDialog() instanceof AlertDialog);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // an account changed after its check, with the prompt to re-enter it dismissed, must be checked again
        waitFor("the account checked", () -> form.accountVerified);
        // The account is changed after it was checked, which the form must treat as unchecked.
        form.binding.editFirst.setText("99999999999999");
        latestDialog().cancel();
        form.binding.btnSixth.performClick();
        // Submitting with the changed account is stopped before anything is sent, and the message
        // asks for the account check.
        assertEquals("계좌 인증을 진행 해주세요", ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());
        latestDialog().cancel();
        form.binding.editFirst.setText("12345678901234");
        // The original account is checked again so the rest of the review can go ahead.
        form.binding.btnFourth.performClick();
        waitFor("the account check", () -> latestDialog().isShowing() && latestDialog() instanceof AlertDialog);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        form.binding.btnImage.performClick();

        form.binding.btnFirst.performClick();
        WebView page = shown(WebViewDialog.class).findViewById(R.id.webView);
        String url = shadowOf(page).getLastLoadedUrl();
        // Robolectric's WebView fetches nothing, so the dialog's client is handed the main-frame
        // request that the engine would report at the start of the load.
        shadowOf(page).getWebViewClient().shouldInterceptRequest(page, mainFrame(url));
        // The dialog registers its "android" bridge only after that load notice, so calling
        // earlier would find no interface.
        waitFor("the page's bridge", () -> shadowOf(page).getJavascriptInterface("android") != null);
        // Posts the page's form to the test server and receives the answer page; the field value
        // is URL-encoded first because submit joins it into the query as it is.
        String filed = submit(url, "content=" + URLEncoder.encode("단말기 오류", "UTF-8"));
        // Captures the quoted string literal passed to minwoResultPage in the answer's script.
        Matcher call = Pattern.compile("minwoResultPage\\((\".*\")\\)").matcher(filed);
        assertTrue(filed, call.find());
        // Wrapping the literal in brackets and parsing it as a JSON array undoes its escapes, so
        // the bridge gets the string the page script would pass.
        callPage(page, "android", "minwoResultPage", new JSONArray("[" + call.group(1) + "]").getString(0));
        // sequenceMap fills once the app has taken the result, which marks the form as filed.
        waitFor("the form filed", () -> !form.sequenceMap.isEmpty());
        // a photo taken with the phone's camera goes with the review
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.example.camera";
        cameraApp.activityInfo.name = "com.example.camera.Capture";
        // Without a resolver for ACTION_IMAGE_CAPTURE the capture intent would find no app, so a
        // camera activity is registered with the package manager.
        shadowOf(refund.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        form.binding.btnSeventh.performClick();
        shown(ImagePickDialog.class).findViewById(R.id.tv_capture).performClick();
        // The capture goes through TedPermission's activity, which has to be opened for the flow
        // to go on even though the permission is already granted.
        open(TedPermissionActivity.class, waitForStarted(TedPermissionActivity.class)); // the permission already granted
        Intent camera = shadowOf(refund).getNextStartedActivityForResult().intent;
        // The camera's part: it writes the photo into the file the form chose before the result
        // comes back.
        Files.write(form.photoFile.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // Delivering RESULT_OK attaches the photo to the review.
        shadowOf(refund).receiveResult(camera, Activity.RESULT_OK, null);
        // the photo gone from the phone before filing: the review fails and nothing is filed
        Files.delete(form.photoFile.toPath());
        form.binding.btnSixth.performClick();
        open(TedPermissionActivity.class, waitForStarted(TedPermissionActivity.class));
        // The failure comes as an AlertDialog after the upload was tried.
        waitFor("the failure", () -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        assertEquals("환불금 심사 요청에 실패했습니다.", ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());
        // The failed upload leaves no application behind.
        assertTrue(server.store().table("refund_apps").isEmpty());
        latestDialog().dismiss();
        // The photo is written back so the next attempt can upload it.
        Files.write(form.photoFile.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});

        form.binding.btnSixth.performClick();
        open(TedPermissionActivity.class, waitForStarted(TedPermissionActivity.class)); // the permission already granted
        waitFor("the review filed", () -> shown(RefundSuccessDialog.class) != null);
        // The first stored file record holds the review's car, card and a file count of 1, for the
        // one photo.
        JSONObject filedReview = server.store().table("refund_files").get(0);
        assertEquals("12가3456", filedReview.optString("car_no"));
        assertEquals("1111222233334444", filedReview.optString("card_no"));
        assertEquals(1, filedReview.optInt("files"));
        assertEquals("12가3456", server.store().table("refund_apps").get(0).optString("car_no"));
        // The amount is the 4500 typed into the form, not a looked-up total.
        assertEquals("4500", server.store().table("refund_apps").get(0).optString("tot_repay_amt"));
    }

    @Test
    public void viewingTheRefundApplicationsOfACar() throws Exception {
        // Seeds one application of the signed-in member with today's date, so it falls in the
        // default one-week period.
        server.store().insert("refund_apps", new JSONObject().put("user_ipin_ci", "HONG-CI-0001").put("reg_date", today())
                .put("car_no", "12가3456").put("status_code", "01").put("status_name", "접수").put("refund_type", "J")
                .put("tot_repay_cnt", "1").put("cust_account_no", "12345678901234").put("tot_repay_amt", "1200").put("repay_date", ""));
        // another member's application for the same car number is not listed
        server.store().insert("refund_apps", new JSONObject(server.store().table("refund_apps").get(0).toString()).put("user_ipin_ci", "PARK-CI-0004"));
        // The titleText view opens the history tab, read from historyFragment.
        refund.binding.titleText.performClick();
        HipassRefundHistoryFragment history = refund.historyFragment;
        // carNo is null until the tab has loaded the member's car.
        waitFor("the history tab", () -> history.binding != null && history.carNo != null);
        assertEquals("12가3456", history.binding.tvCarNumber.getText().toString());
        // the period of the last week: its start and its end, each in its own field
        SimpleDateFormat label = new SimpleDateFormat("yyyy년MM월dd", Locale.KOREA);
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.add(Calendar.DATE, -7);
        assertEquals(label.format(weekAgo.getTime()),
                ((TextView) history.getView().findViewById(R.id.tv_start_date)).getText().toString());
        assertEquals(label.format(new Date()), ((TextView) history.getView().findViewById(R.id.tv_end_date)).getText().toString());

        history.binding.llSearchRefund.performClick();
        waitFor("the applications", () -> history.binding.recyclerView.getAdapter() != null);
        // Only the member's own application counts: the copy under another CI has the same car
        // number and is left out.
        assertEquals("1건", ((TextView) history.getView().findViewById(R.id.tv_refund_count)).getText().toString());
        assertEquals(1, history.binding.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void searchingTheFaq() {
        // The dateText view opens the FAQ tab.
        refund.binding.dateText.performClick();
        HipassRefundFaqFragment faq = refund.faqFragment;
        waitFor("the faq tab", () -> faq.getView() != null);
        ViewGroup tab = (ViewGroup) faq.getView(); // the search field, its icon and the list
        // Child 2 is the list, by the order given in the comment above.
        ExpandableListView list = (ExpandableListView) tab.getChildAt(2);
        // Seven groups before any search.
        assertEquals(7, list.getExpandableListAdapter().getGroupCount());

        ((EditText) tab.getChildAt(0)).setText("입금");
        // Tapping the icon applies the typed word, which leaves one matching group.
        tab.getChildAt(1).performClick();
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals("환불은 언제 입금되나요?", list.getExpandableListAdapter().getGroup(0));
    }

    /** The main-frame request of a page the WebView starts loading (the WebView engine's part). */
    private static WebResourceRequest mainFrame(String url) {
        // Builds a minimal main-frame GET request with no headers, only to pass to
        // shouldInterceptRequest.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    /** Sends a stand-in page's form as the user fills it in; returns the page answering it. */
    private static String submit(String pageUrl, String fields) throws Exception {
        // pageUrl must already have a query string, because the fields and act=send are joined to
        // it with "&". The stream is closed by try-with-resources, and the answer is read as
        // UTF-8.
        try (InputStream in = new URL(pageUrl + "&" + fields + "&act=send").openConnection().getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Plays the page's part: calls the JavaScript interface the dialog registered, as the page script does. */
    private static void callPage(WebView webView, String name, String method, String arg) throws Exception {
        // Looks up a public method with one String parameter on the registered bridge object and
        // invokes it on the test thread. If the name is wrong, getMethod throws
        // NoSuchMethodException.
        Object js = shadowOf(webView).getJavascriptInterface(name);
        js.getClass().getMethod(method, String.class).invoke(js, arg);
    }

    private static String today() {
        // Eight digits, year then month then day, the form the stored applications' reg_date uses.
        return new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.KOREA).format(new java.util.Date());
    }
}
