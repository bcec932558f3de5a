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
 * Base binding for the card napbu screen. It holds top controls, buyer and input fields, a spinner
 * and a WebView.
 */
public abstract class ManLessMinapCardNapbuBase extends ViewDataBinding {
    /**
     * Not assigned in this class. It stays null until a subclass sets it.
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
    public final EditText buyerEmail;
    @NonNull
    public final EditText buyerName;
    @NonNull
    public final EditText buyerTel;
    @NonNull
    public final EditText orderId;
    @NonNull
    public final EditText inputEdit1;
    @NonNull
    public final EditText inputEdit2;
    @NonNull
    public final EditText inputEdit3;
    @NonNull
    public final EditText inputEdit4;
    @NonNull
    public final IncludeTopBarBasicBinding topBarBinding;
    @NonNull
    public final TextView cardNumber;
    @NonNull
    public final Spinner spinner;
    @NonNull
    public final TextView telecomText;
    @NonNull
    public final WebView webview;
    @NonNull
    public final LinearLayout floatingButton;

    /**
     * Subclasses must pass views in exactly this order. Runs of same-typed parameters such as the
     * ImageViews and EditTexts mean a wrong order still compiles.
     */
    protected ManLessMinapCardNapbuBase(Object bindingComponent, View root, int localFieldCount
        , ImageView backImage, ImageView homeImage, TextView titleText, ImageView closeImage
        , ImageView helpImage, EditText buyerEmail, EditText buyerName, EditText buyerTel
        , EditText orderId, EditText inputEdit1, EditText inputEdit2, EditText inputEdit3
        , EditText inputEdit4, IncludeTopBarBasicBinding topBarBinding, LinearLayout cardNumberLayout
        , LinearLayout contentLayout, TextView cardNumber, Spinner spinner, TextView telecomText
        , WebView webview, LinearLayout floatingButton
        ) {
        // Must run first. Fields are assigned only after the base binding exists.
        super(bindingComponent, root, localFieldCount);
        this.backImage = backImage;
        this.homeImage = homeImage;
        this.titleText = titleText;
        this.closeImage = closeImage;
        this.helpImage = helpImage;
        this.buyerEmail = buyerEmail;
        this.buyerName = buyerName;
        this.buyerTel = buyerTel;
        this.orderId = orderId;
        this.inputEdit1 = inputEdit1;
        this.inputEdit2 = inputEdit2;
        this.inputEdit3 = inputEdit3;
        this.inputEdit4 = inputEdit4;
        this.topBarBinding = topBarBinding;
        // Registers the top bar include so it rebinds as part of this binding's passes.
        setContainedBinding(topBarBinding);
        this.cardNumber = cardNumber;
        this.spinner = spinner;
        this.telecomText = telecomText;
        this.webview = webview;
        this.floatingButton = floatingButton;
    }

    /**
     * A subclass may ignore the value.
     */
    public abstract void setActivity(@Nullable ManLessMinapCardNapbuActivity activity);
}
