/*
 * Declares the views of the MinapCardNapbuActivity screen. These are month and year inputs with
 * paired image controls, four card-number fields, btnNapbu, an edtXecureAuthnumber field, a
 * password field, spinHalbu, an amount text, a web view and a top-back include. A subclass passes
 * every view through the constructor in positional order and decides what setActivity does. The
 * include is registered as a contained binding so its rebind requests go through this binding.
 */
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

public abstract class MinapCardNapbuActivityBinding extends ViewDataBinding {
    /**
     * Field types must match what the subclass casts its slots to. btnMinusm, btnMinusy, btnPlusm
     * and btnPlusy are ImageView, and btnNapbu is a TextView, not a Button.
     */
    @NonNull
    public final ImageView btnMinusm;
    @NonNull
    public final ImageView btnMinusy;
    @NonNull
    public final TextView btnNapbu;
    @NonNull
    public final ImageView btnPlusm;
    @NonNull
    public final ImageView btnPlusy;
    @NonNull
    public final EditText expMonthInput;
    @NonNull
    public final EditText expYearInput;
    /**
     * The card number is split across four EditText fields, edtCardNumber1 to edtCardNumber4, kept
     * in that order.
     */
    @NonNull
    public final EditText edtCardNumber1;
    @NonNull
    public final EditText edtCardNumber2;
    @NonNull
    public final EditText edtCardNumber3;
    @NonNull
    public final EditText edtCardNumber4;
    @NonNull
    public final EditText edtXecureAuthnumber;
    @NonNull
    public final EditText passwordInput;
    @Nullable
    public final IncludeTopBackBinding footerBinding;
    /**
     * spinCreditcard is declared as a TextView, not a Spinner, so calls to Spinner methods on it
     * will not compile. spinHalbu is the only Spinner.
     */
    @NonNull
    public final TextView spinCreditcard;
    @NonNull
    public final Spinner spinHalbu;
    @NonNull
    public final TextView txtMoney;
    @NonNull
    public final WebView webView;
    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Twenty-one view arguments follow the three ViewDataBinding ones. Same-typed neighbours, such
     * as the four card-number EditTexts, are swapped silently if passed out of order.
     */
    protected MinapCardNapbuActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            ImageView btnMinusm,
                                            ImageView btnMinusy,
                                            TextView btnNapbu,
                                            ImageView btnPlusm,
                                            ImageView btnPlusy,
                                            EditText expMonthInput,
                                            EditText expYearInput,
                                            EditText edtCardNumber1,
                                            EditText edtCardNumber2,
                                            EditText edtCardNumber3,
                                            EditText edtCardNumber4,
                                            EditText edtXecureAuthnumber,
                                            EditText passwordInput,
                                            IncludeTopBackBinding footerBinding,
                                            LinearLayout line1,
                                            LinearLayout line2,
                                            TextView spinCreditcard,
                                            Spinner spinHalbu,
                                            TextView txtMoney,
                                            WebView webView,
                                            LinearLayout contentLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnMinusm = btnMinusm;
        this.btnMinusy = btnMinusy;
        this.btnNapbu = btnNapbu;
        this.btnPlusm = btnPlusm;
        this.btnPlusy = btnPlusy;
        this.expMonthInput = expMonthInput;
        this.expYearInput = expYearInput;
        this.edtCardNumber1 = edtCardNumber1;
        this.edtCardNumber2 = edtCardNumber2;
        this.edtCardNumber3 = edtCardNumber3;
        this.edtCardNumber4 = edtCardNumber4;
        this.edtXecureAuthnumber = edtXecureAuthnumber;
        this.passwordInput = passwordInput;
        this.footerBinding = footerBinding;
        // Registered straight after assignment so the include's rebind requests are routed through
        // this binding.
        setContainedBinding(this.footerBinding);
        this.spinCreditcard = spinCreditcard;
        this.spinHalbu = spinHalbu;
        this.txtMoney = txtMoney;
        this.webView = webView;
        this.contentLayout = contentLayout;
    }

    public abstract void setActivity(@Nullable MinapCardNapbuActivity activity);
}
