/*
 * Shows the user's cards in a list and lets each one be put in or out of use, hidden or unhidden,
 * given a nickname or vehicle number, and given a paper-bill setting. Each action builds a
 * RequestParams query, appends it to a service URL and sends it through RequestTask, and the reply
 * comes back to onResponse under the same request id. Most successful replies call reloadCardList,
 * whose own reply rebuilds the shared cardList and cardStates fields and then a new
 * CardListAdapter over them. Two filter checkboxes, kept in shared preferences, decide which
 * server rows are listed, and the stored user type ("1" or "2") changes which row controls, popups
 * and input limits apply. pendingAgreement and pendingBillView carry state from a click to the
 * reply that follows it, so they are set before the matching request goes out.
 */
package com.ex.plus_hipasscard.mypage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.firebase.MyFirebaseInstanceIDService;
import com.ex.plus_hipasscard.nfc.tcp.NfcSession;

import app.base.BaseActivity;
import app.binding.MypageHipassCardBinding;
import app.cardstore.CardDatabase;
import app.callback.FormatUtil;
import app.dialog.AgreeDialog;
import app.dialog.CheckDialog;
import app.dialog.Common;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the toolbar back button, both filter checkboxes and the nickname
 * popup's close and cancel buttons; row controls get their own anonymous listeners inside
 * CardListAdapter.getView.
 */
