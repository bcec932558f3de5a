/*
 * Shows an existing video-contract record and lets the user edit its payment method, vehicles and
 * email, or cancel it. onCreateView parses the JSON passed in the arguments into the static
 * contractData and the vehicle list. onResume then applies the edit mode and copies contractData
 * into the form. Vehicle lookup, contract change and cancellation each build a GET query and run
 * it through NetworkTask, and onResult(process, objStr) branches on the same process tag. Card or
 * bank details come from PaymentDialog, whose callback onResult(payData) fills the payment fields
 * and the settlement key that requestModify later sends.
 */
package com.ex.plus_hipasscard.contract;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.base.NetworkFragment;
import app.dialog.ConfirmDialog;
import app.dialog.RequestParams;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.contract.list.CarListAdapter;
import com.ex.plus_hipasscard.contract.model.CarInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each of the four interfaces has its own entry point. onClick serves the buttons and
 * onCheckedChanged the hidden contract checkbox. handleBack runs once onAttach has registered this
 * fragment with the activity. onResult(payData) receives PaymentDialog's result. The class also
 * overrides onResult(process, objStr) for network replies.
 */
public class ContractStep2Fragment extends NetworkFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, VideoContractMainActivity.BackHandler, PaymentDialog.PaymentCallback {
    private static final String TAG = ContractStep2Fragment.class.getName();

    /**
     * Set from getActivity() in onCreate and used for toasts, preference reads, the adapter,
     * dialogs and the input manager, so none of those calls may run before onCreate.
     */
    private Context context;

    private LinearLayout cardLayout, transferLayout;             //신용카드 및 계좌이체 레이아웃

    private EditText carNumEdit;            // 차량번호
    /**
     * The adapter is built on this same list object, so every add must be followed by
     * notifyDataSetChanged. requestModify sends every entry, in list order.
     */
    private final ArrayList<CarInfo> carList = new ArrayList<CarInfo>();    // 등록 차량 데이터 목록
    private CarListAdapter carListAdapter;             // 등록 차량 어댑터

    private EditText phone1Edit, phone2Edit, phone3Edit;   // 휴대전화번호
    private EditText nameEdit, birthEdit, emailEdit;   // 성명,생년월일,이메일
    private EditText startDateEdit, endDateEdit;   // 시작일, 만료일
    private EditText cardEdit;     // 카드사
    private EditText bankEdit, bankNumEdit;     // 은행, 은행번호
    private RadioGroup radioGroup;              // 결제정보 라디오 버튼
    private CheckBox contractCheck;             // 약정날짜 체크박스
    private View payEmptyView;              // 간격 빈 뷰
    private Button searchCardButton, searchTransferButton;      // 카드사조회, 은행조회
    private View transferView;              // 계좌 위에 간격 빈 뷰
    private TextView payTypeText;           // 약정정보 결제수단

    private Button changeButton, cancelButton;      // 변경,해지 버튼
    /**
     * Kept so the payment callback can dismiss the dialog. startPayment replaces it with a new
     * instance on each call.
     */
    private PaymentDialog payDialog = null;         // 결제 다이얼로그

    /**
     * Both defaults describe the card option. Until the radio group or the contract data selects
     * something else, validation, requests and the payment callback all behave as card payment.
     */
    private String payMethod = "CARD";      // 결제수단 - CARD:카드, ABANK:계좌이체
    private String payCode = "01";      // 결제수단 코드 - 01:카드, 06:계좌이체
    private String cardCompanyCode = "";        // 카드사 코드
    private String accountNo = "";              // 계좌번호
    private String bankCode = "";               // 은행코드
    /**
     * Stays empty until the payment callback supplies stlm_actg_stlm_key_val. requestModify sends
     * whatever value is held at that moment.
     */
    private String settlementKey = "";          // 결제 SettlementKey
    private String cardCompanyName = "";        // 카드사명
    private String bankName = "";               // 은행명

    /**
     * Filled from engm_rgst_no in showContractData and sent by both requestModify and
     * requestCancel. It stays empty if the contract JSON has no engmCustRgst array.
     */
    String registrationNo = "";          // 등록번호
    /**
     * Kept as a field so onResume can restore the mode after the fragment returns to the
     * foreground.
     */
    boolean editing = false;           // 편집 기능 Flag

    /**
     * The Bundle carries the contract JSON as a string under "params" and, for personal logins,
     * optional prefill values such as yejbname and telno. onCreateView reads both from
     * getArguments().
     */
    public static ContractStep2Fragment newInstance(Bundle params) {
        ContractStep2Fragment fragment = new ContractStep2Fragment();
        fragment.setArguments(params);
        return fragment;
    }

    // 약정 정보
    public static JSONObject contractData = null;

    // 날짜 포멧
    SimpleDateFormat dateFormat;

