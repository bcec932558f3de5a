/*
 * Declares the abstract binding for a card refund information screen with account and bank texts,
 * card number, status and balance texts, a card-type image, a next button and two includes. A
 * generated subclass passes in the views by position. The constructor stores them and registers
 * the bottom and header includes as child bindings, and the activity comes in only through the
 * abstract setActivity.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.refund.CardRefundInfoActivity;

public abstract class CardRefundInfoBinding  extends ViewDataBinding {

    /**
     * Declared before the constructor, while the other view fields come after it. All of them are
     * final and are assigned exactly once inside the constructor.
     */
    public final TextView tvStatus;
    /**
     * Many parameters are TextView, so the compiler cannot catch a subclass that passes them out
     * of order; this exact sequence must be kept.
     */
    protected CardRefundInfoBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount,
                                   TextView etAccountNo, TextView tvBankCode, TextView tvBankName, LinearLayout layoutHeader,
                                   Button btnNext, LinearLayout layoutInfo, IncludeCardBottomBinding includeBottom, CardMenuTopBinding includeHeader,
                                   ImageView imgCardType, TextView balanceText, TextView tvCardNoMasked, TextView tvStatus,
                                   TextView textView, TextView tvBalance, LinearLayout layoutFooter) {

        super(bindingComponent, root, localFieldCount);
        this.etAccountNo = etAccountNo;
        this.tvBankCode = tvBankCode;
        this.tvBankName = tvBankName;

        this.btnNext = btnNext;
        this.layoutInfo = layoutInfo;
        this.includeBottom = includeBottom;
        setContainedBinding(includeBottom);
        this.includeHeader = includeHeader;
        setContainedBinding(includeHeader);

        this.imgCardType = imgCardType;
        this.balanceText = balanceText;
        this.tvCardNoMasked = tvCardNoMasked;
        this.tvBalance = tvBalance;
        this.tvStatus = tvStatus;
    }

    // ---- UI 컴포넌트
    public final TextView etAccountNo;
    public final TextView tvBankCode;
    public final TextView tvBankName;

    public final Button btnNext;
    public final LinearLayout layoutInfo;

    public final IncludeCardBottomBinding includeBottom;
    public final CardMenuTopBinding includeHeader;

    public final TextView balanceText;
    public final TextView tvCardNoMasked;
    public final TextView tvBalance;

    public final ImageView imgCardType;

    public abstract void setActivity(@Nullable CardRefundInfoActivity activity);

}
