/*
 * Declares the typed view holder for the third personal join step. It holds title and subtitle
 * labels, the user ID and email fields, two password fields, notice and hint labels, a button row
 * and the included top bar. The subclass passes the views in constructor order.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.join.JoinPersonalStep3Activity;

public abstract class JoinPersonalStep3Binding extends ViewDataBinding {
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvSubtitle;
    public final android.widget.EditText edUserId;
    public final android.widget.EditText edtUserEmail;
    public final android.widget.EditText edtXecurePw1;
    public final android.widget.EditText edtXecurePw2;
    public final app.binding.IncludeTopBackBinding includeTop;
    public final android.widget.TextView tvNotice;
    public final android.widget.TextView tvHint;
    public final android.widget.LinearLayout layoutButtons;

    /**
     * Protected slot for the activity the subclass receives through setActivity; null until it is
     * assigned.
     */
    protected JoinPersonalStep3Activity mActivity;

    /**
     * Four EditTexts and several TextViews sit side by side, so the argument order alone decides
     * which field each view fills.
     */
    protected JoinPersonalStep3Binding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvTitle
        , android.widget.TextView tvSubtitle
        , android.widget.EditText edUserId
        , android.widget.EditText edtUserEmail
        , android.widget.EditText edtXecurePw1
        , android.widget.EditText edtXecurePw2
        , app.binding.IncludeTopBackBinding includeTop
        , android.widget.TextView tvInfo
        , android.widget.TextView tvGuide
        , android.widget.TextView tvNotice
        , android.widget.TextView tvHint
        , android.widget.LinearLayout layoutButtons
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.edUserId = edUserId;
        this.edtUserEmail = edtUserEmail;
        this.edtXecurePw1 = edtXecurePw1;
        this.edtXecurePw2 = edtXecurePw2;
        this.includeTop = includeTop;
        // Contained so that this binding's passes also run the top bar's bindings.
        setContainedBinding(this.includeTop);
        this.tvNotice = tvNotice;
        this.tvHint = tvHint;
        this.layoutButtons = layoutButtons;
    }
    public abstract void setActivity(JoinPersonalStep3Activity vm);
}