    // 현재 날짜
    Date today;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means the host must be VideoContractMainActivity; any other host throws
        // ClassCastException here. Registering the back handler is what routes the back press to
        // handleBack.
        VideoContractMainActivity activity = (VideoContractMainActivity) context;
        activity.setBackHandler(this);
    }

    @Override
    public void onCreate(Bundle params) {
        super.onCreate(params);
        context = getActivity();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The order matters. setEditMode(false) writes a fixed label into payTypeText, and
        // showContractData then overwrites it with the contract's own payment type. Its
        // radioGroup.check call also resets payMethod and payCode to match the stored contract.
        setEditMode(editing);
        showContractData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle params) {
        View rootView = inflater.inflate(R.layout.activity_video_contract_step2, container, false);

        LinearLayout layout = rootView.findViewById(R.id.layout_actionbar);
        layout.setVisibility(View.GONE);

        // The header holds the car-number input and register button, and the footer holds the
        // owner, date and payment sections. Both are added to the ListView, so they scroll
        // together with the vehicle rows.
        View headerView = inflater.inflate(R.layout.listview_header_video_contract_step2, null);
        View footerView = inflater.inflate(R.layout.listview_footer_video_contract_step2, null);

        Bundle args = getArguments();
        if(args != null) {
            try {
                // contractData is static, so each new view replaces the value shared by every
                // instance. A JSONException is only logged, and the vehicles parsed before the
                // failure stay in carList.
                contractData = new JSONObject(args.getString("params"));

                if(contractData.has("engmCustVhclList")) {
                    // Each stored vehicle becomes a CarInfo with its car_class as given and "삭제"
                    // as the fourth value, the same fourth value used for vehicles added by a
                    // lookup.
                    for(int i=0; i<contractData.getJSONArray("engmCustVhclList").length(); i++) {
                        JSONObject object = contractData.getJSONArray("engmCustVhclList").getJSONObject(i);

                        CarInfo carInfo = new CarInfo(object.getString("cust_vhno")
                                , object.getString("car_class"), object.getString("vhcl_nm"), "삭제");
                        carList.add(carInfo);
                    }
                }

            } catch(JSONException e) {
                Log.e(TAG, "[onCreateView] JSONException");
            }
        }

        // 어댑터 생성
        carListAdapter = new CarListAdapter(context, R.layout.listview_item_regist_car, carList);

        // 리스트뷰 설정
        ListView listView = rootView.findViewById(R.id.listview);
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);

        // 리스트뷰 어댑터 설정
        listView.setAdapter(carListAdapter);

        // 하단 버튼 레이아웃
        LinearLayout bottomLayout = rootView.findViewById(R.id.layout_bottom_request);
        // The new-request bar is hidden and the change/cancel bar shown, so this screen only acts
        // on a contract that already exists.
        bottomLayout.setVisibility(View.GONE);

        // 변경 해지 레이아웃
        bottomLayout = rootView.findViewById(R.id.layout_bottom_change);
        bottomLayout.setVisibility(View.VISIBLE);

        // 변경 버튼
        changeButton = rootView.findViewById(R.id.btn_change);
        changeButton.setOnClickListener(this);

        // 해지 버튼
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        // 차량번호 입력 에디트 텍스트
        carNumEdit = headerView.findViewById(R.id.edt_car_num);

        // 등록 버튼
        Button registButton = headerView.findViewById(R.id.btn_register);
        registButton.setOnClickListener(this);

        // 개인 / 개인 사업자 / 법인 / 법인 사업자 레이아웃
        LinearLayout personalLayout = footerView.findViewById(R.id.layout_personal);
        LinearLayout artificialPersonLayout = footerView.findViewById(R.id.layout_artificial_person);
        LinearLayout certLayout = footerView.findViewById(R.id.layout_cert);
        TextView infoText = footerView.findViewById(R.id.text_info);

        // prefs is fetched lazily here and in requestCarCheck. requestModify and requestCancel
        // rely on it having been set by this point.
        if(prefs == null) prefs = getPrefs();
        String loginType = prefs.getEncodedPrefString(context,"SHARED_LOGIN_TYPE"); // 로그인위치

        // 개인
        if(loginType.equals("") || loginType.equals("LOGIN_TYPE_PERSON")) {
            personalLayout.setVisibility(View.VISIBLE);
            artificialPersonLayout.setVisibility(View.GONE);
            certLayout.setVisibility(View.GONE);
            infoText.setText("개인정보");

            // 휴대전화번호 에디트텍스트
            phone1Edit = footerView.findViewById(R.id.edt_phone1);
            // Every personal field starts disabled. Its content comes from the arguments and from
            // showContractData, not from typing; only the email becomes editable in edit mode.
            phone1Edit.setEnabled(false);
            phone2Edit = footerView.findViewById(R.id.edt_phone2);
            phone2Edit.setEnabled(false);
            phone3Edit = footerView.findViewById(R.id.edt_phone3);
            phone3Edit.setEnabled(false);

            // 사용자명 에디트텍스트
            nameEdit = footerView.findViewById(R.id.edt_name);
            nameEdit.setEnabled(false);

            // 생년월일 에디트텍스트
            birthEdit = footerView.findViewById(R.id.edt_birth);
            birthEdit.setEnabled(false);

            // 이메일 에디트텍스트
            emailEdit = footerView.findViewById(R.id.edt_email);
            emailEdit.setEnabled(false);

            // 휴대전화번호 입력
            if(args != null) {
                // Every key falls back to an empty string, so a missing value simply skips the
                // matching prefill below.
                String act  = args.getString("act","");
                String yejbId  = args.getString("yejbid","");
                String ipinCi  = args.getString("ipinci","");	// IPIN CI
                String ipinDi  = args.getString("ipindi","");	// IPIN DI
                String yejbName  = args.getString("yejbname","");
                if(!yejbName.equals("")) {
                    nameEdit.setText(yejbName);
                    nameEdit.setEnabled(false);
                }

                String yejbClass  = args.getString("yejbclass","");
                String yejbType  = args.getString("yejbtype", "");
                String telno  = args.getString("telno","");				// 휴대전화번호

                if(!telno.equals("")) {
                    // 010-1111-1111
                    String[] phone = telno.split("-"); // 0.010 1.1111 2.1111
                    // A value without exactly two dashes, for example an undashed number that
                    // splits into one part, leaves all three phone fields empty.
                    if(phone.length == 3) {
                        phone1Edit.setText(phone[0]);
                        phone1Edit.setEnabled(false);

                        phone2Edit.setText(phone[1]);
                        phone2Edit.setEnabled(false);

                        phone3Edit.setText(phone[2]);
                        phone3Edit.setEnabled(false);
                    }
                }
                String dis_width = args.getString("dis_width","");

                Log.e(TAG, "========================================");
                Log.e(TAG, "[action] "+act);
                Log.e(TAG, "[yejbid] "+yejbId);
                // The IPIN values are never written to the log. A non-empty value shows as "****"
                // and an empty one as nothing.
                Log.e(TAG, "[ipinci] "+(ipinCi.equals("") ? "" : "****"));
                Log.e(TAG, "[ipindi] "+(ipinDi.equals("") ? "" : "****"));
                Log.e(TAG, "[yejbname] "+yejbName);
                Log.e(TAG, "[yejbclass] "+yejbClass);
                Log.e(TAG, "[yejbtype] "+yejbType);
                Log.e(TAG, "[telno] "+telno);
                Log.e(TAG, "[dis_width] "+dis_width);
                Log.e(TAG, "========================================");

                // 번들 클리어
                args.clear();
            }
        } else {
            // 법인 정보
            infoText.setText("법인정보");
            // 개인 정보 에디트텍스트 (숨김 레이아웃)
            phone1Edit = footerView.findViewById(R.id.edt_phone1);
            phone2Edit = footerView.findViewById(R.id.edt_phone2);
            phone3Edit = footerView.findViewById(R.id.edt_phone3);
            nameEdit = footerView.findViewById(R.id.edt_name);
            birthEdit = footerView.findViewById(R.id.edt_birth);
            emailEdit = footerView.findViewById(R.id.edt_email);
            personalLayout.setVisibility(View.GONE);
            artificialPersonLayout.setVisibility(View.VISIBLE);
            certLayout.setVisibility(View.VISIBLE);
            // 상호명 에디트텍스트
            EditText tmpEdit = footerView.findViewById(R.id.edt_corporate_name);
            // The corporate fields are only disabled here; nothing in this class writes text into
            // them.
            tmpEdit.setEnabled(false);
            // 사업자등록번호 에디트텍스트
            tmpEdit = footerView.findViewById(R.id.edt_corporate_num);
            tmpEdit.setEnabled(false);
            // 대표자 에디트텍스트
            tmpEdit = footerView.findViewById(R.id.edt_representative_name);
            tmpEdit.setEnabled(false);
            // 담당자연락처 에디트텍스트
            tmpEdit = footerView.findViewById(R.id.edt_representative_phone);
            tmpEdit.setEnabled(false);
        }

        // 시작일 에디트 텍스트
        startDateEdit = footerView.findViewById(R.id.edt_start_date);
        startDateEdit.setTextSize(16);
        // today is captured once when the view is created. The start date shows it until
        // showContractData puts in the contract's start date, and onCheckedChanged measures the
        // one-year term from this same instant.
        today = new Date();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
        // 오늘 날짜
        startDateEdit.setText(dateFormat.format(today));
        // 만료일 에디트 텍스트
        endDateEdit = footerView.findViewById(R.id.edt_end_date);
        endDateEdit.setTextSize(16);

        // 1년 약정 체크
        contractCheck = footerView.findViewById(R.id.chck_contract);
        contractCheck.setOnCheckedChangeListener(this);
        // The checkbox is hidden but keeps its listener. showContractData checks it in code, and
        // that fires onCheckedChanged.
        contractCheck.setVisibility(View.GONE);

        // 카드 레이아웃
        cardLayout = footerView.findViewById(R.id.layout_card);

        // 계좌이체 레이아웃
        transferLayout = footerView.findViewById(R.id.layout_transfer);

        // 계좌 위에 간격 빈 뷰
        transferView = footerView.findViewById(R.id.view_transfer);

        // 카드사 에디트 텍스트
        cardEdit = footerView.findViewById(R.id.edt_card);

        // 은행 에디트 텍스트
        bankEdit = footerView.findViewById(R.id.edt_bank);

        // 계좌번호 에디트텍스트
        bankNumEdit = footerView.findViewById(R.id.edt_bank_num);

        // 카드사조회 버튼
        searchCardButton = footerView.findViewById(R.id.btn_search_card);
        searchCardButton.setOnClickListener(this);

        // 은행 조회 버튼
        searchTransferButton = footerView.findViewById(R.id.btn_search_transfer);
        searchTransferButton.setOnClickListener(this);

        // 결제 정보 라디오 버튼 그룹
        radioGroup = footerView.findViewById(R.id.radio_group);
        // This listener also fires when showContractData calls radioGroup.check. The card or
        // transfer layout and its spacer therefore match the stored contract even in read-only
        // mode.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // payMethod and payCode always change together: CARD with 01, ABANK with 06.
                // Validation in onClick checks payMethod, while requestModify and onResult
                // branch on payCode, so the two must stay paired.
                if (checkedId == R.id.radio_card) { // 신용카트조회시
                    payMethod = "CARD";
                    payCode = "01";
                    cardLayout.setVisibility(View.VISIBLE);
                    transferLayout.setVisibility(View.GONE);
                    transferView.setVisibility(View.GONE);
                }
                if (checkedId == R.id.radio_transfer) { // 계좌이체 조회시
                    payMethod = "ABANK";
                    payCode = "06";
                    cardLayout.setVisibility(View.GONE);
                    transferLayout.setVisibility(View.VISIBLE);
                    transferView.setVisibility(View.VISIBLE);
                }
            }
        });

        // 결제수단 간격 빈 뷰
        payEmptyView = footerView.findViewById(R.id.view_pay_empty);

        // 결제수단 타이틀
        payTypeText = footerView.findViewById(R.id.txt_pay_type);

        // 요청 버튼
        TextView btnRequest = rootView.findViewById(R.id.btn_request);
        btnRequest.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
    }

    @Override
    public void onClick(View v) {
        // Each button id is tested in its own if, so a single click runs exactly the branch whose
        // id matches.
        if (v.getId() == R.id.btn_register) {
            requestCarCheck(); // 등록번호 조회 호출 후 리스트에 추가
        }

        if (v.getId() == R.id.btn_change) {
            // The change button toggles between read-only and edit mode; setEditMode also swaps
            // both button labels.
            if(editing) setEditMode(false);
            else setEditMode(true);
        }

        if (v.getId() == R.id.btn_cancel) {
            // While editing, setEditMode has relabelled this button "변경", so here it submits the
            // change. Outside edit mode it asks whether to cancel the contract.
            if(editing) {
                // Checks run in a fixed order: email first, then the payment fields for the
                // current payMethod. Any failure shows a toast and sends nothing.
                if (emailEdit.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "이메일 정보를 입력하셔 합니다.", Toast.LENGTH_SHORT).show();
                }else if(payMethod.equals("CARD")) {
                    // For card payment only the card-company name is checked. That field is
                    // disabled and is filled only by the payment callback or the stored contract.
                    if (!cardEdit.getText().toString().equals("")) {
                        new AlertDialog.Builder(getActivity())
                                .setMessage("약정정보를 변경 하시겠습니까?")
                                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        requestModify();
                                    }
                                })
                                .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    } else {
                        Toast.makeText(getActivity(), "결제정보를 입력하셔야 합니다.", Toast.LENGTH_SHORT).show();
                    }
                }else if(payMethod.equals("ABANK")) {
                    // Bank transfer needs both the bank name and the account number, and the
                    // account number is the one payment field the user can type while editing.
                    if (!bankEdit.getText().toString().equals("") && !bankNumEdit.getText().toString().equals("")) {
                        new AlertDialog.Builder(getActivity())
                                .setMessage("약정정보를 변경 하시겠습니까?")
                                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        requestModify();
                                    }
                                })
                                .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    } else {
                        Toast.makeText(getActivity(), "결제 정보를 입력하셔야 합니다.", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                new AlertDialog.Builder(getActivity())
                        .setMessage("약정정보를 해제 하시겠습니까?")
                        .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The cancellation request is sent only from the confirm button;
                                // choosing cancel just closes the dialog.
                                requestCancel();
                            }
                        })
                        .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        }

        // 카드사 조회
        if (v.getId() == R.id.btn_search_card) {
            // Both search buttons open the same payment dialog; startPayment passes payMethod so
            // the dialog knows whether a card or a bank account is wanted.
            startPayment();
        }
        // 계좌이체 조회
        if (v.getId() == R.id.btn_search_transfer) {
            startPayment();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Checking the box sets the end date to exactly one calendar year after today via
        // Calendar.add. Unchecking it clears the end date.
        if (compoundButton.getId() == R.id.chck_contract) {
            if (isChecked) {
                //오늘날짜
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(today);
                calendar.add(Calendar.YEAR, 1);
                //만료날짜
                endDateEdit.setText(dateFormat.format(calendar.getTime()));
            } else {
                endDateEdit.setText("");
            }
        }
    }
    /**
     * Looks up the typed car number for the logged-in user; onResult either lists reasons the car
     * cannot be added or appends it to carList.
     */
    public void requestCarCheck() {
        RequestParams params = new RequestParams("");
        params.putEncrypted("jegubun", "JEGUBUN_CARCHECK");

        try {
            if(prefs == null) prefs = getPrefs();

            // The car number is trimmed and then URL-encoded as EUC-KR. The stored user name is
            // sent twice, as user_name and as ownerName.
            params.putString("carNo", URLEncoder.encode(carNumEdit.getText().toString().trim(), "euc-kr"));// 차량번호
            params.putString("user_name", URLEncoder.encode(prefs.getEncodedPrefString(context,"SHARED_USER_NAME"), "euc-kr"));
            params.putString("ownerName", URLEncoder.encode(prefs.getEncodedPrefString(context,"SHARED_USER_NAME"), "euc-kr"));
        }catch(UnsupportedEncodingException e) {
            // If EUC-KR encoding is unavailable, the request still goes out, with an empty carNo
            // and user_type "1".
            Log.e(TAG, "[JEGUBUN_CARCHECK] UnsupportedEncodingException");
            params.putString("user_type", "1"); // 사용자타입
            params.putString("carNo", ""); // 차량번호
        }
        Log.e(TAG, "[JEGUBUN_CARCHECK] 차량등록 여부");
        // The first argument is the tag that onResult compares against to pick the vehicle-lookup
        // branch.
        new NetworkTask("JEGUBUN_CARCHECK", "https://m.tollgate.example:443/engmCarCheck.jsp" + "?" + params.toString()).execute();
    }
    /**
     * Builds the change request from the current form, the payment state set by the dialog
     * callback, the login preferences and the full vehicle list.
     */
    public void requestModify() {
        RequestParams params = new RequestParams(""); // 초기값
        try {
            // The stored user type decides which identity fields are sent further down.
            String type = prefs.getEncodedPrefString(context, "SHARED_USER_TYPE");

            params.putString("engm_rgst_no", registrationNo); // 등록번호
            params.putString("jegubun", "JEGUBUN_ENGMMODY");
            params.putString("engm_paym_mean_cd", payCode); // 결제수단 코드

            params.putString("aplct_term_strt_date", startDateEdit.getText().toString()); // 적용시작일자
            params.putString("aplct_term_end_date", endDateEdit.getText().toString()); // 적용 종료일자
            params.putString("stlm_actg_stlm_key_val",settlementKey); // SettlementKey
            // The three phone parts are joined with dashes; parts "010", "1111", "1111" give
            // "010-1111-1111", the same form showContractData splits apart. Empty fields give
            // "--".
            params.putString("cust_cpno",phone1Edit.getText().toString()+"-"+phone2Edit.getText().toString()+"-"+phone3Edit.getText().toString()); // 핸드폰번호(ex.010-000-0000)
            params.putString("cust_bryr_mmdd",birthEdit.getText().toString()); // 생년월일
            params.putString("email",emailEdit.getText().toString()); // 이메일주소
            params.putString("pstno",""); // 우편번호
            params.putString("addr",""); // 주소1
            params.putString("detl_addr",""); // 상세주소
            // crdt_cdno receives the card company code whatever the payment method, so a code left
            // from an earlier card selection is sent with a bank transfer too.
            params.putString("crdt_cdno",cardCompanyCode); // 카드정보
            params.putString("engm_actno",bankNumEdit.getText().toString()); // 계좌번호

            // Type "1" sends the IPIN CI as user_ci. Any other type, including an empty one, sends
            // the same value as user_key and adds biz_no.
            if(!"1".equals(type)) {
                params.putString("user_key", URLEncoder.encode(prefs.getEncodedPrefString(context, "SHARED_USER_IPIN_CI"), "euc-kr"));
                params.putString("biz_no", prefs.getEncodedPrefString(context, "SHARED_BIZ_NO"));
            }
            else params.putString("user_ci", URLEncoder.encode(prefs.getEncodedPrefString(context, "SHARED_USER_IPIN_CI"), "euc-kr"));

            params.putString("intg_cust_id", prefs.getEncodedPrefString(context, "SHARED_CUST_ID")); // 통합고객ID

            // The card code and name are sent only for payCode "01"; every other code sends just
            // the bank code.
            if(payCode.equals("01")){
                params.putString("crdt_crco_cd",cardCompanyCode); // 카드코드 cardCompanyCode
                params.putString("crdt_crco_nm", URLEncoder.encode(cardCompanyName, "euc-kr")); // 카드명 cardCompanyName
            } else {
                params.putString("engm_acnt_bank_cd",bankCode); // 은행코드
            }

            params.putString("user_name", URLEncoder.encode(prefs.getEncodedPrefString(context, "SHARED_USER_NAME"), "euc-kr"));
            params.putString("ownerName", URLEncoder.encode(prefs.getEncodedPrefString(context, "SHARED_USER_NAME"), "euc-kr"));
            params.putString("user_type", URLEncoder.encode(type, "euc-kr"));

            String car_no = "";
            String car_class = ""; // 차량종류
            String car_name = ""; // 차량명(vhcl_nm)

            // Example with two cars A and B: i=0 appends A and then "|" because 0 != 1, and i=1
            // appends B with no separator, giving "A|B" and count "2". An empty list sends count
            // "0" and empty strings.
            int size = carList.size();
            for(int i=0;i<size;i++) {
                CarInfo car = carList.get(i);

                car_no += car.getCarNumber();
                car_class += car.getCarClass();
                car_name += car.getCarName();

                if(i != size - 1) {
                    car_no += "|";
                    car_class += "|";
                    car_name += "|";
                }
            }
            params.putString("count", String.valueOf(size));    // 차량 사이즈
            params.putString("cust_vhno", URLEncoder.encode(car_no, "euc-kr"));
            params.putString("car_class", URLEncoder.encode(car_class, "euc-kr"));
            params.putString("vhcl_nm", URLEncoder.encode(car_name, "euc-kr"));

        } catch(UnsupportedEncodingException e) {
            // On an encoding failure, the keys already added keep their values and only these five
            // are blanked; the change request is still sent.
            Log.e(TAG, "[JEGUBUN_ENGMMODY] UnsupportedEncodingException");
            params.putString("user_name", "");
            params.putString("ownerName", "");
            params.putString("cust_vhno", "");
            params.putString("car_class", "");
            params.putString("vhcl_nm", "");
        }

        Log.e(TAG, "[JEGUBUN_ENGMMODY] 약정 변경");
        new NetworkTask("JEGUBUN_ENGMMODY", "https://m.tollgate.example:443/engmModify.jsp" + "?" + params.toString()).execute();
    }

    /**
     * Cancellation sends only the registration number, the identity fields and the user name; no
     * payment or vehicle data is included.
     */
    public void requestCancel() {
        RequestParams params = new RequestParams(""); // 초기값
        params.putString("engm_rgst_no", registrationNo);
        params.putString("jegubun", "JEGUBUN_ENGMSECSS");

        try {
            String type = prefs.getEncodedPrefString(context, "SHARED_USER_TYPE");
            // Same type rule as requestModify: "1" gets user_ci, anything else gets user_key plus
            // biz_no.
            if("1".equals(type)) params.putString("user_ci", URLEncoder.encode(prefs.getEncodedPrefString(context, "SHARED_USER_IPIN_CI"), "euc-kr"));
            else {
                params.putString("user_key", URLEncoder.encode(prefs.getEncodedPrefString(context, "SHARED_USER_IPIN_CI"), "euc-kr"));
                params.putString("biz_no", prefs.getEncodedPrefString(context, "SHARED_BIZ_NO"));
            }
            params.putString("intg_cust_id", prefs.getEncodedPrefString(context, "SHARED_CUST_ID"));

            params.putString("user_name", URLEncoder.encode(prefs.getEncodedPrefString(context, "SHARED_USER_NAME"), "euc-kr"));
            params.putString("ownerName", URLEncoder.encode(prefs.getEncodedPrefString(context, "SHARED_USER_NAME"), "euc-kr"));

            params.putString("user_type", URLEncoder.encode(type, "euc-kr"));
        } catch(UnsupportedEncodingException e) {
            // After an encoding failure both name fields are sent empty, and the cancellation
            // request still goes out.
            Log.e(TAG, "[JEGUBUN_ENGMSECSS] UnsupportedEncodingException");
            params.putString("user_name", "");
            params.putString("ownerName", "");
        }

        Log.e(TAG, "[JEGUBUN_ENGMMODY] 약정 해지");
        new NetworkTask("JEGUBUN_ENGMSECSS", "https://m.tollgate.example:443/engmSecss.jsp" + "?" + params.toString()).execute();
    }

    @Override
    protected void onResult(String process, String objStr) {
        // Handles every network reply from this fragment; process is the tag given to NetworkTask,
        // and objStr is the raw response body.
        Log.d(TAG, "[Primitive] " + process + " [ObjStr] " + objStr);

        // A null body means no response arrived, so only the connection-failure toast is shown and
        // state is untouched.
        if (objStr == null) {
            Toast.makeText(getActivity(), R.string.connect_fail, Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject jObj = new JSONObject(objStr);
                // A body without a "result" key throws here, so nothing is shown apart from the
                // log entry in the catch.
                String result = jObj.getString("result");
                if ("JEGUBUN_CARCHECK".equals(process)) { // 등록번호 조회
                    if (result.equals("1000")) { // 조회 성공시
                        // A userCarCheckList in the reply means the car was rejected and nothing
                        // is added. Otherwise resultObject carries the cars to append.
                        if (jObj.has("userCarCheckList")) {
                            JSONArray array = jObj.getJSONArray("userCarCheckList");
                            int size = array.length();
                            String temp = "";
                            String ty_01 = "";
                            String ty_02 = "";
                            String tableNames = "";
                            for (int i = 0; i < size; i++) {
                                JSONObject jObject = array.getJSONObject(i);
                                // The "99" test converts ty to text first, while the "1" to "3"
                                // tests compare the raw value with a String, so those three match
                                // only when ty arrives as a JSON string. Any other value is parsed
                                // as an integer, and values above 3 collect their table_name.
                                if (jObject.get("ty").toString().equals("99")) { // 본인 명의 차량이 아님
                                    String msg = "본인 명의의 차량만 등록 가능합니다.\n";
                                    temp += msg;
                                } else if (jObject.get("ty").equals("1")) { // 하이패스 회원탈퇴불가차량
                                    // Labels are appended with no separator, so two entries of
                                    // types "1" and "2" put both vehicle labels side by side in
                                    // one sentence.
                                    ty_01 += "하이패스 단말기 발급 차량";
                                    ty_02 += "하이패스 회원탈퇴";
                                } else if (jObject.get("ty").equals("2")) { // 미납금자동납부등록(후불)
                                    ty_01 += "미납금자동납부-후불 가입 차량";
                                    ty_02 += "미납자동납부등록-후불 탈퇴";
                                } else if (jObject.get("ty").equals("3")) { // 미납자동납부등록(차로)
                                    ty_01 += "미납금자동납부-차로 가입 차량";
                                    ty_02 += "미납자동납부등록-차로 탈퇴";
                                } else if (Integer.parseInt(jObject.get("ty").toString()) > 3) { // 가입불가 차량
                                    tableNames += jObject.get("table_name").toString();
                                }
                            }

                            // ty_01 and ty_02 are always filled in the same branches, so both are
                            // set together or both stay empty.
                            if (!ty_01.equals("") && !ty_02.equals("")) {
                                temp += "고객님의 차량은 " + ty_01 + "으로 영상약정 서비스 제외 대상입니다." + ty_02 + " 후 등록 가능합니다.";
                            }

                            if (!tableNames.equals(""))
                                temp += "\n고객님의 차량은 " + tableNames + "으로 영상약정 가입불가 차량입니다.";
                            // The contact line is appended in every case, so the dialog opens even
                            // when no entry matched any type.
                            temp += "\n자세한 사항은 통합영상보정센터(☎02-1234-5678)에 문의하시기 바랍니다.";
                            new ConfirmDialog(context, "", "알림", temp).show();
                        } else if(jObj.has("resultObject")) {
                            JSONArray array = jObj.getJSONArray("resultObject");
                            int size = array.length();

                            // 배열
                            for (int i = 0; i < size; i++) {
                                JSONObject jObject = array.getJSONObject(i);
                                // 차량 번호
                                String carNo = jObject.get("car_no").toString();
                                // 차종
                                String carClass = jObject.get("confirm_car_class").toString();
                                // 차명
                                String carName = jObject.get("car_name").toString();

                                // 차량정보 클래스 생성
                                CarInfo carInfo = new CarInfo(carNo, carClass + "종", carName, "삭제");

                                // 이미 추가 되었는지 조회
                                if(VideoContractMainActivity.containsItem(carList, carInfo)) {
                                    Toast.makeText(context, "이미 추가된 차량입니다.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // 리스트에 추가
                                carList.add(carInfo);
                                carListAdapter.notifyDataSetChanged();
                            }

                            // 에디트 텍스트 초기화
                            carNumEdit.setText("");

                            // 키보드 숨김
                            InputMethodManager imm= (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            // The keyboard is hidden only after every returned car was added
                            // without hitting a duplicate.
                            imm.hideSoftInputFromWindow(carNumEdit.getWindowToken(), 0);
                        }
                    }
                } else if("JEGUBUN_ENGMMODY".equals(process)) {
                    // Only result "1000" counts as a successful change, and it returns the user to
                    // the first page; any other code only shows a failure toast.
                    if("1000".equals(result)) {
                        Toast.makeText(context, "약정정보가 변경되었습니다.", Toast.LENGTH_SHORT).show();
                        VideoContractMainActivity activity = (VideoContractMainActivity) requireActivity();
                        activity.showPage(VideoContractMainActivity.PAGE_1,null);
                    } else {
                        Toast.makeText(context, "약정정보 변경이 실패하였습니다. 관리자에게 문의해 주십시오.", Toast.LENGTH_SHORT).show();
                    }
                } else if("JEGUBUN_ENGMSECSS".equals(process)) {
                    if("1000".equals(result)) {
                        Toast.makeText(context, "약정이 해지되었습니다.", Toast.LENGTH_SHORT).show();
                        VideoContractMainActivity activity = (VideoContractMainActivity) requireActivity();
                        activity.showPage(VideoContractMainActivity.PAGE_1,null);
                    } else {
                        Toast.makeText(context, "약정해지가 실패하였습니다. 관리자에게 문의해 주십시오.", Toast.LENGTH_SHORT).show();
                    }
                }
            }catch (JSONException e) {
                Log.e(TAG, "[onActionPost] JSONException");
            }
        }
    }

    protected void showContractData() {
        // contractData is null only if no arguments were parsed, in which case the form keeps its
        // defaults.
        if(contractData != null) {
            try {
                // One try covers every section. A key read with getString that is missing throws
                // and skips everything after it, while the codes read with optString fall back to
                // an empty string.
                if(contractData.has("engmCustRgst")) {
                    JSONArray array = contractData.getJSONArray("engmCustRgst");

                    // 배열
                    for(int i=0; i<array.length(); i++) {
                        // Each element overwrites the same fields, so with several registrations
                        // the last one wins.
                        JSONObject object = array.getJSONObject(i);

                        // 시작날짜
                        startDateEdit.setText(object.getString("aplct_term_strt_date"));
                        // 체크박스 선택
                        if (!startDateEdit.getText().toString().equals("") && !object.getString("aplct_term_end_date").equals("")) {
                            contractCheck.setChecked(true);
                        }
                        // 종료날짜
                        endDateEdit.setText(object.getString("aplct_term_end_date"));
                        // 결제수단 코드
                        if(object.getString("engm_paym_mean_cd").equals("01")) { // 카드사 명
                            payTypeText.setText("신용카드");
                            cardEdit.setText(object.getString("crdt_crco_nm"));
                            // The contract's payment takes the place of a picked one: the radio
                            // sets payMethod and payCode, and the card's code and name are kept.
                            radioGroup.check(R.id.radio_card);
                            cardCompanyCode = object.optString("crdt_crco_cd");
                            cardCompanyName = object.getString("crdt_crco_nm");
                        } else if(object.getString("engm_paym_mean_cd").equals("06")) { // 계좌 명
                            payTypeText.setText("계죄이체");
                            // Checking the transfer radio runs the group listener, which sets
                            // payMethod "ABANK" and payCode "06" and shows the bank layout.
                            radioGroup.check(R.id.radio_transfer);
                            bankCode = object.optString("engm_acnt_bank_cd");
                            bankEdit.setText(object.getString("engm_acnt_bank_nm"));
                            bankNumEdit.setText(object.getString("engm_actno"));
                        }
                        // 등록번호
                        registrationNo = object.getString("engm_rgst_no");

                    }
                }

                if(contractData.has("engmCustVhclList")) {
                    JSONArray array = contractData.getJSONArray("engmCustVhclList");

                    // 배열
                    for(int i=0; i<array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);

                        // 이름
                        nameEdit.setText(object.getString("vhcl_ownr_nm"));
                    }
                }

                if(contractData.has("engmCustInfo")) {
                    JSONArray array = contractData.getJSONArray("engmCustInfo");

                    // 배열
                    for(int i=0; i<array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);

                        // 생년월일
                        birthEdit.setText(object.getString("cust_bryr_mmdd"));
                        // 이메일
                        emailEdit.setText(object.getString("email_addr"));
                        // 휴대폰번호
                        String cpNo = object.getString("cust_cpno");

                        // 0,1,2 는 010-1111-1111
                        String[] phone = cpNo.split("-"); // 0.010 1.1111 2.1111
                        // 전화번호 설정
                        if(phone.length == 3) {
                            phone1Edit.setText(phone[0]);
                            phone2Edit.setText(phone[1]);
                            phone3Edit.setText(phone[2]);
                        }
                    }
                }

            } catch(JSONException e) {
                Log.e(TAG, "[setData] JSONException");
            }
        }
    }

    // 결제 화면 호출
    public void startPayment() {
        // 휴대폰번호
        if(phone1Edit.getText().toString().equals("") || phone2Edit.getText().toString().equals("") || phone3Edit.getText().toString().equals("")) {
            Toast.makeText(context, "휴대폰번호를 입력해 주세요.", Toast.LENGTH_SHORT).show();
            return;
        }

        // 명의자
        if(nameEdit.getText().toString().equals("")) {
            Toast.makeText(context, "성명을 입력해 주세요.", Toast.LENGTH_SHORT).show();
            return;
        }

        // 생년월일
        if(birthEdit.getText().toString().equals("")) {
            Toast.makeText(context, "생년월일을 입력해 주세요.", Toast.LENGTH_SHORT).show();
            return;
        }

        // 휴대폰번호
        String phoneNo = phone1Edit.getText().toString() + phone2Edit.getText().toString() + phone3Edit.getText().toString();

        payDialog = new PaymentDialog(context);
        payDialog.setResultCallback(this);
        // payMethod tells the dialog whether to collect a card or a bank account; the customer id
        // comes from the stored login preferences.
        payDialog.setPaymentParams(payMethod, prefs.getEncodedPrefString(context,"SHARED_CUST_ID"), nameEdit.getText().toString(), birthEdit.getText().toString(), phoneNo);
        payDialog.show();

        // The window attributes are applied after show(). Width fills the screen and height wraps
        // the content. The flags value replaces all copied flags with FLAG_DIM_BEHIND alone, at
        // dim level 0.8.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(payDialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.8f;

        payDialog.getWindow().setAttributes(params);
    }

    // 결제 결과
    @Override
    public void onResult(String payData) {
        // Receives PaymentDialog's JSON result and copies the card or bank details and the
        // settlement key into fields that requestModify later sends.
        Log.e(TAG, ContractStep2Fragment.class.getSimpleName() + "[onResult] " + payData);

        try {
            JSONObject jsonObject = new JSONObject(payData);

            // 결제 카드 정보
            if(payCode.equals("01")) {
                // 카드사코드
                if(jsonObject.has("crdt_crco_cd")){
                    // The same rule applies to every key: if it is absent the previous value is
                    // kept, if it is empty the value is cleared, and otherwise it is stored.
                    if(!jsonObject.getString("crdt_crco_cd").equals("")) cardCompanyCode = jsonObject.getString("crdt_crco_cd");
                    else cardCompanyCode = "";
                }

                // 카드사 명
                if(jsonObject.has("crdt_crco_nm")){
                    if(!jsonObject.getString("crdt_crco_nm").equals("")) {
                        cardCompanyName = jsonObject.getString("crdt_crco_nm");
                        // The field is set before the Runnable is posted, so the UI update reads
                        // the new name. Posting through runOnUiThread lets the callback arrive on
                        // any thread.
                        requireActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cardEdit.setText(cardCompanyName);
                            }
                        });
                    }
                    else cardCompanyName = "";
                }
            } else { // 결제 계좌 정보
                // 은행코드
                if(jsonObject.has("engm_acnt_bank_cd")){
                    if(!jsonObject.getString("engm_acnt_bank_cd").equals("")) bankCode = jsonObject.getString("engm_acnt_bank_cd");
                    else bankCode = "";
                }
                // 은행명
                if(jsonObject.has("engm_acnt_bank_nm")){
                    if(!jsonObject.getString("engm_acnt_bank_nm").equals("")) {
                        bankName = jsonObject.getString("engm_acnt_bank_nm");
                        requireActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bankEdit.setText(bankName);
                            }
                        });
                    }
                    else bankName = "";
                }
                // 계좌번호
                if(jsonObject.has("engm_actno")){
                    if(!jsonObject.getString("engm_actno").equals("")) {
                        accountNo = jsonObject.getString("engm_actno");
                        requireActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bankNumEdit.setText(accountNo);
                            }
                        });
                    }
                    else accountNo = "";
                }
            }

            // 세틀먼트키 추출
            if(jsonObject.has("stlm_actg_stlm_key_val")){
                // This key is the payment token that requestModify sends as
                // stlm_actg_stlm_key_val.
                if(!jsonObject.getString("stlm_actg_stlm_key_val").equals("")) settlementKey = jsonObject.getString("stlm_actg_stlm_key_val");
                else settlementKey = "";
            }

            // 결제 성공 여부 코드
            if(jsonObject.has("ResultCode")) {
                // Per the existing comment, "3001" means success. The dialog is dismissed only
                // when ResultCode is present, so a reply without it updates the fields but leaves
                // the dialog open.
                if (jsonObject.getString("ResultCode").equals("3001")) { // 결제 성공
                    Toast.makeText(context, "결제를 성공하였습니다.", Toast.LENGTH_SHORT).show();
                } else { // 결제 실패
                    Toast.makeText(context, "결제를 실패하였습니다. 잠시후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                }
                if (payDialog != null) payDialog.dismiss();
            }
        } catch(JSONException e) {
            Log.e(TAG, "JSONException");
            // A reply that is not valid JSON also closes the dialog, and all stored payment values
            // stay unchanged.
            if (payDialog != null) payDialog.dismiss();
        }
    }

    @Override
    public void handleBack() {
        // The back press always returns to the first page, with no confirmation and no request
        // sent.
        VideoContractMainActivity activity = (VideoContractMainActivity) requireActivity();
        activity.showPage(VideoContractMainActivity.PAGE_1,null);
    }

    /**
     * Switches the payment section between read-only and editing and swaps the meaning of the two
     * bottom buttons. editing is stored first so onResume can restore the mode.
     */
    public void setEditMode(boolean enable) {
        editing = enable;

        // Read-only mode writes a fixed label into payTypeText; showContractData replaces it with
        // the contract's real payment type when it runs afterwards.
        if (enable == false) {
            radioGroup.setVisibility(View.GONE);
            payEmptyView.setVisibility(View.GONE);
            payTypeText.setVisibility(View.VISIBLE);
            payTypeText.setText("계좌이체");
            searchCardButton.setVisibility(View.GONE);
            searchTransferButton.setVisibility(View.GONE);
            cardEdit.setEnabled(false);
            bankEdit.setEnabled(false);
            emailEdit.setEnabled(false);
            bankNumEdit.setEnabled(false);
            changeButton.setText("영상약정 변경");
            cancelButton.setText("영상약정 해지");
        } else {
            radioGroup.setVisibility(View.VISIBLE);
            payEmptyView.setVisibility(View.VISIBLE);
            payTypeText.setVisibility(View.GONE);
            payTypeText.setText("");
            searchCardButton.setVisibility(View.VISIBLE);
            searchTransferButton.setVisibility(View.VISIBLE);
            // The card and bank names stay disabled even while editing, so they can change only
            // through the payment callback. The email and account number become editable.
            cardEdit.setEnabled(false);
            bankEdit.setEnabled(false);
            emailEdit.setEnabled(true);
            bankNumEdit.setEnabled(true);
            // While editing, the change button reads "취소" and leaves edit mode, and the cancel
            // button reads "변경" and submits the change through onClick's editing branch.
            changeButton.setText("취소");
            cancelButton.setText("변경");
        }
    }
}
