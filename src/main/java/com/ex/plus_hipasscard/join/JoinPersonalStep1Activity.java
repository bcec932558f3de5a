/*
 * First personal-verification screen, shared by sign-up, login verification and ID/password
 * recovery, with the mode chosen by the VIEWTYPE extra. onCreate sets the layout and title for
 * that mode and keeps the mode in gubun. onClick opens the phone or IPIN web verification screen
 * and passes the same mode on as VIEWTYPE. The back, phone and IPIN views are looked up after the
 * switch, so each mode's layout must contain them.
 */
package com.ex.plus_hipasscard.join;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseActivity;
import app.dialog.Common;

import com.ex.plus_hipasscard.R;

public class JoinPersonalStep1Activity extends BaseActivity implements View.OnClickListener{

    Intent intent;
    /**
     * Holds the mode for the life of this instance; onClick reads it to forward the same VIEWTYPE.
     */
    String gubun = "";
    TextView tv_top_title;
    Button btn_top_back;
    ImageView btn_phone;
    ImageView btn_ipin;
    Button btn_cert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityList.add(this);
        currentActivity = this;

        intent = getIntent();
        // A missing extra becomes an empty string, so the switch cannot throw on null. An empty or
        // unknown mode matches no case, and no layout is set.
        gubun = Common.emptyIfNull(intent.getStringExtra("VIEWTYPE"));

        switch (gubun) {
            case "JOIN"://개인가입
                this.setContentView(R.layout.activity_join_personal_step1);
                tv_top_title = this.findViewById(R.id.tvTopTitle);
                tv_top_title.setText("회원가입");

                btn_cert = findViewById(R.id.btn_cert);
                btn_cert.setOnClickListener(this);
                // Only join mode touches btn_cert, and it hides the button here.
                btn_cert.setVisibility(View.GONE);
                break;

            case "LOGIN"://개인인증시

                hideLoading();//로딩창 제거
                this.setContentView(R.layout.activity_join_personal_step1);
                tv_top_title = this.findViewById(R.id.tvTopTitle);
                tv_top_title.setText("본인인증");

                break;

            case "IDPW"://아이디비밀번호 찾기

                // Recovery mode uses its own layout; join and login share the step-1 layout.
                this.setContentView(R.layout.activity_join_findidpw);
                tv_top_title = this.findViewById(R.id.tvTopTitle);
                tv_top_title.setText("아이디 비밀번호 찾기");

                break;
        }

        btn_top_back = this.findViewById(R.id.btn_top_back);
        btn_top_back.setOnClickListener(this);

        btn_phone = this.findViewById(R.id.btn_phone);
        btn_phone.setOnClickListener(this);

        btn_ipin = this.findViewById(R.id.btn_ipin);
        btn_ipin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every view, including the back button registered in
        // onCreate.
        super.onClick(v);

        if (v.getId() == R.id.btn_phone) {
            Intent phoneIntent = new Intent(this, JoinWebPhoneActivity.class);
            phoneIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // Only the three known modes add VIEWTYPE; any other gubun starts the phone screen
            // without it.
            switch ( gubun ) {
                case "IDPW"://아이디비밀번호찾기
                    phoneIntent.putExtra("VIEWTYPE", "IDPW");
                    break;

                case "LOGIN"://개인인증
                    phoneIntent.putExtra("VIEWTYPE", "LOGIN");
                    break;

                case "JOIN":// 일반가입
                    phoneIntent.putExtra("VIEWTYPE", "JOIN");
                    break;
            }//end switch gubun

            startActivity(phoneIntent);
        }


        if (v.getId() == R.id.btn_ipin) {
            // This uses the application context, while the phone branch uses the activity. Both
            // add the same CLEAR_TOP and SINGLE_TOP flags.
            Intent ipinIntent = new Intent(getApplicationContext(), JoinWebIPINActivity.class);
            ipinIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            switch ( gubun ) {
                case "IDPW"://아이디비밀번호찾기
                    ipinIntent.putExtra("VIEWTYPE", "IDPW");
                    break;

                case "LOGIN"://개인인증
                    ipinIntent.putExtra("VIEWTYPE", "LOGIN");
                    break;

                case "JOIN":// 일반가입
                    ipinIntent.putExtra("VIEWTYPE", "JOIN");
                    break;
            }//end switch gubun

            startActivity(ipinIntent);
        }
    }

    @Override
    protected void onResponse(String primitive, String objStr) {

    }
}
