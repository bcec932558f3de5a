/*
 * Exposes MainActivity's header and menu includes, two icons and six row layouts as fields, taken
 * from a long fixed-order argument list supplied by a subclass. Both includes are registered as
 * contained bindings so their rebinds go through this binding. mActivity is declared for a
 * subclass to use.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ex.plus_hipasscard.main.MainActivity;

public abstract class MainActivityBinding extends ViewDataBinding {

    /**
     * Null until assigned; nothing in this class writes it, and no setter for it is declared here.
     */
    @Nullable
    protected MainActivity mActivity;
    @NonNull
    public final LinearLayout mLayoutTwo;
    @NonNull
    public final MainBottomPjsBinding mIncludeMenu;
    @NonNull
    public final MainTopPjsBinding mIncludeHeader;

    @NonNull
    public final LinearLayout mLayoutOne;

    @NonNull
    public final LinearLayout mLayoutThree;

    @NonNull
    public final LinearLayout mLayoutFour;

    @NonNull
    public final LinearLayout mLayoutFive;

    @NonNull
    public final LinearLayout mLayoutSix;
    @NonNull
    public final ImageView mIconOne;
    @NonNull
    public final ImageView mIconTwo;

    /**
     * mIncludeHeader is the MainTopPjsBinding passed first, and mIncludeMenu is the
     * MainBottomPjsBinding passed second.
     */
    protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
                                  , MainTopPjsBinding childViewHeader, MainBottomPjsBinding childView, ImageView ivNmg, ImageView ivBootcamp, ImageView ivBaro, ImageView ivChargeMile,
                                  ImageView iconOne, ImageView iconTwo, ImageView ivWay4u, ImageView ivTco, ImageView ivTravelAgency, ImageView ivHi2m, LinearLayout layoutNmg,
                                  LinearLayout layoutBootcamp, LinearLayout layoutBaro, LinearLayout layoutChargeMile, LinearLayout layoutTco, LinearLayout layoutTravelAgency,
                                  LinearLayout layoutWay4u, LinearLayout layoutHi2m, LinearLayout layoutOpocard, LinearLayout layoutStone, LinearLayout layoutTicketTrans,
                                  RecyclerView listView, TextView textView, TextView tvBootcamp, TextView tvBootCampSub,
                                  TextView tvBaro, TextView tvBaroSub, TextView tvChargeMile, TextView tvChargeMileSub, TextView tvTco, TextView tvTcoSub, TextView tvTravelAgency,
                                  TextView tvTravelAgencySub, TextView tvWay4u, TextView tvWay4uSub, TextView tvHi2m, TextView tvHi2mSub, TextView tvNmg, TextView tvNmgSub,
                                  TextView tvOpocard, TextView tvOpocardSub, TextView tvStone, ViewFlipper viewFlipper) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mIncludeHeader = childViewHeader;
        setContainedBinding(this.mIncludeHeader);
        this.mIncludeMenu = childView;
        setContainedBinding(mIncludeMenu);
        // iconOne and iconTwo are the seventh and eighth arguments overall, after the two includes
        // and four other image views.
        this.mIconOne = iconOne;
        this.mIconTwo = iconTwo;
        // The numbers follow this list, not argument position. mLayoutThree is layoutChargeMile,
        // the fourth layout argument, and mLayoutSix is layoutStone, the tenth.
        this.mLayoutOne = layoutNmg;
        this.mLayoutTwo = layoutBootcamp;
        this.mLayoutThree = layoutChargeMile;
        this.mLayoutFour = layoutTco;
        this.mLayoutFive = layoutWay4u;
        this.mLayoutSix = layoutStone;
    }

}
