/*
 * Declares the abstract data binding for the MinapJohoiActivity screen. Its buttons, layouts,
 * ListView, text views, a close ImageButton and the top and bottom includes are public final
 * fields. The constructor takes twenty-three positional views and registers both includes as
 * contained bindings, and subclasses implement setActivity.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.minap.MinapJohoiActivity;

/**
 * MinapJohoiActivity용 DataBinding 클래스
 */
public abstract class MinapJohoiBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.Button btnCheckAll;
    @NonNull
    public final android.widget.Button btnNapbu;
    @NonNull
    public final android.widget.Button btnSearch;
    @NonNull
    public final android.widget.Button btnSelectCar;
    @NonNull
    public final android.widget.Button btnUncheckAll;
    @NonNull
    public final android.widget.LinearLayout headerLayout;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    /**
     * The top include is an IncludeMinapHomeBinding, and the bottom include is an IncludeCardBottomBinding.
     */
    @NonNull
    public final IncludeMinapHomeBinding topInclude;
    @NonNull
    public final IncludeCardBottomBinding bottomInclude;
    @NonNull
    public final android.widget.LinearLayout layoutOne;
    @NonNull
    public final android.widget.LinearLayout layoutTwo;
    @NonNull
    public final android.widget.LinearLayout layoutSelectCar;
    @NonNull
    public final android.widget.ListView listView;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.Button smartStart;
    @NonNull
    public final android.widget.TextView infoText;
    @NonNull
    public final android.widget.TextView noticeText;

    public final android.widget.ImageButton closeButton;
    /**
     * Twenty-three views are matched by position. The first eight slots are Buttons with one
     * ImageButton in third place, and the LinearLayouts and TextViews form same-type runs. Moving
     * an argument within a run compiles but binds the wrong view, while the ImageButton is the
     * only parameter of its type.
     */
    protected MinapJohoiBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.Button btnCheckAll,
        android.widget.Button subButton,
        android.widget.ImageButton imageButton,
        android.widget.Button btnNapbu,
        android.widget.Button extraButton,
        android.widget.Button btnSearch,
        android.widget.Button btnSelectCar,
        android.widget.Button btnUncheckAll,
        android.widget.LinearLayout headerLayout,
        android.widget.LinearLayout contentLayout,
        IncludeMinapHomeBinding topInclude,
        IncludeCardBottomBinding bottomInclude,
        android.widget.LinearLayout bodyLayout,
        android.widget.LinearLayout layoutOne,
        android.widget.LinearLayout layoutTwo,
        android.widget.LinearLayout layoutSelectCar,
        android.widget.LinearLayout titleLayout,
        android.widget.ListView listView,
        android.widget.TextView titleText,
        android.widget.Button smartStart,
        android.widget.TextView infoText,
        android.widget.TextView noticeText,
        android.widget.TextView dueDateText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCheckAll = btnCheckAll;
        this.btnNapbu = btnNapbu;
        this.btnSearch = btnSearch;
        this.btnSelectCar = btnSelectCar;
        this.btnUncheckAll = btnUncheckAll;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.topInclude = topInclude;
        // Registering each include as contained ties its rebinding to this binding's own pass.
        setContainedBinding(this.topInclude);
        this.bottomInclude = bottomInclude;
        setContainedBinding(this.bottomInclude);
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutSelectCar = layoutSelectCar;
        this.listView = listView;
        this.titleText = titleText;
        this.smartStart = smartStart;
        this.infoText = infoText;
        this.noticeText = noticeText;
        // Assigned last although it comes from the third parameter. A final field only needs one
        // assignment before the constructor ends, so the position of this statement does not
        // matter.
        this.closeButton = imageButton;
    }

    public abstract void setActivity(@Nullable MinapJohoiActivity activity);
}
