package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.minap.SmartTolingNapbuActivity;

/**
 * Abstract binding for the activity's layout; every field is final and set once here, so views
 * cannot be swapped after binding.
 */
public abstract class SmartTolingNapbuBinding extends ViewDataBinding {
    // 제목 텍스트뷰
    public final TextView titleText;
    // 충전 버튼
    public final Button btnInfo1;
    // 결제 버튼
    public final Button btnInfo2;
    // 카드 레이아웃
    public final LinearLayout btnPayDg;
    // 계좌 레이아웃
    public final LinearLayout btnPayDgCredit;
    // 정보 레이아웃
    public final LinearLayout btnPayDgHipass;
    // 금액 레이아웃
    public final LinearLayout btnPayDgVDeposit;
    // 결제 레이아웃
    public final LinearLayout btnPayDgVExmcard;
    // 환불 버튼
    public final Button btnPayHipass;
    // 카드 선택 버튼
    public final Button btnPayTempAccount;
    // 카드 선택 레이아웃
    public final LinearLayout btnPayUbDeposit;
    // 닫기 버튼
    public final Button btnInfo3;
    // 카드 이름 텍스트뷰
    public final TextView btnPayCredit;
    // 카드 번호 텍스트뷰
    public final TextView btnPayDeposit;
    // 첫 번째 화살표 이미지뷰
    public final ImageView imgCheckDg;
    // 두 번째 화살표 이미지뷰
    public final ImageView imgCheckDgCredit;
    // 첫 번째 체크 이미지뷰
    public final ImageView imgCheckDgHipass;
    // 두 번째 체크 이미지뷰
    public final ImageView imgCheckDgVDeposit;
    // 세 번째 화살표 이미지뷰
    public final ImageView imgCheckDgVExmcard;
    // 네 번째 화살표 이미지뷰
    public final ImageView imgCheckUbDeposit;
    // 알림 레이아웃
    public final LinearLayout layoutInfo1;
    // 알림 텍스트뷰
    public final TextView txtDgCredit;
    // 금액 텍스트뷰
    public final TextView txtDgHipass;
    // 잔액 텍스트뷰
    public final TextView txtDgVExmcard;
    // 상단 공통 바인딩
    public final IncludeTopBackBinding toolbar;
    // 약관 레이아웃
    public final LinearLayout btnNapbu;
    // 스피너 레이아웃
    public final LinearLayout layoutInfo3;
    // 계좌번호 첫 번째 부분 텍스트뷰
    public final TextView txtUbDepositStatus;
    // 계좌번호 두 번째 부분 텍스트뷰
    public final TextView txtDgCreditStatus;
    // 계좌번호 세 번째 부분 텍스트뷰
    public final TextView txtDgVExmcardStatus;
    // 계좌번호 네 번째 부분 텍스트뷰
    public final TextView txtDgHipassStatus;
    // 계좌 만료일 텍스트뷰
    public final TextView txtDgVDepositStatus;
    // 차량번호 텍스트뷰
    public final TextView btnPayTotal;
    // 차량번호 스피너
    public final Spinner spinnerCard;
    // 선택 레이아웃
    public final LinearLayout layoutCardSpinner;
    // 첫 번째 아이콘 이미지뷰
    public final ImageView imgDgCreditStatus;
    // 두 번째 아이콘 이미지뷰
    public final ImageView imgDgHipassStatus;
    // 세 번째 아이콘 이미지뷰
    public final ImageView imgDgVExmcardStatus;
    // 네 번째 아이콘 이미지뷰
    public final ImageView imgUbDepositStatus;
    // 총 금액 텍스트뷰
    public final TextView txtTotalMoney;
    // 결제 방법 텍스트뷰
    public final TextView layoutInfo2;
    // 카드 이름 라벨 텍스트뷰
    public final TextView txtUbDepositTitle;
    // 카드 번호 라벨 텍스트뷰
    public final TextView txtUbDepositDesc;
    // 하단 레이아웃
    public final LinearLayout layoutDgOptions;

