/*
 * Runs a sign-up screen that lists the user's registered cars and cards and lets the user add a
 * car, pick one primary car and switch cards on or off. onCreate sends a car-list request and a
 * card-list request, and onResponse turns each JSON reply into the shared carList or cardList
 * array. It then builds the parallel state arrays (carPrimaryStates, cardUseStates) and sets a
 * fresh adapter on the matching ListView. The adapters read those fields directly rather than
 * holding their own copies, so a field and its state array must be rebuilt before each adapter is
 * created. Row actions send insert or delete requests, update the state arrays in place and save
 * the primary car in an encrypted preference.
 */
package com.ex.plus_hipasscard.join;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.firebase.MyFirebaseInstanceIDService;
import com.ex.plus_hipasscard.main.MainActivity;

import app.base.BaseActivity;
import app.binding.JoinPersonalStep5Binding;
import app.callback.FormatUtil;
import app.dialog.Common;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two inner adapters and their listeners read and write these fields, so changing one list's
 * field affects the list view currently shown.
 */
public class JoinPersonalStep5Activity extends BaseActivity {
    private JoinPersonalStep5Binding binding;
    private final static String TAG = JoinPersonalStep5Activity.class.getName();
    /**
     * Holds the car rows from the last car-list reply whose result was "1000". It is null until
     * then, and insertCar treats null as an empty list.
     */
    JSONArray carList;
    /**
     * Holds only the card rows that passed the filter in onResponse, so every entry has
     * HP_CARD_KIND "1" or "2".
     */
    JSONArray cardList;
    /**
     * This field is static, so its value is shared by every instance of the activity and outlives
     * a car-list reload; the car switch handler bounds-checks it for that reason.
     */
    static int selectedCarPosition = 0;
    /**
     * The primary-car Switch of the row most recently bound or toggled as primary; the next toggle
     * unchecks it first.
     */
    Switch selectedSwitch;
    CarListAdapter carAdapter;
    CardListAdapter cardAdapter;

    /**
     * Has the same indexes as cardList. Rows with useyn "Y" hold "사용", and the others stay null
     * until the checkbox handler sets "사용" or "미사용".
     */
    String[] cardUseStates;
    String[] cardStates;

    /**
     * Has the same indexes as carList and holds the strings "true" or "false". The CarListAdapter
     * constructor rebuilds it on each refresh.
     */
    String[] carPrimaryStates;

