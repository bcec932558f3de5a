/*
 * Declares the typed view holder for the SmartTolingJohoi screen. It holds top-bar home and menu
 * buttons and a title, check-all and uncheck-all buttons, and a car selection button and layout.
 * It also holds result and no-result layouts, a ListView, and two parallel groups of a hidden
 * layout, a hidden TextView and a start Button, one group named minap and one named refund. The
 * subclass passes 28 views positionally, and the constructor keeps them and registers both
 * includes as contained bindings.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.minap.SmartTolingJohoiActivity;

public abstract class SmartTolingJohoiBinding extends ViewDataBinding {
    public final android.widget.Button btnCheckAll;
    public final android.widget.Button btnMinapNapbu;
    public final android.widget.Button btnSelectCar;
    public final android.widget.Button btnTopHome;
    public final android.widget.Button btnTopMenu;
    public final android.widget.Button btnUncheckAll;
    public final android.widget.LinearLayout layoutHeader;
    public final android.widget.LinearLayout hiddenMinap;
    public final android.widget.LinearLayout hiddenRefund;
    public final app.binding.IncludeSmartTolingHomeBinding includeListHeader;
    public final app.binding.IncludeCardBottomBinding includeTop;
    public final android.widget.LinearLayout layoutRefundCard;
    public final android.widget.LinearLayout layoutSearchResult;
    public final android.widget.LinearLayout layoutSearchResultNo;
    public final android.widget.LinearLayout layoutSelectCar;
    public final android.widget.ListView listView;
    public final android.widget.TextView minapHidden;
    public final android.widget.Button minapStart;
    public final android.widget.TextView refundHidden;
    public final android.widget.Button refundStart;
    public final android.widget.TextView tvTopTitle;
    public final android.widget.TextView txtMinapResult;

    /**
     * Seven Buttons and one ImageButton lead the list. Order alone decides which Button fills
     * btnCheckAll, btnSelectCar and the rest, so a swap compiles without notice.
     */
    protected SmartTolingJohoiBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnCheckAll
        , android.widget.Button btnOption
        , android.widget.ImageButton imageButton
        , android.widget.Button btnMinapNapbu
        , android.widget.Button btnSelectCar
        , android.widget.Button btnTopHome
        , android.widget.Button btnTopMenu
        , android.widget.Button btnUncheckAll
        , android.widget.LinearLayout layoutHeader
        , android.widget.LinearLayout hiddenMinap
        , android.widget.LinearLayout hiddenRefund
        , android.widget.ImageView imgTolingIcon
        , app.binding.IncludeSmartTolingHomeBinding includeListHeader
        , app.binding.IncludeCardBottomBinding includeTop
        , android.widget.LinearLayout layoutSearchBox
        , android.widget.LinearLayout layoutRefundCard
        , android.widget.LinearLayout layoutSearchResult
        , android.widget.LinearLayout layoutSearchResultNo
        , android.widget.LinearLayout layoutSelectCar
        , android.widget.LinearLayout layoutResult
        , android.widget.ListView listView
        , android.widget.TextView minapHidden
        , android.widget.Button minapStart
        , android.widget.TextView refundHidden
        , android.widget.Button refundStart
        , android.widget.TextView tvTopTitle
        , android.widget.TextView txtMinapResult
        , android.widget.TextView tvTotal
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCheckAll = btnCheckAll;
        this.btnMinapNapbu = btnMinapNapbu;
        this.btnSelectCar = btnSelectCar;
        this.btnTopHome = btnTopHome;
        this.btnTopMenu = btnTopMenu;
        this.btnUncheckAll = btnUncheckAll;
        this.layoutHeader = layoutHeader;
        this.hiddenMinap = hiddenMinap;
        this.hiddenRefund = hiddenRefund;
        this.includeListHeader = includeListHeader;
        // Both includes are registered in the same way, so a rebind of either runs through this
        // binding.
        setContainedBinding(this.includeListHeader);
        this.includeTop = includeTop;
        setContainedBinding(this.includeTop);
        this.layoutRefundCard = layoutRefundCard;
        this.layoutSearchResult = layoutSearchResult;
        this.layoutSearchResultNo = layoutSearchResultNo;
        this.layoutSelectCar = layoutSelectCar;
        this.listView = listView;
        // minapHidden and refundHidden are TextViews, distinct from the hiddenMinap and
        // hiddenRefund layouts above.
        this.minapHidden = minapHidden;
        this.minapStart = minapStart;
        this.refundHidden = refundHidden;
        this.refundStart = refundStart;
        this.tvTopTitle = tvTopTitle;
        this.txtMinapResult = txtMinapResult;
    }
    /**
     * Implemented by the subclass, which receives the screen's activity here.
     */
    public abstract void setActivity(SmartTolingJohoiActivity vm);
}
