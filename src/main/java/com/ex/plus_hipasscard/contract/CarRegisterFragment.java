/*
 * Shows the cars for a video-agreement registration and lets the user add cars, accept the terms
 * and go on to identity verification or editing. Each onResume sends JEGUBUN_ENGM. onResult then
 * either refills carList from the server and switches to a view that offers only editing, or keeps
 * the add, agree and verify controls visible. The register button sends JEGUBUN_CARCHECK for the
 * typed number. Its answer either explains in a dialog why the car is refused, or appends the
 * returned cars to the same carList the adapter shows. The cert and edit buttons act on whatever
 * carList and params the last responses left behind.
 */
package com.ex.plus_hipasscard.contract;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.contract.list.CarListAdapter;
import com.ex.plus_hipasscard.contract.model.CarInfo;

import app.base.NetworkFragment;
import app.dialog.ConfirmDialog;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 영상약정 차량 등록
 */
public class CarRegisterFragment extends NetworkFragment implements View.OnClickListener, VideoContractMainActivity.BackHandler {
    private static final String LOG_TAG = CarRegisterFragment.class.getName();       //태그

    /**
     * Host activity, captured in onCreateView and used for dialogs, toasts, the adapter, the
     * keyboard service and preference access.
     */
    private Context context;
    private EditText carNumberInput;            //차량번호 입력
    private Button btnCert;                     //본인인증
    private Button btnEdit;                     //신청서 편집
    /**
     * Holds the whole JEGUBUN_ENGM response JSON under the key "params". It stays null until a
     * response with registered vehicles arrives, and it is what the edit button passes to PAGE3.
     */
    private Bundle params = null;
    private ListView carListView;
    private CarListAdapter carAdapter;
    private TextView carManageText;
    private RelativeLayout agreeLayout;
    private LinearLayout addCarLayout;
    private Switch agreeSwitch;
    private String carNumber = "";
    /**
     * Agreement state taken from the isAgree argument. It decides whether turning the switch on
     * restarts the agreement flow, and it is reset to false on any other switch change.
     */
    boolean agreed = false;
    /**
     * The single list behind the adapter. It comes from the carList argument, is replaced in place
     * by server vehicles on JEGUBUN_ENGM, grows on JEGUBUN_CARCHECK, and is handed to the next
     * screens as an extra.
     */
    private ArrayList<CarInfo> carList = new ArrayList<>();
    /**
     * Limits the usage notice to the first successful JEGUBUN_ENGM response of this instance,
     * although the request repeats on every onResume.
     */
    private boolean noticeShown = false;

