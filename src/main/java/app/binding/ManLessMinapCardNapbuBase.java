/*
 * Collects the views of a card payment screen so that a concrete binding can pass them in and
 * supply setActivity. It keeps four card number inputs, expiry month and year fields, auth number
 * and password fields, a card selection text, a total amount text and a pay layout, along with
 * back, home, close and help images and a title. The included header is registered as a contained
 * binding, so it is rebound with this one.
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

import com.ex.plus_hipasscard.manless.ManLessMinapCardNapbuActivity;

/**
 * Base binding for the card napbu screen. It holds top controls, buyer and input fields, a spInstallment
 * and a WebView.
 */
public abstract class ManLessMinapCardNapbuBase extends ViewDataBinding {
    /**
     * Left for the subclass's setActivity to fill; it is never read here.
     */
    protected ManLessMinapCardNapbuActivity mActivity;
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final ImageView homeImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView closeImage;
    @NonNull
    public final ImageView helpImage;
    @NonNull
    public final EditText etAuthNumber;
    @NonNull
    public final EditText etExpiryYear;
    @NonNull
    public final EditText etCardNo1;
    @NonNull
    public final EditText etCardNo2;
    @NonNull
    public final EditText etCardNo3;
    @NonNull
    public final EditText etCardNo4;
    @NonNull
    public final EditText etExpiryMonth;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final IncludeTopBackBinding header;
    @NonNull
    public final TextView tvCardSelect;
    @NonNull
    public final Spinner spInstallment;
    @NonNull
    public final TextView tvTotalMoney;
    @NonNull
    public final WebView webView;
    @NonNull
    public final LinearLayout btnPay;

    /**
     * Parameters arrive in layout order, not field order, and several share the EditText or
     * ImageView type. The subclass must therefore pass them in exactly this sequence, because a
     * swap such as etExpiryMonth with etExpiryYear still compiles but wires the wrong field.
     */
    protected ManLessMinapCardNapbuBase(Object bindingComponent, View root, int localFieldCount
        , ImageView backImage, ImageView homeImage, TextView titleText, ImageView closeImage
        , ImageView helpImage, EditText etExpiryMonth, EditText etExpiryYear, EditText etCardNo1
        , EditText etCardNo2, EditText etCardNo3, EditText etCardNo4, EditText etAuthNumber
        , EditText etPassword, IncludeTopBackBinding header, LinearLayout cardNumberLayout
        , LinearLayout contentLayout, TextView tvCardSelect, Spinner spInstallment, TextView tvTotalMoney
        , WebView webView, LinearLayout btnPay
        ) {
        // The base constructor takes the local field count chosen by the subclass before any view
        // is stored.
        super(bindingComponent, root, localFieldCount);
        this.backImage = backImage;
        this.homeImage = homeImage;
        this.titleText = titleText;
        this.closeImage = closeImage;
        this.helpImage = helpImage;
        this.etAuthNumber = etAuthNumber;
        this.etExpiryYear = etExpiryYear;
        this.etCardNo1 = etCardNo1;
        this.etCardNo2 = etCardNo2;
        this.etCardNo3 = etCardNo3;
        this.etCardNo4 = etCardNo4;
        this.etExpiryMonth = etExpiryMonth;
        this.etPassword = etPassword;
        this.header = header;
        // Ties the header's lifecycle and pending bindings to this binding.
        setContainedBinding(header);
        this.tvCardSelect = tvCardSelect;
        this.spInstallment = spInstallment;
        this.tvTotalMoney = tvTotalMoney;
        this.webView = webView;
        this.btnPay = btnPay;
    }

    public abstract void setActivity(@Nullable ManLessMinapCardNapbuActivity activity);
}
