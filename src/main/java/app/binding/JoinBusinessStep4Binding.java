package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.join.JoinBusinessStep4Activity;

/**
 * Abstract base for step 4 of business signup. It exposes the input fields, labels and the
 * included top bar.
 */
public abstract class JoinBusinessStep4Binding extends ViewDataBinding {

    // variables
    protected JoinBusinessStep4Activity mActivity;

    public final TextView titleText;
    public final EditText nameEdit;
    public final EditText accountEdit;
    public final EditText phoneEdit;
    public final EditText emailEdit;
    public final IncludeTopBackBinding topBinding;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final LinearLayout containerLayout;

    protected JoinBusinessStep4Binding(Object bindingComponent, View root, int localFieldCount
            , TextView spareText, TextView titleText, EditText nameEdit
            , EditText accountEdit, EditText phoneEdit, EditText emailEdit
            , IncludeTopBackBinding topBinding, TextView labelOne, TextView labelTwo
            , TextView labelThree, LinearLayout containerLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.nameEdit = nameEdit;
        this.accountEdit = accountEdit;
        this.phoneEdit = phoneEdit;
        this.emailEdit = emailEdit;
        this.topBinding = topBinding;
        // Registering the include as a child lets it share this binding's lifecycle owner.
        setContainedBinding(this.topBinding);
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.containerLayout = containerLayout;
    }

    /**
     * The subclass implements this to supply the step 4 activity.
     */
    public abstract void setActivity(JoinBusinessStep4Activity Activity);

}
