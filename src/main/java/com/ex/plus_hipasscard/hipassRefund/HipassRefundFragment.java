/*
 * Collects and submits a refund request form: vehicle and card picks, entry office, exit date,
 * reason, an account checked by a server call, a phone number, consent, and either up to three
 * evidence photos or sequence numbers returned by web-form dialogs. Submission is a chain. The
 * submit button runs checkRequiredInputs, then requestRealtimeCarList, and onResult checks the
 * vehicle reply and asks for gallery permission. That permission's grant calls requestRefund, and
 * the upload reply comes back through onResult again. The flags accountVerified, phoneVerified and
 * privacyAgreed, plus selectedBank, selectedRoute, photoList and sequenceMap, are the shared state
 * that those checks and requests read. Gallery and camera intents are started on the host
 * activity, which must pass their results to handleActivityResult.
 */
package com.ex.plus_hipasscard.hipassRefund;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.checkable.CheckableImageAdapter;
import com.ex.plus_hipasscard.hipassRefund.checkable.ImageItem;
import com.ex.plus_hipasscard.hipassRefund.dialog.CardNumberPickerDialog;
import com.ex.plus_hipasscard.hipassRefund.dialog.ImagePickDialog;
import com.ex.plus_hipasscard.hipassRefund.dialog.RouteSearchDialog;
import com.ex.plus_hipasscard.hipassRefund.dialog.WebViewDialog;
import com.ex.plus_hipasscard.hipassRefund.model.BankInfo;
import com.ex.plus_hipasscard.hipassRefund.model.InfoType;
import com.ex.plus_hipasscard.hipassRefund.model.OfficeItem;
import com.ex.plus_hipasscard.hipassRefund.model.RequestCode;
import com.ex.plus_hipasscard.join.JoinWebPhoneActivity;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import app.base.NetworkFragment;
import app.base.UploadFragment;
import app.binding.HipassRefundBinding;
import app.callback.CardListDialog;
import app.callback.MoneyTextWatcher;
import app.callback.RefundSuccessDialog;
import app.callback.RefundTermsDialog;
import app.dialog.RequestParams;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks and editor actions on the form's views and, as a RefundTypeCallback, receives
 * web-form results in onTypeSelected; network replies arrive through the overridden onResult,
 * matched by the request code each task was given.
 */
public class HipassRefundFragment extends UploadFragment implements View.OnClickListener, TextView.OnEditorActionListener, RefundTypeCallback {
    /**
     * Action run by showAlertDialog when its confirm button is pressed; many callers pass an empty
     * one when the dialog is only a notice.
     */
    public interface Callback {
        void onConfirm();
    }

    public static final String TAG = HipassRefundFragment.class.getName();

    /**
     * Assigned in onCreateView; every handler and request builder reads it, so none of them may
     * run before the view exists.
     */
    public HipassRefundBinding binding;
    /**
     * Host cast from getActivity, so the fragment only works inside a HipassRefundActivity; it
     * supplies the car, card and bank lists, the stored phone number and the preference helper
     * read in setupViews.
     */
    private HipassRefundActivity activity;
    /**
     * Bank picked for the account; cleared to null on every account reset, and its code is sent by
     * requestAccountAuth and requestRefund.
     */
    public BankInfo selectedBank;
    public File photoFile;
    /**
     * Keeps the last exit date chosen, so the date picker reopens on it, or on today's date before
     * any pick.
     */
    public Calendar calendar = Calendar.getInstance();
    /**
     * Picked evidence images as Uri strings; handleActivityResult keeps the list at three or
     * fewer, and requestRefund maps entry i to the upload field alter_file_name(i+1).
     */
    public ArrayList<ImageItem> photoList = new ArrayList<>();
    /**
     * Replaced with a new adapter on each updatePhotoList call.
     */
    public CheckableImageAdapter photoAdapter;

    /**
     * Consent toggle flipped by btnImage; checkRequiredInputs needs it true before submission.
     */
    public boolean privacyAgreed = false;
    /**
     * Set true only when the user confirms the success dialog after a 1000 account reply; any edit
     * or reset of the account sets it false again.
     */
    public boolean accountVerified = false;
    /**
     * True once a phone number is known, from the host at setup or from setPhoneNumber;
     * updateMinwonButtons and requestRefund ignore the phone field while it is false.
     */
    public boolean phoneVerified = false;
    /**
     * Web-form results keyed by type code with the sequence number as value; there is one entry
     * per type, so filling the same form again replaces the earlier number.
     */
    public HashMap<String, String> sequenceMap = new HashMap<>();
    /**
     * Entry office chosen through setRoute; its code is sent as tolof_cd, so requestRefund needs
     * it non-null.
     */
    public OfficeItem selectedRoute = null;


    /**
     * Index into the host's cardList for the chosen card; -1 means no card, and requestRefund then
     * sends an empty card_no.
     */
    public int selectedIndex = -1;


