package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.minap.SmartTolingCardNapbuActivity;

public abstract class SmartTolingCardNapbuBinding extends ViewDataBinding {
  public final ImageView backIcon;

  public final ImageView helpIcon;

  public final TextView titleText;

  public final ImageView scanIcon;

  public final ImageView nfcIcon;

  public final EditText cardNumberInput;

  public final EditText pinInput;

  public final EditText amountInput;

  public final EditText nameInput;

  public final EditText phoneInput;

  public final EditText emailInput;

  public final EditText bankInput;

  public final EditText remarkInput;

  public final IncludeTopBackBinding includedHeader;

  public final TextView statusText;

  public final Spinner bankSpinner;

  public final TextView hintText;

  public final WebView webView;

  public final LinearLayout containerLayout;

  protected SmartTolingCardNapbuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIcon, ImageView helpIcon, TextView titleText, ImageView scanIcon,
      ImageView nfcIcon, EditText cardNumberInput, EditText pinInput, EditText amountInput,
      EditText nameInput, EditText phoneInput, EditText emailInput, EditText bankInput,
      EditText remarkInput, IncludeTopBackBinding includedHeader, LinearLayout infoLayout,
      LinearLayout buttonsLayout, TextView statusText, Spinner bankSpinner, TextView hintText,
      WebView webView, LinearLayout containerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.helpIcon = helpIcon;
    this.titleText = titleText;
    this.scanIcon = scanIcon;
    this.nfcIcon = nfcIcon;
    this.cardNumberInput = cardNumberInput;
    this.pinInput = pinInput;
    this.amountInput = amountInput;
    this.nameInput = nameInput;
    this.phoneInput = phoneInput;
    this.emailInput = emailInput;
    this.bankInput = bankInput;
    this.remarkInput = remarkInput;
    this.includedHeader = includedHeader;
    setContainedBinding(this.includedHeader);
    this.statusText = statusText;
    this.bankSpinner = bankSpinner;
    this.hintText = hintText;
    this.webView = webView;
    this.containerLayout = containerLayout;
  }

  public abstract void setActivity(@Nullable SmartTolingCardNapbuActivity activity);
}