    // ignored* 파라미터는 필드에 보관하지 않음
    protected SmartTolingNapbuBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      TextView titleText, Button btnInfo1, Button btnInfo2,
                                      LinearLayout btnPayDg, LinearLayout btnPayDgCredit, LinearLayout btnPayDgHipass,
                                      LinearLayout btnPayDgVDeposit, LinearLayout btnPayDgVExmcard, Button btnPayHipass,
                                      Button btnPayTempAccount, LinearLayout btnPayUbDeposit, Button btnInfo3,
                                      TextView btnPayCredit, TextView btnPayDeposit, ImageView imgCheckDg,
                                      ImageView imgCheckDgCredit, ImageView imgCheckDgHipass, ImageView imgCheckDgVDeposit,
                                      ImageView imgCheckDgVExmcard, ImageView imgCheckUbDeposit, LinearLayout layoutInfo1,
                                      TextView txtDgCredit, TextView txtDgHipass, TextView ignoredText, TextView txtDgVExmcard,
                                      IncludeTopBackBinding toolbar, LinearLayout btnNapbu,
                                      LinearLayout ignoredLayout, LinearLayout layoutInfo3,
                                      TextView txtUbDepositStatus, TextView txtDgCreditStatus,
                                      TextView txtDgVExmcardStatus, TextView txtDgHipassStatus, TextView txtDgVDepositStatus,
                                      TextView btnPayTotal, Spinner spinnerCard, LinearLayout layoutCardSpinner,
                                      ImageView ignoredImageOne, ImageView imgDgCreditStatus, ImageView imgDgHipassStatus,
                                      ImageView ignoredImageTwo, ImageView imgDgVExmcardStatus,
                                      ImageView imgUbDepositStatus, TextView txtTotalMoney, TextView layoutInfo2,
                                      TextView txtUbDepositTitle, TextView txtUbDepositDesc, LinearLayout layoutDgOptions) {
        // localFieldCount goes straight to ViewDataBinding, which uses it to size its tracking of
        // observable local fields; it must match what the subclass observes.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.btnInfo1 = btnInfo1;
        this.btnInfo2 = btnInfo2;
        this.btnPayDg = btnPayDg;
        this.btnPayDgCredit = btnPayDgCredit;
        this.btnPayDgHipass = btnPayDgHipass;
        this.btnPayDgVDeposit = btnPayDgVDeposit;
        this.btnPayDgVExmcard = btnPayDgVExmcard;
        this.btnPayHipass = btnPayHipass;
        this.btnPayTempAccount = btnPayTempAccount;
        this.btnPayUbDeposit = btnPayUbDeposit;
        this.btnInfo3 = btnInfo3;
        this.btnPayCredit = btnPayCredit;
        this.btnPayDeposit = btnPayDeposit;
        this.imgCheckDg = imgCheckDg;
        this.imgCheckDgCredit = imgCheckDgCredit;
        this.imgCheckDgHipass = imgCheckDgHipass;
        this.imgCheckDgVDeposit = imgCheckDgVDeposit;
        this.imgCheckDgVExmcard = imgCheckDgVExmcard;
        this.imgCheckUbDeposit = imgCheckUbDeposit;
        this.layoutInfo1 = layoutInfo1;
        this.txtDgCredit = txtDgCredit;
        this.txtDgHipass = txtDgHipass;
        this.txtDgVExmcard = txtDgVExmcard;
        // setContainedBinding makes the included top bar a child binding that is rebound along
        // with this one. It must come after the assignment because it reads the field.
        this.toolbar = toolbar;
        this.setContainedBinding(this.toolbar);
        this.btnNapbu = btnNapbu;
        this.layoutInfo3 = layoutInfo3;
        this.txtUbDepositStatus = txtUbDepositStatus;
        this.txtDgCreditStatus = txtDgCreditStatus;
        this.txtDgVExmcardStatus = txtDgVExmcardStatus;
        this.txtDgHipassStatus = txtDgHipassStatus;
        this.txtDgVDepositStatus = txtDgVDepositStatus;
        this.btnPayTotal = btnPayTotal;
        this.spinnerCard = spinnerCard;
        this.layoutCardSpinner = layoutCardSpinner;
        // In the six-image run of parameters, the two ignored images come first and fourth. The
        // four icon fields therefore take positions 2, 3, 5 and 6.
        this.imgDgCreditStatus = imgDgCreditStatus;
        this.imgDgHipassStatus = imgDgHipassStatus;
        this.imgDgVExmcardStatus = imgDgVExmcardStatus;
        this.imgUbDepositStatus = imgUbDepositStatus;
        this.txtTotalMoney = txtTotalMoney;
        this.layoutInfo2 = layoutInfo2;
        this.txtUbDepositTitle = txtUbDepositTitle;
        this.txtUbDepositDesc = txtUbDepositDesc;
        this.layoutDgOptions = layoutDgOptions;
    }

    /**
     * Each concrete binding decides how the activity is kept and used; this class never reads it.
     */
    public abstract void setActivity(SmartTolingNapbuActivity activity);
}
