/*
 * Shows the bank account linked for automatic top-up and starts the flow for changing it. onCreate
 * reads an optional serialized CardInfo, plus path and mainFlag (both empty when absent),
 * registers the activity and calls setupViews. setupViews sets the title from path, wires the
 * header and bottom menu, shows the bank name and masked account number, and hooks the change
 * button. That button opens CardBankTermsActivity with path and accountPage set to "bankMgnt", the
 * card info and mainFlag, then finishes this screen. Back navigation returns to
 * CardChargeManageActivity when mainFlag is "chargeMgnt", otherwise home.
 */
package com.ex.plus_hipasscard.mcard.charge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;

import app.base.BaseActivity;
import app.binding.CardBankMgntBinding;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;

public class CardBankMgntActivity extends BaseActivity implements View.OnClickListener {
    // 클래스 멤버 변수 선언
    private CardBankMgntBinding binding;
    /**
     * Null when the caller passed no cardInfo; the bank and account views then fall back to "-".
     */
    CardInfo cardInfo;
    private String path;
    private String mainFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 데이터 바인딩 초기화 - 레이아웃과 액티비티 연결
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_bank_mgnt);

        // 인텐트로부터 데이터 받아오기
        // 이전 화면에서 전달받은 카드 정보와 경로 정보를 처리
        Intent intent = getIntent();
        if (intent.getSerializableExtra("cardInfo") != null)
        {
            cardInfo = (CardInfo) intent.getSerializableExtra("cardInfo");
        }

        // Defaulting to an empty string keeps the equals calls on path and mainFlag from receiving
        // null.
        path = intent.getStringExtra("path") != null ? intent.getStringExtra("path") : "";
        mainFlag = intent.getStringExtra("mainFlag") != null ? intent.getStringExtra("mainFlag") : "";

        binding.setActivity(this);  // 바인딩 객체에 액티비티 설정
        BaseActivity.activityList.add(this);               // 액티비티 목록에 추가
        currentActivity = this;                  // 현재 액티비티 저장

        setupViews();
    }


    private void setupViews() {
        // Only "bankMgnt" gives the linked-account title; any other path, including empty, gets
        // the generic title.
        if (path.equals("bankMgnt")) 
        {
            binding.headerLayout.titleText.setText("연결계좌 관리");  // 제목 설정
        } 
        else 
        {
            binding.headerLayout.titleText.setText("계좌 관리");      // 기본 제목 설정
        }

        binding.headerLayout.menuButton.setOnClickListener(this);    // 헤더 버튼 클릭 이벤트 설정
        binding.headerLayout.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainFlag.equals("chargeMgnt")) {
                    Intent i = new Intent(CardBankMgntActivity.this, CardChargeManageActivity.class);
                    i.putExtra("CARD_NO", cardInfo.getCardNo());
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                    finish();
                } else {
                    goHome(getApplicationContext());
                }
            }
        });

        initMenu(binding.includeBottom, "MCARD");

        binding.bankNameView.setText(cardInfo != null ? cardInfo.getAutoChargeAccountBank() : "-");// 은행명 표시
        // Stays "-" when there is no card or account number; otherwise the first five characters
        // are kept and each remaining one becomes '*', e.g. "110123456789" shows as
        // "11012*******".
        String accountNm = "-";
        if(cardInfo != null && cardInfo.getAutoChargeBankAccountNo() != null)
        {
            accountNm = cardInfo.getAutoChargeBankAccountNo().substring(0, Math.min(5, cardInfo.getAutoChargeBankAccountNo().length()));
            for(int i=0;i<cardInfo.getAutoChargeBankAccountNo().substring(Math.min(5, cardInfo.getAutoChargeBankAccountNo().length())).length();i++){
                accountNm += "*";
            }
        }
        binding.accountNumberView.setText(accountNm);// 계좌번호 표시

        binding.changeAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(CardBankMgntActivity.this, CardBankTermsActivity.class);
                i.putExtra("path", "bankMgnt");    // 계좌 관리 경로 지정
                // Card info is forwarded only when this screen received one.
                if(cardInfo != null){
                    i.putExtra("cardInfo", cardInfo);  // 카드 정보 전달
                }
                i.putExtra("accountPage", "bankMgnt");
                i.putExtra("mainFlag", mainFlag);

                // CLEAR_TOP with SINGLE_TOP reuses an existing terms screen in the task instead of
                // stacking another, and finish removes this screen.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                finish();
            }
        });
    }

    @Override
    protected void onResponse(String jegubun, String response){

    }

    /**
     * Overridden with an empty body, so the superclass handler is not called.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onBackPressed() {
        // Same routing as the header back button.
        if (mainFlag.equals("chargeMgnt")) {
            Intent i = new Intent(CardBankMgntActivity.this, CardChargeManageActivity.class);
            i.putExtra("CARD_NO", cardInfo.getCardNo());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
            finish();
        } else {
            goHome(getApplicationContext());
        }
    }
}
