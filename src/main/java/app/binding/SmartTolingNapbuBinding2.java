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
public abstract class SmartTolingNapbuBinding2 extends ViewDataBinding {
    // 제목 텍스트뷰
    public final TextView titleText;
    // 충전 버튼
    public final Button chargeButton;
    // 결제 버튼
    public final Button payButton;
    // 카드 레이아웃
    public final LinearLayout layoutCard;
    // 계좌 레이아웃
    public final LinearLayout layoutAccount;
    // 정보 레이아웃
    public final LinearLayout layoutInfo;
    // 금액 레이아웃
    public final LinearLayout layoutAmount;
    // 결제 레이아웃
    public final LinearLayout layoutPay;
    // 환불 버튼
    public final Button refundButton;
    // 카드 선택 버튼
    public final Button cardSelectButton;
    // 카드 선택 레이아웃
    public final LinearLayout layoutCardSelect;
    // 닫기 버튼
    public final Button closeButton;
    // 카드 이름 텍스트뷰
    public final TextView cardNameText;
    // 카드 번호 텍스트뷰
    public final TextView cardNumberText;
    // 첫 번째 화살표 이미지뷰
    public final ImageView arrowImageOne;
    // 두 번째 화살표 이미지뷰
    public final ImageView arrowImageTwo;
    // 첫 번째 체크 이미지뷰
    public final ImageView checkImageOne;
    // 두 번째 체크 이미지뷰
    public final ImageView checkImageTwo;
    // 세 번째 화살표 이미지뷰
    public final ImageView arrowImageThree;
    // 네 번째 화살표 이미지뷰
    public final ImageView arrowImageFour;
    // 알림 레이아웃
    public final LinearLayout layoutNotice;
    // 알림 텍스트뷰
    public final TextView noticeText;
    // 금액 텍스트뷰
    public final TextView amountText;
    // 잔액 텍스트뷰
    public final TextView balanceText;
    // 상단 공통 바인딩
    public final IncludeTopBackBinding includeTopBar;
    // 약관 레이아웃
    public final LinearLayout layoutTerms;
    // 스피너 레이아웃
    public final LinearLayout layoutSpinner;
    // 계좌번호 첫 번째 부분 텍스트뷰
    public final TextView accountNoOneText;
    // 계좌번호 두 번째 부분 텍스트뷰
    public final TextView accountNoTwoText;
    // 계좌번호 세 번째 부분 텍스트뷰
    public final TextView accountNoThreeText;
    // 계좌번호 네 번째 부분 텍스트뷰
    public final TextView accountNoFourText;
    // 계좌 만료일 텍스트뷰
    public final TextView accountEndDateText;
    // 차량번호 텍스트뷰
    public final TextView carNoText;
    // 차량번호 스피너
    public final Spinner carSpinner;
    // 선택 레이아웃
    public final LinearLayout layoutSelect;
    // 첫 번째 아이콘 이미지뷰
    public final ImageView iconImageOne;
    // 두 번째 아이콘 이미지뷰
    public final ImageView iconImageTwo;
    // 세 번째 아이콘 이미지뷰
    public final ImageView iconImageThree;
    // 네 번째 아이콘 이미지뷰
    public final ImageView iconImageFour;
    // 총 금액 텍스트뷰
    public final TextView totalAmountText;
    // 결제 방법 텍스트뷰
    public final TextView payMethodText;
    // 카드 이름 라벨 텍스트뷰
    public final TextView cardNameLabel;
    // 카드 번호 라벨 텍스트뷰
    public final TextView cardNoLabel;
    // 하단 레이아웃
    public final LinearLayout layoutBottom;

