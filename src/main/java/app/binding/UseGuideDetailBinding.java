/*
 * Declares the view fields of the use guide detail screen: a header layout, an included
 * back-toolbar binding, eleven menu layouts, a main layout, a content layout and a title text. A
 * subclass maps these from the inflated layout and passes them to the constructor in parameter
 * order. It also supplies setActivity for the bindable activity property.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.useguide.UseGuideDetailActivity;

/**
 * Base binding for the use guide detail screen. A subclass maps the views and implements
 * setActivity.
 */
public abstract class UseGuideDetailBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final IncludeTopBackBinding toolbar;
    @NonNull
    public final LinearLayout menuLayout1;
    @NonNull
    public final LinearLayout menuLayout2;
    @NonNull
    public final LinearLayout menuLayout3;
    @NonNull
    public final LinearLayout menuLayout4;
    @NonNull
    public final LinearLayout menuLayout5;
    @NonNull
    public final LinearLayout menuLayout6;
    @NonNull
    public final LinearLayout menuLayout7;
    @NonNull
    public final LinearLayout menuLayout8;
    @NonNull
    public final LinearLayout menuLayout9;
    @NonNull
    public final LinearLayout menuLayout10;
    @NonNull
    public final LinearLayout menuLayout11;
    @NonNull
    public final LinearLayout mainLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView titleText;

    @Bindable
    protected UseGuideDetailActivity activity;

    /**
     * The view arguments must come in this exact order, because a subclass that swaps two views of
     * the same type still compiles but binds the wrong views.
     */
    protected UseGuideDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout headerLayout
        , IncludeTopBackBinding toolbar
        , LinearLayout menuLayout1
        , LinearLayout menuLayout2
        , LinearLayout menuLayout3
        , LinearLayout menuLayout4
        , LinearLayout menuLayout5
        , LinearLayout menuLayout6
        , LinearLayout menuLayout7
        , LinearLayout menuLayout8
        , LinearLayout menuLayout9
        , LinearLayout menuLayout10
        , LinearLayout menuLayout11
        , LinearLayout mainLayout
        , LinearLayout contentLayout
        , TextView titleText
    ) {
        // _localFieldCount sizes the base class's table of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.toolbar = toolbar;
        // Links the toolbar binding to this one, so a rebind that the toolbar requests is routed
        // through this binding.
        setContainedBinding(this.toolbar);
        this.menuLayout1 = menuLayout1;
        this.menuLayout2 = menuLayout2;
        this.menuLayout3 = menuLayout3;
        this.menuLayout4 = menuLayout4;
        this.menuLayout5 = menuLayout5;
        this.menuLayout6 = menuLayout6;
        this.menuLayout7 = menuLayout7;
        this.menuLayout8 = menuLayout8;
        this.menuLayout9 = menuLayout9;
        this.menuLayout10 = menuLayout10;
        this.menuLayout11 = menuLayout11;
        this.mainLayout = mainLayout;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
    }

    /**
     * Each subclass implements this, and the annotation allows null.
     */
    public abstract void setActivity(@Nullable UseGuideDetailActivity activity);
}
