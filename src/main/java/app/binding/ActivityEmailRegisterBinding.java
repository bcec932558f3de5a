/*
 * Wraps an inflated email-registration layout and exposes its back button, two buttons and email
 * field as views that have already been found. inflate builds the view tree and hands it to bind.
 * bind looks up each required child by id and throws an error naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ex.plus_hipasscard.R;

public final class ActivityEmailRegisterBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnEmailSetting;

  @NonNull
  public final EditText edtUserEmail;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * non-null.
   */
  private ActivityEmailRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull Button btnCancel, @NonNull Button btnEmailSetting,
      @NonNull EditText edtUserEmail, @NonNull LinearLayout linearLayout4) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnEmailSetting = btnEmailSetting;
    this.edtUserEmail = edtUserEmail;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmailRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view here; addView below does that, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_email_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailRegisterBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after any break it names the view that was missing.
    int id;
    // Each null lookup breaks out of this labeled block, skipping the return and reaching the
    // exception. Lookups run in order, so only the first missing view is reported.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_email_setting;
      Button btnEmailSetting = rootView.findViewById(id);
      if (btnEmailSetting == null) {
        break missingId;
      }

      id = R.id.edt_userEmail;
      EditText edtUserEmail = rootView.findViewById(id);
      if (edtUserEmail == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout; a root of another type throws ClassCastException
      // instead of the missing-view error.
      LinearLayout linearLayout4 = (LinearLayout) rootView;

      return new ActivityEmailRegisterBinding((LinearLayout) rootView, btnBack, btnCancel,
          btnEmailSetting, edtUserEmail, linearLayout4);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