    /**
     * The bundle may carry isAgree, carNumber and carList, which onCreateView reads once and then
     * clears.
     */
    public static CarRegisterFragment newInstance(Bundle bundle) {
        CarRegisterFragment fragment = new CarRegisterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleBack() {
        VideoContractMainActivity bAct = ((VideoContractMainActivity) getActivity());
        // Removes this fragment as the activity's back handler (set in onAttach) before delegating
        // to onBackPressed. requireNonNull fails at once if the fragment has no activity.
        Objects.requireNonNull(bAct).setBackHandler(null);
        bAct.onBackPressed();
    }

    @Override
    protected void onResult(String primitive, String jsonStr) {
        Log.d(LOG_TAG, "[Primitive]: " + primitive + "//[ObjStr]: " + jsonStr);
        // A null body is reported as a connection failure. JSON errors further down are only
        // logged, and a body without a result key throws before any branch runs.
        if (jsonStr == null) {
            Toast.makeText(getActivity(), R.string.connect_fail, Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String result = jsonObject.getString("result");

            if ("JEGUBUN_ENGM".equals(primitive)) {
                // Only result 1000 is acted on; other codes for this primitive fall through with
                // no message.
                if ("1000".equals(result)) {
                    //고객 ID 저장
                    if (jsonObject.has("intg_cust_id")) {
                        // Stores the customer id under SHARED_CUST_ID, the key requestRegistInit
                        // reads back into intg_cust_id.
                        prefs.setPrefEncryptedString(context, "SHARED_CUST_ID", jsonObject.getString("intg_cust_id"));
                    }

                    // The visibility changes only when all three keys are present; otherwise the
                    // layout keeps its current state. Registered mode also needs both engmCustRgst
                    // and engmCustVhclList to be non-empty.
                    if (jsonObject.has("engmCustRgst") && jsonObject.has("engmCustVhclList") && jsonObject.has("engmCustInfo")) {
                        if (jsonObject.getJSONArray("engmCustRgst").length() > 0 && jsonObject.getJSONArray("engmCustVhclList").length() > 0) {
                            JSONArray carArray = jsonObject.getJSONArray("engmCustVhclList");
                            // Cleared and refilled in place, so cars added locally through the car
                            // check are replaced by the server's list.
                            carList.clear();
                            for (int i = 0; i < carArray.length(); i++) {
                                JSONObject carObject = carArray.getJSONObject(i);
                                // Server vehicles get an empty fourth field, unlike cars added
                                // through JEGUBUN_CARCHECK, which get 삭제.
                                CarInfo carInfo = new CarInfo(carObject.getString("cust_vhno"), carObject.getString("car_class"), carObject.getString("vhcl_nm"), "");
                                carList.add(carInfo);
                            }

                            params = new Bundle();
                            params.putString("params", jsonObject.toString());

                            // Already registered: hides the agreement, add-car and verification
                            // controls and shows only the edit button.
                            agreeLayout.setVisibility(View.GONE);
                            addCarLayout.setVisibility(View.GONE);
                            btnCert.setVisibility(View.GONE);
                            carManageText.setVisibility(View.GONE);
                            btnEdit.setVisibility(View.VISIBLE);

                            // A new adapter is set over the refilled list.
                            carAdapter = new CarListAdapter(context, R.layout.listview_item_regist_car, carList);
                            carListView.setAdapter(carAdapter);
                        } else {
                            // Nothing registered yet: shows the registration controls again and
                            // hides editing.
                            agreeLayout.setVisibility(View.VISIBLE);
                            addCarLayout.setVisibility(View.VISIBLE);
                            btnCert.setVisibility(View.VISIBLE);
                            carManageText.setVisibility(View.VISIBLE);
                            btnEdit.setVisibility(View.GONE);
                        }
                    }

                    if (!noticeShown) {
                        noticeShown = true;
                    new ConfirmDialog(context, "", "이용안내",
                            "▣ 이용안내" + "\n" +
                                    " -본 영상약정은 남해선(영암~순천) 및 경인선(인천)에 시범운영 중이며,\n" +
                                    "  해당구간 이외 이용이 불가함을 알려드립니다.\n" +
                                    "  (시범운영기간 : 2020.1.1~2020.12.31)\n" +
                                    " - 문의전화 : 02-0000-0000(통합영상보정센터)")
                            .show();
                    }
                }
            } else if ("JEGUBUN_CARCHECK".equals(primitive)) {
                if (result.equals("1000")) {
                    // userCarCheckList means the car was refused. Each entry's ty code adds a
                    // reason, and all reasons are joined into one dialog.
                    if (jsonObject.has("userCarCheckList")) {
                        JSONArray userCarCheckListArray = jsonObject.getJSONArray("userCarCheckList");
                        String availCarClassNames = "";
                        String availProducts = "";
                        String availMessage = "";
                        String unavailableCarClassNames = "";

                        for (int i = 0; i < userCarCheckListArray.length(); i++) {
                            JSONObject userCarCheckObject = userCarCheckListArray.getJSONObject(i);

                            // ty 99 adds the own-vehicle-only line. 1, 2 and 3 add a conflicting
                            // service and the withdrawal needed first. Any larger number adds the
                            // entry's table_name as an ineligible class.
                            if (userCarCheckObject.get("ty").toString().equals("99")) {
                                availMessage += "본인 명의의 차량만 등록 가능합니다." + "\n";
                            } else if (userCarCheckObject.get("ty").equals("1")) {
                                availCarClassNames += "하이패스 단말기 발급 차량";
                                availProducts += "하이패스 회원탈퇴";
                            } else if (userCarCheckObject.get("ty").equals("2")) {
                                availCarClassNames += "미납금자동납부-후불 가입 차량";
                                availProducts += "미납자동납부등록-후불 탈퇴";
                            } else if (userCarCheckObject.get("ty").equals("3")) {
                                availCarClassNames += "미납금자동납부-차로 가입 차량";
                                availProducts += "미납자동납부등록-차로 탈퇴";
                            } else if (Integer.parseInt(userCarCheckObject.get("ty").toString()) > 3) {
                                unavailableCarClassNames += userCarCheckObject.get("table_name").toString();
                            }
                        }

                        // Example: entries ty=1 and ty=5 with table_name X give the exclusion
                        // sentence naming the terminal-issued car and membership withdrawal, then
                        // a line saying X cannot join, then the contact line.
                        if (!availCarClassNames.equals("") && !availProducts.equals("")) {
                            availMessage += "고객님의 차량은 " + availCarClassNames + "으로 영상약정 서비스 제외 대상입니다."
                                    + availProducts + " 후 등록 가능합니다.";
                        }

                        if (!unavailableCarClassNames.equals("")) {
                            availMessage += "\n" + "고객님의 차량은 " + unavailableCarClassNames + "으로 영상약정 가입불가 차량입니다.";
                        }

                        // The contact line is always appended, so the dialog appears even when no
                        // entry matched a known code.
                        availMessage += "\n" + "자세한 사항은 통합영상보정센터(☎02-0000-0000)에 문의하시기 바랍니다.";

                        new ConfirmDialog(context, "", "알림", availMessage).show();

                    } else if (jsonObject.has("resultObject")) {
                        // resultObject carries the verified cars to add.
                        JSONArray resultArray = jsonObject.getJSONArray("resultObject");
                        for (int i = 0; i < resultArray.length(); i++) {
                            JSONObject carObject = resultArray.getJSONObject(i);
                            String carNo = carObject.get("car_no").toString();
                            String carClass = carObject.get("confirm_car_class").toString();
                            String carTongName = carObject.get("car_name").toString();

                            // The class gets the 종 suffix, and 삭제 in the fourth field marks a
                            // locally added car.
                            CarInfo carInfo = new CarInfo(carNo, carClass + "종", carTongName, "삭제");
                            // On a duplicate the whole handler returns. Later cars in the array
                            // are not added, the input is not cleared and the keyboard stays open.
                            if (VideoContractMainActivity.containsItem(carList, carInfo)) {
                                Toast.makeText(context, "이미 추가된 차량입니다.", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                carList.add(carInfo);
                                carAdapter.notifyDataSetChanged();
                            }
                        }
                        // Runs only after every returned car was added: it clears the number field
                        // and hides the soft keyboard.
                        carNumberInput.setText("");

                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(carNumberInput.getWindowToken(), 0);
                    }
                }
            }
        } catch (JSONException e) {
            // Parse failures are only logged; the screen stays as it was.
            Log.e(LOG_TAG, "[onActionPost] JSONException");
        }
    }

    @Override
    public void onAttach(Context context) {
        // The host must be VideoContractMainActivity, or the cast fails. This fragment is
        // registered as its back handler, and handleBack removes it again.
        super.onAttach(context);
        ((VideoContractMainActivity) context).setBackHandler(this);
    }

    @Override
    public void onClick(View v) {
        // The three button ids are checked separately; a click matches at most one of them.
        if (v.getId() == R.id.btn_register) {
            requestCarCheck();
        }

        if (v.getId() == R.id.btn_cert) {
            // Verification needs the switch on and at least one car. The checks run in that order,
            // so a missing agreement is reported first.
            if (!agreeSwitch.isChecked()) {
                Dialog confirmDialog = new ConfirmDialog(context, "", "알림", "이용약관에 동의하셔야 합니다.");
                confirmDialog.show();
            } else if (carList.size() == 0) {
                Dialog confirmDialog = new ConfirmDialog(context, "", "알림", "차량을 등록하셔야 합니다.");
                confirmDialog.show();
            } else {
                Intent intent = new Intent(context, VideoContractCertActivity.class);
                intent.putExtra("carList", carList);
                startActivity(intent);
            }
        }

        // params is null until a JEGUBUN_ENGM response with vehicles arrives, and the edit button
        // is only shown in that state.
        if (v.getId() == R.id.btn_edit) {
            ((VideoContractMainActivity) requireActivity()).showPage("PAGE3", params);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();

        View rootView = inflater.inflate(R.layout.fragment_video_contract_tab1, container, false);
        // Arguments are read once and then cleared, so a later onCreateView on this instance keeps
        // the current field values instead of reading them again.
        if (getArguments() != null) {
            agreed = getArguments().getBoolean("isAgree", false);
            carNumber = getArguments().getString("carNumber", "");
            // carList is replaced only when the argument holds one; otherwise the empty initial
            // list stays.
            if (getArguments().getParcelableArrayList("carList") != null) {
                carList = getArguments().getParcelableArrayList("carList");
            }
            getArguments().clear();
        }

        carNumberInput = rootView.findViewById(R.id.edt_car_num);
        carNumberInput.setText(carNumber);

        Button btnRegister = rootView.findViewById(R.id.btn_register);
        btnRegister.setOnClickListener(this);

        carManageText = rootView.findViewById(R.id.txt_car_mange);

        // The adapter wraps carList directly, so later changes to the list show after
        // notifyDataSetChanged.
        carAdapter = new CarListAdapter(context, R.layout.listview_item_regist_car, carList);
        carListView = rootView.findViewById(R.id.listview);
        carListView.setAdapter(carAdapter);

        btnCert = rootView.findViewById(R.id.btn_cert);
        btnCert.setOnClickListener(this);

        addCarLayout = rootView.findViewById(R.id.layout_add_car);
        btnEdit = rootView.findViewById(R.id.btn_edit);
        btnEdit.setOnClickListener(this);

        agreeLayout = rootView.findViewById(R.id.layout_agree);
        agreeSwitch = rootView.findViewById(R.id.switch_agree);
        // The initial state is set before the listener is attached, so restoring it does not
        // trigger the restart below.
        agreeSwitch.setChecked(agreed);
        agreeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on while not yet agreed leaves this screen. The host activity
                // is finished and VideoContractStep1Activity starts, carrying the typed car number
                // and the car list when they are not empty. Any other change only clears agreed.
                if (isChecked && !agreed) {
                    requireActivity().finish();
                    Intent intent = new Intent(context, VideoContractStep1Activity.class);
                    if (!carNumberInput.getText().toString().trim().equals("")) {
                        intent.putExtra("carNumber", carNumberInput.getText().toString().trim());
                    }
                    if (carList.size() > 0) {
                        intent.putParcelableArrayListExtra("carList", carList);
                    }
                    startActivity(intent);
                } else {
                    agreed = false;
                }
            }
        });


        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the registration state each time the fragment resumes, for example on return
        // from another screen.
        requestRegistInit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /* CALL API ###################################################################################*/
    /**
     * 차량 확인 요청
     */
    public void requestCarCheck() {
        String primitive = "JEGUBUN_CARCHECK";              //영상약정 차량정보
        String url = "https://m.service-main.example:443/engmCarCheck.jsp";

        // Only jegubun goes through putEncrypted; the car number and names are URL-encoded as
        // EUC-KR.
        RequestParams params = new RequestParams("");
        params.putEncrypted("jegubun", primitive);      //구분자

        try {
            // prefs is fetched lazily here because it may still be null when the request is built.
            if (prefs == null) {
                prefs = getPrefs();
            }
            String carNo = carNumberInput.getText().toString().trim();
            String user_name = prefs.getEncodedPrefString(context, "SHARED_USER_NAME");
            String ownerName = prefs.getEncodedPrefString(context, "SHARED_USER_NAME");
            params.putString("carNo", URLEncoder.encode(carNo, "euc-kr"));          //차량번호
            params.putString("user_name", URLEncoder.encode(user_name, "euckr"));   //고객명
            params.putString("ownerName", URLEncoder.encode(ownerName, "euckr"));   //고객명
        } catch (UnsupportedEncodingException e) {
            // If the charset is unsupported, the request still goes out with user_type 1 and an
            // empty carNo.
            Log.e(LOG_TAG, "[JEGUBUN_CARCHECK] UnsupportedEncodingException");
            params.putString("user_type", "1");
            params.putString("carNo", "");
        }

        // The parameters go into the query string, and the primitive is the same string onResult
        // branches on.
        new NetworkTask(primitive, url + "?" + params.toString()).execute();
    }

    /**
     * 영상약정 등록정보 요청
     */
    public void requestRegistInit() {
        String primitive = "JEGUBUN_ENGM";
        String url = "https://m.service-main.example:443/engmRegistInit.jsp";

        RequestParams params = new RequestParams("");
        params.putEncrypted("jegubun", primitive);      //구분자

        try {
            if (prefs == null) {
                prefs = getPrefs();
            }
            String user_type = prefs.getEncodedPrefString(context, "SHARED_USER_TYPE");
            // User type 1 sends the CI as user_ci. Any other type sends it as user_key together
            // with biz_no.
            if ("1".equals(user_type)) {
                params.putString("user_ci", URLEncoder.encode(prefs.getEncodedPrefString(context, "SHARED_USER_IPIN_CI"), "euc-kr"));
                params.putString("intg_cust_id", prefs.getEncodedPrefString(context, "SHARED_CUST_ID"));
            } else {
                params.putString("user_key", URLEncoder.encode(prefs.getEncodedPrefString(context, "SHARED_USER_IPIN_CI"), "euc-kr"));
                String bizNo = prefs.getEncodedPrefString(context, "SHARED_BIZ_NO");
                params.putString("biz_no", bizNo);
                params.putString("intg_cust_id", prefs.getEncodedPrefString(context, "SHARED_CUST_ID"));
            }

            String user_name = prefs.getEncodedPrefString(context, "SHARED_USER_NAME");
            String ownerName = prefs.getEncodedPrefString(context, "SHARED_USER_NAME");
            params.putString("user_name", URLEncoder.encode(user_name, "euckr"));   //고객명
            params.putString("ownerName", URLEncoder.encode(ownerName, "euckr"));   //고객명
            params.putString("user_type", URLEncoder.encode(user_type, "euc-kr"));
            params.putString("user_id", prefs.getEncodedPrefString(context, "SHARED_USER_ID"));
        } catch (UnsupportedEncodingException e) {
            Log.e(LOG_TAG, "[JEGUBUN_ENGM] UnsupportedEncodingException");
            params.putString("user_type", "1");
            params.putString("user_key", "");
        } catch (NullPointerException e) {
            Log.e(LOG_TAG, "[JEGUBUN_ENGM] NullPointerException");
        }

        new NetworkTask(primitive, url + "?" + params.toString()).execute();
    }
    /* CALL API ###################################################################################*/
}
