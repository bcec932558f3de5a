/*
 * Gives the card reissue screen typed access to its confirm button, card image, top container,
 * warning-balance row and after-balance text, plus a CardMenuTopBinding top bar and an
 * IncludeCardBottomBinding bottom bar. A subclass passes the views by position and implements
 * setActivity for CardReissuedActivity.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.reissued.CardReissuedActivity;

public abstract class CardReissuedBinding extends ViewDataBinding {
    public final Button btnConfirm;
    public final IncludeCardBottomBinding includeBottom;
    public final CardMenuTopBinding includeTop;
    public final ImageView ivExcard;
    public final LinearLayout llWarningBalance;
    public final LinearLayout layoutTop;
    public final TextView tvCardAftBaln;

    protected CardReissuedBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnConfirm, LinearLayout layoutTop, IncludeCardBottomBinding includeBottom
        , CardMenuTopBinding includeTop, ImageView ivExcard, LinearLayout llWarningBalance
        , TextView tvCardAftBaln, TextView textSubtitle, TextView textTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.layoutTop = layoutTop;
        this.includeBottom = includeBottom;
        // Registers each include as a child binding, so rebind requests from the bars go through
        // this binding.
        setContainedBinding(this.includeBottom);
        this.includeTop = includeTop;
        setContainedBinding(this.includeTop);
        this.ivExcard = ivExcard;
        this.llWarningBalance = llWarningBalance;
        this.tvCardAftBaln = tvCardAftBaln;
    }

    public abstract void setActivity(CardReissuedActivity activity);

}
