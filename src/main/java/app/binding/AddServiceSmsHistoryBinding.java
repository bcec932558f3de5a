/*
 * Declares the abstract data binding for the add-service history screen, holding its add button,
 * header and content layouts, service ListView and two text views as public final fields so the
 * AddServiceHistoryFragment code can reach them without findViewById. A concrete subclass
 * implements setActivity and calls the constructor with the views it finds in the inflated layout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.addservice.AddServiceHistoryFragment;

/**
 * AddServiceHistoryFragment용 DataBinding 클래스
 */
public abstract class AddServiceSmsHistoryBinding extends ViewDataBinding {

    @Nullable
    protected AddServiceHistoryFragment mActivity;
    @NonNull
    public final android.widget.Button addButton;
    @NonNull
    public final android.widget.LinearLayout headerLayout;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final android.widget.ListView serviceList;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView descText;

    /**
     * Views are matched to fields by position. The LinearLayout arguments share one type, and so
     * do titleText and descText, so swapping two of them at the call site still compiles but binds
     * the wrong view.
     */
    protected AddServiceSmsHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.Button addButton,
        android.widget.LinearLayout itemLayout,
        android.widget.LinearLayout headerLayout,
        android.widget.LinearLayout contentLayout,
        android.widget.ListView serviceList,
        android.widget.TextView titleText,
        android.widget.TextView descText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.serviceList = serviceList;
        this.titleText = titleText;
        this.descText = descText;
    }

    public abstract void setActivity(@Nullable AddServiceHistoryFragment activity);
}
