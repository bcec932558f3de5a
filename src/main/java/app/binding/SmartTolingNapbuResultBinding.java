/*
 * Declares the abstract data binding for the SmartTolingNapbuResultActivity screen. Its back, OK
 * and print buttons, several layouts, the top-back include and the title, amount and message text
 * views are public final fields. The constructor assigns them from thirteen positional arguments
 * and registers the include as a contained binding, and subclasses implement setActivity.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.minap.SmartTolingNapbuResultActivity;

/**
 * SmartTolingNapbuResultActivity용 DataBinding 클래스
 */
public abstract class SmartTolingNapbuResultBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.Button backButton;
    @NonNull
    public final android.widget.Button btnOk;
    @NonNull
    public final android.widget.Button printButton;
    @NonNull
    public final android.widget.LinearLayout headerLayout;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final IncludeTopBackBinding topInclude;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.LinearLayout infoLayout;
    @NonNull
    public final android.widget.TextView amountText;
    @NonNull
    public final android.widget.LinearLayout resultLayout;
    @NonNull
    public final android.widget.TextView messageText;

    /**
     * Thirteen views are matched by position. The three Buttons, the six LinearLayouts and the
     * three TextViews each form same-type groups, so a swap inside a group compiles but binds the
     * wrong view. topInclude's distinct type makes a misplaced include a compile error.
     */
    protected SmartTolingNapbuResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.Button backButton,
        android.widget.Button btnOk,
        android.widget.Button printButton,
        android.widget.LinearLayout headerLayout,
        android.widget.LinearLayout contentLayout,
        IncludeTopBackBinding topInclude,
        android.widget.LinearLayout bodyLayout,
        android.widget.LinearLayout titleLayout,
        android.widget.TextView titleText,
        android.widget.LinearLayout infoLayout,
        android.widget.TextView amountText,
        android.widget.LinearLayout resultLayout,
        android.widget.TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.btnOk = btnOk;
        this.printButton = printButton;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.topInclude = topInclude;
        // setContainedBinding links the include to this binding so its pending bindings are driven
        // from this binding's pass.
        setContainedBinding(this.topInclude);
        this.titleText = titleText;
        this.infoLayout = infoLayout;
        this.amountText = amountText;
        this.resultLayout = resultLayout;
        this.messageText = messageText;
    }

    public abstract void setActivity(@Nullable SmartTolingNapbuResultActivity activity);
}
