/*
 * Keeps typed references to the business sign-up step 4 form: user id, user name, two password
 * fields, business name and number texts, and a top include binding. A subclass passes the views
 * to the protected constructor in parameter order and implements setActivity; mActivity is
 * available to that subclass.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.join.JoinBusinessStep4Activity;

public abstract class JoinBusinessStep4Binding extends ViewDataBinding {

    // variables
    protected JoinBusinessStep4Activity mActivity;

    public final TextView titleText;
    public final EditText edtUserId;
    public final EditText edtUserName;
    public final EditText edtXecurePw1;
    public final EditText edtXecurePw2;
    public final IncludeTopBackBinding topBinding;
    public final TextView txtBusinessName;
    public final TextView txtBusinessNo;
    public final TextView labelThree;
    public final LinearLayout containerLayout;

    /**
     * Arguments are taken by position, and the first TextView is not stored; a subclass must still
     * pass a view in that position so the rest line up.
     */
    protected JoinBusinessStep4Binding(Object bindingComponent, View root, int localFieldCount
            , TextView btnCancel, TextView titleText, EditText edtUserId
            , EditText edtUserName, EditText edtXecurePw1, EditText edtXecurePw2
            , IncludeTopBackBinding topBinding, TextView txtBusinessName, TextView txtBusinessNo
            , TextView labelThree, LinearLayout containerLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.edtUserId = edtUserId;
        this.edtUserName = edtUserName;
        this.edtXecurePw1 = edtXecurePw1;
        this.edtXecurePw2 = edtXecurePw2;
        this.topBinding = topBinding;
        // The top include is registered as contained, so its rebinds run as part of this binding.
        setContainedBinding(this.topBinding);
        this.txtBusinessName = txtBusinessName;
        this.txtBusinessNo = txtBusinessNo;
        this.labelThree = labelThree;
        this.containerLayout = containerLayout;
    }

    /**
     * Implemented by the concrete binding to take the step 4 activity.
     */
    public abstract void setActivity(JoinBusinessStep4Activity Activity);

}
