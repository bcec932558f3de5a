/*
 * Abstract data-binding base for the card payment screen. It holds public final references to its
 * views: card-number, expiry, password and auth-number fields, a web view, an installment spinner,
 * and the binding of an included header. A generated subclass finds those views, passes them to
 * this constructor and implements setActivity.
 */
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
  public final ImageView btnMinusm;

  public final ImageView btnMinusy;

  public final TextView btnNapbu;

  public final ImageView btnPlusm;

  public final ImageView btnPlusy;

  public final EditText edExpm;

  public final EditText edExpy;

  public final EditText edtCardNumber1;

  public final EditText edtCardNumber2;

  public final EditText edtCardNumber3;

  public final EditText edtCardNumber4;

  public final EditText edtXecureAuthnumber;

  public final EditText edtXecurePw;

  /**
   * A binding object for the included header layout, not a view.
   */
  public final IncludeTopBackBinding includedHeader;

  public final TextView spinCreditcard;

  public final Spinner spinHalbu;

  public final TextView txtMoney;

  public final WebView webView;

  /**
   * The subclass passes slot 0 of its bindings array, the root view, here.
   */
  public final LinearLayout containerLayout;

  protected SmartTolingCardNapbuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnMinusm, ImageView btnMinusy, TextView btnNapbu, ImageView btnPlusm,
      ImageView btnPlusy, EditText edExpm, EditText edExpy, EditText edtCardNumber1,
      EditText edtCardNumber2, EditText edtCardNumber3, EditText edtCardNumber4, EditText edtXecureAuthnumber,
      EditText edtXecurePw, IncludeTopBackBinding includedHeader, LinearLayout layoutBottom,
      LinearLayout llWebview, TextView spinCreditcard, Spinner spinHalbu, TextView txtMoney,
      WebView webView, LinearLayout containerLayout) {
    // ViewDataBinding stores the component, root and local field count; the subclass passes a
    // count of 1.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMinusm = btnMinusm;
    this.btnMinusy = btnMinusy;
    this.btnNapbu = btnNapbu;
    this.btnPlusm = btnPlusm;
    this.btnPlusy = btnPlusy;
    this.edExpm = edExpm;
    this.edExpy = edExpy;
    this.edtCardNumber1 = edtCardNumber1;
    this.edtCardNumber2 = edtCardNumber2;
    this.edtCardNumber3 = edtCardNumber3;
    this.edtCardNumber4 = edtCardNumber4;
    this.edtXecureAuthnumber = edtXecureAuthnumber;
    this.edtXecurePw = edtXecurePw;
    this.includedHeader = includedHeader;
    // Runs after the field is assigned and records this binding as the container of the header's
    // binding.
    setContainedBinding(this.includedHeader);
    this.spinCreditcard = spinCreditcard;
    this.spinHalbu = spinHalbu;
    this.txtMoney = txtMoney;
    this.webView = webView;
    this.containerLayout = containerLayout;
  }

  /**
   * The shown subclass accepts the argument and ignores it.
   */
  public abstract void setActivity(@Nullable SmartTolingCardNapbuActivity activity);
}
