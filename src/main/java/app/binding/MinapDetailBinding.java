/*
 * Holds the views of the unpaid toll detail screen as public final fields, plus a bindable
 * activity reference, and leaves view lookup and variable handling to a subclass. The subclass's
 * constructor maps the layout and passes each view in by position. This constructor stores them
 * and links the top bar include to this binding. Callers then read the fields directly and supply
 * the activity through setActivity.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.minap.MinapDetailActivity;

/**
 * Base binding for the unpaid toll detail screen. A subclass maps the views and implements
 * setActivity.
 */
public abstract class MinapDetailBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final IncludeTopBackBinding topInclude;
    @NonNull
    public final Button payButton;
    @NonNull
    public final TextView carNoText;
    @NonNull
    public final TextView carNoSuffixText;
    @NonNull
    public final TextView workDateText;
    @NonNull
    public final TextView mainOwnerText;
    @NonNull
    public final TextView subOwnerText;
    @NonNull
    public final TextView userNameText;
    @NonNull
    public final TextView totalMoneyText;
    @NonNull
    public final TextView paidMoneyText;
    @NonNull
    public final TextView unpaidMoneyText;
    @NonNull
    public final TextView napbuStatusText;
    @NonNull
    public final TextView smartStatusText;
    @NonNull
    public final TextView dgStatusText;
    @NonNull
    public final TextView etcStatusText;

    /**
     * Written only through the subclass's setActivity, and it may be null.
     */
    @Bindable
    protected MinapDetailActivity mActivity;

    /**
     * Parameters are matched by position, so a subclass must pass views in exactly this order.
     * Twelve of them are TextViews, so a swap would still compile but would put the wrong view in
     * a field.
     */
    protected MinapDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout
        , IncludeTopBackBinding topInclude
        , Button payButton
        , TextView carNoText
        , TextView carNoSuffixText
        , TextView workDateText
        , TextView mainOwnerText
        , TextView subOwnerText
        , TextView userNameText
        , TextView totalMoneyText
        , TextView paidMoneyText
        , TextView unpaidMoneyText
        , TextView napbuStatusText
        , TextView smartStatusText
        , TextView dgStatusText
        , TextView etcStatusText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.topInclude = topInclude;
        // Makes this binding the include's container, so the include is treated as part of this
        // binding rather than as a separate root binding.
        setContainedBinding(this.topInclude);
        this.payButton = payButton;
        this.carNoText = carNoText;
        this.carNoSuffixText = carNoSuffixText;
        this.workDateText = workDateText;
        this.mainOwnerText = mainOwnerText;
        this.subOwnerText = subOwnerText;
        this.userNameText = userNameText;
        this.totalMoneyText = totalMoneyText;
        this.paidMoneyText = paidMoneyText;
        this.unpaidMoneyText = unpaidMoneyText;
        this.napbuStatusText = napbuStatusText;
        this.smartStatusText = smartStatusText;
        this.dgStatusText = dgStatusText;
        this.etcStatusText = etcStatusText;
    }

    public abstract void setActivity(@Nullable MinapDetailActivity activity);
}
