/*
 * Holds the typed views of the Hi-pass card screen and an activity variable, and leaves view
 * lookup and binding passes to a subclass. The subclass resolves each view and hands it to the
 * protected constructor, which stores it in a final field and links the toolbar include to this
 * binding.
 */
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
    public final CheckBox checkboxHideYn;
    @NonNull
    public final CheckBox checkboxUseYn;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final LinearLayout hideCardLayout;
    @NonNull
    public final IncludeTopBackBinding toolbar;
    @NonNull
    public final LinearLayout mainLayout;
    @NonNull
    public final ListView listView;
    @NonNull
    public final TextView textviewMycardCount;
    @NonNull
    public final TextView countText;

    @Bindable
    protected MypageHipassCardActivity activity;

    protected MypageHipassCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox checkboxHideYn
        , CheckBox checkboxUseYn
        , RelativeLayout contentLayout
        , LinearLayout hideCardLayout
        , IncludeTopBackBinding toolbar
        , LinearLayout mainLayout
        , ListView listView
        , TextView textviewMycardCount
        , TextView countText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkboxHideYn = checkboxHideYn;
        this.checkboxUseYn = checkboxUseYn;
        this.contentLayout = contentLayout;
        this.hideCardLayout = hideCardLayout;
        this.toolbar = toolbar;
        // Records this binding as the container of the toolbar include's binding, the only include
        // among these fields.
        setContainedBinding(this.toolbar);
        this.mainLayout = mainLayout;
        this.listView = listView;
        this.textviewMycardCount = textviewMycardCount;
        this.countText = countText;
    }

    /**
     * Accepts null, per its annotation. What is done with the value is left to the subclass.
     */
    public abstract void setActivity(@Nullable MypageHipassCardActivity activity);
}