    /**
     * Builds a push-registration request from the stored id, the FCM token held by
     * MyFirebaseInstanceIDService and the given registration text. The card checkbox handler calls
     * it with "D;" plus the card's ECD_NO after a delete.
     */
    private void sendPushRegistration(String registrationInfo) {
        RequestParams params = new RequestParams("");
        try {
            params.putString("jegubun", "mergeClientInfo");
            // The stored user values and the registration text are URL-encoded as EUC-KR. If
            // encoding throws, the parameters added before the failure stay and the request is
            // still sent.
            params.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            params.putString("app_info", "com.ex.plus_hipasscard");
            params.putString("platform_type", "A");
            params.putString("device_imei", "");
            params.putString("device_token", MyFirebaseInstanceIDService.token);
            params.putString("registration_info", URLEncoder.encode(registrationInfo, "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_PUSHREGIST] UnsupportedEncodingException");
        }

        Log.d(TAG, "[JEGUBUN_PUSHREGIST] 알림 적용");
        // The query string comes from the string form of params. onResponse has no branch for the
        // JEGUBUN_PUSHLOGIN tag, so its reply is only logged.
        new RequestTask("JEGUBUN_PUSHLOGIN", "https://mobile.tollcard.example:443/CloudPushex.jsp?" + params).execute();
    }

    /**
     * Handles replies by their tag. An add-car reply triggers a car-list reload. The car-list and
     * card-list replies rebuild their arrays and adapters, and every other tag is only logged.
     */
    @Override
    protected void onResponse(String primitive, String responseData) {
        Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + responseData);
        // A reply to an add-car request is not parsed. Any result simply triggers a fresh car
        // list, so the screen shows whatever the server now holds.
        if ("JEGUBUN_CARINSERTAUTH".equals(primitive)) {
            requestCarList();
        }
        // If the body is not valid JSON, obj stays null and the user sees the connect_fail toast.
        JSONObject obj = null;
        if ("JEGUBUN_CARLIST".equals(primitive)) {
            try {
                obj = new JSONObject(responseData);
            } catch (JSONException e) {
                Log.e(TAG, "[JEGUBUN_CARLIST] JSONException");
            }
            if (obj != null) {
                try {
                    // carList is replaced only on a "1000" result, once the whole list has been
                    // read. Otherwise it keeps its previous content.
                    String result = obj.getString("result");
                    String resultMsg = obj.getString("resultMsg");
                    // The value is discarded, but getString throws when the key is missing, so a
                    // reply without daepyocar leaves carList unchanged.
                    obj.getString("daepyocar");

                    Log.d(TAG, "onActionPost resultMsg = " + resultMsg);
                    // Only "1000" and "9999" are handled. Any other result code leaves the list
                    // unchanged and shows no message.
                    if ("1000".equals(result)) {
                        JSONArray l_jayArray = obj.getJSONArray("carlist");
                        JSONArray newCarList = new JSONArray();

                        for (int i = 0; i < l_jayArray.length(); i++) {
                            JSONObject item = l_jayArray.getJSONObject(i);
                            newCarList.put(item);
                        }

                        carList = newCarList;
                        // A new CarListAdapter is built on each reload, which also rebuilds
                        // carPrimaryStates to the new list's length.
                        showCarList();

                    } else if ("9999".equals(result)) {
                        // The server's resultMsg is shown as is. Prepending "" makes a null
                        // message display as the text null.
                        Toast.makeText(this, "" + resultMsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "[JEGUBUN_CARLIST] JSONException");
                }
            } else {
                Toast.makeText(this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
            }

        } else if ("JEGUBUN_OWNCARDLIST".equals(primitive)) {
            JSONArray l_jayArray = null;
            String result = "";
            String resultMsg = "";
            JSONObject tmpObj;
            try {
                tmpObj = new JSONObject(responseData);
            } catch (JSONException e) {
                tmpObj = null;
                Log.e(TAG, "[JEGUBUN_OWNCARDLIST] JSONException");
            }
            // Unlike the car list, an unparseable card-list body fails silently with no toast.
            if (tmpObj != null) {
                try {
                    result = tmpObj.getString("result");
                    resultMsg = tmpObj.getString("resultMsg");
                    Log.d(TAG, "onActionPost resultMsg = " + resultMsg);
                    if ("1000".equals(result)) {
                        l_jayArray = tmpObj.getJSONArray("cardlist");

                        // cardList is replaced before the loop fills it. If a row throws
                        // JSONException partway, the array stays partly filled and showCardList is
                        // not reached.
                        cardList = new JSONArray();

                        for (int i = 0; i < l_jayArray.length(); i++) {
                            JSONObject item = l_jayArray.getJSONObject(i);

                            // Keeps a card only if its CARD_STATE is not "정지" and its VALID_TERM
                            // has at least four characters. Kind "1" is always kept, kind "2" only
                            // while isValidTerm accepts its term, and any other kind is dropped.
                            if (!(item.getString("CARD_STATE").equals("정지"))) {
                                if (item.getString("VALID_TERM").length() >= 4) {
                                    if (item.getString("HP_CARD_KIND").equals("1")) {
                                        cardList.put(item);
                                    } else if (item.getString("HP_CARD_KIND").equals("2")) {
                                        if (isValidTerm(item.getString("VALID_TERM"))) {
                                            cardList.put(item);
                                        }
                                    }
                                }
                            }
                        }

                        // This is built after filtering, so its indexes match cardList, which the
                        // adapter's getView relies on. A row whose useyn is not "Y" stays null and
                        // shows as unchecked.
                        cardUseStates = new String[cardList.length()];
                        for (int i = 0; i < cardList.length(); i++) {
                            if (("Y").equals(cardList.getJSONObject(i).getString("useyn"))) {
                                cardUseStates[i] = "사용";
                            }
                        }

                        // This must run after cardUseStates is filled, because getView indexes
                        // that array by position.
                        showCardList();
                    } else if ("9999".equals(result)) {
                        Toast.makeText(this, "" + resultMsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "에러");
                }
            }
        }
    }

    /**
     * Sends the card-delete request for one card. card_no, card_com, card_kind, remarks and ecd_no
     * go out without URL encoding, while the user fields are EUC-KR encoded. onResponse has no
     * branch for this reply.
     */
    public void deleteCard(String cred_no, String card_com, String card_kind, String cc_check, String ecd_no) {
        RequestParams params = new RequestParams("");
        try {
            params.putString("jegubun", "JEGUBUN_OWNCARDDELETE");
            params.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putString("user_name", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            params.putString("card_no", cred_no);
            params.putString("card_com", card_com);
            params.putString("card_kind", card_kind);
            params.putString("remarks", cc_check);
            params.putString("ecd_no", ecd_no);
            params.putString("includeuser_bl", "Y");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_OWNCARDDELETE] UnsupportedEncodingException");
        }

        Log.e(TAG, "[JEGUBUN_CARLIST] 카드목록 삭제");
        new RequestTask("JEGUBUN_OWNCARDDELETE", "https://mobile.tollcard.example:443/card_paperbill.jsp?" + params).execute();
    }

    /**
     * Requests the first page of up to 15 cars. Its reply fills carList through onResponse, and
     * both onCreate and the add-car reply call it.
     */
    public void requestCarList() {
        RequestParams params = new RequestParams("");
        try {
            params.putString("jegubun", "JEGUBUN_CARLIST");
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            params.putString("yejbname", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            params.putString("yejbclass", "");
            params.putString("yejbtype", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_CERT_TYPE"), "euc-kr"));
            // fromdt and todt are sent as the same fixed value.
            params.putString("fromdt", "20170101010101");
            params.putString("todt", "20170101010101");
            params.putString("page_no", "1");
            params.putString("page_size", "15");

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_CARLIST] UnsupportedEncodingException");
        }

        Log.e(TAG, "[JEGUBUN_CARLIST] 차량정보 조회");
        new RequestTask("JEGUBUN_CARLIST", "https://mobile.tollcard.example:443/car.jsp?" + params).execute();
    }

    /**
     * Requests the user's cards. The JEGUBUN_OWNCARDLIST reply is filtered in onResponse before it
     * reaches the list.
     */
    public void requestOwnCardList() {
        RequestParams params = new RequestParams("");
        try {
            params.putString("jegubun", "JEGUBUN_OWNCARDLIST");
            params.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putString("includeuser_bl", "Y");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_OWNCARDLIST] UnsupportedEncodingException");
        }

        Log.e(TAG, "[JEGUBUN_OWNCARDLIST] 카드목록 조회");
        new RequestTask("JEGUBUN_OWNCARDLIST", "https://mobile.tollcard.example:443/card_paperbill.jsp?" + params).execute();
    }

    /**
     * Checks the typed car number before sending it. It rejects empty or blank input, anything
     * over 20 characters after trimming, and any add once 100 cars are loaded. For example, input
     * of three spaces trims to "" and shows the first toast.
     */
    public void insertCar() {
        String carNo = Common.emptyIfNull(binding.edittextPopupCarNumber.getText().toString());
        String toastContent;
        // Before any car-list reply has arrived, carList is null, and this makes the 100-car check
        // count zero instead of throwing.
        if (carList == null) {
            carList = new JSONArray();
        }
        if ("".equals(carNo.trim())) {
            toastContent = "차량번호를 입력해 주십시요.";
            Toast.makeText(this, toastContent, Toast.LENGTH_LONG).show();
        } else if (carNo.trim().length() > 20) {
            toastContent = "차량번호의 문자열이 너무 깁니다.";
            Toast.makeText(this, toastContent, Toast.LENGTH_LONG).show();
        } else if (carList.length() >= 100) {
            toastContent = "차량번호는 최대 100대까지 등록 가능합니다.";
            Toast.makeText(this, toastContent, Toast.LENGTH_LONG).show();
        } else {
            requestCarInsert("" + binding.edittextPopupCarNumber.getText().toString());
            Log.d(TAG, "carInsert " + binding.edittextPopupCarNumber.getText().toString());
        }
    }

    /**
     * Sends the add-car request under the JEGUBUN_CARINSERTAUTH tag, and onResponse answers that
     * tag with a car-list reload.
     */
    public void requestCarInsert(String carno) {
        RequestParams params = new RequestParams("");
        try {
            params.putString("jegubun", "JEGUBUN_CARINSERTAUTH");
            params.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putString("user_name", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            params.putString("carno", URLEncoder.encode(carno, "euc-kr"));

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_CARINSERT] Exception");
        }

        Log.e(TAG, "[JEGUBUN_CARINSERT] 차량정보 입력");
        new RequestTask("JEGUBUN_CARINSERTAUTH", "https://mobile.tollcard.example:443/car.jsp?" + params).execute();
    }

    /**
     * Binds the layout, registers this activity in BaseActivity's activityList and
     * currentActivity, and starts both list requests. Each list stays empty until its reply
     * arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_join_personal_step5);
        setContentView(binding.getRoot());
        binding.setActivity(this);
        activityList.add(this);
        currentActivity = this;

        binding.includeTopBar.titleText.setText("회원가입");
        // The back button uses this activity as its click listener, so BaseActivity's click
        // handling decides what it does.
        binding.includeTopBar.backButton.setOnClickListener(this);

        requestCarList();
        requestOwnCardList();
    }

    /**
     * Sends the request that turns a card on, with the same parameters as deleteCard. onResponse
     * has no branch for this reply, so the list is not reloaded afterward.
     */
    public void insertOwnCard(String cred_no, String card_com, String card_kind, String cc_check, String ecd_no) {
        RequestParams params = new RequestParams("");
        try {
            params.putString("jegubun", "JEGUBUN_OWNCARDINSERT");
            params.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putString("user_name", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            params.putString("card_no", cred_no);
            params.putString("card_com", card_com);
            params.putString("card_kind", card_kind);
            params.putString("remarks", cc_check);
            params.putString("ecd_no", ecd_no);
            params.putString("includeuser_bl", "Y");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_OWNCARDINSERT] UnsupportedEncodingException");
        }

        Log.e(TAG, "[JEGUBUN_CARLIST] 카드목록 조회");
        new RequestTask("JEGUBUN_OWNCARDINSERT", "https://mobile.tollcard.example:443/card_paperbill.jsp?" + params).execute();
    }

    /**
     * Tells whether a YYMM expiry term has not yet passed, comparing it with the device calendar.
     * The term's month counts as still valid. Terms shorter than four characters give false, since
     * year and month stay 0.
     */
    public boolean isValidTerm(String l_term) {
        Log.d(TAG, "isValidTermOK = " + l_term);
        int validYear = 0;
        int validMonth = 0;

        boolean returnValue = false;

        // term is YYMM
        if (l_term.length() >= 4) {
            // The first two digits are read as a year in the 2000s. For example, "3006" gives
            // validYear 2030 and validMonth 6. parseInt throws NumberFormatException on non-digit
            // text, and this method does not catch it.
            validYear = Integer.parseInt("20" + l_term.substring(0, 2));
            validMonth = Integer.parseInt(l_term.substring(2, 4));
        }

        // "0000" counts as valid with no expiry, even though parsing it gives year 2000 and month
        // 0.
        if ("0000".equals(l_term)) {
            returnValue = true;
        } else {
            Calendar today = Calendar.getInstance();
            int currentYear = today.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so 1 is added to match the 1 to 12 month in the term.
            int currentMonth = today.get(Calendar.MONTH) + 1;

            // With term "3006", any year before 2030 passes, and in 2030 the months January
            // through June pass.
            if (currentYear < validYear) {
                returnValue = true;
            } else if (currentYear == validYear && currentMonth <= validMonth) {
                returnValue = true;
            }
        }

        return returnValue;
    }

    /**
     * Opens MainActivity with the stored user values as extras. It then finishes this screen so
     * that going back from the main screen does not return to sign-up.
     */
    public void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("yejbid", common.getEncodedPrefString(this, "SHARED_YEJBID"));
        intent.putExtra("ipinci", common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"));
        intent.putExtra("yejbname", common.getEncodedPrefString(this, "SHARED_USER_NAME"));
        intent.putExtra("yejbclass", common.getEncodedPrefString(this, "SHARED_USER_CERT_TYPE"));
        intent.putExtra("yejbtype", common.getEncodedPrefString(this, "SHARED_USER_CERT_TYPE"));
        startActivity(intent);

        finish();
    }

    /**
     * Creates a new adapter on each call. Its constructor recomputes carPrimaryStates from carList
     * and the saved primary car.
     */
    public void showCarList() {
        carAdapter = new CarListAdapter(this, carList);
        binding.listviewCar.setAdapter(carAdapter);
    }

    /**
     * Binds the card list and makes a tap anywhere on a row act like a tap on that row's checkbox.
     */
    public void showCardList() {
        cardAdapter = new CardListAdapter(this, cardList);
        binding.listView.setAdapter(cardAdapter);
        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CardViewHolder holder = (CardViewHolder) view.getTag();
                // performClick toggles the checkbox and runs its click listener, so a row tap goes
                // through the same insert or delete logic as a direct tap.
                holder.checkUse.performClick();
            }
        });
    }

