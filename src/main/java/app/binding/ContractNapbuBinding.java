/*
 * Declares the views of the screen bound to ContractNapbuActivity for data binding: seven buttons,
 * two date text views, a list view with its search result layouts, and two included bars held as
 * nested bindings. A subclass passes every view through the constructor in the order below and
 * implements setActivity, which is where mActivity gets set.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.contract.ContractNapbuActivity;

public abstract class ContractNapbuBinding extends ViewDataBinding {
    @NonNull
    public final Button buttonOne;
    @NonNull
    public final Button buttonTwo;
    @NonNull
    public final Button buttonThree;
    @NonNull
    public final Button buttonFour;
    @NonNull
    public final Button buttonFive;
    @NonNull
    public final Button buttonSix;
    @NonNull
    public final Button buttonSeven;
    @NonNull
    public final LinearLayout rootLayout;
    @Bindable
    protected ContractNapbuActivity mActivity;
    /**
     * menuTop is typed IncludeContractBinding and includeTop is typed IncludeTopBackBinding, so
     * pick the field by the type of bar needed.
     */
    @NonNull
    public final IncludeContractBinding menuTop;
    @NonNull
    public final IncludeTopBackBinding includeTop;
    @NonNull
    public final LinearLayout layoutOne;
    @NonNull
    public final LinearLayout layoutTwo;
    @NonNull
    public final LinearLayout layoutSearchResult;
    @NonNull
    public final LinearLayout layoutSearchResultNo;
    @NonNull
    public final ListView listView;
    @NonNull
    public final TextView txtDateEnd;
    @NonNull
    public final TextView txtDateStart;

    /**
     * Seven Buttons lead the list, and contentLayout is accepted without a field. Because many
     * neighbors share the Button or LinearLayout type, a swapped argument compiles and binds the
     * wrong view.
     */
    protected ContractNapbuBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button buttonOne
        , Button buttonTwo
        , Button buttonThree
        , Button buttonFour
        , Button buttonFive
        , Button buttonSix
        , Button buttonSeven
        , LinearLayout rootLayout
        , IncludeContractBinding menuTop
        , IncludeTopBackBinding includeTop
        , LinearLayout contentLayout
        , LinearLayout layoutOne
        , LinearLayout layoutTwo
        , LinearLayout layoutSearchResult
        , LinearLayout layoutSearchResultNo
        , ListView listView
        , TextView txtDateEnd
        , TextView txtDateStart
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.buttonFour = buttonFour;
        this.buttonFive = buttonFive;
        this.buttonSix = buttonSix;
        this.buttonSeven = buttonSeven;
        this.rootLayout = rootLayout;
        this.menuTop = menuTop;
        // menuTop is an IncludeContractBinding and includeTop is an IncludeTopBackBinding. Each is registered as
        // contained so that rebinds reach it.
        setContainedBinding(this.menuTop);
        this.includeTop = includeTop;
        setContainedBinding(this.includeTop);
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutSearchResult = layoutSearchResult;
        this.layoutSearchResultNo = layoutSearchResultNo;
        this.listView = listView;
        // txtDateEnd comes before txtDateStart in both the parameters and the stores, so callers
        // must pass the end-date view first.
        this.txtDateEnd = txtDateEnd;
        this.txtDateStart = txtDateStart;
    }
    public abstract void setActivity(@Nullable ContractNapbuActivity activity);
}
