/*
 * Shows receipts for a card's toll transactions. The screen takes a selected card (a JSON string),
 * a date range, a business type and a list of history items from the launching intent. It sends
 * one "JEGUBUN_RECEIPTCARD" request and handles the reply in onResponse, where each returned
 * record becomes a CardHistoryItem. The items are totalled and bound to a grid adapter and a list
 * adapter that share one list. switchView decides which of the two layouts is visible and records
 * viewType, and printReceipt reads viewType to choose grid or list printing. The required order is
 * onCreate, then initView, then parseArguments, which triggers requestReceipt.
 */
package com.ex.plus_hipasscard.card;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.card.adapter.ReceiptAdapter;
import com.ex.plus_hipasscard.card.adapter.TransactionAdapter;
import com.ex.plus_hipasscard.card.data.CardHistoryItem;

import app.base.BaseActivity;
import app.binding.CardReceiptBinding;
import app.callback.FormatUtil;
import app.callback.ReceiptPrinter;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardReceiptActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = CardReceiptActivity.class.getName();
    private CardReceiptBinding binding;
    private String startDate = "";
    private String endDate = "";
    private String selectedCard = "";
    private String bizType = "";
    /**
     * Filled from the selectedCard JSON in parseArguments; if that parse fails they keep their
     * empty defaults and are sent empty in requestReceipt.
     */
    private String ecdNo = "";
    private String cardCompany = "";
    private String cardKind = "";
    /**
     * Row numbers joined by commas, e.g. rows 3, 7 and 9 give "3,7,9"; sent as arr_check_idx.
     */
    private String receiptIds = "";//거래내역 영수증 ID들
    private ArrayList<CardHistoryItem> receiptItems;
    /**
     * Becomes true only after a successful parse has bound both adapters; printReceipt uses it to
     * pick its failure message.
     */
    boolean loaded = false;

    /**
     * Must run after onCreate has set selectedCard and receiptItems, because it reads both and
     * then fires the network request.
     */
    private void parseArguments(){
        // Reset first so that calling this again rebuilds the id list instead of appending to the
        // previous one.
        receiptIds = "";
        try{
            // getString throws on a missing key, so a missing CARD_COM leaves ecdNo set but
            // cardCompany and cardKind unchanged.
            JSONObject jsonObject = new JSONObject(selectedCard);
            ecdNo = jsonObject.getString("ECD_NO");
            cardCompany = jsonObject.getString("CARD_COM");
            cardKind = jsonObject.getString("HP_CARD_KIND");
        }catch(JSONException e){
            Log.e(TAG,"[initSetValue] JSONException");
        }

        for(int i=0; i<receiptItems.size(); i++){
            CardHistoryItem item = receiptItems.get(i);
            // The comma goes only before the second and later ids, so one item gives "5" with no
            // separator, and an empty list gives "".
            if(i>0){
                receiptIds += ",";
            }
            receiptIds = receiptIds + item.getRowNumber();
        }
        Log.d(TAG, "[카드 아이디] "+receiptIds);
        Log.d(TAG, "[카드 종류] ");
        // Runs even when the card JSON failed to parse.
        requestReceipt();
    }

    /**
     * Sets the same highlighted tab and visible layout as switchView(GRID), matching the default
     * viewType of "GRID".
     */
    private void initView(){
        binding.topBinding.titleText.setText(R.string.a_card_receipt);
        binding.topBinding.backButton.setOnClickListener(this);
        binding.amountText.setTextColor(ContextCompat.getColor(this, R.color.colorTextWhite));
        binding.amountText.setSelected(true);
        binding.layoutMain.setVisibility(View.VISIBLE);
        binding.llCardinfo.setVisibility(View.GONE);
    }

    @Override
    protected void onResponse(String prim, String objStr) {
        Log.d(TAG,"[Primitive] "+prim+" [ObjStr] "+objStr);
        if(!FormatUtil.isBlank(objStr)){
            if(prim.equals("JEGUBUN_RECEIPTCARD")){
                try{
                    JSONObject jsonObject = new JSONObject(objStr);
                    String resultCode = jsonObject.getString("result");
                    String resultMsg = jsonObject.getString("resultMsg");

                    // "1000" continues to parsing; "9999" shows the server's message; any other
                    // code returns with nothing bound and loaded still false.
                    if("1000".equals(resultCode)){

                    }else if("9999".equals(resultCode)){
                        Toast.makeText(this, ""+resultMsg, Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        return;
                    }
                    // The array arrives as a string value, so it is read with getString and parsed
                    // a second time.
                    JSONArray receiptList = new JSONArray(jsonObject.getString("receiptlist"));
                    ArrayList<CardHistoryItem> itemList = new ArrayList<>();
                    // Sum of cu_col_amt over all items, e.g. "1500" and "2300" give 3800.
                    // Integer.parseInt throws NumberFormatException on an empty or non-numeric
                    // value, which the catch below handles.
                    int totalAmt = 0;
                    // Every key read below must be present in each record; one missing key throws
                    // and abandons the whole list, leaving the views unbound.
                    for(int i=0;i<receiptList.length();i++){
                        JSONObject item = receiptList.getJSONObject(i);
                        CardHistoryItem card = new CardHistoryItem();
                        card.setBizUnit(item.getString("biz_unit"));
                        card.setOutIc(item.getString("out_ic"));
                        card.setBizTel(item.getString("biz_tel"));
                        card.setBizNo(item.getString("biz_no"));
                        card.setProcTime(item.getString("proc_time"));

                        item.getString("esc_time");
                        card.setEscTime(item.getString("esc_time"));
                        card.setInIc(item.getString("in_ic"));
                        card.setCarClass(item.getString("car_class"));
                        card.setCuColAmt(item.getString("cu_col_amt"));
                        card.setCuAftAmt(item.getString("cu_aft_amt"));
                        // Reads the raw cu_col_amt string, not the value stored on the item.
                        totalAmt = totalAmt + Integer.parseInt(item.getString("cu_col_amt"));


                        card.setBiz1BizUnit(item.getString("biz1_biz_unit"));
                        // An empty collection amount is stored as "0"; the matching VAT amounts
                        // are stored exactly as received.
                        if((item.getString("biz1_col_amt")).equals("")){
                            card.setBiz1ColAmt("0");
                        }else{
                            item.getString("biz1_col_amt");
                            card.setBiz1ColAmt(item.getString("biz1_col_amt"));
                        }
                        card.setBiz1VatAmt(item.getString("biz1_vat_amt"));

                        card.setBiz2BizUnit(item.getString("biz2_biz_unit"));
                        if((item.getString("biz2_col_amt")).equals("")){
                            card.setBiz2ColAmt("0");
                        }else{
                            item.getString("biz2_col_amt");
                            card.setBiz2ColAmt(item.getString("biz2_col_amt"));
                        }
                        card.setBiz2VatAmt(item.getString("biz2_vat_amt"));

                        card.setBiz3BizUnit(item.getString("biz3_biz_unit"));
                        if((item.getString("biz3_col_amt")).equals("")){
                            card.setBiz3ColAmt("0");
                        }else{
                            item.getString("biz3_col_amt");
                            card.setBiz3ColAmt(item.getString("biz3_col_amt"));
                        }
                        card.setBiz3VatAmt(item.getString("biz3_vat_amt"));

                        card.setBiz4BizUnit(item.getString("biz4_biz_unit"));
                        if((item.getString("biz4_col_amt")).equals("")){
                            card.setBiz4ColAmt("0");
                        }else{
                            item.getString("biz4_col_amt");
                            card.setBiz4ColAmt(item.getString("biz4_col_amt"));
                        }
                        card.setBiz4VatAmt(item.getString("biz4_vat_amt"));

                        card.setBiz5BizUnit(item.getString("biz5_biz_unit"));
                        // Same empty-to-"0" rule as the other business units, written here with a
                        // default variable.
                        String biz5ColAmt = "0";
                        if((item.getString("biz5_col_amt")).equals("")){
                        }else{
                            item.getString("biz5_col_amt");
                            biz5ColAmt = item.getString("biz5_col_amt");
                        }
                        card.setBiz5ColAmt(biz5ColAmt);

                        card.setBiz5VatAmt(item.getString("biz5_vat_amt"));

                        card.setCardCompanyName(item.getString("cardco_name"));//카드정보 : 카드명
                        card.setEcdNo(item.getString("ecd_no"));

                        card.setRoadNo(item.getString("road_no"));
                        card.setRepayAmount(item.getString("repay_amt"));

                        card.setHpCardKind(item.getString("hp_card_kind"));
                        itemList.add(card);

                        // The card header comes only from the first record. hp_card_kind "1" gets
                        // the (선불) label and any other value gets (후불), followed by the masked
                        // card number.
                        if(i == 0){
                            boolean isPreCard = "1".equals(item.getString("hp_card_kind"));
                            if(isPreCard){
                                binding.txtCardinfo.setText(item.getString("cardco_name") + "(선불)\n"
                                                +FormatUtil.maskCardNumber(item.getString("ecd_no")));
                            }else{
                                binding.txtCardinfo.setText(item.getString("cardco_name") + "(후불)\n"
                                        +FormatUtil.maskCardNumber(item.getString("ecd_no")));
                            }
                        }
                    }

                    binding.txtTotalAmt.setText("거래금액합계 : "+FormatUtil.formatNumber(totalAmt)+"원");

                    // Both adapters receive the same itemList, so the grid and the list always
                    // show the same rows; switchView decides which one is visible.
                    ReceiptAdapter gridAdapter = new ReceiptAdapter(CardReceiptActivity.this, R.layout.layout_item_receipt_grid, itemList);
                    binding.gridView.setAdapter(gridAdapter);

                    TransactionAdapter listAdapter = new TransactionAdapter(CardReceiptActivity.this, R.layout.layout_item_receipt_list, itemList);
                    binding.listView.setAdapter(listAdapter);
                    // Set last, so a thrown exception anywhere above leaves it false.
                    loaded = true;
                }catch(JSONException | NumberFormatException e){
                    Log.e(TAG,"[JEGUBUN_RECEIPTCARD] JSONException");
                }
            }
        }else{
            Toast.makeText(this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks only when the permission is not yet granted, using request code 100; the result reaches
     * onRequestPermissionsResult below.
     */
    protected void requestStoragePermission(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }
    }

    // 뷰 전환 (GRID, LIST)
    public enum ViewMode {
        GRID,
        LIST
    }

    /**
     * Holds the name of the current ViewMode; switchView writes it and printReceipt reads it.
     */
    private String viewType = "GRID"; // 기본 보기 모드 "GRID"

    // viewType을 설정하고 뷰 전환 로직
    public void switchView(ViewMode mode) {
        switch (mode) {
            case GRID:
                binding.amountText.setTextColor(ContextCompat.getColor(this, R.color.colorTextWhite));
                binding.numberText.setTextColor(ContextCompat.getColor(this, R.color.hp_text_blue));
                binding.amountText.setSelected(true);
                binding.numberText.setSelected(false);
                binding.layoutMain.setVisibility(View.VISIBLE);
                binding.llCardinfo.setVisibility(View.GONE);
                viewType = "GRID";
                break;
            case LIST:
                binding.amountText.setTextColor(ContextCompat.getColor(this, R.color.hp_text_blue));
                binding.numberText.setTextColor(ContextCompat.getColor(this, R.color.colorTextWhite));
                binding.amountText.setSelected(false);
                binding.numberText.setSelected(true);
                binding.layoutMain.setVisibility(View.GONE);
                binding.llCardinfo.setVisibility(View.VISIBLE);
                viewType = "LIST";
                break;
        }
    }

    /**
     * Builds the query from the fields set in onCreate and parseArguments. The user key is read
     * from preferences and URL-encoded as EUC-KR.
     */
    public void requestReceipt(){
        RequestParams params = new RequestParams("");
        try {
            params.putString("jegubun","JEGUBUN_RECEIPTCARD");//영수증조회시 호출값
            params.putString("user_key", URLEncoder.encode(common.getEncodedPrefString(CardReceiptActivity.this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            // Always sent empty; the card kind from the selected card goes in card_kind instead.
            params.putString("hp_card_kind","");//선불카드:1
            params.putString("sDate",startDate);
            params.putString("eDate",endDate);
            params.putString("ecd_no",ecdNo);
            params.putString("card_com",cardCompany);
            params.putString("card_kind",cardKind);
            params.putString("arr_check_idx",receiptIds);
            params.putString("withvio","V");
            params.putString("biz_type",bizType);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_RECEIPTCARD] UnsupportedEncodingException");
        }

        Log.e(TAG, "[JEGUBUN_RECEIPTCARD] 카드내역 영수증");
        // The query part is the string form of params. The reply is handled in onResponse under
        // the same primitive name.
        RequestTask rt = new RequestTask("JEGUBUN_RECEIPTCARD", "https://m.tollcard.example:443/receipt_card.jsp?"+params);
        rt.execute();
    }

    // 그리드 뷰로 전환
    public void showGridView() {
        switchView(ViewMode.GRID);
    }

    // 리스트 뷰로 전환
    public void showListView() {
        switchView(ViewMode.LIST);
    }

    // 선택된 viewType에 따라 영수증 출력
    public void printReceipt() {
        boolean result;
        // Any value other than "GRID" prints the list view, which also takes layoutBottom.
        if (viewType.equals("GRID")) {
            result = ReceiptPrinter.printGridReceipt(this, binding.gridView);
        } else {
            result = ReceiptPrinter.printListReceipt(this, binding.listView, binding.layoutBottom);
        }

        if (!result) {
            Toast.makeText(this, loaded ? "영수증 출력에 실패하였습니다." : "영수증 조회에 실패하였습니다.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView and parseArguments touch its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_receipt);
        setContentView(binding.getRoot());
        binding.setActivity(this);
        // Registers this screen in the BaseActivity's activity list and marks it as current.
        activityList.add(this);
        currentActivity = this;
        Intent intent = getIntent();
        if(intent != null && intent.hasExtra("itemList")){
            startDate = intent.getStringExtra("sDate");
            endDate = intent.getStringExtra("eDate");
            selectedCard = intent.getStringExtra("selCard");
            bizType = intent.getStringExtra("biz_type");
            receiptItems = (ArrayList<CardHistoryItem>) intent.getSerializableExtra("itemList");
            Log.d(TAG,"itemList : "+receiptItems+" // sDate : "+startDate+" // eDate : "+endDate+" // selCard : "+selectedCard);
            initView();
            // Runs after the extras are stored, because it reads them and starts the request.
            parseArguments();
            requestStoragePermission();
        }else{
            // Without "itemList" there is nothing to look up, so the screen closes.
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
