package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.minap.MinapCardNapbuActivity;

/**
 * Abstract view holder for the MinapCardNapbuActivity layout. Each view is a final field set once
 * by the constructor. A subclass supplies the views and implements setActivity.
 */
public abstract class MinapCardNapbuActivityBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final ImageView homeIcon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView cardIcon;
    @NonNull
    public final ImageView helpIcon;
    @NonNull
    public final EditText expMonthInput;
    @NonNull
    public final EditText expYearInput;
    @NonNull
    public final EditText phoneInput;
    @NonNull
    public final EditText amountInput;
    @NonNull
    public final EditText bankCodeInput;
    @NonNull
    public final EditText accountInput;
    @NonNull
    public final EditText memoInput;
    @NonNull
    public final EditText passwordInput;
    /**
     * Nullable because this included layout may be absent from the inflated layout. Every other
     * view field here is non-null.
     */
    @Nullable
    public final IncludeTopBackBinding footerBinding;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final Spinner typeSpinner;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final WebView webView;
    @NonNull
    public final LinearLayout contentLayout;

    /**
     * The parameters are positional, and a subclass passes views in exactly this order. Reordering
     * or inserting a parameter shifts every later view into the wrong field.
     */
    protected MinapCardNapbuActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            ImageView backIcon,
                                            ImageView homeIcon,
                                            TextView titleText,
                                            ImageView cardIcon,
                                            ImageView helpIcon,
                                            EditText expMonthInput,
                                            EditText expYearInput,
                                            EditText phoneInput,
                                            EditText amountInput,
                                            EditText bankCodeInput,
                                            EditText accountInput,
                                            EditText memoInput,
                                            EditText passwordInput,
                                            IncludeTopBackBinding footerBinding,
                                            LinearLayout line1,
                                            LinearLayout line2,
                                            TextView statusText,
                                            Spinner typeSpinner,
                                            TextView summaryText,
                                            WebView webView,
                                            LinearLayout contentLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.homeIcon = homeIcon;
        this.titleText = titleText;
        this.cardIcon = cardIcon;
        this.helpIcon = helpIcon;
        this.expMonthInput = expMonthInput;
        this.expYearInput = expYearInput;
        this.phoneInput = phoneInput;
        this.amountInput = amountInput;
        this.bankCodeInput = bankCodeInput;
        this.accountInput = accountInput;
        this.memoInput = memoInput;
        this.passwordInput = passwordInput;
        this.footerBinding = footerBinding;
        // This must follow the assignment. It links the included binding to this one so the
        // footer's rebind requests are routed through this binding.
        setContainedBinding(this.footerBinding);
        this.statusText = statusText;
        this.typeSpinner = typeSpinner;
        this.summaryText = summaryText;
        this.webView = webView;
        this.contentLayout = contentLayout;
    }

    /**
     * Receives the activity that the layout's bindings call into. Passing null detaches it.
     */
    public abstract void setActivity(@Nullable MinapCardNapbuActivity activity);
}
