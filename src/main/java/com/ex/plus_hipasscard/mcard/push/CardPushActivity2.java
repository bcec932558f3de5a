/*
 * Push-notification setting screen for the charge card. The toggle starts from the stored
 * SHARED_PUSH_CONFIRMYN value; each change sends check7 to the server through RequestTask, and
 * onResponse stores the new state only when the server answers result "1000", flipping the toggle
 * back otherwise. The save button opens a usage-history dialog whose OK opens
 * ChargeCardHistoryActivity.
 */
package com.ex.plus_hipasscard.mcard.push;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.history.ChargeCardHistoryActivity;

import app.base.BaseActivity;
import app.binding.CardPushBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 충전카드 알림 설정. 알림 수신 동의(약관 check7)를 켜고 끄며, 이용내역 버튼은 이용내역 안내를 띄운다.
 */
public class CardPushActivity2 extends BaseActivity implements View.OnClickListener {

    private static final String TAG = CardPushActivity2.class.getName();

    private CardPushBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_push2);
        binding.setActivity(this);
        activityList.add(this);
        currentActivity = this;

        initMenu(binding.includeTop, "MCARD");
        initMenu(binding.includeBottom, "MCARD");

        // Any stored value other than "Y", including nothing stored, shows the toggle off.
        binding.pushToggle.setChecked("Y".equals(common.getEncodedPrefString(this, "SHARED_PUSH_CONFIRMYN")));
        // 이용내역 버튼
        binding.saveButton.setOnClickListener(this);
    }

    /**
     * 알림 토글. 바뀐 상태로 알림 수신 동의를 저장한다.
     */
    public void onPushToggleChanged() {
        // onResponse branches on this same JEGUBUN_UPDATEAGREEONE string.
        RequestParams params = new RequestParams("JEGUBUN_UPDATEAGREEONE");
        try {
            params.putString("jegubun", "JEGUBUN_UPDATEAGREEONE");
            // Name and CI are URL-encoded as EUC-KR for the query string; if encoding throws, the
            // request still goes out with only the parameters added before the failure.
            params.putString("user_ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putString("user_name", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            // Reflects the toggle after the change: "1" when it is now on, "0" when off.
            params.putString("check7", binding.pushToggle.isChecked() ? "1" : "0");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_UPDATEAGREEONE] UnsupportedEncodingException");
        }
        Log.d(TAG, "[JEGUBUN_UPDATEAGREEONE] 알림 수신 동의 변경");
        // The query string is the string form of params appended after "?".
        new RequestTask("JEGUBUN_UPDATEAGREEONE", "https://m.tollcard.example:443/agree_check.jsp?" + params).execute();
    }

    @Override
    protected void onResponse(String jegubun, String response) {
        Log.d(TAG, "[Primitive] " + jegubun + " [ObjStr] " + response);

        if (jegubun.equals("JEGUBUN_UPDATEAGREEONE")) {
            // Stays false for a blank response, unparsable JSON, a missing result key (getString
            // throws JSONException) or any result other than "1000".
            boolean saved = false;
            if (!FormatUtil.isBlank(response)) {
                try {
                    saved = "1000".equals(new JSONObject(response).getString("result"));
                } catch (JSONException e) {
                    Log.e(TAG, "[JEGUBUN_UPDATEAGREEONE] JSONException");
                }
            }

            if (saved) {
                // Written only after the server confirms, so the stored value follows the server:
                // a toggle turned on and saved stores "Y".
                common.setPrefEncryptedString(this, "SHARED_PUSH_CONFIRMYN", binding.pushToggle.isChecked() ? "Y" : "N");
                Toast.makeText(this, "알림 적용이 완료되었습니다.", Toast.LENGTH_SHORT).show();
            } else {
                // 저장하지 못했으면 이전 상태로 돌린다.
                binding.pushToggle.setChecked(!binding.pushToggle.isChecked());
                Toast.makeText(this, "알림 적용에 실패하였습니다.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == binding.saveButton.getId()) {
            // Final so the listener callbacks below can dismiss this same dialog.
            final CardUsageHistoryDialog dialog = new CardUsageHistoryDialog(this);
            dialog.setListener(new CardUsageHistoryDialog.ButtonListener() {
                @Override
                public void onCloseClick() {
                    dialog.dismiss();
                }

                @Override
                public void onOkClick() {
                    dialog.dismiss();
                    // 선택한 충전카드의 이용내역
                    Intent intent = new Intent(CardPushActivity2.this, ChargeCardHistoryActivity.class);
                    // selectedCardNo is read when OK is tapped, not when the dialog opens.
                    intent.putExtra("CARD_NO", selectedCardNo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            });
            dialog.show();
            return;
        }
        // Any other view goes to the base handler.
        super.onClick(v);
    }
}
