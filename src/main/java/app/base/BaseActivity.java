package app.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.addservice.AddServicePushActivity;
import com.ex.plus_hipasscard.card.CardHistoryActivity;
import com.ex.plus_hipasscard.hipass.GuideWebViewActivity;
import com.ex.plus_hipasscard.hipass.UntactMinwonMainActivity;
import com.ex.plus_hipasscard.hipassRefund.HipassRefundActivity;
import com.ex.plus_hipasscard.login.LoginActivity;
import com.ex.plus_hipasscard.main.MainActivity;
import com.ex.plus_hipasscard.manless.ManLessMinapJohoiActivity;
import com.ex.plus_hipasscard.mcard.application.CardApplicationTermsActivity;
import com.ex.plus_hipasscard.mcard.main.CardMainActivity;
import com.ex.plus_hipasscard.minap.MinapJohoiActivity;
import com.ex.plus_hipasscard.minap.SmartTolingJohoiActivity;
import com.ex.plus_hipasscard.mypage.MyPageActivity;
import com.ex.plus_hipasscard.mypage.MyPageObuActivity;
import com.ex.plus_hipasscard.nfc.NfcMenuActivity;
import com.ex.plus_hipasscard.notice.NoticeActivity;
import com.ex.plus_hipasscard.recommend.RecommendActivity;
import com.ex.plus_hipasscard.ub.UBPayActivity;
import com.ex.plus_hipasscard.usefee.UseFeeActivity;
import com.ex.plus_hipasscard.useguide.UseGuideActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.regex.Pattern;

import app.dialog.Common;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.dialog.SimpleMessageDialog;
import app.dialog.RefundDialog;
import app.net.ServerSetting;

