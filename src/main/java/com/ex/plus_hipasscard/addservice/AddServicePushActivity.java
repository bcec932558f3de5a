/*
 * Shows the signed-in user's stored cards and cars as two lists of toggles, and lets the user turn
 * push notifications on or off for each item, gated by a terms-agreement flag kept in encrypted
 * preferences. loadCardList and loadCarList read rows from CardDatabase, decrypt them into
 * JSONArrays, and install adapters whose constructors rebuild the parallel cardCheckStates and
 * carCheckStates arrays. Toggle clicks flip those arrays, and savePushInfo writes every item back
 * to the database and sends one combined registration string through registerPushInfo. The master
 * toggle either opens AddServicePushConfirmActivity with the lists and states, or clears every
 * state, saves and reloads. Server replies are handled in onResponse by request name.
 */
package com.ex.plus_hipasscard.addservice;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.firebase.MyFirebaseInstanceIDService;

import app.base.BaseActivity;
import app.binding.AddServicePushBinding;
import app.cardstore.CardDatabase;
import app.crypto.AesKeyCipher;
import app.dialog.Common;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddServicePushActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    // ListView 아이템 관련
    private JSONArray cardList = new JSONArray();
    /**
     * Holds "true" or "false" per card. It is allocated only in the CardListAdapter constructor,
     * sized from cardList, so it stays null until the first loadCardList and must be rebuilt each
     * time cardList is replaced.
     */
    private String[] cardCheckStates;
    /**
     * One JSONObject per car row from loadCarList, index-aligned with carCheckStates.
     */
    private JSONArray carList = new JSONArray();
    /**
     * Holds "true" or "false" per car; sized and filled by the CarListAdapter constructor from
     * carList, so it follows the same rebuild rule as cardCheckStates.
     */
    private String[] carCheckStates;
    private AddServicePushBinding binding;
    private static final String TAG = AddServicePushActivity.class.getName();
    // 알림 이용약관 동의 저장 여부
    private String pushConfirmYn = "";

    // 체크 상태를 DB에 저장하고 단말푸시 등록 정보를 전송
    private void savePushInfo() {
        // Collects card entries first and car entries after them. Example: checked card
        // 1111222233334444 and unchecked car 12A3456 give "U;1111222233334444|D;12A3456|".
        StringBuffer cardListData = new StringBuffer();
        StringBuffer carListData = new StringBuffer();
        try {
            for(int i=0;i<cardList.length();i++){
                JSONObject object = cardList.getJSONObject(i);
                // The database row gets the current state string and time either way. Only the
                // prefix sent to the server differs: U; for a checked card, D; for an unchecked
                // one.
                if(cardCheckStates[i].equals("true"))
                {
                    // Arguments are the user id, the FCM token (empty when null), the card fields,
                    // the state string, the current time and a fixed "Y".
                    dbHelper.updateCard(common.getEncodedPrefString(this, "SHARED_USER_ID"), Common.emptyIfNull(MyFirebaseInstanceIDService.token),
                            object.getString("cardno"), object.getString("cardsacode"), object.getString("cardsaname"),
                            cardCheckStates[i], common.getCurrentDateTime(), "Y");
                    cardListData.append("U;").append(object.getString("cardno"));
                }
                else
                {
                    dbHelper.updateCard(common.getEncodedPrefString(this, "SHARED_USER_ID"), Common.emptyIfNull(MyFirebaseInstanceIDService.token),
                            object.getString("cardno"), object.getString("cardsacode"), object.getString("cardsaname"),
                            cardCheckStates[i], common.getCurrentDateTime(), "Y");
                    cardListData.append("D;").append(object.getString("cardno"));
                }
                cardListData.append("|");
            }
            // Cars are stored with the same state string as cards. A checked car is prefixed M;
            // rather than U;.
            for(int i=0;i<carList.length();i++) {
                JSONObject object = carList.getJSONObject(i);
                dbHelper.updateCar(common.getEncodedPrefString(this, "SHARED_USER_ID"), Common.emptyIfNull(MyFirebaseInstanceIDService.token),
                        object.getString("carno"), carCheckStates[i], common.getCurrentDateTime());
                if (carCheckStates[i].equals("true")) {
                    carListData.append("M;");
                }
                else {
                    carListData.append("D;");
                }
                carListData.append(object.getString("carno")).append("|");
            }
            // Car entries are joined after the card entries, so the server receives a single
            // string for both lists.
            cardListData.append(carListData);
        }
        catch (JSONException e) { Log.e(TAG, "[savePushInfo] JSONException"); }

        // With both lists empty nothing was appended, so no request is sent. Otherwise the
        // trailing "|" is removed, turning "U;1111222233334444|D;12A3456|" into
        // "U;1111222233334444|D;12A3456".
        if(!"".equals(cardListData.toString())) {
            registerPushInfo(cardListData.toString().substring(0, cardListData.toString().length() - 1));
        }
    }

    /**
     * Created and opened in onCreate. Every load and save method uses it, so they can only run
     * after onCreate.
     */
    private CardDatabase dbHelper = null;


    // 단말푸시 등록,해제
    private void registerPushInfo(String regData) {
        // The string form of args is appended after "?" in the request URL below.
        RequestParams args = new RequestParams("");
        try {
            args.putString("jegubun", "mergeClientInfo");
            // The id values and the registration string are URL-encoded as EUC-KR. The device
            // token is added as it stands.
            args.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            args.putString("app_info", "com.ex.plus_hipasscard");
            args.putString("platform_type", "A");
            args.putString("device_imei", "");
            args.putString("device_token", MyFirebaseInstanceIDService.token);
            args.putString("user_id", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_ID_PUSH"), "euc-kr"));
            args.putString("registration_info", URLEncoder.encode(regData, "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            // On an encoding failure only a log line is written. The request is still sent with
            // whatever parameters were added before the failure.
            Log.e(TAG, "[JEGUBUN_PUSHREGIST] Exception"); }
        Log.d(TAG, "[JEGUBUN_PUSHREGIST] 알림 적용");
        // The request runs through RequestTask. The first argument is the name under which the
        // reply is dispatched.
        new RequestTask("JEGUBUN_PUSHLOGIN", "https://m.tollcard.example:443/CloudPushex.jsp?"+args).execute();
    }

    @Override
    protected void onResponse(String jegubun, String objStr) {
        Log.d(TAG, "[Primitive] " + jegubun + " [ObjStr] " + objStr);
        // For a registration reply, the flag is re-read from preferences. A toast appears only
        // when the body contains "99", and its text depends on whether the flag is "Y".
        if (jegubun.equals("JEGUBUN_PUSHREGIST")) {
            pushConfirmYn = common.getEncodedPrefString(this, "SHARED_PUSH_CONFIRMYN");
            if (objStr.contains("99")) {
                Toast.makeText(this, pushConfirmYn.equals("Y") ? "알림 적용 완료" : "알림 적용에 실패하였습니다.", Toast.LENGTH_LONG).show(); }
            // Re-walks the current lists and state arrays after the server reply.
            initSaveState();
        }
        else if (jegubun.equals("JEGUBUN_CHECKAGREE")) {
            // The agreement-check reply is a JSON object with a "result" field.
            String result = "";
            try {
                JSONObject resArray = new JSONObject(objStr);
                result = resArray.getString("result");
                // A result of "1000" stores "N" and unchecks the master toggle. Any other value,
                // including an empty one, stores "Y" and checks it. If the JSON cannot be parsed,
                // neither the preference nor the toggle changes.
                if ("1000".equals(result)) {
                    common.setPrefEncryptedString(this, "SHARED_PUSH_CONFIRMYN", "N");
                    binding.toggleButton.setChecked(false);
                } else {
                    common.setPrefEncryptedString(this, "SHARED_PUSH_CONFIRMYN", "Y");
                    binding.toggleButton.setChecked(true);
                }
            } catch (JSONException e) {
                Log.e(TAG, "[" + jegubun + "] JSONException");
            }
        }
    }

    /**
     * Turning the toggle on hands both lists (as JSON strings) and both state arrays to the
     * confirm screen. Turning it off stores "N", clears every state, pushes that to the database
     * and server, then reloads both lists.
     */
    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked)
    {

        if(isChecked){
            Intent confirmIntent = new Intent(this, AddServicePushConfirmActivity.class);
            confirmIntent.putExtra("card", cardList.toString());
            confirmIntent.putExtra("car", carList.toString());
            confirmIntent.putExtra("card_yn", cardCheckStates);
            confirmIntent.putExtra("car_yn", carCheckStates);
            startActivity(confirmIntent);
        }else{
            binding.toggleButton.setChecked(false);
            common.setPrefEncryptedString(this, "SHARED_PUSH_CONFIRMYN", "N");
            pushConfirmYn = common.getEncodedPrefString(this, "SHARED_PUSH_CONFIRMYN");
            // The loop bounds are the list lengths, which match the array lengths because each
            // adapter sized its array from the same list.
            for(int i=0;i<cardList.length();i++){
                cardCheckStates[i] = "false";
            }
            for(int i=0;i<carList.length();i++){
                carCheckStates[i] = "false";
            }
            // Every state was just set to "false", so savePushInfo writes "false" for each item
            // and sends D; for every card and car. The reloads then rebuild the arrays while the
            // flag is "N", which leaves them all "false".
            savePushInfo();
            loadCardList();
            loadCarList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout through data binding. Every view below is reached through binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_service_push);
        setContentView(binding.getRoot());
        // Gives the layout's binding a reference to this activity.
        binding.setActivity(this);
        activityList.add(this);
        currentActivity = this;

        binding.topBar.titleText.setText(R.string.a_add_service_new);
        binding.topBar.backButton.setOnClickListener(this);
        // The field still holds its initial "" on a fresh instance, so the toggle starts unchecked
        // here. onPostResume later sets it from the stored preference.
        if(pushConfirmYn.equals("")) {
            binding.toggleButton.setChecked(false);
        }
        else {
            binding.toggleButton.setChecked(pushConfirmYn.equals("Y"));
        }


        // Must run before initSaveState and before the loads in onResume, since all of them use
        // dbHelper.
        dbHelper = new CardDatabase(this);
        dbHelper.initDatabase();
        // At this point cardList and carList are still empty arrays, so the loops inside do
        // nothing and the null state arrays are never indexed.
        initSaveState();

        // Asks the server whether the terms are agreed. The reply updates the preference and the
        // toggle in onResponse.
        requestAgreeCheck();
    }

    @Override
    protected void onPostResume(){
        super.onPostResume();
        // This runs after onResume, which loaded the lists with the previously cached flag.
        // Refreshing the flag first and then reloading makes the state arrays honour stored chkyn
        // values only when the flag is "Y".
        pushConfirmYn = common.getEncodedPrefString(this, "SHARED_PUSH_CONFIRMYN");
        binding.toggleButton.setChecked(pushConfirmYn.equals("Y"));

        loadCardList();
        loadCarList();

    }

    /**
     * Loads both lists, which also rebuilds both state arrays through new adapters, then walks
     * them. The lists are loaded again in onPostResume once the flag is refreshed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadCardList();
        loadCarList();
        initSaveState();

    }

    /**
     * Sends the user's CI and name, EUC-KR encoded, with check7=1 to the agreement endpoint. The
     * reply is handled under JEGUBUN_CHECKAGREE.
     */
    public void requestAgreeCheck(){
        RequestParams args = new RequestParams("JEGUBUN_CHECKAGREE");
        try {
            args.putString("jegubun", "JEGUBUN_CHECKAGREE");
            args.putString("user_ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            args.putString("user_name", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            args.putString("check7", "1");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_CHECKAGREE] UnsupportedEncodingException"); }
        Log.d(TAG, "[JEGUBUN_CHECKAGREE] 약관 동의여부 조회");
        new RequestTask("JEGUBUN_CHECKAGREE", "https://m.tollcard.example:443/agree_check.jsp?" + args).execute();
    }

    /**
     * Builds the same U;/D;/M; strings as savePushInfo into local buffers and logs each card
     * state. It writes no database row and sends no request. It needs each state array at least as
     * long as its list, which the adapter constructors ensure after a load.
     */
    public void initSaveState()
    {
        StringBuffer cardListData = new StringBuffer();
        StringBuffer carListData = new StringBuffer();
        try {
            for(int i=0;i<cardList.length();i++){
                Log.d(TAG, "[savePushInfo position check] " + cardCheckStates[i]);
                JSONObject object = cardList.getJSONObject(i);
                if(cardCheckStates[i].equals("true"))
                {
                    cardListData.append("U;");
                }
                else
                {
                    cardListData.append("D;");
                }
                cardListData.append(object.getString("cardno"));
                cardListData.append("|");
            }
            for(int i=0;i<carList.length();i++) {
                JSONObject object = carList.getJSONObject(i);
                if (carCheckStates[i].equals("true")) {
                    carListData.append("M;");
                }
                else {
                    carListData.append("D;");
                }
                carListData.append(object.getString("carno")).append("|");


            }
            cardListData.append(carListData);
        }
        catch (JSONException e) { Log.e(TAG, "[initSave] JSONException"); }

    }

    /**
     * Does the same as onCheckedChanged, but when turning off it first calls requestAgreeOff so
     * the server also records check7=0.
     */
    public void onPushToggleClick() {
        if(binding.toggleButton.isChecked()){
            Intent confirmIntent = new Intent(this, AddServicePushConfirmActivity.class);
            confirmIntent.putExtra("card", cardList.toString());
            confirmIntent.putExtra("car", carList.toString());
            confirmIntent.putExtra("card_yn", cardCheckStates);
            confirmIntent.putExtra("car_yn", carCheckStates);
            startActivity(confirmIntent);
        }
        else {
            requestAgreeOff();
            binding.toggleButton.setChecked(false);
            common.setPrefEncryptedString(this, "SHARED_PUSH_CONFIRMYN", "N");
            pushConfirmYn = common.getEncodedPrefString(this, "SHARED_PUSH_CONFIRMYN");
            for (int i = 0; i < cardList.length(); i++) {
                cardCheckStates[i] = "false";
            }
            for (int i = 0; i < carList.length(); i++) {
                carCheckStates[i] = "false";
            }
            savePushInfo();
            loadCardList();
            loadCarList();
        }
    }

    /**
     * Reads the user's car rows. Columns 0 to 4 (user id, push key, car number, state,
     * registration date) are each Base64-decrypted with a new AesKeyCipher per row.
     */
    public void loadCarList() {
        Cursor carCursor = dbHelper.selectCars(common.getEncodedPrefString(this, "SHARED_USER_ID"));

        // The list is replaced before the cursor is checked, so a null cursor leaves an empty list
        // and, after the adapter is set, an empty state array.
        carList = new JSONArray();
        if (carCursor != null) {

            try {
                while (carCursor.moveToNext()) {
                    JSONObject carObject = new JSONObject();

                    AesKeyCipher cipher = new AesKeyCipher(this);
                    String userid = cipher.decryptBase64(carCursor.getString(0));
                    String pushkey = cipher.decryptBase64(carCursor.getString(1));
                    String carno = cipher.decryptBase64(carCursor.getString(2));
                    String chkyn = cipher.decryptBase64(carCursor.getString(3));
                    String regdate = cipher.decryptBase64(carCursor.getString(4));

                    carObject.put("userid", userid);
                    carObject.put("pushkey", pushkey);
                    carObject.put("carno", carno);
                    if (pushConfirmYn.equals("Y")) {
                        carObject.put("chkyn", chkyn);
                    } else {
                        carObject.put("chkyn", "false");
                    }
                    Log.d(TAG, "[chkyn] " + chkyn);
                    carObject.put("chkyn", chkyn);
                    carObject.put("regdate", regdate);
                    Log.e("[QUERY]", "[Car] " + carObject);

                    carList.put(carObject);
                }
            } catch (JSONException e) {
                Log.e(TAG, "[setCarListView] JSONException");
            }
        }


        // The adapter must be created after carList is filled, because its constructor sizes and
        // fills carCheckStates from carList.
        binding.listviewCar.setAdapter(new CarListAdapter(this, carList));
        // Tapping a row flips only the in-memory state and its toggle, and only when the flag is
        // "Y". Nothing is saved here; the database and server see it at the next savePushInfo.
        binding.listviewCar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // getView stored a CarViewHolder as each row's tag, which is read back here.
                final ToggleButton checkBox = ((CarViewHolder) view.getTag()).checkBox;

                if (pushConfirmYn.equals("Y")) {
                    if (!"true".equals(carCheckStates[position])) {
                        carCheckStates[position] = "true";
                        checkBox.setChecked(true);
                    } else {
                        carCheckStates[position] = "false";
                        checkBox.setChecked(false);
                    }

                }

            }

        });
    }

    /**
     * Reads the user's card rows. Columns 0 to 6 are Base64-decrypted; column 7, the card number
     * field hp_card_no, is used as it stands.
     */
    public void loadCardList() {
        Cursor cursor = dbHelper.selectCards(common.getEncodedPrefString(this, "SHARED_USER_ID"));

        cardList = new JSONArray();
        if(cursor != null){

            try {
                while(cursor.moveToNext()){
                    JSONObject card = new JSONObject();

                    AesKeyCipher cipher = new AesKeyCipher(this);
                    String userid = cipher.decryptBase64(cursor.getString(0));
                    String pushkey = cipher.decryptBase64(cursor.getString(1));
                    String cardno = cipher.decryptBase64(cursor.getString(2));
                    String cardsacode = cipher.decryptBase64(cursor.getString(3));
                    String cardsaname = cipher.decryptBase64(cursor.getString(4));
                    String chkyn = cipher.decryptBase64(cursor.getString(5));
                    String regdate = cipher.decryptBase64(cursor.getString(6));
                    String hp_card_no = cursor.getString(7);

                    card.put("userid", userid);
                    card.put("pushkey", pushkey);
                    card.put("cardno", cardno);
                    card.put("cardsacode", cardsacode);
                    card.put("cardsaname", cardsaname);
                    // Unless the flag is "Y", chkyn is forced to "false", so no card appears
                    // checked.
                    if (pushConfirmYn.equals("Y")) {
                        card.put("chkyn", chkyn);
                    } else {
                        card.put("chkyn", "false");
                    }
                    card.put("regdate", regdate);
                    card.put("hp_card_no", hp_card_no);


                    cardList.put(card);
                }
            } catch (JSONException e) {
                Log.e(TAG, "[setCardListView] JSONException");
            }
        }


        // The new adapter rebuilds cardCheckStates from the freshly loaded cardList, so it must
        // follow the loop above.
        binding.listviewCard.setAdapter(new CardListAdapter(this, cardList));
        binding.listviewCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                final ToggleButton checkBox = ((CardViewHolder) view.getTag()).checkBox;

                // With the flag at "Y" a row tap flips the state. Otherwise the state and toggle
                // are forced to "false". The change stays in memory until savePushInfo.
                if(pushConfirmYn.equals("Y")) {
                    if (!"true".equals(cardCheckStates[position])) {
                        cardCheckStates[position] = "true";
                        checkBox.setChecked(true);
                    } else {
                        cardCheckStates[position] = "false";
                        checkBox.setChecked(false);
                    }
                }
                else {
                    cardCheckStates[position] = "false";
                    checkBox.setChecked(false);
                }

            }

        });
    }

    /**
     * Sends check7=0 to the same agreement endpoint under the name JEGUBUN_UPDATEAGREEONE,
     * recording that the terms are withdrawn.
     */
    public void requestAgreeOff(){
        RequestParams args = new RequestParams("JEGUBUN_UPDATEAGREEONE");
        try {
            args.putString("jegubun", "JEGUBUN_UPDATEAGREEONE");
            args.putString("user_ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            args.putString("user_name", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            args.putString("check7", "0");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_UPDATEAGREEONE] UnsupportedEncodingException"); }
        Log.d(TAG, "[JEGUBUN_UPDATEAGREEONE] 약관 동의여부 조회");
        new RequestTask("JEGUBUN_UPDATEAGREEONE", "https://m.tollcard.example:443/agree_check.jsp?" + args).execute();
    }

    /**
     * Binds cardList rows to toggle items. Its constructor also resets the activity's
     * cardCheckStates.
     */
    public class CardListAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        private CardListAdapter(Context context, JSONArray cardUseList){
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The size comes from the outer cardList, while items below are read from cardUseList.
            // loadCardList passes cardList itself, so the two match.
            cardCheckStates = new String[cardList.length()];


            try{
                for (int i = 0; i < cardList.length(); i++) {
                    // Stored chkyn values count only when the flag is "Y". Otherwise every card
                    // starts as "false".
                    if(pushConfirmYn.equals("Y")) {
                        JSONObject cardObject = cardUseList.getJSONObject(i);
                        if ("true".equals(cardObject.getString("chkyn"))) {
                            cardCheckStates[i] = "true";
                        } else {
                            cardCheckStates[i] = "false";
                        }
                    }
                    else {
                        cardCheckStates[i] = "false";
                    }

                }
            }catch (JSONException e){
                Log.e(TAG, "CardUseListAdapter [JSONException]");
            }
        }

        @Override
        public JSONObject getItem(int position) {
            try {
                return cardList.getJSONObject(position);
            } catch (JSONException e) {
                Log.e(TAG, "[CardUseListAdapter] JSONException");
            }
            return null;
        }

        @Override
        public int getCount() {
            return cardList.length();
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        /**
         * Reuses a recycled row's CardViewHolder when one is given. Otherwise it inflates a new
         * row and stores the holder as its tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CardViewHolder mViewHolderA;
            Log.i(TAG, "position : " + position);
            if(convertView == null){
                mViewHolderA = new CardViewHolder();
                convertView = inflater.inflate(R.layout.item_card_listview_new, parent, false);

                mViewHolderA.cardSaNameText = convertView.findViewById(R.id.item_cardsa);
                mViewHolderA.cardNoText = convertView.findViewById(R.id.item_cardno);

                mViewHolderA.checkBox = convertView.findViewById(R.id.item_toggle);

                convertView.setTag(mViewHolderA);

            }else{
                mViewHolderA = (CardViewHolder) convertView.getTag();
            }
            // Each view's id is set to its list position on every bind.
            mViewHolderA.cardSaNameText.setId(position);
            mViewHolderA.cardNoText.setId(position);
            mViewHolderA.checkBox.setId(position);


            //Item을 가져옴.
            JSONObject cardObject = getItem(position);

            if(cardObject != null){
                try{
                    // The card number needs at least four characters. Only JSONException is
                    // caught, so a shorter value throws from substring. Example:
                    // "1234567812345678" shows as "1234-****-****-5678".
                    String tmp_Cardno = getItem(position).getString("cardno");
                    String cardno = tmp_Cardno.substring(0, 4) + "-****-****-" + tmp_Cardno.substring(tmp_Cardno.length()-4);
                    mViewHolderA.cardSaNameText.setText(""+getItem(position).getString("cardsaname"));
                    mViewHolderA.cardNoText.setText(cardno);
                    // Writes the displayed state back into cardList's chkyn, so the JSON handed to
                    // the confirm screen matches cardCheckStates.
                    if(pushConfirmYn.equals("Y")) {
                        if ("true".equals(cardCheckStates[position])) {
                            mViewHolderA.checkBox.setChecked(true);
                            cardList.getJSONObject(position).put("chkyn", "true");
                        } else {
                            mViewHolderA.checkBox.setChecked(false);
                            cardList.getJSONObject(position).put("chkyn", "false");
                        }
                    }
                    else {
                        mViewHolderA.checkBox.setChecked(false);
                        cardList.getJSONObject(position).put("chkyn", "false");
                    }
                }catch (JSONException e){
                    Log.e(TAG, "CardUseListAdapter [JSONException]");
                }

                // The listener is set again on every bind with the current position, so a recycled
                // toggle acts on the row it now shows. With the flag at "Y", a click flips the
                // array entry in step with the toggle and saves and sends the whole set, not just
                // this card. Otherwise a toast appears and the toggle is forced back off.
                mViewHolderA.checkBox.setOnClickListener(new  View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(pushConfirmYn.equals("Y")) {
                            if ("true".equals(cardCheckStates[position])) {
                                cardCheckStates[position] = "false";
                            } else {
                                cardCheckStates[position] = "true";
                            }
                            savePushInfo();
                        } else {
                            Toast.makeText(AddServicePushActivity.this, "이용약관에 동의해주시기 바랍니다.", Toast.LENGTH_SHORT).show();
                            mViewHolderA.checkBox.setChecked(false);
                        }
                    }
                });
            }

            return convertView;
        }
    }

    /**
     * Stored as each card row's tag. getView and the row click handler read it back.
     */
    private static class CardViewHolder {
        TextView cardSaNameText;
        TextView cardNoText;
        ToggleButton checkBox;
    }


    /**
     * Binds carList rows to toggle items. Its constructor resets carCheckStates the same way
     * CardListAdapter resets the card states.
     */
    public class CarListAdapter extends BaseAdapter {

        private final LayoutInflater inflater;


        public CarListAdapter(Context context, JSONArray carUseList){

            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Sized from the outer carList. The row values come from carUseList, which loadCarList
            // passes as carList itself.
            carCheckStates = new String[carList.length()];


            try{
                for (int i = 0; i < carList.length(); i++) {
                    // Stored chkyn values count only when the flag is "Y".
                    if(pushConfirmYn.equals("Y")) {
                        JSONObject carObject = carUseList.getJSONObject(i);
                        if("true".equals(carObject.getString("chkyn"))){
                            carCheckStates[i] = "true";
                        }else{
                            carCheckStates[i] = "false";
                        }
                    }
                    else {
                        carCheckStates[i] = "false";
                    }

                }
            }catch (JSONException e){
                Log.e(TAG, "[CarUseListAdapter] JSONException");

            }
        }

        @Override
        public JSONObject getItem(int position) {
            try {
                return carList.getJSONObject(position);
            } catch (JSONException e) {
                Log.e(TAG, "[CarUseListAdapter] JSONException");
            }
            return null;
        }

        @Override
        public int getCount() {
            return carList.length();
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CarViewHolder holder;

            if(convertView == null){
                holder = new CarViewHolder();

                convertView = inflater.inflate(R.layout.item_car_listview_new, parent, false);

                holder.carNoText = convertView.findViewById(R.id.item_carno);

                holder.checkBox = convertView.findViewById(R.id.item_toggle);
                convertView.setTag(holder);
            }else{
                holder = (CarViewHolder) convertView.getTag();
            }

            holder.carNoText.setId(position);
            holder.checkBox.setId(position);

            //Item을 가져옴.
            final JSONObject carObject = getItem(position);
            if(carObject != null){
                try{
                    holder.carNoText.setText(""+carObject.getString("carno"));
                    holder.carNoText.setText(""+getItem(position).getString("carno"));
                    // Writes the displayed state back into carList's chkyn, keeping the JSON sent
                    // to the confirm screen in step with carCheckStates.
                    if(pushConfirmYn.equals("Y")) {
                        if ("true".equals(carCheckStates[position])) {
                            holder.checkBox.setChecked(true);
                            carList.getJSONObject(position).put("chkyn", "true");
                        } else {
                            holder.checkBox.setChecked(false);
                            carList.getJSONObject(position).put("chkyn", "false");
                        }
                    }
                    else {
                        holder.checkBox.setChecked(false);
                        carList.getJSONObject(position).put("chkyn", "false");
                    }
                }catch (JSONException e){
                    Log.e(TAG, "[getView] JSONException");
                }

                // holder is assigned in two branches, so it is not effectively final. The
                // anonymous listener needs this final copy.
                final CarViewHolder finalHolder = holder;
                // Rebound with the current position on each bind. With the flag at "Y", a click
                // flips the car's state and saves and sends every card and car. Otherwise a toast
                // appears and the toggle is forced back off.
                holder.checkBox.setOnClickListener(new  View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if(pushConfirmYn.equals("Y")) {
                            if ("true".equals(carCheckStates[position])) {
                                carCheckStates[position] = "false";
                            } else {
                                carCheckStates[position] = "true";
                            }
                            savePushInfo();
                        }
                        else{
                            Toast.makeText(AddServicePushActivity.this, "이용약관에 동의해주시기 바랍니다.", Toast.LENGTH_SHORT).show();
                            finalHolder.checkBox.setChecked(false);
                        }
                    }
                });
            }



            return convertView;
        }


    }

    /**
     * Stored as each car row's tag. The row click handler in loadCarList casts the tag back to
     * this type.
     */
    private static class CarViewHolder {
        TextView carNoText;
        ToggleButton checkBox;
    }


}
