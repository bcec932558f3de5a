/*
 * Declares a bottom bar binding that accepts six image views and six layouts but keeps no field
 * for any of them, so those views are reachable only through the root view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class MainBottomPjsBinding extends ViewDataBinding {

    /**
     * Only the three base arguments reach super, yet a subclass must still supply all twelve views
     * in this order.
     */
    protected MainBottomPjsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView btnCard1
        , ImageView btnHipass1
        , ImageView btnUb1
        , ImageView btnCard2
        , ImageView btnHipass2
        , ImageView btnUb2
        , LinearLayout layoutOne
        , LinearLayout layoutTwo
        , LinearLayout layoutThree
        , LinearLayout layoutFour
        , LinearLayout layoutFive
        , LinearLayout layoutSix
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
