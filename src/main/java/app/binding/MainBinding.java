/*
 * Declares the views of the main screen for data binding. These include a header and a second
 * include held as nested bindings, tile layouts and icons, a RecyclerView, a ViewFlipper and
 * fourteen status text views. The constructor accepts forty views and keeps references to thirty
 * of them. A subclass must pass them in the listed order and implement setActivity, which is where
 * the bindable activity field is set.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ex.plus_hipasscard.main.MainActivity;

public abstract class MainBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * header is typed MainTopPjs2Binding, while menuTop below is typed IncludeCardBottomBinding.
     * Both are linked as nested bindings in the constructor.
     */
    @NonNull
    public final MainTopPjs2Binding header;
    /**
     * Not assigned in this class; it stays null until a subclass stores the activity.
     */
    @Bindable
    protected MainActivity mActivity;
    @NonNull
    public final IncludeCardBottomBinding menuTop;
    @NonNull
    public final ImageView iconOne;
    @NonNull
    public final ImageView iconTwo;
    @NonNull
    public final ImageView iconThree;
    @NonNull
    public final ImageView iconFour;
    @NonNull
    public final LinearLayout layoutOne;
    @NonNull
    public final LinearLayout layoutTwo;
    @NonNull
    public final LinearLayout layoutThree;
    @NonNull
    public final LinearLayout layoutFour;
    @NonNull
    public final LinearLayout layoutFive;
    @NonNull
    public final LinearLayout layoutSix;
    @NonNull
    public final LinearLayout layoutSeven;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView statusText1;
    @NonNull
    public final TextView statusText2;
    @NonNull
    public final TextView statusText3;
    @NonNull
    public final TextView statusText4;
    @NonNull
    public final TextView statusText5;
    @NonNull
    public final TextView statusText6;
    @NonNull
    public final TextView statusText7;
    @NonNull
    public final TextView statusText8;
    @NonNull
    public final TextView statusText9;
    @NonNull
    public final TextView statusText10;
    @NonNull
    public final TextView statusText11;
    @NonNull
    public final TextView statusText12;
    @NonNull
    public final TextView statusText13;
    @NonNull
    public final TextView statusText14;
    @NonNull
    public final ViewFlipper flipper;

    /**
     * Icons arrive interleaved (iconOne, iconFive, iconTwo, iconThree, then iconSix to iconEight,
     * then iconFour), and the extra texts sit between the status texts. Positions, not names, tie
     * each argument to a view, so a shifted argument compiles whenever its neighbor shares the
     * type.
     */
    protected MainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout
        , MainTopPjs2Binding header
        , IncludeCardBottomBinding menuTop
        , ImageView bgImage
        , ImageView iconOne
        , ImageView iconFive
        , ImageView iconTwo
        , ImageView iconThree
        , ImageView iconSix
        , ImageView iconSeven
        , ImageView iconEight
        , ImageView iconFour
        , LinearLayout layoutOne
        , LinearLayout layoutTwo
        , LinearLayout layoutThree
        , LinearLayout layoutFour
        , LinearLayout layoutFive
        , LinearLayout layoutSix
        , LinearLayout bottomLayout
        , LinearLayout layoutSeven
        , LinearLayout statusLayout
        , RecyclerView recyclerView
        , TextView statusText1
        , TextView statusText2
        , TextView statusText3
        , TextView extraText1
        , TextView statusText4
        , TextView statusText5
        , TextView statusText6
        , TextView statusText7
        , TextView statusText8
        , TextView statusText9
        , TextView statusText10
        , TextView extraText2
        , TextView statusText11
        , TextView statusText12
        , TextView statusText13
        , TextView statusText14
        , TextView extraText3
        , ViewFlipper flipper
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.header = header;
        // Each nested binding is linked immediately after its field is set, so the field is never
        // null when linked.
        setContainedBinding(this.header);
        this.menuTop = menuTop;
        setContainedBinding(this.menuTop);
        // Only iconOne to iconFour are kept; bgImage and iconFive to iconEight have no field and
        // must be looked up from the root.
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
        this.layoutFive = layoutFive;
        this.layoutSix = layoutSix;
        this.layoutSeven = layoutSeven;
        this.recyclerView = recyclerView;
        // statusText1 to statusText14 are stored consecutively, even though the parameter list
        // splits them with extraText1, extraText2 and extraText3.
        this.statusText1 = statusText1;
        this.statusText2 = statusText2;
        this.statusText3 = statusText3;
        this.statusText4 = statusText4;
        this.statusText5 = statusText5;
        this.statusText6 = statusText6;
        this.statusText7 = statusText7;
        this.statusText8 = statusText8;
        this.statusText9 = statusText9;
        this.statusText10 = statusText10;
        this.statusText11 = statusText11;
        this.statusText12 = statusText12;
        this.statusText13 = statusText13;
        this.statusText14 = statusText14;
        this.flipper = flipper;
    }
    public abstract void setActivity(@Nullable MainActivity activity);
}
