package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mypage.MypageHipassCardActivity;

/**
 * Base binding for the Hi-pass card management screen of my page. A subclass maps the
 * views and implements setActivity.
 */
public abstract class MypageHipassCardBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox firstCheckBox;
    @NonNull
    public final CheckBox secondCheckBox;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final IncludeTopBackBinding toolbar;
    @NonNull
    public final LinearLayout mainLayout;
    @NonNull
    public final ListView listView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView countText;

    @Bindable
    protected MypageHipassCardActivity activity;

    protected MypageHipassCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox firstCheckBox
        , CheckBox secondCheckBox
        , RelativeLayout contentLayout
        , LinearLayout buttonLayout
        , IncludeTopBackBinding toolbar
        , LinearLayout mainLayout
        , ListView listView
        , TextView titleText
        , TextView countText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.contentLayout = contentLayout;
        this.buttonLayout = buttonLayout;
        this.toolbar = toolbar;
        setContainedBinding(this.toolbar);
        this.mainLayout = mainLayout;
        this.listView = listView;
        this.titleText = titleText;
        this.countText = countText;
    }

    public abstract void setActivity(@Nullable MypageHipassCardActivity activity);
}