    /**
     * Holds a card row's views and is stored as the row view's tag so that recycled rows skip
     * findViewById.
     */
    static class CardViewHolder {
        CheckBox checkUse;
        TextView textCardNo;
        TextView textCreditCard;
        TextView textValidTerm;
        TextView textCardKind;
    }

    /**
     * Shows cardList rows and reads the outer cardList and cardUseStates fields directly instead
     * of the data argument, so those fields must not be swapped while this adapter is shown.
     */
    public class CardListAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        public CardListAdapter(Context context, JSONArray data) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Only the length of data is used, to size cardStates.
            cardStates = new String[data.length()];
        }

        @Override
        public JSONObject getItem(final int position) {
            JSONObject returnItem = null;

            try {
                returnItem = cardList.getJSONObject(position);
            } catch (JSONException e) {
                Log.e(TAG, "[CardUseListAdapter] JSONException");
            }

            return returnItem;
        }

        @Override
        public int getCount() {
            return cardList.length();
        }

        /**
         * Two view types keep recycled rows on the right layout. A postpaid row is never handed a
         * prepaid row's view, and the reverse.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Kind "2" maps to type 0, and every other kind or a missing item maps to type 1. The
         * count of 2 declared above must cover these values.
         */
        @Override
        public int getItemViewType(final int position) {
            JSONObject item = getItem(position);
            return (item != null && "2".equals(item.optString("HP_CARD_KIND"))) ? 0 : 1;
        }

        /**
         * Every row reports id 0, so row ids cannot tell rows apart.
         */
        @Override
        public long getItemId(final int position) {

            return 0;
        }


        /**
         * Inflates the layout for the row's HP_CARD_KIND, or reuses a view of the same type, then
         * fills the card number, masked ECD_NO, kind label, expiry and checkbox. The checkbox
         * listener is set again on every bind because it holds this position and item.
         */
        @Override
        public View getView(final int position, View view, final ViewGroup parent) {
            final CardViewHolder holder;
            final JSONObject item = getItem(position);
            if (view == null) {
                holder = new CardViewHolder();
                try {
                    // Because of the onResponse filter, every cardList row has kind "1" or "2", so
                    // one of these two layouts is always inflated.
                    if ("2".equals(item.getString("HP_CARD_KIND"))) {
                        view = inflater.inflate(R.layout.item_coachcard_listview_on, parent, false);
                    } else if ("1".equals(item.getString("HP_CARD_KIND"))) {
                        view = inflater.inflate(R.layout.item_coachcard_listview, parent, false);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "[CardUseListAdapter] JSONException");
                }

                if (view != null) {
                    holder.textCardNo = view.findViewById(R.id.txt_cardno);
                }
                if (view != null) {
                    holder.textCreditCard = view.findViewById(R.id.txt_credit_card);
                }
                if (view != null) {
                    holder.textValidTerm = view.findViewById(R.id.txt_validterm);
                }
                if (view != null) {
                    holder.textCardKind = view.findViewById(R.id.txt_card_kind);
                }
                if (view != null) {
                    holder.checkUse = view.findViewById(R.id.chk_useyn);
                }
                if (view != null) {
                    view.setTag(holder);
                }
            } else {
                holder = (CardViewHolder) view.getTag();
            }
            holder.textCardNo.setId(position);
            if (item != null) {
                try {
                    String validYear = "";
                    String validMonth = "";

                    // VALID_TERM is YYMM. For example, "3006" gives validYear "30" and validMonth
                    // "06", shown below as "06/30".
                    if (item.getString("VALID_TERM").length() >= 4) {
                        validYear = item.getString("VALID_TERM").substring(0, 2);
                        validMonth = item.getString("VALID_TERM").substring(2, 4);
                    }
                    // A JSON null CREDIT_NO shows only the company name, with "카드" removed, after
                    // two leading spaces.
                    if (item.isNull("CREDIT_NO")) {
                        holder.textCardNo.setText("  " + item.getString("CARD_COM_NM").replace("카드", ""));
                    } else {
                        holder.textCardNo.setText("  " + item.getString("CARD_COM_NM").replace("카드", "") + " " + FormatUtil.maskCardNumber(item.getString("CREDIT_NO")));
                    }
                    holder.textCreditCard.setText("  " + FormatUtil.maskCardNumber(item.getString("ECD_NO")));
                    // Only kind "2" rows show an expiry date. Kind "1" rows clear the field,
                    // because a recycled view may still show an old date.
                    if ("2".equals(item.getString("HP_CARD_KIND"))) {
                        holder.textCardKind.setText("후불");
                        holder.textValidTerm.setText(validMonth + "/" + validYear);
                    } else {
                        holder.textCardKind.setText("선불");
                        holder.textValidTerm.setText("");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException");
                }

                // The checkbox is set from cardUseStates rather than from the server's useyn, so
                // toggles made on this screen survive scrolling.
                holder.checkUse.setChecked("사용".equals(cardUseStates[position]));
                holder.checkUse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // By the time onClick runs, the checkbox has already toggled, so the
                        // branch goes by the stored state, not the current checked value.
                        if ("사용".equals(cardUseStates[position])) {

                            try {
                                // A card may be turned off only when UNPAID_CARD_YN is "0". Any
                                // other value shows the warning and turns the checkbox back on.
                                if ("0".equals(item.getString("UNPAID_CARD_YN"))) {
                                    deleteCard(
                                            (item.isNull("CREDIT_NO") ? "" : item.getString("CREDIT_NO")),
                                            item.getString("CARD_COM"),
                                            item.getString("HP_CARD_KIND"),
                                            "",
                                            item.getString("ECD_NO")
                                    );
                                    // The state is marked "미사용" right after the request is sent,
                                    // without waiting for a reply, because onResponse does not
                                    // handle the delete tag.
                                    cardUseStates[position] = "미사용";
                                    // A push registration follows a delete only. Turning a card on
                                    // sends no push request here.
                                    sendPushRegistration("D;" + item.getString("ECD_NO"));
                                } else {
                                    Toast.makeText(JoinPersonalStep5Activity.this, "미납금 자동납부가 등록된 카드입니다. 먼저 미납금 자동납부를 해제하시기 바랍니다.", Toast.LENGTH_LONG).show();
                                    holder.checkUse.setChecked(true);
                                }
                            } catch (JSONException e) {
                                Log.e(TAG, "JSONException");
                            }
                        } else {
                            try {
                                // Turning a card on sends the insert request and marks the row
                                // "사용" right away. A JSONException while reading the row leaves
                                // the state unchanged.
                                insertOwnCard(
                                        (item.isNull("CREDIT_NO") ? "" : item.getString("CREDIT_NO")),
                                        item.getString("CARD_COM"),
                                        item.getString("HP_CARD_KIND"),
                                        "",
                                        item.getString("ECD_NO")
                                );
                                cardUseStates[position] = "사용";
                            } catch (JSONException e) {
                                Log.e(TAG, "[CardUseListAdapter] JSONException");
                            }
                        }
                    }
                });
            }
            return view;
        }
    }

    /**
     * Holds a car row's views and is stored as the view tag so recycled rows are reused.
     */
    static class CarViewHolder {
        TextView textCarNo;
        Switch switchDaepyo;
    }

    /**
     * Shows carList rows, each with a primary-car switch. At most one switch is kept on, and the
     * choice is saved in the SHARED_DAEPYO_CAR preference.
     */
    public class CarListAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        public CarListAdapter(Context context, JSONArray data) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The array takes its size from data, but its values come from the carList field;
            // showCarList passes carList, so the two agree. Every row whose car_no equals the
            // saved primary car is marked "true", so duplicate car numbers would all be marked.
            carPrimaryStates = new String[data.length()];
            try {
                for (int i = 0; i < carPrimaryStates.length; i++) {
                    if (carList.getJSONObject(i).getString("car_no").equals(common.getEncodedPrefString(JoinPersonalStep5Activity.this, "SHARED_DAEPYO_CAR"))) {
                        carPrimaryStates[i] = "true";
                    } else {
                        carPrimaryStates[i] = "false";
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "JSONException");
            }

        }

        /**
         * Returns null when the position is outside carList, and getView skips binding for null.
         */
        @Override
        public JSONObject getItem(final int position) {
            JSONObject returnItem = null;

            try {
                returnItem = carList.getJSONObject(position);
            } catch (JSONException e) {
                Log.e(TAG, "JSONException");
            }

            return returnItem;
        }

        @Override
        public int getCount() {
            return carList.length();
        }

        @Override
        public long getItemId(final int position) {

            return 0;
        }


        /**
         * Binds the car number and the switch state from carPrimaryStates. A row that binds as
         * "true" becomes selectedSwitch and selectedCarPosition, so the last such row bound wins.
         */
        @Override
        public View getView(final int position, View view, final ViewGroup parent) {
            final CarViewHolder holder;
            Log.i(TAG, "position : " + position + ":" + carPrimaryStates[position]);
            Log.i(TAG, "position : " + position + ":" + selectedSwitch);
            Log.i(TAG, "position : " + position + ":" + selectedCarPosition);
            if (view == null) {
                holder = new CarViewHolder();
                view = inflater.inflate(R.layout.item_coachcar_listview, parent, false);

                holder.textCarNo = view.findViewById(R.id.txt_carno);
                holder.switchDaepyo = view.findViewById(R.id.switch_daepyo);
                view.setTag(holder);
            } else {
                holder = (CarViewHolder) view.getTag();
            }

            holder.textCarNo.setId(position);
            final JSONObject item = getItem(position);
            if (item != null) {
                try {
                    holder.textCarNo.setText("" + item.getString("car_no"));
                    holder.textCarNo.setText("" + getItem(position).getString("car_no"));
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException");
                }

                // The old listener is removed before setChecked. Otherwise restoring a recycled
                // switch's state would fire the previous row's listener and overwrite the saved
                // primary car.
                holder.switchDaepyo.setOnCheckedChangeListener(null);
                if ("true".equals(carPrimaryStates[position])) {
                    selectedSwitch = holder.switchDaepyo;
                    selectedCarPosition = position;
                    holder.switchDaepyo.setChecked(true);
                    carPrimaryStates[position] = "true";
                } else {
                    holder.switchDaepyo.setChecked(false);
                    carPrimaryStates[position] = "false";
                }

                // A final copy is kept so the listener can reach this row's switch after binding.
                final CarViewHolder holderRef = holder;
                holder.switchDaepyo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                        // Turns off the previously selected switch first. This keeps at most one
                        // switch on when the user picks a different car.
                        if (selectedSwitch != null) {
                            selectedSwitch.setChecked(false);
                            // selectedCarPosition is static and can still point past the end after
                            // a reload to a shorter list, so the index is checked before writing.
                            if (carPrimaryStates.length > selectedCarPosition) {
                                carPrimaryStates[selectedCarPosition] = "false";
                            }
                        }

                        selectedSwitch = holderRef.switchDaepyo;
                        selectedSwitch.setChecked(checked);
                        // When this switch is turned on, only this position becomes "true".
                        // Turning it off leaves every entry as it was set above.
                        if (checked) {
                            for (int i = 0; i < carPrimaryStates.length; i++) {
                                if (i == position) {
                                    carPrimaryStates[i] = "true";
                                } else if (carPrimaryStates.length > position) {
                                    carPrimaryStates[i] = "false";
                                }
                            }
                        }

                        try {
                            // Saves this row's car_no as the primary car, or an empty string when
                            // the switch ends up off, so turning off the current primary leaves no
                            // primary car saved.
                            common.setPrefEncryptedString(JoinPersonalStep5Activity.this, "SHARED_DAEPYO_CAR", holderRef.switchDaepyo.isChecked() ? ("" + item.getString("car_no")) : "");
                        } catch (JSONException e) {
                            Log.e(TAG, "JSONException");
                        }
                    }
                });
            }

            return view;
        }
    }
}