public class MypageHipassCardActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MypageHipassCardActivity.class.getName();

    /**
     * Bound views of activity_mypage_hipass_card, assigned first in onCreate; reloadCardList,
     * onResponse and the adapter all read checkbox state and list views through it.
     */
    MypageHipassCardBinding binding;

    /**
     * Opened in initViews on the SHARED_USE_CARD file, which holds both filter settings: key
     * SHARED_USE_CARD for checkboxUseYn and key SHARED_HIDE_CARD for checkboxHideYn. prefsEditor
     * writes both keys back in onClick.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String useCardValue, hideCardValue;

    /**
     * Backgrounds put on a row's paper-bill label by getView and by the JEGUBUN_OWNCARDUPDATEPB
     * reply.
     */
    Drawable yesBillBg, noBillBg;

    /**
     * Parallel to cardList: "사용" at index i when row i is in use, null or "미사용" otherwise. getView
     * indexes it by position, so it must be rebuilt to the new length whenever cardList changes
     * length.
     */
    String[] cardStates;
    /**
     * cardAdapter is replaced on every setupCardAdapter call. cardList is the shared row source:
     * CardListAdapter reads this field, not the array given to its constructor, so reassigning or
     * appending to it changes what the current adapter reports.
     */
    CardListAdapter cardAdapter;
    JSONArray cardList = new JSONArray();

    /**
     * Local card store, created and initialised in onCreate; the in-use toggle records each card's
     * new state here alongside its server request.
     */
    CardDatabase localDb;

    /**
     * Tallies of listed rows per HP_CARD_KIND, split by useyn. A successful card-list reply resets
     * all four before counting; the corporate-card reply only adds to typeOneUsedCount without
     * resetting it.
     */
    int typeOneUsedCount = 0, typeOneUnusedCount = 0;
    int typeTwoUsedCount = 0, typeTwoUnusedCount = 0;
    /**
     * Set to "Y" when the user agrees in an AgreeDialog; if still "Y" when an insert or paper-bill
     * reply succeeds, a CheckDialog is shown before the adapter is rebuilt. reloadCardList clears
     * it to "".
     */
    String pendingAgreement = "";
    /**
     * Label of the row whose paper-bill setting was last clicked.
     */
    TextView pendingBillView;

    /**
     * Sets up the binding before anything else because initViews and reloadCardList both read
     * views through it; the list itself is drawn only once the reply to reloadCardList reaches
     * onResponse.
     */
    @Override
    @SuppressLint("LongLogTag")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_mypage_hipass_card);
        binding.setActivity(this);

        // Registers this screen in the inherited activityList and marks it as currentActivity.
        activityList.add(this);
        currentActivity = this;
        // The local store is created and initialised here, before any row listener can call
        // localDb.updateCard.
        localDb = new CardDatabase(this);
        localDb.initDatabase();

        // initViews restores both checkboxes from preferences, and reloadCardList reads
        // checkboxHideYn to build its request. The order of these two calls therefore matters.
        initViews();

        reloadCardList();
    }

    /**
     * Wires listeners, restores the two filter checkboxes from preferences, loads the bill-label
     * backgrounds and hides the hide-card filter for user type "2". It also assigns prefs and
     * prefsEditor, which onClick needs, so it must run before any checkbox click.
     */
    private void initViews() {
        binding.toolbar.titleText.setText("하이패스 카드 관리");

        // The back button reports to onClick, where its id matches neither checkbox, so only
        // super.onClick acts on it.
        binding.toolbar.backButton.setOnClickListener(this);

        binding.checkboxUseYn.setOnClickListener(this);
        binding.checkboxHideYn.setOnClickListener(this);

        prefs = getSharedPreferences("SHARED_USE_CARD", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        useCardValue = prefs.getString("SHARED_USE_CARD", "");
        // An empty string is the default when the key was never written, so a first launch starts
        // unchecked; a stored value other than "", "N" or "Y" leaves the checkbox at its layout
        // default.
        if (useCardValue.equals("") || useCardValue.equals("N")) {
            binding.checkboxUseYn.setChecked(false);
        } else if (useCardValue.equals("Y")) {
            binding.checkboxUseYn.setChecked(true);
        }

        getSharedPreferences("SHARED_HIDE_CARD", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Read from prefs, the SHARED_USE_CARD file opened above; onClick writes SHARED_HIDE_CARD
        // through prefsEditor into that same file, so the stored value is read back from where it
        // was written.
        hideCardValue = prefs.getString("SHARED_HIDE_CARD", "");
        if (hideCardValue.equals("") || hideCardValue.equals("N")) {
            binding.checkboxHideYn.setChecked(false);
        } else if (hideCardValue.equals("Y")) {
            binding.checkboxHideYn.setChecked(true);
        }

        // Each drawable is fetched once here and the same instance is set as background on many
        // row labels.
        noBillBg = ContextCompat.getDrawable(this, R.drawable.item_bill_n_change_bg);
        yesBillBg = ContextCompat.getDrawable(this, R.drawable.item_bill_y_change_bg);

        //사업자일때, 개인일때 구분
        if(common.getEncodedPrefString(this, "SHARED_USER_TYPE").equals("2"))
            binding.hideCardLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Dispatches each reply on the request id that was given to RequestTask. List replies rebuild
     * cardList, cardStates and the adapter; change replies reload the list on success, or show
     * resultMsg and rebuild the adapter from the unchanged list on failure. Ids with no branch
     * here, such as JEGUBUN_OWNCARDDELETE and JEGUBUN_PUSHLOGIN, are only logged.
     */
    @Override
    protected void onResponse(String requestId, String body) {
        // Every reply, including those with no branch below, is logged with its full body.
        Log.d(TAG,"[Primitive]: "+requestId+ "//[ObjStr]: "+body);
        JSONObject result = null;
        // The body is parsed only to check that it is a JSON array; the parsed value is dropped
        // and the list is fetched again. A body that does not parse is logged and nothing is
        // reloaded.
        if ("JEGUBUN_CARDLIST".equals(requestId)) {
            try {
                new JSONArray(body);
                reloadCardList();
            } catch (JSONException e) {
                Log.e(TAG, "[JEGUBUN_CARDLIST] JSONException");
            }
        } else if ("JEGUBUN_OWNCARDLIST".equals(requestId)) {
            // A parse failure leaves result null, and the guard below returns without touching the
            // list, so the screen keeps showing the previous rows.
            try {
                result = new JSONObject(body);
            } catch (JSONException e) {
                Log.e(TAG, "[JEGUBUN_OWNCARDLIST] JSONException");
            }

            try {
                if (result == null) return;
                // result and resultMsg are read before the code is checked, so a reply missing
                // either key jumps to the catch below and nothing is redrawn.
                String resultCode = result.getString("result");
                String resultMsg = result.getString("resultMsg");

                // Only "1000" rebuilds the list; "9999" shows resultMsg, and any other code is
                // ignored.
                if ("1000".equals(resultCode)) {
                    typeOneUsedCount = 0; typeOneUnusedCount = 0;
                    typeTwoUsedCount = 0; typeTwoUnusedCount = 0;

                    // cardList is replaced with a fresh array before filtering, so rows of the
                    // previous reply, including corporate rows appended by the other branch, are
                    // dropped.
                    JSONArray carArray = result.getJSONArray("cardlist");
                    cardList = new JSONArray();
                    // Rows are filtered by the two checkboxes. checkboxHideYn admits rows whose
                    // hideyn is "Y", and checkboxUseYn admits rows whose CARD_STATE is "정지". With
                    // both checked every row is kept. With neither checked both kinds are dropped.
                    // The same four-way rule is repeated for kind "2" below, so change both copies
                    // together.
                    for(int i =0; i < carArray.length(); i++) {
                        JSONObject newJson = carArray.getJSONObject(i);

                        // Rows whose VALID_TERM is shorter than four characters are skipped
                        // entirely: not listed, not counted and not deleted.
                        if(newJson.getString("VALID_TERM").length() >= 4){
                            // A JSONException from any missing key stops the whole loop; the catch
                            // at the end of this branch then leaves cardList partly filled,
                            // without rebuilding cardStates or the adapter.
                            if(newJson.getString("HP_CARD_KIND").equals("1")) {
                                if(binding.checkboxUseYn.isChecked() && binding.checkboxHideYn.isChecked()) {
                                    cardList.put(newJson);
                                    if(newJson.getString("useyn").equals("Y")) {
                                        typeOneUsedCount++;
                                    } else {
                                        typeOneUnusedCount++;
                                    }
                                } else if(binding.checkboxUseYn.isChecked()) {
                                    if(!newJson.getString("hideyn").equals("Y")) {
                                        cardList.put(newJson);
                                        if(newJson.getString("useyn").equals("Y")) {
                                            typeOneUsedCount++;
                                        } else {
                                            typeOneUnusedCount++;
                                        }
                                    }
                                } else if(binding.checkboxHideYn.isChecked()) {
                                    if(!newJson.getString("CARD_STATE").equals("정지")) {
                                        cardList.put(newJson);
                                        if(newJson.getString("useyn").equals("Y")) {
                                            typeOneUsedCount++;
                                        } else {
                                            typeOneUnusedCount++;
                                        }
                                    }
                                } else {
                                    if(!newJson.getString("hideyn").equals("Y") && !newJson.getString("CARD_STATE").equals("정지")) {
                                        cardList.put(newJson);
                                        if (newJson.getString("useyn").equals("Y")) {
                                            typeOneUsedCount++;
                                        } else {
                                            typeOneUnusedCount++;
                                        }
                                    }
                                }

                            } else if(newJson.getString("HP_CARD_KIND").equals("2")) {
                                // Kind "2" rows go through the same filter only when
                                // common.isExpired returns true for their VALID_TERM. Otherwise
                                // they are left out of the list, and if useyn is "Y" a
                                // JEGUBUN_OWNCARDDELETE request is sent for them. Rows of any
                                // other kind are dropped.
                                if(common.isExpired(newJson.getString("VALID_TERM"))) {
                                    if(binding.checkboxUseYn.isChecked() && binding.checkboxHideYn.isChecked()) {
                                        cardList.put(newJson);
                                        if(newJson.getString("useyn").equals("Y")) {
                                            typeTwoUsedCount++;
                                        } else {
                                            typeTwoUnusedCount++;
                                        }
                                    } else if(binding.checkboxUseYn.isChecked()) {
                                        if(!newJson.getString("hideyn").equals("Y")) {
                                            cardList.put(newJson);
                                            if(newJson.getString("useyn").equals("Y")) {
                                                typeTwoUsedCount++;
                                            } else {
                                                typeTwoUnusedCount++;
                                            }
                                        }
                                    } else if(binding.checkboxHideYn.isChecked()) {
                                        if(!newJson.getString("CARD_STATE").equals("정지")) {
                                            cardList.put(newJson);
                                            if(newJson.getString("useyn").equals("Y")) {
                                                typeTwoUsedCount++;
                                            } else {
                                                typeTwoUnusedCount++;
                                            }
                                        }
                                    } else {
                                        if(!newJson.getString("hideyn").equals("Y") && !newJson.getString("CARD_STATE").equals("정지")) {
                                            cardList.put(newJson);
                                            if (newJson.getString("useyn").equals("Y")) {
                                                typeTwoUsedCount++;
                                            } else {
                                                typeTwoUnusedCount++;
                                            }
                                        }
                                    }
                                } else {
                                    // One delete request goes out per such row while the loop is
                                    // still running; onResponse has no branch for its reply, and
                                    // this list is not fetched again afterwards.
                                    if(newJson.getString("useyn").equals("Y")) {
                                        deleteOwnCard(newJson.getString("CREDIT_NO"),
                                                newJson.getString("CARD_COM"),
                                                newJson.getString("HP_CARD_KIND"),
                                                "",
                                                newJson.getString("ECD_NO"));
                                    }
                                }
                            }
                        }
                    }

                    // countText shows unused cards and textviewMycardCount shows cards in use. For
                    // example, two used kind-1 cards and one used kind-2 card give "3장".
                    binding.countText.setText(String.format(getString(R.string.a_mycard_count), (typeOneUnusedCount + typeTwoUnusedCount) +""));
                    binding.textviewMycardCount.setText(String.format("%s장", (typeOneUsedCount + typeTwoUsedCount) +""));

                    // Rebuilt to the new length: "사용" where useyn is "Y", null elsewhere. getView
                    // compares with "사용".equals, so null reads as not in use. For example useyn
                    // values Y, N, Y give {"사용", null, "사용"}.
                    cardStates = new String[cardList.length()];
                    for (int i = 0; i < cardList.length(); ++i) {
                        JSONObject json = cardList.getJSONObject(i);
                        if(json.getString("useyn").equals("Y")) {
                            cardStates[i] = "사용";
                        }
                    }

                    // A new adapter is needed here because its selection flags are sized from
                    // cardList when it is constructed.
                    setupCardAdapter();
                } else if ("9999".equals(resultCode)) {
                    Toast.makeText(this, "" + resultMsg, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Log.e(TAG, "[JEGUBUN_OWNCARDLIST] JSONException");
            }
        } else if (NfcSession.jegubunCorpCardList.equals(requestId)) {
            try {
                result = new JSONObject(body);
            } catch (JSONException e) {
                Log.e(TAG, "[JEGUBUN_CORPEXCARDLIST] JSONException");
            }

            try {
                if (result == null) return;
                String resultCode = result.getString("result");
                String resultMsg = result.getString("resultMsg");
                // cardnos is read before the code check, so a reply without it, even a failing
                // one, goes to the catch and shows no message.
                String cardnos = result.getString("cardnos");


                //result: 1000이면 성공, 9999이면 실패
                if ("1000".equals(resultCode)) {
                    // String.split drops trailing empty pieces but keeps leading and middle ones,
                    // which the check below skips. For example "A__B_" splits into {"A", "", "B"},
                    // adding two rows and raising typeOneUsedCount by two.
                    String[] results = cardnos.split("_");

                    for(int i =0; i < results.length; i++) {
                        if(!results[i].equals("")) {
                            typeOneUsedCount++;
                            // Each appended row carries only these five keys. In getView the
                            // isNull checks treat the absent CREDIT_NO and CARD_NCNM as missing,
                            // and reads of other keys such as agrm_yn or hideyn end in the
                            // JSONException catches there.
                            JSONObject newJson = new JSONObject();
                            newJson.put("CARD_COM_NM", "예시공사 교통카드");
                            newJson.put("ECD_NO", results[i]);
                            newJson.put("HP_CARD_KIND", "1");
                            // A four-character VALID_TERM satisfies getView's length check; with
                            // HP_CARD_KIND "1" the row is shown as "선불" with an empty date.
                            newJson.put("VALID_TERM", "0000");
                            newJson.put("useyn", "Y");

                            cardList.put(newJson);
                        }
                    }

                    // Only the in-use count is refreshed, formatted with a_mycard_count rather
                    // than the "%s장" pattern the card-list branch uses for the same view;
                    // countText keeps its previous value.
                    binding.textviewMycardCount.setText(String.format(getString(R.string.a_mycard_count), (typeOneUsedCount + typeTwoUsedCount) +""));

                    // Rebuilt so it is as long as the enlarged cardList; every appended row gets
                    // "사용" because its useyn is "Y".
                    cardStates = new String[cardList.length()];
                    for (int i = 0; i < cardList.length(); ++i) {
                        JSONObject json = cardList.getJSONObject(i);
                        if(json.getString("useyn").equals("Y")) {
                            cardStates[i] = "사용";
                        }
                    }
                    // A new adapter is made so its selection flags cover the appended rows.
                    setupCardAdapter();
                } else if ("9999".equals(resultCode)) {
                    Toast.makeText(this, "" + resultMsg, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Log.e(TAG, "[JEGUBUN_CORPEXCARDLIST] JSONException");
            }
        } else if ("JEGUBUN_CHANGENCNM".equals(requestId)) {
            // The message is shown and the list reloaded whatever result code the reply carries,
            // so the new nickname appears only if the server stored it.
            try {
                result = new JSONObject(body);
                String resultMsg = result.getString("resultMsg");
                Toast.makeText(this, "" + resultMsg, Toast.LENGTH_SHORT).show();

                reloadCardList();
            } catch (JSONException e) {
                Log.e(TAG, "[JEGUBUN_CHANGENCNM] JSONException");
            }
        } else if("JEGUBUN_OWNCARDINSERT".equals(requestId)) {
            try {
                result = new JSONObject(body);

                // On success the adapter is rebuilt from the current cardList, but when an onAgree
                // callback left pendingAgreement at "Y" a CheckDialog is shown first and the
                // rebuild waits for its completion. On failure resultMsg is shown and the adapter
                // rebuilt so the row redraws from cardList and cardStates.
                if(result.getString("result").equals("1000")) {
                    if(pendingAgreement.equals("Y")) {
                        CheckDialog checkDialog = new CheckDialog(this);
                        checkDialog.setListener(new CheckDialog.CheckListener() {
                            @Override
                            public void onComplete() {
                                setupCardAdapter();
                            }
                        });
                        checkDialog.show();
                    } else {
                        setupCardAdapter();
                    }
                } else {
                    Toast.makeText(this, result.getString("resultMsg"), Toast.LENGTH_LONG).show();
                    setupCardAdapter();
                }
            } catch (JSONException e) {
                Log.e(TAG, "[JEGUBUN_CHANGENCNM] JSONException");
            }
        } else if("JEGUBUN_OWNCARDUPDATEPB".equals(requestId)) {
            try {
                // pendingBillView is the label of the row whose paper-bill setting was clicked.
                // It is flipped only when the reply reports success.
                TextView argm_yn = pendingBillView;
                result = new JSONObject(body);

                // The label text is what the next click reads as the current setting, so it is
                // flipped here: "발급" becomes "미발급" on noBillBg, anything else becomes "발급" on
                // yesBillBg.
                if(result.getString("result").equals("1000")) {
                    if(argm_yn.getText().equals("발급")) {
                        argm_yn.setText("미발급");
                        argm_yn.setBackground(noBillBg);
                    } else {
                        argm_yn.setText("발급");
                        argm_yn.setBackground(yesBillBg);
                    }
                    // As with inserts, pendingAgreement "Y" delays the adapter rebuild until the
                    // CheckDialog completes. A failing reply only shows resultMsg and leaves the
                    // label as it was.
                    if(pendingAgreement.equals("Y")) {
                        CheckDialog checkDialog = new CheckDialog(this);
                        checkDialog.setListener(new CheckDialog.CheckListener() {
                            @Override
                            public void onComplete() {
                                setupCardAdapter();
                            }
                        });
                        checkDialog.show();
                    } else {
                        setupCardAdapter();
                    }
                } else {
                    Toast.makeText(this, result.getString("resultMsg"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                Log.e(TAG, "[JEGUBUN_CHANGENCNM] JSONException");
            }
        } else if("JEGUBUN_INSERTHIDECARD".equals(requestId)) {
            try {
                result = new JSONObject(body);

                // Hiding succeeded, so the list is fetched again; on failure the adapter is
                // rebuilt from the current list, which redraws the hide toggle from the row's
                // stored hideyn.
                if(result.getString("result").equals("1000")) {
                    reloadCardList();
                } else {
                    Toast.makeText(this, result.getString("resultMsg"), Toast.LENGTH_LONG).show();
                    setupCardAdapter();
                }
            } catch (JSONException e) {
                Log.e(TAG, "[JEGUBUN_INSERTHIDECARD] JSONException");
            }
        } else if("JEGUBUN_DELETEHIDECARD".equals(requestId)) {
            try {
                result = new JSONObject(body);

                // Same handling as JEGUBUN_INSERTHIDECARD, for the unhide request.
                if(result.getString("result").equals("1000")) {
                    reloadCardList();
                } else {
                    Toast.makeText(this, result.getString("resultMsg"), Toast.LENGTH_LONG).show();
                    setupCardAdapter();
                }
            } catch (JSONException e) {
                Log.e(TAG, "[JEGUBUN_DELETEHIDECARD] JSONException");
            }
        }
    }

    /**
     * Persists a filter checkbox's state and reloads the list. A CheckBox changes its checked
     * state before its click listener runs, so isChecked here gives the new value.
     */
    @Override
    @SuppressLint("LongLogTag")
    public void onClick(View v) {
        // super.onClick runs first for every click, including the back button and popup buttons,
        // whose ids match neither checkbox below.
        super.onClick(v);
        final int id = v.getId();

        if(id == R.id.checkbox_use_yn) {
            if(binding.checkboxUseYn.isChecked() == false) {
                Log.d("체크버튼 눌림", "끄기");
                // commit writes synchronously before the reload. reloadCardList and the filter
                // read the checkbox itself, not this preference, so the stored value matters only
                // for the next initViews.
                prefsEditor.putString("SHARED_USE_CARD", "N");
                prefsEditor.commit();
                reloadCardList();
            } else if(binding.checkboxUseYn.isChecked() == true) {
                Log.d("체크버튼 눌림", "켜기");
                prefsEditor.putString("SHARED_USE_CARD", "Y");
                prefsEditor.commit();
                reloadCardList();
            }
        }

        if(id == R.id.checkbox_hide_yn) {
            // Same as the use filter, with the commit and reload shared after the branch.
            if(binding.checkboxHideYn.isChecked() == false) {
                Log.d("체크버튼 눌림", "끄기");
                prefsEditor.putString("SHARED_HIDE_CARD", "N");
            } else if(binding.checkboxHideYn.isChecked() == true) {
                Log.d("체크버튼 눌림", "켜기");
                prefsEditor.putString("SHARED_HIDE_CARD", "Y");
            } else {
                return;
            }

            prefsEditor.commit();
            reloadCardList();
        }
    }

    /**
     * Fetches the user's cards, and the reply is handled in onResponse under
     * "JEGUBUN_OWNCARDLIST". hideyn mirrors checkboxHideYn. pendingAgreement is cleared on every
     * call.
     */
    public void reloadCardList() {
        pendingAgreement = "";

        RequestParams p = new RequestParams("");
        p.putString("jegubun", "JEGUBUN_OWNCARDLIST");

        // The server is told whether hidden cards are wanted, and onResponse then filters the
        // reply again with both checkboxes.
        if (binding.checkboxHideYn.isChecked()) {
            p.putString("hideyn", "Y");
        } else {
            p.putString("hideyn", "N");
        }

        // Identity values come from the encoded preferences and are URL-encoded as EUC-KR. If that
        // charset were unsupported, both are sent as empty strings and the request still goes out.
        try {
            p.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            p.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            p.putString("yejbid", "");
            p.putString("ipin_ci", "");
        }

        p.putString("includeuser_bl", "Y");

        Log.e(TAG, "[JEGUBUN_OWNCARDLIST] 카드목록 조회");
        // The first argument is the id onResponse dispatches on; the reply to this request
        // rebuilds cardList there.
        new RequestTask("JEGUBUN_OWNCARDLIST", "https://m.service.example:443/card_paperbill.jsp?" + p).execute();
    }

    /**
     * Creates a new adapter over cardList and installs it with a fresh item-click listener.
     * Callers must have rebuilt cardStates to at least cardList's length first, since getView
     * indexes it by position. Each call discards the previous adapter's selection flags, which
     * start at false.
     */
    public void setupCardAdapter() {
        cardAdapter = new CardListAdapter(this, cardList);

        binding.listView.setAdapter(cardAdapter);
        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's select box is flipped by hand and then the adapter's flag at the same
                // position, so both change on each tap.
                CheckBox checkBox = view.findViewById(R.id.checkbox_select);
                checkBox.setChecked(checkBox.isChecked() ? false : true);

                cardAdapter.toggleChecked(position);
            }
        });
    }

    /**
     * Draws one row per element of the outer cardList and attaches the row's action listeners.
     * Rows read their in-use state from cardStates and the user type from preferences on each
     * bind.
     */
    public class CardListAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        private final boolean[] checkedStates;

        /**
         * Only the list's length is kept, to size checkedStates; getCount and getItem read the
         * cardList field instead. If cardList later grows, positions past the original length have
         * no flag.
         */
        public CardListAdapter(Context context, JSONArray list) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            checkedStates = new boolean[list.length()];
        }

        /**
         * Returns null when position is out of range or the element is not an object; getView then
         * binds nothing into the row.
         */
        @Override
        public JSONObject getItem(int position) {
            try {
                return cardList.getJSONObject(position);
            } catch (JSONException e) {
                return null;
            }
        }

        /**
         * position must be below the length cardList had when this adapter was built, or the array
         * access throws.
         */
        public void toggleChecked(int position) {
            this.checkedStates[position] = !checkedStates[position];
        }

        @Override
        public int getCount() {
            return cardList.length();
        }

        /**
         * Every row reports id 0, so rows are told apart only by position.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Binds one row: fills its texts from the row's JSON, sets both toggles, and installs four
         * click listeners that capture this row's JSONObject and position. Each listener sends its
         * request, and most also call reloadCardList, whose reply rebuilds the adapter.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CardViewHolder holder;
            View view;

            // Inflation happens only when no view is offered for reuse; the holder keeps the
            // looked-up views so a reused view is rebound without searching it again.
            if (convertView == null) {
                holder = new CardViewHolder();
                view = inflater.inflate(R.layout.layout_item_mypage_hipasscard_manage, parent, false);
                holder.cardNameView = view.findViewById(R.id.item_card_name);
                holder.cardKindView = view.findViewById(R.id.item_card_kind);
                holder.cardNumberView = view.findViewById(R.id.item_card_no);
                holder.validDateView = view.findViewById(R.id.item_card_valid_date);
                holder.useToggle = view.findViewById(R.id.item_toggle);
                holder.hideToggle = view.findViewById(R.id.hide_toggle);
                holder.nickNameView = view.findViewById(R.id.item_nick_name);
                holder.nickNameChangeView = view.findViewById(R.id.item_nick_name_change);
                holder.billStatusView = view.findViewById(R.id.argm_yn);
                holder.mobillLayout = view.findViewById(R.id.layout_mobill);
                holder.paperbillCard = view.findViewById(R.id.card_cardpaperbill);


                //사업자일때, 개인일때 구분
                if(common.getEncodedPrefString(MypageHipassCardActivity.this, "SHARED_USER_TYPE").equals("2"))
                    holder.mobillLayout.setVisibility(View.GONE);
                else
                    holder.paperbillCard.setVisibility(View.VISIBLE);

                // The layout visibility chosen just above is set only at inflation, so a reused
                // view keeps the choice made for the user type at that time.
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (CardViewHolder)view.getTag();
            }

            // Both toggles' view ids are replaced by the row position on each bind, so they can no
            // longer be found by their layout ids; the holder's direct references are how they are
            // reached afterwards.
            holder.useToggle.setId(position);
            holder.hideToggle.setId(position);
            // A TextView must be selected for a marquee ellipsis to scroll, if the layout sets one
            // on the nickname.
            holder.nickNameView.setSelected(true);

            //사업자일때, 개인일때 구분
            if (common.getEncodedPrefString(MypageHipassCardActivity.this, "SHARED_USER_TYPE").equals("2")) {
                holder.hideToggle.setVisibility(View.INVISIBLE);
            }

            // item is final because every listener below captures it; a null item skips all
            // binding, leaving a reused view with its previous row's content.
            final JSONObject item = getItem(position);

            if (item != null) {
                try {
                    String exp="";
                    String date="";

                    // The first two characters go to exp and the next two to date, shown later as
                    // date/exp; for example "2412" yields "(M/Y)\n12/24". A shorter value leaves
                    // both empty, so only "/" follows the label.
                    if(item.getString("VALID_TERM").length() >= 4) {
                        exp = item.getString("VALID_TERM").substring(0, 2);
                        date = item.getString("VALID_TERM").substring(2, 4);
                    }
                    holder.cardNameView.setText(item.getString("CARD_COM_NM"));

                    // isNull is true for both an absent key and a JSON null, so rows without
                    // CREDIT_NO show the masked ECD_NO alone; otherwise both masked numbers are
                    // shown, one per line.
                    if(!item.isNull("CREDIT_NO")) {
                        holder.cardNumberView.setText(FormatUtil.maskCardNumber(item.getString("CREDIT_NO")) + "\n" + FormatUtil.maskCardNumber(item.getString("ECD_NO")));
                    } else {
                        holder.cardNumberView.setText(FormatUtil.maskCardNumber(item.getString("ECD_NO")));
                    }

                    // Rows whose ECD_NO begins with that fixed prefix, or of kind "1", are shown
                    // as "선불" with no date; all others as "후불" with the date from VALID_TERM.
                    if(item.getString("ECD_NO").startsWith("004002")
                            || "1".equals(item.getString("HP_CARD_KIND"))) {
                        holder.cardKindView.setText("선불");
                        holder.validDateView.setText("");
                    }
                    else {
                        holder.cardKindView.setText("후불");
                        holder.validDateView.setText("(M/Y)\n" + date + "/" + exp);
                    }

                    // The link text tells the user whether the popup will set a new nickname or
                    // change one; the nickname listener below makes the same isNull test to choose
                    // mode "I" or "U".
                    if(item.isNull("CARD_NCNM")) {
                        holder.nickNameView.setText("");
                        holder.nickNameChangeView.setText(" 등록 ");
                    } else {
                        holder.nickNameView.setText(item.getString("CARD_NCNM"));
                        holder.nickNameChangeView.setText(" 변경 ");
                    }

                    // In-use rows with agrm_yn "Y" show "미발급" on yesBillBg; every other case shows
                    // "발급" on noBillBg. A row lacking agrm_yn throws here, and the catch leaves
                    // the label as the reused view had it.
                    if(item.getString("useyn").equals("Y")) {
                        if (item.getString("agrm_yn") != null && item.getString("agrm_yn").equals("Y")) {
                            holder.billStatusView.setText("미발급");
                            holder.billStatusView.setBackground(yesBillBg);
                        } else {
                            holder.billStatusView.setText("발급");
                            holder.billStatusView.setBackground(noBillBg);
                        }
                    } else {
                        holder.billStatusView.setText("발급");
                        holder.billStatusView.setBackground(noBillBg);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "[CardUseListAdapter] JSONException");
                }

                // The in-use toggle mirrors cardStates, not the row's useyn, so a state set
                // locally by a click shows on the next bind, before the reload reply arrives.
                holder.useToggle.setChecked("사용".equals(cardStates[position]));
                holder.useToggle.setVisibility(View.VISIBLE);
                // A card in use never offers the hide toggle; a card not in use offers it except
                // to type "2" users.
                if ("사용".equals(cardStates[position])) {
                    holder.hideToggle.setVisibility(View.INVISIBLE);
                } else if (!common.getEncodedPrefString(MypageHipassCardActivity.this, "SHARED_USER_TYPE").equals("2")) {
                    holder.hideToggle.setVisibility(View.VISIBLE);
                }

                try {
                    // A hidden card shows the hide toggle checked and hides the in-use toggle, so
                    // it has to be unhidden before it can be put back in use.
                    holder.hideToggle.setChecked(item.getString("hideyn").equals("Y") ? true : false);

                    if(item.getString("hideyn").equals("Y")) {
                        holder.useToggle.setVisibility(View.INVISIBLE);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "[숨김카드] JSONException");
                }

                //사업자일때, 개인일때 구분
                if (common.getEncodedPrefString(MypageHipassCardActivity.this, "SHARED_USER_TYPE").equals("1")) {
                    holder.nickNameView.setHint("카드별명 미설정");
                } else if (common.getEncodedPrefString(MypageHipassCardActivity.this, "SHARED_USER_TYPE").equals("2")) {
                    holder.nickNameView.setHint("차량번호 미설정");
                }

                // Switches the card between in use and not in use. The branch follows cardStates
                // at click time; the row's useyn stays as the last list reply gave it until the
                // next reload.
                holder.useToggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if ("사용".equals(cardStates[position])) {
                                // Any UNPAID_CARD_YN other than "0", meaning unpaid-amount
                                // auto-payment is registered on the card, blocks removal with a
                                // message and returns before any request or reload.
                                if(!item.getString("UNPAID_CARD_YN").equals("0")) {
                                    Toast.makeText(MypageHipassCardActivity.this, "미납금 자동납부가 등록된 카드입니다. 먼저 미납금 자동납부를 해제하시기 바랍니다.", Toast.LENGTH_LONG).show();
                                    return;
                                }

                                // CREDIT_NO is sent when present and an empty string otherwise;
                                // the insert and hide requests below follow the same pattern.
                                if(!item.isNull("CREDIT_NO")) {
                                    deleteOwnCard(item.getString("CREDIT_NO"),
                                            item.getString("CARD_COM"),
                                            item.getString("HP_CARD_KIND"),
                                            "",
                                            item.getString("ECD_NO"));
                                } else {
                                    deleteOwnCard("",
                                            item.getString("CARD_COM"),
                                            item.getString("HP_CARD_KIND"),
                                            "",
                                            item.getString("ECD_NO"));
                                }

                                // Marked locally so a bind before the list reply shows the toggle
                                // off.
                                cardStates[position] = "미사용";

                                // The push registration gets a "D;" prefix and the card's ECD_NO;
                                // for a card whose ECD_NO is "1234" that is "D;1234".
                                registerPush("D;" + item.getString("ECD_NO"));

                                // The local store gets the same change with flag "N"; the matching
                                // calls below pass "Y" when a card is put in use.
                                localDb.updateCard(common.getEncodedPrefString(MypageHipassCardActivity.this, "SHARED_USER_ID"),
                                        Common.emptyIfNull(MyFirebaseInstanceIDService.token),
                                        item.getString("ECD_NO"),
                                        item.getString("CARD_COM"),
                                        item.getString("CARD_COM_NM"),
                                        "false",
                                        common.getCurrentDateTime(),
                                        "N");
                            } else {
                                //사업자일때, 개인일때 구분

                                if(common.getEncodedPrefString(MypageHipassCardActivity.this, "SHARED_USER_TYPE").equals("1")) {
                                    // Type "1" activation goes through AgreeDialog, and only for
                                    // rows whose useyn is "N"; a row still "Y" in the list but
                                    // marked "미사용" locally does nothing here.
                                    if(item.getString("useyn").equals("N")) {
                                        AgreeDialog agreeDialog = new AgreeDialog(MypageHipassCardActivity.this);
                                        agreeDialog.setListener(new AgreeDialog.AgreeListener() {
                                            @Override
                                            public void onDisagree(String agreement) {
                                                // Declining still puts the card in use: the dialog's
                                                // agreement value is sent as agrm_yn and local state
                                                // is updated as for agreeing, but pendingAgreement
                                                // is not set, so no CheckDialog follows the insert
                                                // reply.
                                                try {
                                                    if(!item.isNull("CREDIT_NO")) {
                                                        Log.d("카드 인서트", "카드번호 있음");
                                                        insertOwnCard(item.getString("CREDIT_NO"),
                                                                item.getString("CARD_COM"),
                                                                item.getString("HP_CARD_KIND"),
                                                                "",
                                                                item.getString("ECD_NO"),
                                                                agreement);
                                                    } else {
                                                        Log.d("카드 인서트", "카드번호 없음");
                                                        insertOwnCard("",
                                                                item.getString("CARD_COM"),
                                                                item.getString("HP_CARD_KIND"),
                                                                "",
                                                                item.getString("ECD_NO"),
                                                                agreement);
                                                    }

                                                    cardStates[position] = "사용";

                                                    localDb.updateCard(common.getEncodedPrefString(MypageHipassCardActivity.this, "SHARED_USER_ID"),
                                                            Common.emptyIfNull(MyFirebaseInstanceIDService.token),
                                                            item.getString("ECD_NO"),
                                                            item.getString("CARD_COM"),
                                                            item.getString("CARD_COM_NM"),
                                                            "false",
                                                            common.getCurrentDateTime(),
                                                            "Y");
                                                } catch (JSONException e) {
                                                    Log.e(TAG, "JSONException");
                                                }
                                                // The reload sits outside the try, so it runs even
                                                // when a key read above fails.
                                                reloadCardList();
                                            }

                                            @Override
                                            public void onAgree(String agreement) {
                                                try {
                                                    if(!item.isNull("CREDIT_NO")) {
                                                        Log.d("카드 인서트", "카드번호 있음");
                                                        // Set before the insert so the JEGUBUN_OWNCARDINSERT
                                                        // reply shows a CheckDialog.
                                                        pendingAgreement = "Y";
                                                        insertOwnCard(item.getString("CREDIT_NO"),
                                                                item.getString("CARD_COM"),
                                                                item.getString("HP_CARD_KIND"),
                                                                "",
                                                                item.getString("ECD_NO"),
                                                                agreement);
                                                    } else {
                                                        Log.d("카드 인서트", "카드번호 없음");
                                                        pendingAgreement = "Y";
                                                        insertOwnCard("",
                                                                item.getString("CARD_COM"),
                                                                item.getString("HP_CARD_KIND"),
                                                                "",
                                                                item.getString("ECD_NO"),
                                                                agreement);
                                                    }

                                                    cardStates[position] = "사용";

                                                    localDb.updateCard(common.getEncodedPrefString(MypageHipassCardActivity.this, "SHARED_USER_ID"),
                                                            Common.emptyIfNull(MyFirebaseInstanceIDService.token),
                                                            item.getString("ECD_NO"),
                                                            item.getString("CARD_COM"),
                                                            item.getString("CARD_COM_NM"),
                                                            "false",
                                                            common.getCurrentDateTime(),
                                                            "Y");

                                                    reloadCardList();
                                                    // reloadCardList has just cleared the flag, so it is
                                                    // set again here; otherwise it would be empty when
                                                    // the insert reply arrives.
                                                    pendingAgreement = "Y";
                                                } catch (JSONException e) {
                                                    Log.e(TAG, "JSONException");
                                                }

                                            }
                                        });
                                        agreeDialog.show();
                                    }
                                } else {
                                    // Other user types activate directly with no dialog: local
                                    // state first, then the insert with a null agreement, which
                                    // insertOwnCard sends as an empty agrm_yn.
                                    cardStates[position] = "사용";
                                    localDb.updateCard(common.getEncodedPrefString(MypageHipassCardActivity.this, "SHARED_USER_ID"),
                                            Common.emptyIfNull(MyFirebaseInstanceIDService.token),
                                            item.getString("ECD_NO"),
                                            item.getString("CARD_COM"),
                                            item.getString("CARD_COM_NM"),
                                            "false",
                                            common.getCurrentDateTime(),
                                            "Y");

                                    if(!item.isNull("CREDIT_NO")) {
                                        Log.d("카드 인서트", "카드번호 있음");
                                        insertOwnCard(item.getString("CREDIT_NO"),
                                                item.getString("CARD_COM"),
                                                item.getString("HP_CARD_KIND"),
                                                "",
                                                item.getString("ECD_NO"),
                                                null);
                                    } else {
                                        Log.d("카드 인서트", "카드번호 없음");
                                        insertOwnCard("",
                                                item.getString("CARD_COM"),
                                                item.getString("HP_CARD_KIND"),
                                                "",
                                                item.getString("ECD_NO"),
                                                null);
                                    }
                                }
                            }

                            // Runs for every branch that did not return early, including right
                            // after an AgreeDialog is shown and before the user answers it; the
                            // dialog callbacks reload again.
                            reloadCardList();
                        } catch (JSONException e) {
                            Log.e(TAG, "[CardUseListAdapter] JSONException");
                        }
                    }
                });

                // Hides or unhides the card according to the row's hideyn. Unhiding is sent for
                // any user type that can see the toggle; hiding is sent only for type "1".
                holder.hideToggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(TAG, "DEVLOG: 숨김카드 포함 클릭");

                        try {
                            if("Y".equals(item.getString("hideyn"))) {
                                try {
                                    // The same unpaid-amount auto-payment check as the in-use
                                    // toggle guards both directions, returning before any request.
                                    if(!item.getString("UNPAID_CARD_YN").equals("0")) {
                                        Toast.makeText(MypageHipassCardActivity.this, "미납금 자동납부가 등록된 카드입니다. 먼저 미납금 자동납부를 해제하시기 바랍니다.", Toast.LENGTH_LONG).show();
                                        return;
                                    }

                                    if(!item.isNull("CREDIT_NO")) {
                                        deleteHiddenCard(item.getString("CREDIT_NO"),
                                                item.getString("CARD_COM"),
                                                item.getString("HP_CARD_KIND"),
                                                "",
                                                item.getString("ECD_NO"));
                                    } else {
                                        deleteHiddenCard("",
                                                item.getString("CARD_COM"),
                                                item.getString("HP_CARD_KIND"),
                                                "",
                                                item.getString("ECD_NO"));
                                    }
                                } catch (JSONException e) {
                                    Log.e(TAG, "[CardUseListAdapter] JSONException");
                                }
                            } else {
                                // For user types other than "1", a click on a card that is not
                                // hidden sends nothing.
                                if(common.getEncodedPrefString(MypageHipassCardActivity.this, "SHARED_USER_TYPE").equals("1")) {
                                    try {
                                        if(!item.getString("UNPAID_CARD_YN").equals("0")) {
                                            Toast.makeText(MypageHipassCardActivity.this, "미납금 자동납부가 등록된 카드입니다. 먼저 미납금 자동납부를 해제하시기 바랍니다.", Toast.LENGTH_LONG).show();
                                            return;
                                        }

                                        if(!item.isNull("CREDIT_NO")) {
                                            insertHiddenCard(item.getString("CREDIT_NO"),
                                                    item.getString("CARD_COM"),
                                                    item.getString("HP_CARD_KIND"),
                                                    "",
                                                    item.getString("ECD_NO"));
                                        } else {
                                            insertHiddenCard("",
                                                    item.getString("CARD_COM"),
                                                    item.getString("HP_CARD_KIND"),
                                                    "",
                                                    item.getString("ECD_NO"));
                                        }
                                    } catch (JSONException e) {
                                        Log.e(TAG, "[CardUseListAdapter] JSONException");
                                    }
                                }
                            }
                        } catch(JSONException e) {
                            Log.e(TAG, "[숨김카드 click] JSONException");
                        }
                    }
                });

                // Opens the nickname popup for in-use cards only, with the personal layout for
                // type "1" and the vehicle-number layout for type "2". Mode "U" is passed when the
                // row already has CARD_NCNM, "I" otherwise. The masked ECD_NO goes in the
                // parameter named CREDIT_NO and is shown under the company name.
                holder.nickNameChangeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if(common.getEncodedPrefString(MypageHipassCardActivity.this, "SHARED_USER_TYPE").equals("1")) {
                                if (item.getString("useyn").equals("Y")) {
                                    if (!item.isNull("CARD_NCNM")) {
                                        showNicknamePopup(item.getString("ECD_NO"),
                                                "1",
                                                "U",
                                                item.getString("CARD_COM_NM"),
                                                FormatUtil.maskCardNumber(item.getString("ECD_NO")));
                                    } else {
                                        showNicknamePopup(item.getString("ECD_NO"),
                                                "1",
                                                "I",
                                                item.getString("CARD_COM_NM"),
                                                FormatUtil.maskCardNumber(item.getString("ECD_NO")));
                                    }
                                } else {
                                    // Cards not in use get a message instead of a popup; user
                                    // types other than "1" and "2" get neither.
                                    Toast.makeText(MypageHipassCardActivity.this, "미사용 카드는 별칭을 설정할 수 없습니다. 등록 후 설정해주세요.", Toast.LENGTH_LONG).show();
                                }
                            } else if(common.getEncodedPrefString(MypageHipassCardActivity.this, "SHARED_USER_TYPE").equals("2")){
                                if (item.getString("useyn").equals("Y")) {
                                    if (!item.isNull("CARD_NCNM")) {
                                        showNicknamePopup(item.getString("ECD_NO"),
                                                "2",
                                                "U",
                                                item.getString("CARD_COM_NM"),
                                                FormatUtil.maskCardNumber(item.getString("ECD_NO")));
                                    } else {
                                        showNicknamePopup(item.getString("ECD_NO"),
                                                "2",
                                                "I",
                                                item.getString("CARD_COM_NM"),
                                                FormatUtil.maskCardNumber(item.getString("ECD_NO")));
                                    }
                                } else {
                                    Toast.makeText(MypageHipassCardActivity.this, "미사용 카드는 별칭을 설정할 수 없습니다. 등록 후 설정해주세요.", Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "[CardUseListAdapter] JSONException");
                        }

                    }
                });

                // Changes the paper-bill setting through AgreeDialog for in-use cards. For type
                // "1", agreeing sends agrm_yn "Y" and declining sends "N", and both reload; for
                // type "2" both answers send "Y" with no reload inside the callback. The dialogs
                // for the "발급" and "미발급" labels are built the same way.
                holder.billStatusView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored before any request so the JEGUBUN_OWNCARDUPDATEPB reply flips
                        // this row's label; a later click on another row replaces it.
                        pendingBillView = holder.billStatusView;
                        try {
                            if(common.getEncodedPrefString(MypageHipassCardActivity.this, "SHARED_USER_TYPE").equals("1")) {
                                    if(item.getString("useyn").equals("Y")) {
                                        if(holder.billStatusView.getText().equals("발급")) {
                                            AgreeDialog agreeDialog = new AgreeDialog(MypageHipassCardActivity.this);
                                            agreeDialog.setListener(new AgreeDialog.AgreeListener() {
                                                @Override
                                                public void onDisagree(String agreement) {
                                                    try {

                                                            // CREDIT_NO is read with getString here, without the
                                                            // isNull fallback the insert calls use; if the key
                                                            // is absent, getString throws and the catch skips
                                                            // the request.
                                                            updateCardPaperbill(item.getString("CREDIT_NO"),
                                                                    item.getString("CARD_COM"),
                                                                    item.getString("HP_CARD_KIND"),
                                                                    "",
                                                                    item.getString("ECD_NO"),
                                                                    "N");

                                                        reloadCardList();
                                                    } catch (JSONException e) {
                                                        Log.e(TAG, "JSONException");
                                                    }
                                                }

                                                @Override
                                                public void onAgree(String agreement) {
                                                    try {

                                                            // Set before the request so the reply shows a
                                                            // CheckDialog, and set again after reloadCardList,
                                                            // which clears it.
                                                            pendingAgreement = "Y";
                                                            updateCardPaperbill(item.getString("CREDIT_NO"),
                                                                    item.getString("CARD_COM"),
                                                                    item.getString("HP_CARD_KIND"),
                                                                    "",
                                                                    item.getString("ECD_NO"),
                                                                    "Y");
                                                            reloadCardList();
                                                            pendingAgreement = "Y";

                                                    } catch (JSONException e) {
                                                        Log.e(TAG, "JSONException");
                                                    }

                                                }
                                            });
                                            agreeDialog.show();
                                        } else if(holder.billStatusView.getText().equals("미발급")) {
                                            AgreeDialog agreeDialog = new AgreeDialog(MypageHipassCardActivity.this);
                                            agreeDialog.setListener(new AgreeDialog.AgreeListener() {
                                                @Override
                                                public void onDisagree(String agreement) {
                                                    try {

                                                        updateCardPaperbill(item.getString("CREDIT_NO"),
                                                                item.getString("CARD_COM"),
                                                                item.getString("HP_CARD_KIND"),
                                                                "",
                                                                item.getString("ECD_NO"),
                                                                "N");

                                                        reloadCardList();
                                                    } catch (JSONException e) {
                                                        Log.e(TAG, "JSONException");
                                                    }
                                                }

                                                @Override
                                                public void onAgree(String agreement) {
                                                    try {
                                                        pendingAgreement = "Y";
                                                        updateCardPaperbill(item.getString("CREDIT_NO"),
                                                                item.getString("CARD_COM"),
                                                                item.getString("HP_CARD_KIND"),
                                                                "",
                                                                item.getString("ECD_NO"),
                                                                "Y");
                                                        reloadCardList();
                                                        pendingAgreement = "Y";

                                                    } catch (JSONException e) {
                                                        Log.e(TAG, "JSONException");
                                                    }

                                                }
                                            });
                                            agreeDialog.show();
                                        }
                                    } else {
                                        // Cards not in use get a message instead of a dialog; the
                                        // reload at the end of this listener still runs.
                                        Toast.makeText(MypageHipassCardActivity.this, "미사용 카드는 종이영수증 발급 여부를 설정할 수 없습니다. 등록 후 설정해주세요.", Toast.LENGTH_LONG).show();
                                    }
                            } else if(common.getEncodedPrefString(MypageHipassCardActivity.this, "SHARED_USER_TYPE").equals("2")){
                                if(item.getString("useyn").equals("Y")) {
                                    if(holder.billStatusView.getText().equals("발급")) {
                                        AgreeDialog agreeDialog = new AgreeDialog(MypageHipassCardActivity.this);
                                        agreeDialog.setListener(new AgreeDialog.AgreeListener() {
                                            @Override
                                            public void onDisagree(String agreement) {
                                                try {
                                                        // Declining also sends "Y", so for type "2" the
                                                        // answer only decides whether pendingAgreement is
                                                        // set and a CheckDialog follows the reply.
                                                        updateCardPaperbill(item.getString("CREDIT_NO"),
                                                                item.getString("CARD_COM"),
                                                                item.getString("HP_CARD_KIND"),
                                                                "",
                                                                item.getString("ECD_NO"),
                                                                "Y");

                                                } catch (JSONException e) {
                                                    Log.e(TAG, "JSONException");
                                                }
                                            }

                                            @Override
                                            public void onAgree(String agreement) {
                                                try {

                                                    pendingAgreement = "Y";
                                                    updateCardPaperbill(item.getString("CREDIT_NO"),
                                                            item.getString("CARD_COM"),
                                                            item.getString("HP_CARD_KIND"),
                                                            "",
                                                            item.getString("ECD_NO"),
                                                            "Y");

                                                } catch (JSONException e) {
                                                    Log.e(TAG, "JSONException");
                                                }

                                            }
                                        });
                                        agreeDialog.show();
                                    } else if(holder.billStatusView.getText().equals("미발급")) {
                                        AgreeDialog agreeDialog = new AgreeDialog(MypageHipassCardActivity.this);
                                        agreeDialog.setListener(new AgreeDialog.AgreeListener() {
                                            @Override
                                            public void onDisagree(String agreement) {
                                                try {

                                                    updateCardPaperbill(item.getString("CREDIT_NO"),
                                                            item.getString("CARD_COM"),
                                                            item.getString("HP_CARD_KIND"),
                                                            "",
                                                            item.getString("ECD_NO"),
                                                            "Y");

                                                } catch (JSONException e) {
                                                    Log.e(TAG, "JSONException");
                                                }
                                            }

                                            @Override
                                            public void onAgree(String agreement) {
                                                try {
                                                    pendingAgreement = "Y";
                                                    updateCardPaperbill(item.getString("CREDIT_NO"),
                                                            item.getString("CARD_COM"),
                                                            item.getString("HP_CARD_KIND"),
                                                            "",
                                                            item.getString("ECD_NO"),
                                                            "Y");

                                                } catch (JSONException e) {
                                                    Log.e(TAG, "JSONException");
                                                }

                                            }
                                        });
                                        agreeDialog.show();
                                    }
                                } else {
                                    Toast.makeText(MypageHipassCardActivity.this, "미사용 카드는 종이영수증 발급 여부를 설정할 수 없습니다. 등록 후 설정해주세요.", Toast.LENGTH_LONG).show();
                                }
                            }
                        }catch (JSONException e) {
                            Log.e(TAG, "[CardUseListAdapter] JSONException");
                        }

                        // Runs on each click right after the dialog or message is shown, before
                        // the user answers; a type "1" answer reloads again from its callback.
                        reloadCardList();
                    }
                });
            }

            return view;
        }
    }

    /**
     * Holds the views of one inflated row, stored as the row view's tag so getView can rebind a
     * reused view without searching it.
     */
    static class CardViewHolder {
        TextView cardNameView;
        TextView cardKindView;
        TextView cardNumberView;
        TextView validDateView;
        TextView nickNameView;
        TextView nickNameChangeView;
        TextView billStatusView;

        ToggleButton useToggle;
        ToggleButton hideToggle;

        LinearLayout mobillLayout;
        CardView paperbillCard;
    }

    /**
     * Sends JEGUBUN_OWNCARDINSERT for one card, with the user's identity and business fields
     * URL-encoded as EUC-KR and the card fields as given. The reply is handled under the same id
     * in onResponse.
     */
    private void insertOwnCard(String card_no, String card_com, String card_kind, String remarks, String ecd_no, String agrm_yn) {
        RequestParams p = new RequestParams("");
        try {
            p.putString("jegubun", "JEGUBUN_OWNCARDINSERT");

            p.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            p.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            p.putString("user_name", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            p.putString("ecd_no", ecd_no);

            p.putString("jegubun", "JEGUBUN_OWNCARDINSERT");
            p.putString("card_kind", card_kind);
            p.putString("card_no", card_no);
            p.putString("card_com", card_com);

            p.putString("includeuser_bl", "Y");

            p.putString("remarks", remarks);

            // Business number and name are read from preferences and sent for every user type, not
            // only type "2".
            p.putString("biz_no", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_BIZ_NO"), "euc-kr"));
            p.putString("biz_name", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_BIZ_NAME"), "euc-kr"));

            p.putString("package_name", "com.ex.plus_hipasscard");

            // A null agreement, passed by the direct activation path, is sent as an empty value.
            if(agrm_yn == null) {
                p.putString("agrm_yn", URLEncoder.encode("", "euc-kr"));
            }else {
                p.putString("agrm_yn", URLEncoder.encode(agrm_yn, "euc-kr"));
            }

        } catch (UnsupportedEncodingException e) {
            // If an encoding fails, the puts after the failing one are skipped but the request
            // below is still sent with what was added.
            Log.e(TAG, "[JEGUBUN_PUSHREGIST] UnsupportedEncodingException");
        }

        new RequestTask("JEGUBUN_OWNCARDINSERT", "https://m.service.example:443/card_paperbill.jsp?" + p).execute();
    }

    /**
     * Sends JEGUBUN_OWNCARDUPDATEPB with the new agrm_yn; the reply flips pendingBillView in
     * onResponse. agrm_yn must not be null, since URLEncoder.encode throws NullPointerException
     * for a null string; the callers pass only "Y" or "N".
     */
    private void updateCardPaperbill(String card_no, String card_com, String card_kind, String remarks, String ecd_no, String agrm_yn) {
        RequestParams p = new RequestParams("");
        try {
            p.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            p.putString("ecd_no", ecd_no);

            p.putString("jegubun", "JEGUBUN_OWNCARDUPDATEPB");

            p.putString("card_kind", card_kind);
            p.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            p.putString("card_no", card_no);
            p.putString("card_com", card_com);

            p.putString("includeuser_bl", "Y");

            p.putString("user_name", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            p.putString("remarks", remarks);
            p.putString("package_name", "com.ex.plus_hipasscard");
            p.putString("agrm_yn", URLEncoder.encode(agrm_yn, "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_PUSHREGIST] UnsupportedEncodingException");
        }

        new RequestTask("JEGUBUN_OWNCARDUPDATEPB", "https://m.service.example:443/card_paperbill.jsp?" + p).execute();
    }

    /**
     * Sends JEGUBUN_OWNCARDDELETE for one card. The card fields are put outside the try, so they
     * go out even if encoding the identity values fails. onResponse has no branch for this id, so
     * the result shows only through a later list reload.
     */
    public void deleteOwnCard(String card_no, String card_com, String card_kind, String remarks, String ecd_no) {
        RequestParams p = new RequestParams("");
        p.putString("jegubun", "JEGUBUN_OWNCARDDELETE");
        try {
            p.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            p.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            p.putString("user_name", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_OWNCARDDELETE] UnsupportedEncodingException");
        }

        p.putString("card_no", card_no);
        p.putString("card_com", card_com);
        p.putString("card_kind", card_kind);
        p.putString("remarks", remarks);
        p.putString("ecd_no", ecd_no);

        p.putString("includeuser_bl", "Y");

        Log.e(TAG, "[JEGUBUN_OWNCARDDELETE] 카드목록 삭제");
        new RequestTask("JEGUBUN_OWNCARDDELETE", "https://m.service.example:443/card_paperbill.jsp?" + p).execute();
    }

    /**
     * Sends JEGUBUN_INSERTHIDECARD with the user's ipin_ci and name and the card's number, kind
     * and ECD_NO; the reply reloads the list on "1000".
     */
    public void insertHiddenCard(String card_no, String card_com, String card_kind, String remarks, String ecd_no) {
        RequestParams p = new RequestParams("");
        try {
            p.putString("jegubun", "JEGUBUN_INSERTHIDECARD");

            p.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            p.putString("user_name", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_INSERTHIDECARD] UnsupportedEncodingException");
        }
        p.putString("card_no", card_no);
        p.putString("card_kind", card_kind);
        p.putString("ecd_no", ecd_no);

        Log.e(TAG, "[JEGUBUN_INSERTHIDECARD] 카드 등록");
        new RequestTask("JEGUBUN_INSERTHIDECARD", "https://m.service.example:443/card_paperbill.jsp?" + p).execute();
    }

    /**
     * Sends JEGUBUN_DELETEHIDECARD, identifying the card by ECD_NO together with the user's
     * ipin_ci.
     */
    public void deleteHiddenCard(String card_no, String card_com, String card_kind, String remarks, String ecd_no) {
        RequestParams p = new RequestParams("");
        p.putString("jegubun", "JEGUBUN_DELETEHIDECARD");
        try {
            p.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_DELETEHIDECARD] UnsupportedEncodingException");
        }
        p.putString("ecd_no", ecd_no);

        Log.e(TAG, "[JEGUBUN_DELETEHIDECARD] 카드목록 삭제");
        new RequestTask("JEGUBUN_DELETEHIDECARD", "https://m.service.example:443/card_paperbill.jsp?" + p).execute();
    }

    /**
     * Sends a mergeClientInfo request to the push endpoint with this app's package, platform "A",
     * the device token and the given registration_info. The in-use toggle calls it with "D;" plus
     * the card's ECD_NO when a card is taken out of use.
     */
    private void registerPush(String str) {
        RequestParams p = new RequestParams("");
        p.putString("jegubun", "mergeClientInfo");

        p.putString("app_info", "com.ex.plus_hipasscard");
        p.putString("platform_type", "A");
        p.putString("device_imei", "");
        // The token is put as it is here, while the localDb.updateCard calls wrap the same token
        // in Common.emptyIfNull.
        p.putString("device_token", MyFirebaseInstanceIDService.token);

        try {
            p.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            p.putString("registration_info", URLEncoder.encode(str, "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_PUSHREGIST] UnsupportedEncodingException");
        }

        // Sent under id JEGUBUN_PUSHLOGIN, which onResponse does not handle, so the reply is only
        // logged.
        new RequestTask("JEGUBUN_PUSHLOGIN", "https://m.service.example:443/CloudPushex.jsp?" + p).execute();
    }

    /**
     * Builds the nickname popup for userType "1" or the vehicle-number popup for "2", fills in the
     * company name and masked number, titles it by nicknameType ("I" to set, "U" to change) and
     * hands it to showPopup. Any other userType returns without showing anything.
     */
    private void showNicknamePopup(final String ECD_NO, final String userType, final String nicknameType, final String CARD_COM_NM, final String CREDIT_NO) {
        View layout = null;

        if(userType.equals("1")) {
            layout = LayoutInflater.from(MypageHipassCardActivity.this).inflate(R.layout.layout_popup_nickname_add, null);
            final TextView title_nickmanet = layout.findViewById(R.id.textview_nickname_add);
            final TextView popup_ecd_no_textview = layout.findViewById(R.id.textview_popup_card_com);
            final TextView popup_credit_no_textview = layout.findViewById(R.id.textview_popup_card_no);

            ImageView popup_close_button = layout.findViewById(R.id.btn_popup_close);
            final EditText popup_nickname_edittext = layout.findViewById(R.id.edittext_popup_nickname);
            TextView popup_left_btn = layout.findViewById(R.id.btn_popup_cancel);
            TextView popup_right_btn = layout.findViewById(R.id.btn_popup_confirm);

            popup_ecd_no_textview.setText(CARD_COM_NM);
            popup_credit_no_textview.setText(CREDIT_NO);

            if(nicknameType.equals("I")) {
                String s = "닉네임 설정";
                title_nickmanet.setText(s);
            } else if(nicknameType.equals("U")) {
                String s = "닉네임 변경";
                title_nickmanet.setText(s);
            }

            // Close and cancel report to the activity's onClick, where their ids match neither
            // checkbox and only super.onClick acts on them.
            popup_close_button.setOnClickListener(MypageHipassCardActivity.this);
            popup_left_btn.setOnClickListener(MypageHipassCardActivity.this);
            popup_right_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The limit is checked on the trimmed text, but the untrimmed text is sent;
                    // for example "  abc  " passes as 3 characters and goes out with its spaces.
                    // Up to 25 characters are allowed here, against 10 in the type "2" popup.
                    if(Common.emptyIfNull(popup_nickname_edittext.getText().toString()).trim().length() <= 25) {
                        String nickname = "" + popup_nickname_edittext.getText().toString();
                        updateNickname(nickname, ECD_NO);

                        // Clicking cancel in code after sending sends the confirm through the same
                        // onClick path as a manual cancel.
                        popup_left_btn.performClick();
                    } else {
                        Toast.makeText(MypageHipassCardActivity.this, "닉네임이 너무 깁니다.", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else if(userType.equals("2")) {
            // Same wiring as above with the business popup's own title id; its input field is
            // edittext_popup_car_number.
            layout = LayoutInflater.from(MypageHipassCardActivity.this).inflate(R.layout.layout_popup_nickname_add_business, null);
            final TextView title_nickmanet = layout.findViewById(R.id.textview_nickname_add_business);
            final TextView popup_ecd_no_textview = layout.findViewById(R.id.textview_popup_card_com);
            final TextView popup_credit_no_textview = layout.findViewById(R.id.textview_popup_card_no);

            ImageView popup_close_button = layout.findViewById(R.id.btn_popup_close);
            final EditText popup_nickname_edittext = layout.findViewById(R.id.edittext_popup_car_number);
            TextView popup_left_btn = layout.findViewById(R.id.btn_popup_cancel);
            TextView popup_right_btn = layout.findViewById(R.id.btn_popup_confirm);

            popup_ecd_no_textview.setText(CARD_COM_NM);
            popup_credit_no_textview.setText(CREDIT_NO);

            if(nicknameType.equals("I")) {
                String s = "차량번호 설정";
                title_nickmanet.setText(s);
            } else if(nicknameType.equals("U")) {
                String s = "차량번호 변경";
                title_nickmanet.setText(s);
            }

            popup_close_button.setOnClickListener(MypageHipassCardActivity.this);
            popup_left_btn.setOnClickListener(MypageHipassCardActivity.this);
            popup_right_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The vehicle-number limit is 10 trimmed characters; longer input shows a
                    // message and sends nothing.
                    if(Common.emptyIfNull(popup_nickname_edittext.getText().toString()).trim().length() <= 10) {
                        String nickname = "" + popup_nickname_edittext.getText().toString();
                        updateNickname(nickname, ECD_NO);

                        popup_left_btn.performClick();
                    } else {
                        Toast.makeText(MypageHipassCardActivity.this, "차량번호가 너무 깁니다.", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            return;
        }


        // popup is an inherited field; layout is non-null here because both branches above assign
        // it and the else branch returns.
        showPopup(popup, layout, true);

    }

    /**
     * Sends JEGUBUN_CHANGENCNM to etc.jsp. ipin_ci, ecd_no and nick_nm are URL-encoded as EUC-KR
     * first and then passed to putEncrypted rather than putString. onResponse shows the reply's
     * message and reloads the list.
     */
    private void updateNickname(String nick, String ecd_no) {
        RequestParams p = new RequestParams("");
        p.putString("jegubun", "JEGUBUN_CHANGENCNM");

        try {
            p.putEncrypted("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            p.putEncrypted("ecd_no", URLEncoder.encode(ecd_no, "euc-kr"));
            p.putEncrypted("nick_nm", URLEncoder.encode(nick, "euc-kr"));
            // encversion is put only when all three encodings succeed, since it follows them
            // inside the try.
            p.putString("encversion", "2");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_CHANGENCNM] UnsupportedEncodingException");
        }

        Log.e(TAG, "[JEGUBUN_CHANGENCNM] 닉네임 설정");
        new RequestTask("JEGUBUN_CHANGENCNM", "https://m.service.example:443/etc.jsp?" + p).execute();
    }


}
