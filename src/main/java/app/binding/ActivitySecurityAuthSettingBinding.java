/*
 * Holds direct references to the views of the security-authentication settings layout so callers
 * do not repeat id lookups. inflate builds the view tree and passes it to bind, which resolves
 * every child view and stops at the first one that is absent. The private constructor only stores
 * what bind found. getRoot returns the same view that bind received, cast to LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ex.plus_hipasscard.R;

public final class ActivitySecurityAuthSettingBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAuthSetting;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnChangePhoneNum;

  @NonNull
  public final RadioButton radioAgree;

  @NonNull
  public final RadioButton radioDisagree;

  @NonNull
  public final TextView tvPhoneNum;

  @NonNull
  public final TextView tvUserId;

  /**
   * rootLayout is accepted here but has no field; bind passes the same cast root for both rootView
   * and rootLayout, so getRoot already covers it.
   */
  private ActivitySecurityAuthSettingBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAuthSetting, @NonNull ImageButton btnBack, @NonNull Button btnCancel,
      @NonNull Button btnChangePhoneNum, @NonNull RadioButton radioAgree,
      @NonNull RadioButton radioDisagree, @NonNull LinearLayout rootLayout,
      @NonNull TextView tvPhoneNum, @NonNull TextView tvUserId) {
    this.rootView = rootView;
    this.btnAuthSetting = btnAuthSetting;
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnChangePhoneNum = btnChangePhoneNum;
    this.radioAgree = radioAgree;
    this.radioDisagree = radioDisagree;
    this.tvPhoneNum = tvPhoneNum;
    this.tvUserId = tvUserId;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecurityAuthSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecurityAuthSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false and added by addView afterwards, so layout
    // params still come from parent when one is given; with attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_security_auth_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecurityAuthSettingBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it identifies the view that was missing.
    int id;
    // Lookups run in the order shown, and the first null breaks out of the labeled block, skipping
    // the rest. Example: if btn_auth_setting is found but btn_back is not, id holds btn_back's id
    // at the break, and the exception names that resource.
    missingId: {
      id = R.id.btn_auth_setting;
      Button btnAuthSetting = rootView.findViewById(id);
      if (btnAuthSetting == null) {
        break missingId;
      }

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

      id = R.id.btn_change_phoneNum;
      Button btnChangePhoneNum = rootView.findViewById(id);
      if (btnChangePhoneNum == null) {
        break missingId;
      }

      id = R.id.radio_agree;
      RadioButton radioAgree = rootView.findViewById(id);
      if (radioAgree == null) {
        break missingId;
      }

      id = R.id.radio_disagree;
      RadioButton radioDisagree = rootView.findViewById(id);
      if (radioDisagree == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose root is not a LinearLayout fails here
      // with ClassCastException rather than with the missing-view message.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tv_phoneNum;
      TextView tvPhoneNum = rootView.findViewById(id);
      if (tvPhoneNum == null) {
        break missingId;
      }

      id = R.id.tv_userId;
      TextView tvUserId = rootView.findViewById(id);
      if (tvUserId == null) {
        break missingId;
      }

      return new ActivitySecurityAuthSettingBinding((LinearLayout) rootView, btnAuthSetting,
          btnBack, btnCancel, btnChangePhoneNum, radioAgree, radioDisagree, rootLayout, tvPhoneNum,
          tvUserId);
    }
    // getResourceName turns the integer id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
