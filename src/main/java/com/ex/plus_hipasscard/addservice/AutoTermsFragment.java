/*
 * toggleAgree flips agreed and the check icon together, and onAgreeClick either sends the
 * agreement request or shows a notice dialog. onResult reads "result" from the single JSON object
 * that comes back.
 */
package com.ex.plus_hipasscard.addservice;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.base.NetworkFragment;
import app.binding.AddServiceTermsAutoBinding;
import app.callback.FormatUtil;
import app.dialog.ConfirmDialog;
import app.dialog.RequestParams;

import com.ex.plus_hipasscard.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Terms step of the auto-payment flow. The user must tick agreement before the agreement request
 * is sent, and its "1000" response advances to AUTO_FINISH.
 */
public class AutoTermsFragment extends NetworkFragment {
  private static final String TAG = AutoTermsFragment.class.getName();
  private AddServiceTermsAutoBinding binding;

  /**
   * Starts false for each new fragment and is changed only by toggleAgree, which gates
   * onAgreeClick.
   */
  boolean agreed = false;

  public static AutoTermsFragment newInstance() {
    AutoTermsFragment fragment = new AutoTermsFragment();
    return fragment;
  }

  @Override
  protected void onResult(String primitive, String objStr) {
    Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);

    // Only a "1000" reply advances the flow; a failed request or an error reply is shown and the
    // terms step stays.
    if (primitive.equals("JEGUBUN_UPDATEAGREEONE")) {
      String result = "";
      try {
        // A blank reply leaves result empty and shows connect_fail; a parse error also leaves it
        // empty but shows a_result_error.
        if (!FormatUtil.isBlank(objStr)) result = new JSONObject(objStr).getString("result");
      } catch (JSONException e) {
        Log.e(TAG, "[JEGUBUN_UPDATEAGREEONE] JSONException");
      }
      if (!"1000".equals(result)) {
        Toast.makeText(getActivity(), FormatUtil.isBlank(objStr) ? R.string.connect_fail : R.string.a_result_error, Toast.LENGTH_SHORT).show();
        return;
      }
      ((AddServiceAutoActivity) requireActivity()).onStepChanged(AddServiceAutoActivity.AutoStep.AUTO_FINISH, null);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_service_terms_auto, container, false);
    binding.setActivity(this);
    binding.txtDesc.setMovementMethod(new ScrollingMovementMethod());
    return binding.getRoot();
  }

  public void goBack() {
    requireActivity().onBackPressed();
  }

  public void onAgreeClick() {
    if (agreed) {
      requestAgree();
    }
    else {
      new ConfirmDialog(getActivity(), "", "알림", "이용약관에 동의하셔야 합니다.").show();
    }
  }

  public void toggleAgree() {
    // The icon takes the new value before the flag flips, so icon and flag stay matched.
    binding.imgIcon.setSelected(!agreed);
    agreed = !agreed;
  }

  public void requestAgree() {
    RequestParams params = new RequestParams("JEGUBUN_UPDATEAGREEONE");
    try {
      params.putString("jegubun", "JEGUBUN_UPDATEAGREEONE");
      // CI and name are URL-encoded as EUC-KR; if encoding fails, the exception is only logged and
      // the request is sent with whatever parameters were added before it.
      params.putString("user_ipin_ci", URLEncoder.encode(prefs.getEncodedPrefString(getActivity(), "SHARED_USER_IPIN_CI"), "euc-kr"));
      params.putString("user_name", URLEncoder.encode(prefs.getEncodedPrefString(getActivity(), "SHARED_USER_NAME"), "euc-kr"));
      params.putString("check2", "1");
    } catch (final UnsupportedEncodingException e) {
      Log.e(TAG, "[JEGUBUN_UPDATEAGREEONE] UnsupportedEncodingException");
    }
    Log.d(TAG, "[JEGUBUN_UPDATEAGREEONE] 약관 동의여부 조회");
    new NetworkTask("JEGUBUN_UPDATEAGREEONE", "https://m.tollcard.example:443/agree_check.jsp?" + params).execute();
  }
}