/**
 * class info : 기본 Activity Class
 * 서버 요청 태스크, 로딩 표시, 사이드 메뉴와 하단 메뉴, 로그아웃, 공통 Dialog 를 제공한다.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    // 로그 태그
    private static final String TAG = BaseActivity.class.getName();

    /**
     * 로그인 세션을 이루는 암호화 저장 값. 로그아웃 시 모두 비운다.
     */
    private static final String[] SESSION_KEYS = {
            "SHARED_YEJBID", "SHARED_USER_ID", "SHARED_USER_ID_PUSH", "SHARED_USER_IPIN_CI", "SHARED_USER_NAME",
            "SHARED_USER_CERT_TYPE", "SHARED_USER_TYPE", "SHARED_LOGIN_TYPE", "SHARED_BIZ_NO", "SHARED_BIZ_NAME",
            "SHARED_DAEPYO_CAR", "SHARED_MINAP_TOTAL_COUNT", "SHARED_MINAP_TOTAL_MONEY",
            "SHARED_YEJBID_SIXMONTH", "SHARED_USER_ID_SIXMONTH", "SHARED_USER_IPIN_CI_SIXMONTH", "SHARED_USER_NAME_SIXMONTH",
            "SHARED_USER_CERT_TYPE_SIXMONTH", "SHARED_USER_TYPE_SIXMONTH", "SHARED_LOGIN_TYPE_SIXMONTH",
            "SHARED_BIZ_NO_SIXMONTH", "SHARED_BIZ_NAME_SIXMONTH"};

    /**
     * 실행 중인 화면 목록. 각 화면이 onCreate 에서 등록하고, onDestroy 에서 빠진다 (두 번 등록했어도 모두 빠진다).
     * 로그아웃과 가입 완료 때 이 목록의 화면을 모두 닫는다.
     */
    public static ArrayList<Activity> activityList = new ArrayList<>();

    /**
     * 긴급 공지 목록(JSON 배열 문자열). 시작 화면이 받아 두고, 로그인과 메인 화면이 넘겨 보인다.
     */
    public static String noticeJson = "";

    // ---------------------------- 충전카드 세션 플래그 (메인 화면의 충전카드 조회 순서에서 채운다) ---------------------------- //
    // 충전카드 약관 동의 여부
    public static boolean isTermsAgreed = false;
    // 충전카드 보유 여부
    public static boolean isRegistered = false;
    // 충전카드 보안 비밀번호 등록 여부
    public static boolean isPassSet = false;
    // 충전카드 메인 화면에서 충전 화면으로 바로 넘어갈지 여부
    public static boolean openChargeCard = false;
    // 보안 비밀번호 5회 오류로 잠긴 상태
    public static boolean passwordLocked = false;
    // 선택한 충전카드 번호
    public static String selectedCardNo = "";

    /**
     * 납부가 끝나면 true 가 되고, 조회 화면이 돌아왔을 때(onResume) 목록을 다시 조회한 뒤 false 로 돌린다.
     */
    public static boolean refreshRequired = false;

    /**
     * 현재 화면. 각 화면이 onCreate 에서 자신을 넣고, Dialog 와 Toast 의 Context 로 쓴다.
     */
    public BaseActivity currentActivity;

    /**
     * 설정 값(SharedPreferences)과 날짜 도우미
     */
    public Common common;

    /**
     * 화면 위에 띄우는 팝업. showPopup 으로 내용을 넣어 띄운다.
     */
    public PopupWindow popup;

    /**
     * 결제 확인 Dialog. showPaymentDialog 가 만들고, 버튼 처리에서 닫는다.
     */
    public Dialog paymentDialog;

    // 버튼 처리가 있는 알림 Dialog (showAlertWithListener)
    private MessageDialog messageDialog;

    // 로딩 Dialog (요청 태스크와 showLoading/hideLoading 이 함께 쓴다)
    private LoadingDialog loadingDialog;

    // 사이드 메뉴
    private Dialog menuDialog;

    /**
     * description : 서버 응답 처리
     *
     * @param jegubun  요청 태스크에 넘긴 구분 값
     * @param response 응답 본문. 연결 실패나 200 이외의 응답이면 null
     */
    protected abstract void onResponse(String jegubun, String response);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
        common = new Common();
        popup = new PopupWindow(this);
    }

    @Override
    protected void onDestroy() {
        // 창이 남지 않도록 닫는다.
        hideLoading();
        dismissDialog();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
        activityList.removeAll(Collections.singleton(this));
        super.onDestroy();
    }

    // -------------------------------------------- 로딩 -------------------------------------------- //

    /**
     * description : 로딩 Dialog 표시
     */
    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * description : 로딩 Dialog 닫기
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // -------------------------------------------- 메뉴 -------------------------------------------- //

    /**
     * description : 상단/하단 메뉴 설정
     * 포함된 메뉴 레이아웃(include_card_bottom, include_card_menu_top 등)의 버튼을 메뉴 처리에 연결하고,
     * 현재 화면에 해당하는 하단 메뉴를 선택 상태로 표시한다.
     *
     * @param menuLayout 포함된 메뉴 레이아웃의 바인딩이나 뷰. null 이면 화면 전체
     * @param menuType   현재 화면 (MINAP, SMARTTOLING, HISTORY, NFC, MCARD, REFUND). null 이나 "" 이면 선택 없음
     */
    public void initMenu(Object menuLayout, String menuType) {
        // 바인딩이 없으면 화면 전체에서 메뉴 버튼을 찾는다.
        View root;
        if (menuLayout instanceof ViewDataBinding) {
            root = ((ViewDataBinding) menuLayout).getRoot();
        } else if (menuLayout instanceof View) {
            root = (View) menuLayout;
        } else {
            root = getWindow().getDecorView();
        }
        int[] buttons = {R.id.btn_hipass_main_back, R.id.btn_top_back, R.id.btn_top_home, R.id.imBtn_top_home,
                R.id.btn_top_menu, R.id.iv_main_menu, R.id.btn_main_menu,
                R.id.btn_bottom_minap, R.id.btn_bottom_smart_toling, R.id.btn_bottom_card, R.id.btn_bottom_nfc,
                R.id.btn_bottom_mcard, R.id.btn_bottom_refund};
        for (int id : buttons) {
            View button = root.findViewById(id);
            // 화면이 먼저 처리를 붙인 버튼은 그대로 둔다.
            if (button != null && !button.hasOnClickListeners()) {
                button.setOnClickListener(menuClickListener);
            }
        }

        int selectedId = 0;
        if ("MINAP".equals(menuType)) {
            selectedId = R.id.btn_bottom_minap;
        } else if ("SMARTTOLING".equals(menuType)) {
            selectedId = R.id.btn_bottom_smart_toling;
        } else if ("HISTORY".equals(menuType)) {
            selectedId = R.id.btn_bottom_card;
        } else if ("NFC".equals(menuType)) {
            selectedId = R.id.btn_bottom_nfc;
        } else if ("MCARD".equals(menuType)) {
            selectedId = R.id.btn_bottom_mcard;
        } else if ("REFUND".equals(menuType)) {
            selectedId = R.id.btn_bottom_refund;
        }
        if (selectedId != 0) {
            View selected = root.findViewById(selectedId);
            if (selected != null) {
                selected.setSelected(true);
            }
        }
    }

    /**
     * description : 사이드 메뉴 표시
     */
    public void showSideMenu() {
        if (menuDialog == null) {
            View layout = LayoutInflater.from(this).inflate(R.layout.activity_menu, null);
            int[] buttons = {R.id.btn_top_close_hp, R.id.btn_menu_user_info_hp, R.id.btn_menu_mypage_hp, R.id.iv_menuAlarm,
                    R.id.btn_menu_help_hp, R.id.btn_main_logout, R.id.btn_menu_minap_hp, R.id.btn_menu_hipass_hp,
                    R.id.btn_menu_refund_hp, R.id.btn_menu_manless_johoi, R.id.btn_menu_ubpay_hp, R.id.btn_menu_smart_toling,
                    R.id.btn_menu_nfc_hp, R.id.btn_mcard, R.id.layout_complaint, R.id.btn_menu_obu_hp, R.id.btn_push,
                    R.id.tv_privacy_policy, R.id.iv_callcenter, R.id.btn_menu_usefee_hp, R.id.btn_menu_recommend_hp};
            for (int id : buttons) {
                View button = layout.findViewById(id);
                if (button != null) {
                    button.setOnClickListener(menuClickListener);
                }
            }
            menuDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            menuDialog.setContentView(layout);
        }

        // 사용자 이름 (사업자 로그인은 사업자명)
        TextView userName = menuDialog.findViewById(R.id.txt_user_name_hp);
        if (userName != null) {
            String loginType = common.getEncodedPrefString(this, "SHARED_LOGIN_TYPE");
            userName.setText("LOGIN_TYPE_CORP".equals(loginType)
                    ? common.getEncodedPrefString(this, "SHARED_BIZ_NAME")
                    : common.getEncodedPrefString(this, "SHARED_USER_NAME"));
        }

        // 앱 버전
        TextView version = menuDialog.findViewById(R.id.txt_version);
        if (version != null) {
            try {
                version.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "[showSideMenu] NameNotFoundException");
            }
        }

        menuDialog.show();
    }

    /**
     * description : 공통 클릭 처리
     * 하위 화면은 자신의 버튼을 처리한 뒤 super.onClick 으로 넘긴다.
     */
    @Override
    public void onClick(View v) {
        onMenuClick(v);
    }

    // 메뉴 버튼은 하위 화면의 onClick 을 거치지 않고 바로 메뉴 처리로 간다.
    private final View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onMenuClick(v);
        }
    };

    /**
     * description : 메뉴 클릭 처리 (사이드 메뉴, 상단 메뉴, 하단 메뉴)
     */
    private void onMenuClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();

        if (id == R.id.btn_top_menu || id == R.id.iv_main_menu || id == R.id.btn_main_menu) {
            showSideMenu();
            return;
        }
        if (id == R.id.btn_top_close_hp) {
            closeSideMenu();
            return;
        }
        if (id == R.id.btn_hipass_main_back || id == R.id.btn_top_back) {
            onBackPressed();
            return;
        }

        Class<?> target = null;
        if (id == R.id.btn_top_home || id == R.id.imBtn_top_home) {
            target = MainActivity.class;
        } else if (id == R.id.btn_menu_minap_hp || id == R.id.btn_bottom_minap) {
            target = MinapJohoiActivity.class;
        } else if (id == R.id.btn_menu_smart_toling || id == R.id.btn_bottom_smart_toling) {
            target = SmartTolingJohoiActivity.class;
        } else if (id == R.id.btn_menu_hipass_hp || id == R.id.btn_bottom_card) {
            target = CardHistoryActivity.class;
        } else if (id == R.id.btn_menu_refund_hp || id == R.id.btn_bottom_refund) {
            target = HipassRefundActivity.class;
        } else if (id == R.id.btn_menu_nfc_hp || id == R.id.btn_bottom_nfc) {
            target = NfcMenuActivity.class;
        } else if (id == R.id.btn_menu_manless_johoi) {
            target = ManLessMinapJohoiActivity.class;
        } else if (id == R.id.btn_menu_ubpay_hp) {
            target = UBPayActivity.class;
        } else if (id == R.id.btn_menu_obu_hp) {
            target = MyPageObuActivity.class;
        } else if (id == R.id.btn_push) {
            target = AddServicePushActivity.class;
        } else if (id == R.id.btn_menu_usefee_hp) {
            target = UseFeeActivity.class;
        } else if (id == R.id.btn_menu_recommend_hp) {
            target = RecommendActivity.class;
        } else if (id == R.id.btn_menu_mypage_hp || id == R.id.btn_menu_user_info_hp) {
            target = MyPageActivity.class;
        } else if (id == R.id.iv_menuAlarm) {
            target = NoticeActivity.class;
        } else if (id == R.id.btn_menu_help_hp) {
            target = UseGuideActivity.class;
        } else if (id == R.id.layout_complaint) {
            target = UntactMinwonMainActivity.class;
        } else if (id == R.id.btn_mcard || id == R.id.btn_bottom_mcard) {
            // 약관에 동의하지 않았으면 약관 화면, 아니면 충전카드 메인 화면.
            // 충전카드가 있으면 메인 화면이 충전 화면으로 바로 넘긴다.
            if (isTermsAgreed) {
                openChargeCard = isRegistered;
                target = CardMainActivity.class;
            } else {
                target = CardApplicationTermsActivity.class;
            }
        } else if (id == R.id.btn_main_logout) {
            closeSideMenu();
            logout();
            return;
        } else if (id == R.id.tv_privacy_policy) {
            closeSideMenu();
            Intent intent = new Intent(this, GuideWebViewActivity.class);
            intent.putExtra("url", "https://m.tollcard.example:443/excard/html/privacy_policy.jsp");
            intent.putExtra("title", "개인정보처리방침");
            startActivity(intent);
            return;
        } else if (id == R.id.iv_callcenter) {
            closeSideMenu();
            // 고객센터 전화: 전화 앱만 연다.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:")));
            return;
        }

        if (target != null) {
            closeSideMenu();
            // 이미 떠 있는 화면이면 그 위의 화면을 닫고 재사용한다.
            Intent intent = new Intent(this, target);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    private void closeSideMenu() {
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
    }

    // -------------------------------------------- 세션 -------------------------------------------- //

    /**
     * description : 충전카드 화면 세션 초기화
     * 선택한 충전카드와 충전 화면 바로가기 상태를 비운다. 등록/비밀번호 여부는 메인 화면의 조회 결과로 남는다.
     */
    public void clearSession() {
        selectedCardNo = "";
        openChargeCard = false;
    }

    /**
     * description : 로그아웃
     * 저장된 사용자 정보와 6개월 자동 로그인 정보, 세션 플래그를 비우고
     * 등록된 화면을 모두 닫은 뒤 로그인 화면으로 간다. 아이디 저장(SHARED_SAVED_ID)은 남긴다.
     * 지문 로그인은 비운 로그인 정보를 다시 쓰므로 끈다 (MyPageActivity.clearSession 과 같이).
     */
    public void logout() {
        for (String key : SESSION_KEYS) {
            common.setPrefEncryptedString(this, key, "");
        }
        common.setPrefBoolean(this, "SHARED_SAVE_SIXMONTH", false);
        common.setPrefBoolean(this, "SHARED_SESSION_STATUS", false);
        common.setPrefEncryptedString(this, "SHARED_FINGERPRING_AUTH", "false");

        isTermsAgreed = false;
        isRegistered = false;
        isPassSet = false;
        passwordLocked = false;
        refreshRequired = false;
        // clearSession 은 화면이 다시 정의하기도 하므로(MyPageActivity: 회원탈퇴 정리) 부르지 않고 직접 비운다.
        selectedCardNo = "";
        openChargeCard = false;

        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);

        ArrayList<Activity> list = new ArrayList<>(activityList);
        for (Activity activity : list) {
            if (activity.getClass() != LoginActivity.class) {
                activity.finish();
            }
        }
        finish();
    }

    /**
     * description : 기존 백스택 삭제
     * 등록된 화면을 메인 화면만 남기고 모두 닫는다.
     */
    public static void clearState() {
        ArrayList<Activity> list = new ArrayList<>(activityList);
        for (Activity activity : list) {
            if (activity.getClass() != MainActivity.class) {
                activity.finish();
            }
        }
    }

    // -------------------------------------------- 이동 -------------------------------------------- //

    /**
     * description : 메인 화면으로 이동
     */
    public void goHome(Context context) {
        // 화면들은 application context 를 넘기기도 하므로 context 와 관계없이 이 화면에서 메인 화면을 열고 이 화면을 닫는다.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * description : 이전 화면으로 이동 (현재 화면 닫기)
     */
    public void goBack(Context context) {
        // 화면의 onBackPressed 는 application context 를 넘기므로 context 와 관계없이 이 화면을 닫는다.
        finish();
    }

    // -------------------------------------------- Dialog -------------------------------------------- //

    /**
     * description : 알림 Dialog 표시
     *
     * @param mode    "" 이면 확인 버튼만, 그 외에는 확인/취소 버튼
     */
    public void showAlert(Context context, String mode, String title, String content) {
        new SimpleMessageDialog(context, mode, title, content).show();
    }

    /**
     * description : 통행료 환불 안내 Dialog 표시
     * "일주일간 보지 않기" 선택과 환불 조회 화면 바로가기(왼쪽 버튼)가 있다.
     */
    public void showConfirm(Context context, String rightBtnTitle, String leftBtnTitle, String title) {
        new RefundDialog(context, rightBtnTitle, leftBtnTitle, title).show();
    }

    /**
     * description : 목록 선택 Dialog 표시
     *
     * @param items       선택 항목 (String[])
     * @param checkedItem 선택되어 있는 항목의 위치 (-1 이면 없음)
     */
    public void showAlert(Object items, int checkedItem, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems((CharSequence[]) items, checkedItem, onClickListener);
        builder.show();
    }

    /**
     * description : 버튼 처리가 있는 알림 Dialog 표시
     * 확인 버튼은 Dialog 를 닫지 않는다. 닫을 때는 처리 안에서 dismissDialog 를 부른다.
     *
     * @param rightBtnTitle      "" 이면 확인 버튼만, 그 외에는 확인/취소 버튼 (취소는 닫기만 한다)
     * @param cancelable         뒤로 가기로 닫을 수 있는지 여부
     * @param leftButtonListener 확인 버튼 처리
     */
    public void showAlertWithListener(Context context, String rightBtnTitle, String title, String content, boolean cancelable,
                                      View.OnClickListener leftButtonListener) {
        messageDialog = new MessageDialog(context, rightBtnTitle, title, content, leftButtonListener);
        messageDialog.setCancelable(cancelable);
        messageDialog.show();
    }

    /**
     * description : showAlertWithListener 로 띄운 Dialog 닫기
     */
    public void dismissDialog() {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
    }

    /**
     * description : 제목과 내용이 있는 확인 Dialog 표시
     * 확인 버튼은 항상, 취소 버튼은 negativeListener 가 있을 때만 보인다. 버튼을 누르면 닫힌다.
     */
    public void showAlertDialog(String title, String message, DialogInterface.OnClickListener positiveListener,
                                DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("확인", positiveListener);
        if (negativeListener != null) {
            builder.setNegativeButton("취소", negativeListener);
        }
        builder.show();
    }

    /**
     * description : 결제 확인 Dialog 표시
     * 내용 아래에 카드정보 저장 선택을 두고, 두 버튼의 처리는 호출한 화면이 맡는다 (paymentDialog.dismiss 포함).
     *
     * @param leftText       왼쪽(취소) 버튼 문구
     * @param rightText      오른쪽(확인) 버튼 문구
     * @param checkListener  카드정보 저장 선택 변경 처리
     */
    public void showPaymentDialog(String title, String content, String leftText, View.OnClickListener leftListener,
                                  String rightText, View.OnClickListener rightListener,
                                  CompoundButton.OnCheckedChangeListener checkListener) {
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_custom, null);
        ((TextView) layout.findViewById(R.id.txt_title_dialog)).setText(title);
        ((TextView) layout.findViewById(R.id.txt_content_dialog)).setText(content);
        TextView cancelButton = layout.findViewById(R.id.btn_cancel_dialog);
        cancelButton.setText(leftText);
        cancelButton.setOnClickListener(leftListener);
        TextView confirmButton = layout.findViewById(R.id.btn_confirm_dialog);
        confirmButton.setText(rightText);
        confirmButton.setOnClickListener(rightListener);

        CheckBox saveCheck = new CheckBox(this);
        saveCheck.setText("입력한 카드정보 저장");
        saveCheck.setOnCheckedChangeListener(checkListener);

        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        container.addView(layout);
        container.addView(saveCheck);

        paymentDialog = new Dialog(this);
        paymentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        paymentDialog.setContentView(container);
        paymentDialog.show();
    }

    /**
     * description : 확인/취소 Dialog 표시
     */
    public void showConfirmDialog(String message, String okButtonString, DialogInterface.OnClickListener okClickListener,
                                  String cancelButtonString, DialogInterface.OnClickListener cancelClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(okButtonString, okClickListener);
        if (cancelButtonString != null) {
            builder.setNegativeButton(cancelButtonString, cancelClickListener);
        }
        builder.show();
    }

    /**
     * description : 통신 실패 알림 (Toast)
     * 호출한 화면이 바로 닫히기도 하고(goHome, goBack) application context 가 오기도 하므로 Dialog 가 아닌 Toast 로 알린다.
     */
    public void showError(Context context) {
        Toast.makeText(context, R.string.connect_fail, Toast.LENGTH_SHORT).show();
    }

    /**
     * description : 팝업 표시
     * 팝업에 view 를 넣어 화면 가운데 띄운다.
     */
    public void showPopup(PopupWindow popupWindow, View view, boolean focusable) {
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(focusable);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    // -------------------------------------------- 공통 도구 -------------------------------------------- //

    /**
     * description : 달력 세팅 설정
     *
     * @param minDate 선택 가능한 첫 날 (null 이면 제한 없음)
     * @param maxDate 선택 가능한 마지막 날 (null 이면 제한 없음)
     */
    public static DatePickerDialog createDatePicker(Context context, DatePickerDialog.OnDateSetListener onDateSetListener,
                                                    int year, int month, int day, Calendar minDate, Calendar maxDate) {
        DatePickerDialog dialog = new DatePickerDialog(context, onDateSetListener, year, month, day);
        if (maxDate != null) {
            dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        }
        if (minDate != null) {
            dialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        }
        return dialog;
    }

    /**
     * description : 한글 포함 여부
     */
    public boolean containsKorean(String text) {
        return Pattern.compile("[ㄱ-ㅎㅏ-ㅣ가-힣]").matcher(text).find();
    }

    /**
     * description : 알파벳 대문자 포함 여부
     */
    public boolean containsUpperCase(String text) {
        return Pattern.compile("[A-Z]").matcher(text).find();
    }

    /**
     * description : 특수문자(영문, 숫자, 한글 이외의 문자) 포함 여부
     */
    public boolean containsSpecialChar(String text) {
        return Pattern.compile("[^a-zA-Z0-9ㄱ-ㅎㅏ-ㅣ가-힣]").matcher(text).find();
    }

    /**
     * description : 키보드 감추기
     */
    public void hideInputKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /* class info : 서버 요청 태스크 */
    public class RequestTask extends AsyncTask<String, Void, String> {

        String jegubun;
        String url;
        // 요청 종류. chargeCard.jsp 요청은 "1"
        String type = "";
        // 요청 전에 로딩 Dialog 를 띄울지 여부
        boolean showLoading = true;
        // 응답 후에 로딩 Dialog 를 닫을지 여부
        boolean hideLoading = true;

        // 생성자
        public RequestTask(String jegubun, String url) {
            this.jegubun = jegubun;
            this.url = url;
        }

        public RequestTask(String jegubun, String url, String type) {
            this.jegubun = jegubun;
            this.url = url;
            this.type = type;
        }

        public RequestTask(String jegubun, String url, boolean showLoading, boolean hideLoading) {
            this.jegubun = jegubun;
            this.url = url;
            this.showLoading = showLoading;
            this.hideLoading = hideLoading;
        }

        /**
         * [동작사항 : 로딩 표시]<br>
         * 요청 전 로딩 Dialog 표시<br>
         * <br>
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (showLoading) {
                showLoading();
            }
        }

        /**
         * [동작사항 : HTTP 요청]<br>
         * 서버 요청 후 응답 반환. 200 이외의 응답이나 연결 실패는 null<br>
         * <br>
         */
        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection conn = null; // HTTP 연결
            InputStream is = null; // 인풋 스트림
            ByteArrayOutputStream baos = null; // 아웃풋 스트림
            String output = null;

            try {
                // 개인정보가 담긴 쿼리 문자열은 URL 에 싣지 않고 POST 본문(form)으로 보내 서버·프록시 로그에 남기지 않는다.
                URL conurl = new URL(ServerSetting.url(Common.emptyIfNull(url).split("\\?", 2)[0]));
                // 개인정보가 담긴 쿼리 문자열은 로그에 남기지 않는다.
                int queryStart = Common.emptyIfNull(url).indexOf('?');
                Log.i(TAG, "[URL] [" + jegubun + "][" + type + "] " + (queryStart >= 0 ? url.substring(0, queryStart) : url));
                conn = (HttpURLConnection) conurl.openConnection();
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                conn.setRequestProperty("Cache-Control", "no-cache");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=euc-kr");
                try (OutputStream os = conn.getOutputStream()) {
                    os.write((queryStart >= 0 ? url.substring(queryStart + 1) : "").getBytes("euc-kr"));
                }

                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    is = conn.getInputStream();
                    baos = new ByteArrayOutputStream();
                    byte[] byteBuffer = new byte[1024];
                    int nLength = 0;
                    while ((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
                        baos.write(byteBuffer, 0, nLength);
                    }
                    String response = new String(baos.toByteArray(), "euc-kr");

                    if (response.trim().equals("")) {
                        Log.e(TAG, "[Response] NULL");
                    }
                    output = response;
                } else {
                    Log.e(TAG, "[ResponseCode] " + conn.getResponseCode());
                }
            } catch (IOException ex) {
                Log.e(TAG, "[doInBackground] IOException");
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException ex) {
                    Log.e(TAG, "[doInBackground] IOException");
                }
                try {
                    if (baos != null) {
                        baos.close();
                    }
                } catch (IOException ex) {
                    Log.e(TAG, "[doInBackground] IOException");
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return output;
        }

        /**
         * [동작사항 : 화면 업데이트]<br>
         * 로딩 Dialog 를 닫고 응답을 onResponse 로 넘긴다<br>
         * <br>
         */
        @Override
        protected void onPostExecute(String output) {
            if (hideLoading) {
                hideLoading();
            }
            onResponse(jegubun, output);
        }
    }
}