    // ignored* 파라미터는 필드에 보관하지 않음
    protected SmartTolingNapbuBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                      TextView titleText, Button chargeButton, Button payButton,
                                      LinearLayout layoutCard, LinearLayout layoutAccount, LinearLayout layoutInfo,
                                      LinearLayout layoutAmount, LinearLayout layoutPay, Button refundButton,
                                      Button cardSelectButton, LinearLayout layoutCardSelect, Button closeButton,
                                      TextView cardNameText, TextView cardNumberText, ImageView arrowImageOne,
                                      ImageView arrowImageTwo, ImageView checkImageOne, ImageView checkImageTwo,
                                      ImageView arrowImageThree, ImageView arrowImageFour, LinearLayout layoutNotice,
                                      TextView noticeText, TextView amountText, TextView ignoredText, TextView balanceText,
                                      IncludeTopBackBinding includeTopBar, LinearLayout layoutTerms,
                                      LinearLayout ignoredLayout, LinearLayout layoutSpinner,
                                      TextView accountNoOneText, TextView accountNoTwoText,
                                      TextView accountNoThreeText, TextView accountNoFourText, TextView accountEndDateText,
                                      TextView carNoText, Spinner carSpinner, LinearLayout layoutSelect,
                                      ImageView ignoredImageOne, ImageView iconImageOne, ImageView iconImageTwo,
                                      ImageView ignoredImageTwo, ImageView iconImageThree,
                                      ImageView iconImageFour, TextView totalAmountText, TextView payMethodText,
                                      TextView cardNameLabel, TextView cardNoLabel, LinearLayout layoutBottom) {
        // localFieldCount goes straight to ViewDataBinding, which uses it to size its tracking of
        // observable local fields; it must match what the subclass observes.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.chargeButton = chargeButton;
        this.payButton = payButton;
        this.layoutCard = layoutCard;
        this.layoutAccount = layoutAccount;
        this.layoutInfo = layoutInfo;
        this.layoutAmount = layoutAmount;
        this.layoutPay = layoutPay;
        this.refundButton = refundButton;
        this.cardSelectButton = cardSelectButton;
        this.layoutCardSelect = layoutCardSelect;
        this.closeButton = closeButton;
        this.cardNameText = cardNameText;
        this.cardNumberText = cardNumberText;
        this.arrowImageOne = arrowImageOne;
        this.arrowImageTwo = arrowImageTwo;
        this.checkImageOne = checkImageOne;
        this.checkImageTwo = checkImageTwo;
        this.arrowImageThree = arrowImageThree;
        this.arrowImageFour = arrowImageFour;
        this.layoutNotice = layoutNotice;
        this.noticeText = noticeText;
        // ignoredText sits between amountText and balanceText in the parameter list but is not
        // kept; callers passing views by position must still fill that slot.
        this.amountText = amountText;
        this.balanceText = balanceText;
        // setContainedBinding makes the included top bar a child binding that is rebound along
        // with this one. It must come after the assignment because it reads the field.
        this.includeTopBar = includeTopBar;
        this.setContainedBinding(this.includeTopBar);
        // ignoredLayout, between layoutTerms and layoutSpinner, is also dropped, but it still
        // counts as a position in the parameter order.
        this.layoutTerms = layoutTerms;
        this.layoutSpinner = layoutSpinner;
        this.accountNoOneText = accountNoOneText;
        this.accountNoTwoText = accountNoTwoText;
        this.accountNoThreeText = accountNoThreeText;
        this.accountNoFourText = accountNoFourText;
        this.accountEndDateText = accountEndDateText;
        this.carNoText = carNoText;
        this.carSpinner = carSpinner;
        this.layoutSelect = layoutSelect;
        // In the six-image run of parameters, the two ignored images come first and fourth. The
        // four icon fields therefore take positions 2, 3, 5 and 6.
        this.iconImageOne = iconImageOne;
        this.iconImageTwo = iconImageTwo;
        this.iconImageThree = iconImageThree;
        this.iconImageFour = iconImageFour;
        this.totalAmountText = totalAmountText;
        this.payMethodText = payMethodText;
        this.cardNameLabel = cardNameLabel;
        this.cardNoLabel = cardNoLabel;
        this.layoutBottom = layoutBottom;
    }

    /**
     * Each concrete binding decides how the activity is kept and used; this class never reads it.
     */
    public abstract void setActivity(SmartTolingNapbuActivity activity);
}
