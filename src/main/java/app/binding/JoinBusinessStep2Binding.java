/*
 * Declares the views of the second business sign-up step for data binding: a title, a subtitle,
 * ten text inputs, two search triggers, and a toolbar include held as a nested binding. The
 * bindable activity field is declared here, and a subclass's setActivity is where it is set.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.join.JoinBusinessStep2Activity;

public abstract class JoinBusinessStep2Binding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final LinearLayout formLayout;
    @NonNull
    public final EditText editAddress1;
    @NonNull
    public final EditText editAddress2;
    @NonNull
    public final EditText editBizClass;
    @NonNull
    public final EditText editBizKind;
    @NonNull
    public final EditText editBizName;
    /**
     * editBizNo1 to editBizNo3 are three separate fields, and nothing in this class joins their
     * text.
     */
    @NonNull
    public final EditText editBizNo1;
    @NonNull
    public final EditText editBizNo2;
    @NonNull
    public final EditText editBizNo3;
    @NonNull
    public final EditText editUserName;
    @NonNull
    public final EditText editZipCode;
    /**
     * Not assigned in this class; it stays null until a subclass stores the activity.
     */
    @Bindable
    protected JoinBusinessStep2Activity mActivity;
    @NonNull
    public final IncludeTopBackBinding layoutToolbar;
    /**
     * btnSearchBizKind and btnSearchZipCode are TextViews, not Buttons, so click handling has to
     * be set on a TextView.
     */
    @NonNull
    public final TextView btnSearchBizKind;
    @NonNull
    public final TextView btnSearchZipCode;

    /**
     * Ten EditTexts run consecutively, so their order must match the subclass call exactly; a swap
     * compiles and sends input to the wrong field.
     */
    protected JoinBusinessStep2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , TextView subtitleText
        , LinearLayout formLayout
        , EditText editAddress1
        , EditText editAddress2
        , EditText editBizClass
        , EditText editBizKind
        , EditText editBizName
        , EditText editBizNo1
        , EditText editBizNo2
        , EditText editBizNo3
        , EditText editUserName
        , EditText editZipCode
        , IncludeTopBackBinding layoutToolbar
        , TextView btnSearchBizKind
        , TextView btnSearchZipCode
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.formLayout = formLayout;
        this.editAddress1 = editAddress1;
        this.editAddress2 = editAddress2;
        this.editBizClass = editBizClass;
        this.editBizKind = editBizKind;
        this.editBizName = editBizName;
        this.editBizNo1 = editBizNo1;
        this.editBizNo2 = editBizNo2;
        this.editBizNo3 = editBizNo3;
        this.editUserName = editUserName;
        this.editZipCode = editZipCode;
        this.layoutToolbar = layoutToolbar;
        // layoutToolbar is the only included binding here. It is registered as contained so that
        // rebinding this screen also rebinds it.
        setContainedBinding(this.layoutToolbar);
        this.btnSearchBizKind = btnSearchBizKind;
        this.btnSearchZipCode = btnSearchZipCode;
    }
    public abstract void setActivity(@Nullable JoinBusinessStep2Activity activity);
}
