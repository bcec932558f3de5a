package com.ex.plus_hipasscard.mcard.charge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;

import app.base.BaseActivity;
import app.binding.CardAutoChargeBaseBinding;
import app.callback.FormatUtil;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;

import java.text.DecimalFormat;

/**
 * 카드 자동충전 메인 화면을 처리하는 액티비티
 * 
 * 주요 기능
 * 1. 자동충전 카드 정보 표시
 *  - 카드번호 마스킹 처리
 *  - 잔액 표시
 *  - 카드 상태 표시 (정상/정지)
 *  - 자동충전 설정 여부에 따른 UI 변경
 * 
 * 2. 자동충전 설정 관리
 *  - 미신청인 경우: 신규 신청 화면으로 이동
 *  - 신청완료인 경우: 자동충전 설정 정보 표시
 *  - 자동충전 해지 기능
 * 
 * 3. 액션 처리
 *  - 신청하기 버튼: 자동충전 신규 신청
 *  - 해지하기 버튼: 기존 자동충전 해지
 * 
 * 4. 화면 흐름
 *  메인 -> [신청/해지] -> 각 기능별 화면
 * 
 * 5. 데이터 바인딩
 *  - CardAutoChargeBaseBinding 사용
 *  - XML 레이아웃과 액티비티 연결
 * 
 * UI 구성요소
 * - 상단 헤더: 타이틀 표시
 * - 카드 정보 영역:
 *   - 카드 이미지 (A/B 타입)
 *   - 카드번호 (마스킹 처리)
 *   - 카드 상태
 * - 자동충전 설정 영역:
 *   - 충전 금액 정보
 *   - 연결 계좌 정보
 * - 버튼 영역:
 *   - 신청하기/해지하기 버튼
 */
public class CardAutoChargeMainActivity extends BaseActivity implements View.OnClickListener {
    // 데이터 바인딩 객체
    private CardAutoChargeBaseBinding binding;

