/*
 * Holds the views of a screen with a list, four buttons, a notice area, two result texts and three
 * included layouts, for subclasses that map them from the inflated layout. The subclass passes
 * every view through the constructor, which stores it in a final field. The constructor also
 * registers each included binding as contained by this one. The activity field is marked bindable,
 * and subclasses fill it through setActivity so that click handling can reach it.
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

import com.ex.plus_hipasscard.manless.ManLessMinapJohoiActivity;

/**
 * Base binding for the unmanned lane unpaid toll lookup screen. A subclass maps the views
 * and implements setActivity.
 */
public abstract class ManLessMinapJohoiBinding extends ViewDataBinding {
    @NonNull
    public final Button fourthButton;
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final Button thirdButton;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final IncludeManLessMinapHomeBinding footer;
    @NonNull
    public final IncludeCardBottomBinding menuTop;
    @NonNull
    public final IncludeTopHomeBinding titleBar;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final LinearLayout listLayout;
    @NonNull
    public final LinearLayout layoutSearchResultNo;
    @NonNull
    public final LinearLayout noticeLayout;
    @NonNull
    public final ListView listView;
    @NonNull
    public final TextView txtNoitems;
    @NonNull
    public final TextView txtMinapResult;

    @Bindable
    protected ManLessMinapJohoiActivity activity;

    /**
     * Subclasses must pass views in this parameter order, which differs from the field order:
     * txtMinapResult comes before txtNoitems here, so swapping the two arguments would put each
     * text in the other's field.
     */
    protected ManLessMinapJohoiBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button fourthButton
        , Button firstButton
        , Button secondButton
        , Button thirdButton
        , LinearLayout buttonLayout
        , IncludeManLessMinapHomeBinding footer
        , IncludeCardBottomBinding menuTop
        , IncludeTopHomeBinding titleBar
        , LinearLayout footerLayout
        , LinearLayout listLayout
        , LinearLayout layoutSearchResultNo
        , LinearLayout noticeLayout
        , ListView listView
        , TextView txtMinapResult
        , TextView txtNoitems
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fourthButton = fourthButton;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.buttonLayout = buttonLayout;
        this.footer = footer;
        // Each included binding is registered as contained so that it is tied to this parent
        // binding rather than left standalone.
        setContainedBinding(this.footer);
        this.menuTop = menuTop;
        setContainedBinding(this.menuTop);
        this.titleBar = titleBar;
        setContainedBinding(this.titleBar);
        this.footerLayout = footerLayout;
        this.listLayout = listLayout;
        this.layoutSearchResultNo = layoutSearchResultNo;
        this.noticeLayout = noticeLayout;
        this.listView = listView;
        this.txtNoitems = txtNoitems;
        this.txtMinapResult = txtMinapResult;
    }

    /**
     * The only public way to change the bindable activity; an implementation decides how the new
     * value reaches its click handling.
     */
    public abstract void setActivity(@Nullable ManLessMinapJohoiActivity activity);
}
