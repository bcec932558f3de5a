/*
 * Exposes the SmartTolingCarSearchActivity screen's search buttons, result list, guide text, three
 * layouts and two includes, all stored from a subclass's super call. Both includes are registered
 * as contained bindings so their rebinds go through this binding. setActivity is left to the
 * subclass.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.addservice.SmartTolingCarSearchActivity;

public abstract class SmartTolingCarSearchBinding extends ViewDataBinding {

    @NonNull
    public final Button mButtonOne;
    @NonNull
    public final Button mButtonTwo;
    @NonNull

    public final LinearLayout mLayoutOne;
    @NonNull
    public final LinearLayout mLayoutThree;
    @NonNull
    public final LinearLayout mLayoutTwo;
    @NonNull
    public final ListView mListView;

    @NonNull
    public final IncludeCardBottomBinding mIncludeTop;
    /**
     * Holds the IncludeSmartTolingHomeCarsearchBinding passed in as buttonRow.
     */
    @NonNull
    public final IncludeSmartTolingHomeCarsearchBinding mIncludeSearch;
    /**
     * Filled from tvInputGuide, not tvMain.
     */
    @NonNull
    public final TextView mResultText;


    protected SmartTolingCarSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
                                          , Button btnCarOwner, ImageButton btnPlateHisPhoto, Button btnSearch, Button btnSearchKeypad, LinearLayout container,
                                          LinearLayout layoutBottom, IncludeCardBottomBinding childView, IncludeSmartTolingHomeCarsearchBinding buttonRow, LinearLayout layoutOften, LinearLayout layoutSearchResultNo,
                                          LinearLayout llCarOwner, LinearLayout llSetting, LinearLayout llSumbitArea, ListView lvLostCardList, TextView tvInputGuide,
                                          TextView tvMain) {
        super(_bindingComponent, _root, _localFieldCount);
        // btnSearch and btnSearchKeypad become mButtonOne and mButtonTwo; container becomes
        // mLayoutOne, layoutSearchResultNo becomes mLayoutTwo, and llCarOwner becomes
        // mLayoutThree.
        this.mButtonOne = btnSearch;
        this.mButtonTwo = btnSearchKeypad;
        this.mLayoutOne = container;
        // An IncludeCardBottomBinding is stored as mIncludeTop.
        mIncludeTop = childView;
        setContainedBinding(mIncludeTop);
        mIncludeSearch = buttonRow;
        setContainedBinding(mIncludeSearch);
        this.mLayoutTwo = layoutSearchResultNo;
        this.mLayoutThree = llCarOwner;
        // The list comes from lvLostCardList.
        this.mListView = lvLostCardList;
        this.mResultText = tvInputGuide;
    }

    public abstract void setActivity(@Nullable SmartTolingCarSearchActivity Activity);

}
