/*
 * Personal sign-up terms step. On creation it asks the server whether the identity CI from the
 * previous step may join, and it shows two terms texts with agreement toggles. onResponse parses
 * the JEGUBUN_JOINDUPL reply: code 1001 or 9999 shows the server's message in a dialog whose
 * buttons close this screen. onNextClick moves to step 3 only when both toggles are on, reusing
 * the incoming intent so its extras travel along.
 */
package com.ex.plus_hipasscard.join;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.binding.JoinPersonalStep2Binding;
import app.dialog.ConfirmDialog;
import app.dialog.SimpleMessageDialog;
import app.dialog.RequestParams;

import com.ex.plus_hipasscard.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinPersonalStep2Activity extends BaseActivity {
    private static final String TAG = JoinPersonalStep2Activity.class.getName();
    private JoinPersonalStep2Binding binding;
    /**
     * Agreement state for the two terms; each flag mirrors the selected state of its checkbox
     * image.
     */
    boolean birth_turn = false;
    boolean phone_turn = false;
    /**
     * Taken from getIntent in onCreate. checkDuplicateJoin reads ipinci from it, and onNextClick
     * re-targets it to step 3.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_join_personal_step2);
        setContentView(binding.getRoot());

        binding.setActivity(this);

        activityList.add(this);
        currentActivity = this;

        binding.includeTopBack.titleText.setText("회원가입");
        binding.includeTopBack.backButton.setOnClickListener(this);

        // Lets the long terms texts scroll inside their TextViews.
        binding.textView3.setMovementMethod(new ScrollingMovementMethod());
        binding.textView4.setMovementMethod(new ScrollingMovementMethod());

        intent = getIntent();

        checkDuplicateJoin();//회원가입 가능 여부 확인
    }

    public void checkDuplicateJoin(){


        RequestParams rp = new RequestParams("");
        try {
            rp.putString("jegubun", "JEGUBUN_JOINDUPL");
            // The CI first has + and & replaced by percent codes. The whole string is then
            // URL-encoded in EUC-KR, which also encodes those percent signs, so a CI of a+b is
            // sent as a%252Bb.
            rp.putString("ipin_ci", URLEncoder.encode(intent.getStringExtra("ipinci").replace("+", "%2B").replace("&", "%26"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_JOINDUPL] UnsupportedEncodingException");
        }

        Log.e(TAG, "[JEGUBUN_JOINDUPL] 회원가입 아이디 중복 확인");
        final RequestTask task = new RequestTask("JEGUBUN_JOINDUPL", "https://m.tollcard.example:443/join_new.jsp?" + rp);
        // onResponse below handles the reply tagged with this same primitive.
        task.execute();

    }

    //가입 가능 여부 확인
    @Override
    protected void onResponse(String primitive, String objStr) {
        Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);
        JSONObject jso = null;

        try {
            // A body that is not JSON leaves jso null, and the check below then ignores the reply.
            jso = new JSONObject(objStr);
        } catch (JSONException e1) {
            Log.e(TAG, "[onActionPost] JSONException");
        }

        if (primitive.equals("JEGUBUN_JOINDUPL") && jso != null) {
            try {
                String result = Objects.requireNonNull(jso).getString("result");
                String resultMsg = jso.getString("resultMsg");

                Log.d(TAG, "onActionPost resultMsg = " + resultMsg);
                int result_num = -1;
                // Server codes map as 1000 to 0, 1001 to 1 and 9999 to 2. Any other code stays -1,
                // matches no case and shows nothing.
                switch (result) {
                    case "1000":
                        result_num = 0;
                        break;
                    case "1001":
                        result_num = 1;
                        break;
                    case "9999":
                        result_num = 2;
                        break;
                    default:
                        break;
                }
                switch (result_num) {
                    case 0:
                        // Code 1000 leaves the user on this screen with no dialog.
                        break;

                    case 1:
                    case 2:
                        final JoinAlertDialog dialog = new JoinAlertDialog(this, "", "회원가입", "" + resultMsg);
                        // Back and outside touches cannot dismiss the dialog, so the user must
                        // press a dialog button; JoinAlertDialog.onClick then finishes the
                        // activity.
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // 화면 종료.
                                finish();
                            }
                        });
                        dialog.show();
                        break;
                }


            } catch (JSONException e1) {
                Log.e(TAG, "[JEGUBUN_JOINDUPL] JSONException");
            }
        }
    }

    //회원가입 가능 확인 인증 창에서 발생하는 종료 이벤트.
    public class JoinAlertDialog extends SimpleMessageDialog {
        public JoinAlertDialog(Context context, String headerTitle, String content, String msg) {
            super(context, headerTitle, content, msg);
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            if (v.getId() == R.id.btn_confirm_dialog || v.getId() == R.id.btn_cancel_dialog) {
                // Both the confirm and cancel buttons end the whole step, not just the dialog.
                JoinPersonalStep2Activity.this.finish();
            }
        }

        @Override
        public void setCancelable(boolean flag) {
            super.setCancelable(flag);
        }
    }

    //화면 닫기
    public void closeScreen(){
        finish();
    }

    public void toggleBirthdayBox(){
        binding.imageView1.setSelected(!birth_turn);
        // The view gets the negated value before the flag flips, so the two stay equal after each
        // call.
        birth_turn = !birth_turn;
    }

    public void togglePhoneBox(){
        binding.imageView2.setSelected(!phone_turn);
        phone_turn = !phone_turn;
    }

    public void onNextClick(){
        if(birth_turn && phone_turn){
            // setClass keeps the incoming extras, such as ipinci, so step 3 receives everything
            // step 2 received.
            intent.setClass(this, JoinPersonalStep3Activity.class);
            startActivity(intent);
        }else{
            // If either terms toggle is off, navigation is blocked and a notice is shown instead.
            ConfirmDialog dlg = new ConfirmDialog(this, "", "알림", "이용약관에 동의하셔야 합니다.");
            dlg.show();
        }
    }
}