    /**
     * Stays null when the cardInfo extra is missing. bindCardInfo skips it in that case, but the
     * button handlers and the chargeMgnt navigation read it directly.
     */
    private CardInfo cardInfo;
    private String mainFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 데이터 바인딩 초기화
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_auto_charge_main);
        
        // Intent로부터 데이터 추출
        Intent intent = getIntent();
        mainFlag = intent.getStringExtra("mainFlag") != null ? intent.getStringExtra("mainFlag") : "";
        if(intent.hasExtra("cardInfo")){
            cardInfo = (CardInfo)intent.getSerializableExtra("cardInfo");
        }
        
        // 바인딩 변수 설정
        binding.bindActivity(this);
        BaseActivity.activityList.add(this);
        currentActivity = this;

        // 화면 설정 초기화
        setupViews();
    }
    
    @Override
    public void onBackPressed() {
        // In the charge management flow, return to the existing CardChargeManageActivity for this
        // card, which needs cardInfo. Otherwise go to the main screen.
        if (mainFlag.equals("chargeMgnt")) {
            Intent i = new Intent(this, CardChargeManageActivity.class);
            i.putExtra("CARD_NO", cardInfo.getCardNo());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
            finish();
        } else {
            goHome(this);
        }
    }

    private void setupViews() {
        // "EX 모바일 충전카드" 텍스트 설정
        binding.headerLayout.titleText.setText("EX 모바일 충전카드");

        // 클릭 리스너 설정
        binding.headerLayout.menuButton.setOnClickListener(this);
        binding.headerLayout.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainFlag.equals("chargeMgnt")) {
                    Intent i = new Intent(CardAutoChargeMainActivity.this, CardChargeManageActivity.class);
                    i.putExtra("CARD_NO", cardInfo.getCardNo());
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                    finish();
                } else {
                    goHome(CardAutoChargeMainActivity.this);
                }
            }
        });
        
        // 공통 헤더 설정
        initMenu(binding.includeBottom, "MCARD");
        
        // 자동충전 신청/변경 버튼 클릭 처리
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(CardAutoChargeMainActivity.this, CardAutoChargeApplyActivity.class);


                // 미신청이면 약관 화면으로 분기
                if("N".equals(cardInfo.getAutoChargeCardYn())){
                    i = new Intent(CardAutoChargeMainActivity.this, CardBankTermsActivity.class);
                    i.putExtra("path", "firstAddComplete");
                    i.putExtra("accountPage", "autoChargeMain");
                }
                i.putExtra("cardInfo", cardInfo);
                i.putExtra("mainFlag", mainFlag);
                // This screen finishes, so the next screen replaces it in the stack.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                finish();
            }
        });
        
        // 자동충전 해지 버튼 클릭 처리
        binding.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 자동충전 사용 여부 확인
                if (cardInfo.getAutoChargeCardYn().toString().equals("N")) {
                    Toast.makeText(CardAutoChargeMainActivity.this, "현재 자동충전을 사용하고 있지 않습니다.", Toast.LENGTH_SHORT).show();
                } else {
                    // 해지 화면에 필요한 정보 전달
                    Intent i = new Intent(CardAutoChargeMainActivity.this, CardCancelAutoCharge.class);
                    i.putExtra("cardInfo", cardInfo);
                    i.putExtra("mainFlag", mainFlag);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                    finish();
                }
            }
        });
        
        // 카드 정보 바인딩
        bindCardInfo();
    }

    @Override
    protected void onResponse(String jegubun, String response){

    }

    /**
     * 카드 번호 마스킹 처리
     * - 형식: XXXX-XXXX-****-XXXX
     * @param cardNumber 원본 카드 번호
     * @return 마스킹 처리된 카드 번호
     */
    public String maskCardNumber(String cardNumber) {
        // 구분 문자
        String mask = "-";
        if(cardNumber != null){
            if(cardNumber.length() == 16){
                cardNumber = cardNumber.substring(0,4) + mask + cardNumber.substring(4, 8) + mask + "****" + mask + cardNumber.substring(12);
            }
        } else {
            cardNumber = "";
        }
        return cardNumber;
    }

    // 카드 정보와 자동충전 설정 정보를 화면에 표시
    private void bindCardInfo() {
        if (cardInfo != null) {
            binding.tvCardNo.setText(maskCardNumber(cardInfo.getCardNo()));
            // Any '-' marks the balance as negative. All '-' are stripped before formatting and a
            // single one is restored in front, e.g. "-1500" becomes "-" plus the formatted "1500".
            Boolean isNagative = cardInfo.getLastTransactionBalance().indexOf("-") != -1;
            String inputBalance = cardInfo.getLastTransactionBalance().replace("-", "");
            String amountValue = FormatUtil.formatAmount(inputBalance);
            amountValue = (isNagative ? "-" : "") + amountValue;
            binding.balanceView.setText(amountValue);
            
            // Only "N" shows the card status. Any other value shows the stop label with the
            // blacklist status.
            if ("N".equals(cardInfo.getBlacklistYn())) {
                binding.tvCardStat.setText(cardInfo.getCardStatus());
            } else {
                binding.tvCardStat.setText("정지 - [BL/" + cardInfo.getBlacklistStatus() + "]");
            }
            
            // "A" selects card image A. Every other value selects image B.
            if(cardInfo.getAbType().equals("A")){
                binding.cardImage.setImageResource(R.drawable.card_type_a);
            } else {
                binding.cardImage.setImageResource(R.drawable.card_type_b);
            }

            // tvAtmtChrggYn holds the application status: "신청완료" for "Y", "미신청" for anything
            // else.
            binding.tvAtmtChrggYn.setText("Y".equals(cardInfo.getAutoChargeCardYn()) ? "신청완료" : "미신청");
            
            // 자동충전 설정 정보 표시
            // "Y"인 경우 신청 완료 상태로 보고 자동충전 정보를 표시한다.
            if(cardInfo.getAutoChargeCardYn().toString().equals("Y")) {
                binding.cardInfoLayout.setVisibility(View.VISIBLE);

                DecimalFormat formatter = new DecimalFormat("###,###");

                // A null base balance is shown as "0원".
                binding.tvBasePayment.setText(cardInfo.getBaseBalance() != null ? FormatUtil.formatAmount(cardInfo.getBaseBalance()).concat("원") : "0원");
                // The amount must be an integer string for Integer.parseInt. Null is treated as
                // "0", and e.g. "50000" is shown as "50,000원".
                binding.autoChargeAmt.setText(formatter.format(Integer.parseInt(cardInfo.getAutoChargeAmount() != null ? cardInfo.getAutoChargeAmount() : "0")) + "원");

                binding.type.setText("계좌연결");

                // 계좌번호 마스킹
                String accountNm = "";
                // Keeps the first five characters and adds one '*' per remaining character, e.g.
                // "1234567890" becomes "12345*****". A null account leaves the part inside the
                // brackets empty.
                if(cardInfo.getAutoChargeBankAccountNo() != null) {
                    accountNm = cardInfo.getAutoChargeBankAccountNo().substring(0, Math.min(5, cardInfo.getAutoChargeBankAccountNo().length()));
                    for(int i=0; i<cardInfo.getAutoChargeBankAccountNo().substring(Math.min(5, cardInfo.getAutoChargeBankAccountNo().length())).length(); i++){
                        accountNm += "*";
                    }
                }
                binding.accountInfo.setText(cardInfo.getAutoChargeAccountBank() + "(" + accountNm + ")");         
            } else {
                binding.cardInfoLayout.setVisibility(View.GONE);
            }
        }
    }
}
