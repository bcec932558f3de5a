/*
 * Holds the bank-terms screen's views: an agree-all checkbox, three numbered term checkboxes with
 * their boxes and items, a next button, a detail layout and two included layouts. A subclass
 * constructor passes every view in one fixed order and implements setActivity. This class only
 * stores the references and registers the includes as child bindings, so that they rebind together
 * with this layout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.charge.CardBankTermsActivity;

public abstract class CardBankTermsBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout layoutTerms;
    @NonNull
    public final CheckBox checkAgreeAll;
    @NonNull
    public final LinearLayout layoutAgree1;
    @NonNull
    public final LinearLayout layoutAgree2;
    @NonNull
    public final Button btnNext;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLayout layoutDetail;
    @NonNull
    public final IncludeCardBottomBinding includeBottom;
    @NonNull
    public final CardMenuTopBinding includeTop;
    @NonNull
    public final LinearLayout layoutBox1;
    @NonNull
    public final LinearLayout layoutBox2;
    @NonNull
    public final LinearLayout layoutBox3;
    @NonNull
    public final CheckBox checkTerms1;
    @NonNull
    public final CheckBox checkTerms2;
    @NonNull
    public final CheckBox checkTerms3;
    @NonNull
    public final LinearLayout layoutItem1;
    @NonNull
    public final LinearLayout layoutItem2;
    @NonNull
    public final LinearLayout layoutItem3;
    /**
     * Arguments are positional. The layoutBox, checkTerms and layoutItem groups each arrive in
     * number order, and every member of a group shares one type, so swapping two numbers still
     * compiles but ties a checkbox to the wrong box or item.
     */
    protected CardBankTermsBinding(Object _bindingComponent, View _root, int _localFieldCount
                                   , LinearLayout layoutTerms, CheckBox checkAgreeAll,
                                   LinearLayout layoutAgree1, LinearLayout layoutAgree2, Button btnNext,
                                   ConstraintLayout rootLayout, ImageView imgBadge, ImageView imgClaim, TextView txtBadge,
                                   LinearLayout layoutDetail,
                                   IncludeCardBottomBinding includeBottom,
                                   CardMenuTopBinding includeTop,
                                   LinearLayout layoutBox1, LinearLayout layoutBox2, LinearLayout layoutBox3,
                                   CheckBox checkTerms1, CheckBox checkTerms2, CheckBox checkTerms3,
                                   LinearLayout layoutItem1, LinearLayout layoutItem2, LinearLayout layoutItem3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutTerms = layoutTerms;
        this.checkAgreeAll = checkAgreeAll;
        this.layoutAgree1 = layoutAgree1;
        this.layoutAgree2 = layoutAgree2;
        this.btnNext = btnNext;
        this.rootLayout = rootLayout;
        this.layoutDetail = layoutDetail;
        this.includeBottom = includeBottom;
        // setContainedBinding receives the field, not the argument, so it must follow the
        // assignment; the final field is null until then.
        setContainedBinding(this.includeBottom);
        this.includeTop = includeTop;
        // Same ordering rule as for includeBottom.
        setContainedBinding(this.includeTop);
        // The box, checkbox and item fields are assigned in number order, matching the argument
        // list, so the numbers stay aligned across the three groups.
        this.layoutBox1 = layoutBox1;
        this.layoutBox2 = layoutBox2;
        this.layoutBox3 = layoutBox3;
        this.checkTerms1 = checkTerms1;
        this.checkTerms2 = checkTerms2;
        this.checkTerms3 = checkTerms3;
        this.layoutItem1 = layoutItem1;
        this.layoutItem2 = layoutItem2;
        this.layoutItem3 = layoutItem3;
    }

    /**
     * Accepts null; the implementing subclass decides how a missing activity is handled.
     */
    public abstract void setActivity(@Nullable CardBankTermsActivity activity);
}