    /**
     * Order matters here. The binding must exist before setupViews wires listeners, and activity
     * must be cast before setupViews reads its preferences and phone number. updateMinwonButtons
     * runs last, so the web-form buttons start disabled while the car number is still empty and
     * phoneVerified is still false.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_hipass_refund_request, container, false);
        binding.setActivity(this);
        activity = (HipassRefundActivity) getActivity();
        setupViews();
        updateMinwonButtons();
        return binding.getRoot();
    }

    /**
     * Wires every input to onClick, adds the watchers that enforce the reason limit and drop
     * account verification on edit, and pre-fills the name and phone fields.
     */
    private void setupViews() {
        binding.tvCarNumber.setOnClickListener(this);
        binding.tvCardNumber.setOnClickListener(this);
        binding.btnSeventh.setOnClickListener(this);
        binding.textFirst.setOnClickListener(this);
        binding.btnFourth.setOnClickListener(this);
        binding.btnEighth.setOnClickListener(this);
        binding.btnFifth.setOnClickListener(this);
        binding.btnImage.setOnClickListener(this);
        binding.textFifth.setOnClickListener(this);
        binding.imageView.setOnClickListener(this);
        binding.textSecond.setOnClickListener(this);
        binding.btnSixth.setOnClickListener(this);
        binding.editThird.setOnClickListener(this);
        binding.editFifth.setOnClickListener(this);
        binding.editFirst.setOnClickListener(this);
        binding.editFourth.setOnClickListener(this);
        binding.editSecond.setOnClickListener(this);
        binding.btnFirst.setOnClickListener(this);
        binding.btnSecond.setOnClickListener(this);
        binding.btnThird.setOnClickListener(this);
        // requestRefund strips commas from this field's text and sends an empty amount when the
        // text is exactly "0".
        binding.editFourth.addTextChangedListener(new MoneyTextWatcher(binding.editFourth));
        // Enforces a 100-character reason: previousText is captured before each change and put
        // back when the new text runs past 100. For example, typing a 101st character restores the
        // 100-character text. The restore fires this watcher again, but with text within the
        // limit, so it does not loop.
        binding.editFifth.addTextChangedListener(new TextWatcher() {
            String previousText;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 100) {
                    binding.editFifth.setText(previousText);
                    Toast.makeText(getActivity(), "100자 이상 작성 불가능합니다.", Toast.LENGTH_SHORT).show();
                }
                // Re-checks the form on every keystroke so the submit button can turn blue as soon
                // as the reason completes the form.
                checkRequiredInputs();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Any change to the account number after verification drops the verification at once,
        // before the user answers the prompt. The account must then be verified again even if the
        // prompt is dismissed without confirming.
        binding.editFirst.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (accountVerified) {
                    accountVerified = false;
                    AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                    dialog.setTitle("");
                    dialog.setMessage("계좌정보를 다시 입력 하시겠습니까?");
                    dialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            accountVerified = false;
                            // Clearing the text re-enters this watcher, but accountVerified is
                            // already false by then, so no second prompt appears.
                            binding.editFirst.setText("");
                            binding.textFirst.setText("");
                            binding.textFirst.setHint("은행을 선택해주세요");
                            selectedBank = null;
                            binding.editFirst.setFocusable(true);
                            binding.editFirst.requestFocus();
                        }

                    });
                    dialog.show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.editFifth.setOnEditorActionListener(this);
        binding.editFirst.setOnEditorActionListener(this);
        binding.editFourth.setOnEditorActionListener(this);
        binding.textFirst.setOnEditorActionListener(this);

        // Business logins show the business name, while an empty or person login type shows the
        // user name. The name field is later sent as cust_name for account verification and as the
        // web forms' name parameter.
        String loginType = activity.common.getEncodedPrefString(activity, "SHARED_LOGIN_TYPE");
        String editName = "";
        if (!loginType.equals("") && !loginType.equals("LOGIN_TYPE_PERSON")) {
            editName = activity.common.getEncodedPrefString(activity, "SHARED_BIZ_NAME");
        } else {
            editName = activity.common.getEncodedPrefString(getActivity(), "SHARED_USER_NAME");
        }
        binding.editSecond.setText(editName);
        // An empty stored number leaves the phone unverified; setPhoneNumber is the method here
        // that can later mark it verified.
        if (activity.phoneNo.equals("")) {
            Log.e(TAG, "[userPhone] null");
            phoneVerified = false;
        } else {
            // The number is set through post, so it is queued to run later on the UI thread, and
            // phoneVerified only becomes true at that point.
            binding.editThird.post(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "[userPhone] " + activity.phoneNo);
                    binding.editThird.setText(activity.phoneNo);
                    phoneVerified = true;
                }
            });

        }

    }

    /**
     * Asks for the camera permission only; the grant reaches cameraPermissionListener, which
     * creates the output file and starts the capture.
     */
    private void requestCameraPermission(){
        Log.d(TAG, "DEVLOG: here~~~2");
        TedPermission.with(requireActivity())
                .setPermissionListener(cameraPermissionListener)
                .setRationaleMessage("사진을 전송하기 위해서는 외부 저장공간 접근 권한이 필요합니다.")
                .setDeniedMessage("권한설정을 하지 않으면, 사진을 전송할 수 없습니다. \n [설정] > [권한]에서 권한 사용으로 변경해주세요")
                .setPermissions("android.permission.CAMERA")
                .check();
    }

    /**
     * Reached after a successful vehicle check; the grant reaches galleryPermissionListener, which
     * calls requestRefund. API 33 and later ask for READ_MEDIA_IMAGES, and earlier releases ask
     * for read and write external storage.
     */
    private void requestGalleryPermission(){
        Log.d(TAG, "DEVLOG: here~~~1");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            TedPermission.with(requireActivity())
                    .setPermissionListener(galleryPermissionListener)
                    .setRationaleMessage("사진을 전송하기 위해서는 외부 저장공간 접근 권한이 필요합니다.")
                    .setDeniedMessage("권한설정을 하지 않으면, 사진을 전송할 수 없습니다. \n [설정] > [권한]에서 권한 사용으로 변경해주세요")
                    .setPermissions("android.permission.READ_MEDIA_IMAGES")
                    .check();
        } else {
            TedPermission.with(requireActivity())
                    .setPermissionListener(galleryPermissionListener)
                    .setRationaleMessage("사진을 전송하기 위해서는 외부 저장공간 접근 권한이 필요합니다.")
                    .setDeniedMessage("권한설정을 하지 않으면, 사진을 전송할 수 없습니다. \n [설정] > [권한]에서 권한 사용으로 변경해주세요")
                    .setPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                    .check();
        }
    }

    /**
     * Returns true only when all of these are present: car number, exit date, reason, verified
     * bank, verified phone, consent, at least one photo or web-form sequence, and an entry office.
     * Its only view change is painting btnSixth blue on success. It is called after each click,
     * keystroke and server reply that could complete the form.
     */
    public boolean checkRequiredInputs() {
        String carno = binding.tvCarNumber.getText().toString();
        // The picker writes yyyy년MM월dd일, so removing the three unit characters leaves the digits
        // yyyyMMdd.
        String date = binding.textFifth.getText().toString().replace("년", "").replace("월", "").replace("일", "");
        String reason = binding.editFifth.getText().toString();
        BankInfo bankinfo = null;
        // An unverified account counts as no bank, even if one was picked.
        if (accountVerified) {
            bankinfo = selectedBank;
        }

        // The evidence rule is either-or: an empty photoList passes when sequenceMap has an entry,
        // and an empty sequenceMap passes when there is a photo.
        if (carno.equals("") || date.equals("") || reason.equals("") || bankinfo == null || !phoneVerified || !accountVerified || !privacyAgreed || (photoList.size() == 0 && sequenceMap.isEmpty()) || selectedRoute == null)
            return false;

        binding.btnSixth.setBackgroundResource(R.color.hp_text_blue);
        return true;
    }

    /**
     * Checks the same inputs as checkRequiredInputs in a fixed order and returns the message for
     * the first one missing, or an empty string when none is. Bank name and account text are
     * checked apart from verification, so the user is told which step is still open.
     */
    public String getValidationMessage() {
        String message = "";
        String carno = binding.tvCarNumber.getText().toString();
        String date = binding.textFifth.getText().toString().replace("년", "").replace("월", "").replace("일", "");
        String reason = binding.editFifth.getText().toString();
        BankInfo bankinfo = null;
        if (accountVerified) {
            bankinfo = selectedBank;
        }
        if (carno.equals("")) {
            message = "차량 번호를 입력 해주세요";
        } else if (selectedRoute == null) {
            message = "입구 영업소를 입력해 주세요";
        } else if (date.equals("")) {
            message = "출구 통과일을 선택해 주세요.";
        } else if (reason.equals("")) {
            message = "환불 사유를 입력해 주세요.";
        } else if (binding.textFirst.getText().toString().equals("")) {
            message = "은행정보를 입력해주세요";
        } else if (binding.editFirst.getText().toString().equals("")) {
            message = "계좌 번호를 입력 해주세요";
        } else if (bankinfo == null) {
            message = "계좌 인증을 진행 해주세요";
        } else if (!phoneVerified) {
            message = "핸드폰인증을 진행 해주세요";
        } else if (!privacyAgreed) {
            message = "사용자 개인정보 수집・이용 약관에 동의";
        } else if (photoList.size() == 0 && sequenceMap.isEmpty()) {
            message = "증빙 사진 첨부 혹은 환불신청 확인서 작성을 하셔야 합니다.";
        }
        return message;
    }

    /**
     * Always returns true, consuming the action; for done, go, none or unspecified it also hides
     * the keyboard and re-checks the form.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Log.e(TAG, "KEY EVENT (" + actionId + ")");
        if(actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED){
            InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            checkRequiredInputs();
        }
        return true;
    }

    /**
     * Dispatches on the clicked view's id; every branch falls through to the closing
     * checkRequiredInputs call.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == binding.tvCarNumber.getId()) {
            Log.e(TAG, " item Clicked car_number");
            // The picker gets this fragment and an info type, so one dialog class serves both car
            // and card choices.
            Dialog dialog = new CardNumberPickerDialog(activity, activity.carNumberList, this, InfoType.INFO_CAR_NUMBER);
            dialog.show();
            dialog.setCancelable(true);
        } else if (v.getId() == binding.textSecond.getId()) {
            Log.e(TAG, "item Clicked route");
            // Made non-cancelable after show, so back or an outside touch cannot close it.
            Dialog dialog = new RouteSearchDialog(activity, activity.cardDisplayList, this);
            dialog.show();
            dialog.setCancelable(false);
        } else if (v.getId() == binding.tvCardNumber.getId()) {
            Log.e(TAG, " item Clicked carD_number");
            Dialog dialog = new CardNumberPickerDialog(activity, activity.cardDisplayList, this, InfoType.INFO_CARD_NUMBER);
            dialog.show();
            dialog.setCancelable(true);
        } else if (v.getId() == binding.textFifth.getId() || v.getId() == binding.imageView.getId()) {
            // DatePicker months are zero-based and Calendar.set uses the same numbering, so the
            // month passes through unchanged.
            DatePickerDialog.OnDateSetListener dateSetListener = (view, year, month, dayOfMonth) -> {
                calendar.set(year, month, dayOfMonth);

                SimpleDateFormat dateformatter = new SimpleDateFormat("yyyy년MM월dd일", Locale.KOREA);
                dateformatter.setCalendar(calendar);
                binding.textFifth.setText(dateformatter.format(calendar.getTime()));
            };
            // Opens on the last chosen date, or on the current date before any pick.
            DatePickerDialog mDialog = new DatePickerDialog(getContext(), dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            mDialog.show();
        } else if (v.getId() == binding.textFirst.getId()) {

            // Without a verified account, the bank list opens directly. With one, the user is
            // first asked to reset the account, and only the confirm button clears it and reopens
            // the list.
            if(!accountVerified){
                CardListDialog dialog = new CardListDialog(this, activity.bankList);
                dialog.setCancelable(true);
                dialog.show();
                // loadList is called after show, on the visible dialog.
                dialog.loadList();
            }else{
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setTitle("");
                dialog.setMessage("계좌정보를 다시 입력 하시겠습니까?");
                dialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        accountVerified = false;
                        binding.editFirst.setText("");
                        binding.textFirst.setText("");
                        selectedBank = null;
                        binding.editFirst.setFocusable(true);
                        binding.editFirst.requestFocus();

                        CardListDialog listDialog = new CardListDialog(HipassRefundFragment.this, activity.bankList);
                        listDialog.setCancelable(true);
                        listDialog.show();
                        listDialog.loadList();
                    }
                });
                dialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dialog.show();
            }

        } else if(v.getId() == binding.editFirst.getId()){
            Log.e(TAG, "edtv_account clicked");
            // Tapping the account field only matters once the account is verified; it then offers
            // the same reset as the bank text, without reopening the bank list.
            if(accountVerified){
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setTitle("");
                dialog.setMessage("계좌정보를 다시 입력 하시겠습니까?");
                dialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        accountVerified = false;
                        binding.editFirst.setText("");
                        binding.textFirst.setText("");
                        selectedBank = null;
                        binding.editFirst.setFocusable(true);
                        binding.editFirst.requestFocus();
                    }
                });
                dialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dialog.show();
            }
        } else if (v.getId() == binding.btnImage.getId()) {
            // Toggles consent and swaps the check icon to match the new state.
            if (privacyAgreed) {
                binding.btnImage.setImageResource(R.drawable.hp_ic_select);
                privacyAgreed = false;
            } else {
                binding.btnImage.setImageResource(R.drawable.hp_ic_select_on);
                privacyAgreed = true;
            }
        } else if (v.getId() == binding.btnFifth.getId()) {

            Dialog dialog = new RefundTermsDialog(this);
            dialog.setCancelable(true);
            dialog.show();
        } else if (v.getId() == binding.btnEighth.getId() || v.getId() == binding.editThird.getId()) {
            // Started on the host with request code 100, so the result goes to the host activity
            // rather than to this fragment.
            Intent intent = new Intent(activity, JoinWebPhoneActivity.class);
            intent.putExtra("VIEWTYPE", "REFUND");
            activity.startActivityForResult(intent, 100);

        } else if (v.getId() == binding.btnFourth.getId()) {
            // Needs a selected bank and account text longer than four characters: "1234" only
            // shows a toast, while "12345" sends the request. Each other combination of missing
            // bank and short account number gets its own message.
            if(selectedBank != null && binding.editFirst.getText().toString().length() > 4){
                requestAccountAuth();
            }else if(selectedBank == null && binding.editFirst.getText().toString().length() > 4){
                Toast.makeText(activity, "은행을 선택해주세요", Toast.LENGTH_SHORT).show();
            }else if(selectedBank != null && binding.editFirst.getText().toString().length() <= 4){
                Toast.makeText(activity, "계좌번호를 입력해주세요", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(activity, "은행명과 계좌번호를 선택해주세요", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == binding.btnSeventh.getId()) {

            // The gallery path is not permission-gated here, while the camera path asks for the
            // camera permission first.
            ImagePickDialog Imagedialog = new ImagePickDialog(activity);
            Imagedialog.show();
            Imagedialog.setAlbumClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //앨범
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK);
                    // Allows several images per pick; they come back as ClipData, which
                    // handleActivityResult reads.
                    galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    galleryIntent.setType("vnd.android.cursor.dir/image");
                    Imagedialog.dismiss();
                    // Uses request code 2 on the host activity, which must forward the result to
                    // handleActivityResult.
                    requireActivity().startActivityForResult(galleryIntent, 2);
                }
            });
            Imagedialog.setCaptureClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //카메라
                    Imagedialog.dismiss();
                    requestCameraPermission();

                }
            });

        } else if (v.getId() == binding.btnSixth.getId()) {
            // A complete form starts the vehicle ownership check; otherwise a dialog shows the
            // first missing item.
            if(checkRequiredInputs()) requestRealtimeCarList();
            else showAlertDialog("환불 신청 정보 누락", getValidationMessage(), new Callback() {
                @Override
                public void onConfirm() {
                }
            });
        } else if (v.getId() == binding.btnFirst.getId()) {
            Log.e(TAG, "CLICKE1");

            // The URL carries TYPE2's code, and onTypeSelected relabels btnFirst when a TYPE2
            // result returns. The window is sized to fill the screen before show; the other two
            // form dialogs keep their default size.
            WebViewDialog dialog = new WebViewDialog(RefundType.TYPE1, requireContext(), this, "https://m.refundportal.example:443/minwon/minwon_input.jsp" + makeMinwonParameters(RefundType.TYPE2));
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(params);
            dialog.show();
        } else if (v.getId() == binding.btnSecond.getId()) {
            Log.e(TAG, "CLICKE2");
            // The URL carries TYPE1's code, matching onTypeSelected, which relabels btnSecond for
            // a TYPE1 result.
            WebViewDialog dialog = new WebViewDialog(RefundType.TYPE2, requireContext(), this, "https://m.refundportal.example:443/minwon/minwon_input.jsp" + makeMinwonParameters(RefundType.TYPE1));
            dialog.show();
        } else if (v.getId() == binding.btnThird.getId()) {
            Log.e(TAG, "CLICKE3");
            // TYPE3 is used for both the dialog and the URL, and onTypeSelected relabels btnThird
            // for it.
            WebViewDialog dialog = new WebViewDialog(RefundType.TYPE3, requireContext(), this, "https://m.refundportal.example:443/minwon/minwon_input.jsp" + makeMinwonParameters(RefundType.TYPE3));
            dialog.show();
        }
        // Runs after every click so that a change such as the consent toggle is reflected on the
        // submit button.
        checkRequiredInputs();
    }

    /**
     * Sends the name, bank code and account number for verification; the caller must have checked
     * that selectedBank is non-null. The reply reaches onResult under the account-certification
     * code.
     */
    public void requestAccountAuth() {
        Log.e(TAG, "[JEGUBUN_ACCOUNT_CERTIFICATION] 은행계좌 선택");
        RequestParams params = new RequestParams("");
        try {
            params.putString("jegubun", RequestCode.JEGUBUN_ACCOUNT_CERTIFICATION.getCode());
            // Each value is URL-encoded as EUC-KR, and spaces are then stripped from the whole
            // rendered query.
            params.putString("cust_name", URLEncoder.encode(binding.editSecond.getText().toString(), "euc-kr"));
            params.putString("cust_bank_code", URLEncoder.encode(selectedBank.getBankCode(), "euc-kr"));
            params.putString("cust_account_no", URLEncoder.encode(binding.editFirst.getText().toString(), "euc-kr"));

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[requestAccountAuth] UnsupportedEncodingException");
        }
        NetworkFragment.NetworkTask task = new NetworkFragment.NetworkTask(RequestCode.JEGUBUN_ACCOUNT_CERTIFICATION.getCode(), "https://m.tollcard.example:443/refund_apply.jsp?" + params.toString().replace(" ", ""), "사용자 계좌 인증 중입니다.\n잠시만 기다려주세요");
        task.execute();
    }


    /**
     * Maps the reply's result to 1000 for success, 1001 for rejection (results containing 1001 or
     * 1002), 9000, or otherwise 9999; unparsable JSON or a missing key returns 9000. Matching uses
     * contains, tested in that order.
     */
    public int parseAccountAuthResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String result = jsonObject.getString("result");
            String resultMsg = jsonObject.getString("resultMsg");
            if (result.contains("1000")) {
                return 1000;
            } else if (result.contains("1001") || result.contains("1002")) {
                // A rejection shows the server's resultMsg here and resets the account when
                // confirmed; onResult also shows its own failure dialog for every code other than
                // 1000.
                showAlertDialog("계좌인증 실패", resultMsg, new Callback() {
                    @Override
                    public void onConfirm() {
                        accountVerified = false;
                        binding.editFirst.setFocusable(true);
                        selectedBank = null;
                        binding.textFirst.setText("");
                        binding.textFirst.setHint("은행을 선택해주세요");
                        binding.editFirst.setText("");
                        checkRequiredInputs();
                    }
                });
                return 1001;
            } else if (result.contains("9000")) {
                return 9000;
            } else return 9999;
        } catch (JSONException e) {
            Log.e(TAG, "[responseWithAuthAccount] Exception");
        }
        return 9000;
    }


    /**
     * Asks the server whether the car belongs to the logged-in user. The reply reaches onResult,
     * where success leads on to gallery permission and then requestRefund. tot_carno_cnt is fixed
     * at 1, matching parseRealTimeCarInfoResponse, which expects a list of exactly one car.
     */
    public void requestRealtimeCarList(){
        Log.e(TAG, "[JEGUBUN_REALTIMECARLIST] 차적조회");

        // Spaces are removed from the car number before encoding.
        String carno = binding.tvCarNumber.getText().toString().replace(" ", "");
        // Reads the SHARED_LOGIN_TYPE_SIXMONTH preference through prefs, which is a different key
        // from the one setupViews uses to fill the name field.
        String loginType = prefs.getEncodedPrefString(activity, "SHARED_LOGIN_TYPE_SIXMONTH");
        String editName = "";
        if (!loginType.equals("") && !loginType.equals("LOGIN_TYPE_PERSON")) {
            editName = prefs.getEncodedPrefString(activity, "SHARED_BIZ_NAME");
        } else {
            editName = prefs.getEncodedPrefString(activity, "SHARED_USER_NAME");
        }

        Log.e(TAG, "[JEGUBUN_ACCOUNT_CERTIFICATION] 은행계좌 선택");
        RequestParams params = new RequestParams("");
        try {
            params.putString("jegubun", RequestCode.JEGUBUN_REALTIMECARLIST.getCode());
            params.putString("yejbid", URLEncoder.encode(prefs.getEncodedPrefString(activity, "SHARED_YEJBID"), "euc-kr"));
            params.putString("yejbname", URLEncoder.encode(editName, "euc-kr"));
            params.putString("tot_carno_cnt", URLEncoder.encode("1","euc-kr"));
            params.putString("carno", URLEncoder.encode(carno, "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[requestAuthCar] UnsupportedEncodingException");
        }

        NetworkFragment.NetworkTask task = new NetworkFragment.NetworkTask(RequestCode.JEGUBUN_REALTIMECARLIST.getCode(), "https://m.tollcard.example:443/refund_apply.jsp?" + params.toString().replace(" ", ""), "차량 정보 조회중입니다.\n최대 2분 가량 소요 됩니다.");
        task.execute();
    }


    /**
     * Builds the upload form: text fields go into params and photo file paths into files, and the
     * reply comes back to onResult under the refund-apply code. It requires a verified account
     * with a selected bank, an entry office, and every photo Uri still resolvable to a path.
     */
    public void requestRefund() {

        String carno = binding.tvCarNumber.getText().toString();
        // When selectedIndex is not -1, it must be a valid index into the host's cardList.
        String card_no = selectedIndex == -1 ? "" : activity.cardList.get(selectedIndex).getEcdNo();
        String date = binding.textFifth.getText().toString().replace("년", "").replace("월", "").replace("일", "");
        String reason = binding.editFifth.getText().toString();
        // An amount of "0" is sent as an empty value; otherwise commas are removed, so "12,000"
        // becomes "12000".
        String amt = binding.editFourth.getText().toString().equals("0") ? "" : binding.editFourth.getText().toString().replace(",", "");
        BankInfo bankinfo = null;
        if (accountVerified) {
            bankinfo = selectedBank;
        }
        String name;
        // The account number and phone are sent only when verified, and the phone loses its
        // dashes.
        String account_no = accountVerified ?  binding.editFirst.getText().toString() : "";
        String phone = phoneVerified ?  binding.editThird.getText().toString().replace("-", "") : "";

        String loginType = prefs.getEncodedPrefString(activity, "SHARED_LOGIN_TYPE_SIXMONTH");
        if (!loginType.equals("") && !loginType.equals("LOGIN_TYPE_PERSON")) {
            name = prefs.getEncodedPrefString(activity, "SHARED_BIZ_NAME");
        } else {
            name = prefs.getEncodedPrefString(activity, "SHARED_USER_NAME");
        }
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> files = new HashMap<>();
        try {
            params.put("jegubun", URLEncoder.encode(RequestCode.JEGUBUN_REFUND_APPLY.getCode(), "euc-kr"));
            params.put("car_no", URLEncoder.encode(carno, "euc-kr")); // 차량 번호
            params.put("out_datetime", URLEncoder.encode(date, "euc-kr")); // 출구 통과일
            params.put("refund_type", URLEncoder.encode("B", "euc-kr")); // “B” 하이패스 구분
            params.put("tot_repay_amt", URLEncoder.encode(amt, "euc-kr")); // 총환불금액
            params.put("apply_id", URLEncoder.encode(prefs.getEncodedPrefString(activity, "SHARED_USER_ID"), "euc-kr")); // 요청자 아이디
            params.put("cust_name", URLEncoder.encode(name, "euc-kr"));
            // requireNonNull throws NullPointerException when the account is unverified, and the
            // catch below does not handle it. The submit path reaches here only after
            // checkRequiredInputs has confirmed verification.
            params.put("cust_bank_code", URLEncoder.encode(Objects.requireNonNull(bankinfo).getBankCode(), "euc-kr"));
            params.put("cust_account_no", URLEncoder.encode(account_no, "euc-kr"));
            params.put("cust_tel_no", URLEncoder.encode(phone, "euc-kr"));
            params.put("repay_reason", URLEncoder.encode(reason, "euc-kr"));
            params.put("card_no", URLEncoder.encode(card_no, "euc-kr"));
            params.put("tolof_cd", URLEncoder.encode(selectedRoute.getCode(), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[requestRefund] Exception");
        }
        // Upload fields are numbered from 1, so photo i goes to alter_file_name(i+1).
        for (int i = 0; i < this.photoList.size(); ++i) {
            Uri temp = Uri.parse(this.photoList.get(i).getUri());
            // A photo no longer in the gallery (its Uri has no row) stops the upload with a message.
            if (getRealPath(temp) == null) {
                showAlertDialog("환불 신청 정보 누락", "첨부한 사진을 찾을 수 없습니다. 사진을 다시 선택해 주세요.", new Callback() {
                    @Override
                    public void onConfirm() {
                    }
                });
                return;
            }
            File f = new File(getRealPath(temp));
            files.put("alter_file_name" + (i + 1), getRealPath(temp));
            Log.e(TAG, "[absolute]" + f.getAbsolutePath());
            Log.e(TAG, "[path]" + f.getPath());
            Log.e(TAG, "[path]" + f);
        }
        // unused photo slots (up to 3) are sent as empty fields
        int emptySlotCount = 3 - photoList.size();
        // For example, one photo gives emptySlotCount 2, so alter_file_name2 and alter_file_name3
        // go into params as empty strings. With three photos the loop would start at 4 and add
        // nothing.
        if(emptySlotCount != 0) for(int i = photoList.size()+1 ; i < 4; i++) params.put("alter_file_name" + i , "");

        // Sequence numbers and types are joined in one loop, each followed by "@", so their
        // positions line up: two entries give "s1@s2@" and "t1@t2@" with count "2". HashMap order
        // is unspecified, but both strings share it. An empty map sends "", "" and "0". Unlike the
        // fields above, these values are not URL-encoded.
        String sequenceCount = String.valueOf(sequenceMap.size());
        String sequenceValue = "";
        String sequenceType = "";

        for (Map.Entry<String, String> item : sequenceMap.entrySet()) {
            sequenceValue += item.getValue() + "@";
            sequenceType += item.getKey() + "@";
        }
        params.put("b_seq_no", sequenceValue);
        params.put("b_type", sequenceType);
        params.put("b_seq_cnt", sequenceCount);
        Log.e(TAG, "b_seq_no : " +sequenceValue);
        Log.e(TAG, "b_type : " +sequenceType);
        Log.e(TAG, "b_seq_cnt : " +sequenceCount);
        Log.e(TAG, "[REFUND_URL] 환불 신청");
        // Multipart upload; the task's request code lets onResult route the reply to
        // parseRefundApplyResponse.
        UploadTask task = new UploadTask("https://m.tollcard.example:443/refund_apply_multipart.jsp",
                RequestCode.JEGUBUN_REFUND_APPLY.getCode(), params, files,
                "환불정보를 업로드중입니다. 잠시만 기다려 주세요");
        task.execute("");
    }

    /**
     * Success requires result 1000, exactly one entry in car_no_list, and code "Y" on it. Any
     * other list size is treated as an owner mismatch (1001). No answer or unparsable JSON returns 9999.
     */
    public int parseRealTimeCarInfoResponse(String response) {
        if (response == null) return 9999; // the request failed (no answer)
        try {
            JSONObject jsonObject = new JSONObject(response);
            String result = jsonObject.getString("result");
            if (result.contains("1000")) {
                // Matching is by contains, so any result text holding 1000 takes this branch
                // before the 1001 and 9000 checks.
                JSONArray car_no_list = jsonObject.getJSONArray("car_no_list");
                if(car_no_list.length() == 1){
                    JSONObject subObject = car_no_list.getJSONObject(0);
                    boolean data = subObject.getString("code").equals("Y");
                    Log.e(TAG, "Data is "+ data +"   code is" + subObject.get("code"));
                    return data ? 1000 : 1001;

                }else{
                    return 1001;
                }

            } else if (result.contains("1001")) {
                return 1001;
            } else if (result.contains("9000")) {
                return 9000;
            } else return 9999;
        } catch (JSONException e) {
            Log.e(TAG, "[responseWithRealTimeCarInfo] JSONException");
        }
        return 9999;
    }

    /**
     * No answer or unparsable JSON returns 9000. onResult treats every code other than 1000 as failure.
     */
    public int parseRefundApplyResponse(String response) {
        if (response == null) return 9000; // the upload failed (no answer)
        try {
            JSONObject jsonObject = new JSONObject(response);
            String result = jsonObject.getString("result");
            if (result.contains("1000")) {
                return 1000;
            } else if (result.contains("1001")) {
                return 1001;
            } else if (result.contains("9000")) {
                return 9000;
            } else return 9999;
        } catch (JSONException e) {
            Log.e(TAG, "[responseWithRefundApply] JSONException");
        }
        return 9000;
    }


    /**
     * Leaves the bank text unchanged when no bank is set.
     */
    public void updateBankText() {
        if (selectedBank != null) binding.textFirst.setText(selectedBank.getBankName());
    }

    /**
     * Shows the list and gives it a new adapter and horizontal layout manager over the same
     * photoList on each call; the adapter also receives this fragment.
     */
    public void updatePhotoList(){
        int num = photoList.size();
        binding.recyclerView.setVisibility(View.VISIBLE);
        photoAdapter = new CheckableImageAdapter(photoList,this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(photoAdapter);
    }

    /**
     * Routes each network reply by the request code given to its task: account certification,
     * vehicle check, or refund upload.
     */
    @Override
    protected void onResult(String primitive, String objStr) {
        Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);

        if (primitive.equals(RequestCode.JEGUBUN_ACCOUNT_CERTIFICATION.getCode())) {
            int resultCode = parseAccountAuthResponse(objStr);
            // Verification is set only when the user confirms this dialog, so until then the form
            // still counts as incomplete.
            if (resultCode == 1000) showAlertDialog("계좌인증", "계좌인증에 성공했습니다.", new Callback() {
                @Override
                public void onConfirm() {
                    accountVerified = true;
                    binding.editFirst.clearFocus();
                    checkRequiredInputs();
                }
            });
            else showAlertDialog("계좌인증", "계좌인증에 실패했습니다.", new Callback() {
                @Override
                public void onConfirm() {
                    accountVerified = false;
                    binding.editFirst.setFocusable(true);
                    binding.editFirst.requestFocus();
                    selectedBank = null;
                    binding.textFirst.setText("");
                    binding.textFirst.setHint("은행을 선택해주세요");
                    binding.editFirst.setText("");
                    checkRequiredInputs();

                }
            });

        } else if(primitive.equals(RequestCode.JEGUBUN_REALTIMECARLIST.getCode())) {
            int resultCode = parseRealTimeCarInfoResponse(objStr);
            // Success does not upload directly: the gallery permission request comes first, and
            // its grant calls requestRefund. A 9999 code shows no dialog.
            if (resultCode == 1000) {
                requestGalleryPermission();
                Log.e(TAG, "차적정보 조회에 성공했습니다.");
            }else if(resultCode == 1001) showAlertDialog("차적정보조회 실패", "사용자와 차량의 소유자가 불일치 합니다.", new Callback() {
                @Override
                public void onConfirm() {
                }
            });
            else if(resultCode == 9000) showAlertDialog("차적정보조회 실패", "차량정보 조회에 실패했습니다.", new Callback() {
                @Override
                public void onConfirm() {
                }
            });
        }else if (primitive.equals(RequestCode.JEGUBUN_REFUND_APPLY.getCode())) {
            // On success, the dialog's confirm switches the host to tab 2, retitles the header and
            // then dismisses the dialog; every other code gets a generic failure message.
            if (parseRefundApplyResponse(objStr) == 1000) {
                RefundSuccessDialog dialog = new RefundSuccessDialog(activity);
                dialog.show();
                dialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.binding.divider.setVisibility(View.VISIBLE);
                        activity.binding.titleText.setTextColor(ContextCompat.getColor(requireContext(), R.color.hp_text_blue));
                        activity.showTab(2);
                        activity.binding.topInclude.headerTitle.setText("환불 신청내역");
                        dialog.dismiss();
                    }
                });
            } else showAlertDialog("환불금 심사요청 실패", "환불금 심사 요청에 실패했습니다.", new Callback() {
                @Override
                public void onConfirm() {

                }
            });
        }
    }

    /**
     * Receives a web form's JSON reply with result, seqNo and type. Only a result equal to "1000"
     * is stored, unlike the contains matching of the server parsers. The number is stored under
     * its type before the button lookup, so an unknown type is still kept in sequenceMap but
     * changes no label. The type argument is only logged.
     */
    @Override
    public void onTypeSelected(String sequenceData, RefundType type) {
        try {
            JSONObject jsonObject = new JSONObject(sequenceData);
            String result = jsonObject.getString("result");
            Log.e(TAG, "[onDialogReturnSequences Result]" + result);
            if(result.equals("1000")){
                String sequence  = jsonObject.getString("seqNo");
                String dataType = jsonObject.getString("type");
                sequenceMap.put(dataType, sequence);
                Log.e(TAG, "[type] " + type);
                Log.e(TAG, "getMinwonJson()\n" + getMinwonJson());
                Button temp = null;
                if(dataType.equals(RefundType.TYPE1.getCode())) {
                    Log.e("PARAMLOG", "Mimi");
                    temp = binding.btnSecond;
                }
                else if(dataType.equals(RefundType.TYPE2.getCode())){
                    Log.e("PARAMLOG", "Mimi2");
                    temp = binding.btnFirst;
                }
                else if(dataType.equals(RefundType.TYPE3.getCode())){
                    Log.e("PARAMLOG", "Mimi");
                    temp = binding.btnThird;
                }else return;
                // The matching button now offers to write the form again.
                temp.setText("다시 작성하기");
            }
        } catch (JSONException e) {
            Log.e(TAG, "[onDialogReturnSequences] JSONException");
        }
    }

    /**
     * The three web-form buttons are usable only with a car number and a verified, non-empty
     * phone. Otherwise their click listeners are swapped for one that names the missing item,
     * checking the car number first. When both are present, this fragment is restored as their
     * listener. The disabled listener captures carNumber at call time, so its message reflects the
     * state when the buttons were last updated.
     */
    public void updateMinwonButtons() {

        String carNumber = binding.tvCarNumber.getText().toString();
        String cellPhone = phoneVerified ? binding.editThird.getText().toString() : "" ;
        int radId = R.drawable.hp_rad12_enabled;

        if (carNumber.equals("") || cellPhone.equals("")) {
            radId = R.drawable.hp_rad12_disabled;
            View.OnClickListener listner = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String msg = carNumber.equals("") ? "차량번호를 입력해주세요" : "핸드폰 번호를 입력해주세요";
                    showAlertDialog("",msg, new Callback() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                }
            };
            binding.btnFirst.setOnClickListener(listner);
            binding.btnSecond.setOnClickListener(listner);
            binding.btnThird.setOnClickListener(listner);
            binding.btnFirst.setBackgroundResource(R.drawable.hp_rad12_disabled);
            binding.btnFirst.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBackgroundGrey));

            binding.btnSecond.setBackgroundResource(radId);
            binding.btnSecond.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBackgroundGrey));

            binding.btnThird.setBackgroundResource(radId);
            binding.btnThird.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBackgroundGrey));
        } else {
            radId = R.drawable.hp_rad12_enabled;
            binding.btnFirst.setOnClickListener(this);
            binding.btnSecond.setOnClickListener(this);
            binding.btnThird.setOnClickListener(this);
            binding.btnFirst.setBackgroundResource(R.drawable.hp_rad12_enabled);
            binding.btnFirst.setTextColor(ContextCompat.getColor(requireContext(), R.color.hp_text_blue));

            binding.btnSecond.setBackgroundResource(radId);
            binding.btnSecond.setTextColor(ContextCompat.getColor(requireContext(), R.color.hp_text_blue));

            binding.btnThird.setBackgroundResource(radId);
            binding.btnThird.setTextColor(ContextCompat.getColor(requireContext(), R.color.hp_text_blue));
        }
    }

    /**
     * Builds JSON array text by hand from sequenceMap, so type t1 with number s1 gives [{"seq_no"
     * : "s1","type" : "t1"}]; in this file the result is only logged.
     */
    public String getMinwonJson() {
        String content = "";
        if (sequenceMap.isEmpty()) content += "[]";
        else {
            content += "[";

            for (Map.Entry<String, String> item : sequenceMap.entrySet()) {
                content += "{";
                content += "\"" + "seq_no" + "\" : \"" + item.getValue() + "\",";
                content += "\"" + "type" + "\" : \"" + item.getKey() + "\"";
                content += "},";
            }

            // Drops the comma after the last object; this branch runs only with at least one
            // entry, so the text always ends in a comma at this point.
            content = content.substring(0, content.length() - 1);
            content += "]";
        }
        return content;
    }

    /**
     * Marks the phone verified and refreshes the web-form buttons, which depend on it.
     */
    public void setPhoneNumber(String s) {
        binding.editThird.setText(s);
        phoneVerified = true;
        updateMinwonButtons();
    }

    /**
     * Returns the query string for the web forms, starting with "?": car number, type code, phone,
     * os and name, each EUC-KR encoded. On an encoding failure it returns an empty string, so the
     * form URL goes out with no query.
     */
    public String makeMinwonParameters(RefundType type) {
        String params = "";
        try {
            params += "?";
            params += ("carNo=" + URLEncoder.encode(binding.tvCarNumber.getText().toString(), "euc-kr"));
            params += ("&type=" + URLEncoder.encode(type.getCode(), "euc-kr"));
            params += ("&phone=" + URLEncoder.encode(binding.editThird.getText().toString(), "euc-kr"));
            params += ("&os="
                    + URLEncoder.encode("A",
                    "euc-kr"));
            params += ("&name=" + URLEncoder.encode(binding.editSecond.getText().toString(), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG,"[makeMinwonParameters] UnsupportedEncodingException");
            params = "";
        }
        Log.e("PARAMLOG", "params = "+binding.tvCarNumber.getText().toString());
        Log.e("PARAMLOG", "params = "+type.getCode());
        Log.e("PARAMLOG", "params = "+binding.editThird.getText().toString());
        Log.e("PARAMLOG", "params = "+"A");
        Log.e("PARAMLOG", "params = "+params);
        return params;
    }

    /**
     * A null item clears the office text; otherwise the text shows the item's name.
     */
    public void setRoute(OfficeItem selectedItem) {
        if(selectedItem == null) {
            selectedRoute = null;
            binding.textSecond.setText("");
        }
        selectedRoute = selectedItem;
        if(selectedRoute != null) binding.textSecond.setText(selectedRoute.getName());
    }

    /**
     * Shows a dialog with a single confirm button on the host activity. The callback runs only on
     * confirm and must be non-null, since confirm calls it directly.
     */
    public void showAlertDialog(String title, String msg, Callback callback) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onConfirm();
            }
        });
        dialog.show();
    }


    /**
     * This is the last step of submission: the grant sends the refund, while a denial shows a
     * notice and nothing is sent.
     */
    PermissionListener galleryPermissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            requestRefund();
        }

        @Override
        public void onPermissionDenied(List<String> list) {
            showAlertDialog("", "권한 허용을 하지 않으면 서비스를 이용할 수 없습니다.", new Callback() {
                @Override
                public void onConfirm() {
                }
            });
        }
    };

    /**
     * Runs once the camera permission is answered; a denial shows a notice and no capture starts.
     */
    PermissionListener cameraPermissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            // create the output file and launch the camera
            try {

                // Photos go to a Hipass folder under the app's external files directory; mkdir
                // creates only that one level.
                String externalPath = activity.getExternalFilesDir("").getAbsolutePath();
                externalPath = externalPath + "/Hipass";

                File outputPath = new File(externalPath);
                if (!outputPath.exists()) {
                    outputPath.mkdir();
                }

                // The formatted text serves as the temp file's prefix; createTempFile adds a
                // generated part, so repeated captures get distinct files.
                String timeStamp = new SimpleDateFormat("312312", Locale.KOREA).format(new Date());
                photoFile = File.createTempFile(timeStamp, ".jpg", outputPath);

                if (!photoFile.exists())
                    photoFile.createNewFile();

                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // When no app can handle the capture intent, nothing starts and no message is
                // shown.
                if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
                    // This authority must match the FileProvider declared for the app, or
                    // getUriForFile throws.
                    Uri photoURI = FileProvider.getUriForFile(requireActivity(),
                            "com.ex.plus_hipasscard",
                            photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    // Uses request code 5000 on the host activity, which must hand the result to
                    // handleActivityResult.
                    activity.startActivityForResult(takePictureIntent, 5000);
                }
            } catch (IOException ex) {
                Log.e(TAG, "[cameraPermissionListener] IOException");
            }
        }

        @Override
        public void onPermissionDenied(List<String> list) {
            showAlertDialog("", "권한 허용을 하지 않으면 서비스를 이용할 수 없습니다.", new Callback() {
                @Override
                public void onConfirm() {
                }
            });
        }
    };


    /**
     * Takes the request code, data and result code, in that order. Code 2 adds gallery picks and
     * code 5000 adds the camera photo. In both cases, a pick that would push photoList past three
     * is rejected whole with a toast.
     */
    public void handleActivityResult(int requestCode, Intent data, int resultCode){
        Log.e(TAG, "[resultCode] " + resultCode);
        // The gallery branch does not check resultCode; a pick that returns no data is only
        // logged.
        if (requestCode == 2) {
            if (data == null) {
                Log.e(TAG, "[resultData] Null");
            } else {
                ImageItem image;
                // One image arrives through getData, several through ClipData.
                if (data.getClipData() == null) {
                    if (data.getData() == null) {
                        Toast toast = Toast.makeText(getContext(),
                                "이미지 선택이 불가능한 기기입니다.", Toast.LENGTH_LONG);
                        toast.show();
                    } else {
                        image = new ImageItem(data.getData().toString(), false);
                        int newSize = photoList.size() + 1;
                        if (newSize <= 3) {
                            if (newSize > 0) {
                                photoList.add(image);
                            }
                        } else {
                            Toast toast = Toast.makeText(getContext(),
                                    "사진은 3장까지 선택가능합니다", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                } else {
                    ClipData clipData = data.getClipData();
                    // The count covers existing and new images: two already attached plus two
                    // picked gives 4, so neither of the picked two is added.
                    int newSize = clipData.getItemCount() + photoList.size();
                    if (newSize <= 3) {
                        if (newSize > 0) {
                            for (int i = 0; i < clipData.getItemCount(); ++i) {
                                ImageItem pickedImage = new ImageItem(clipData.getItemAt(i).getUri().toString(), false);
                                Log.e(TAG, "[CLIP DATA] " + clipData.getItemAt(i).getUri().toString());
                                photoList.add(pickedImage);
                            }
                        }
                    } else {
                        Toast toast = Toast.makeText(getContext(),
                                "사진은 3장까지 선택가능합니다", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
                // Refreshes the list even when the pick was rejected.
                updatePhotoList();
            }
        } else if (requestCode == 5000) {
            if (resultCode == Activity.RESULT_OK) {
                Log.e(TAG, "ON Result Return From Camera");
                int newSize = photoList.size() + 1;
                if (newSize > 3) {
                    Toast toast = Toast.makeText(getContext(),
                            "사진은 3장까지 선택가능합니다", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (newSize > 0) {
                    ImageItem temp = new ImageItem("file://" + photoFile.getAbsolutePath(), false);
                    photoList.add(temp);
                    updatePhotoList();
                }
            } else {
                // Any result code other than RESULT_OK is treated as a cancelled capture.
                Toast toast = Toast.makeText(activity,
                        "사진찍기를 취소하였습니다.", Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }
}
