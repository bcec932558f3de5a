/*
 * Shows the authentication step of a card application and adapts the screen to a phone-auth state
 * passed in by the launching intent. onCreate binds the layout, reads that state, registers the
 * activity and then calls setupViews, which branches on it. The phone-auth button opens the phone
 * authentication screen and closes this one. When the state is "Y", that listener is replaced by
 * one that only shows a completion toast; when it is "E", a name-mismatch toast is shown.
 */
package com.ex.plus_hipasscard.mcard.application;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;

import app.base.BaseActivity;
import app.binding.CardApplicationAuthBinding;

public class CardApplicationAuthActivity extends BaseActivity implements View.OnClickListener {
    private CardApplicationAuthBinding binding;
    /**
     * Only "E" and "Y" change what setupViews does; "N" is the default, and any other value
     * behaves like it.
     */
    private String phoneAuthState = "N";
    Intent intent;

    private void setupViews() {

        binding.includeTop.titleText.setText("카드신청");
        binding.includeTop.homeButton.setOnClickListener(this);
        binding.includeTop.backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack(CardApplicationAuthActivity.this);
            }
        });

        initMenu(binding.includeBottom, "MCARD");

        binding.btnPhoneAuth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(CardApplicationAuthActivity.this, CardApplicationPhoneAuthActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an instance of the target already on the back
                // stack and clears the activities above it, instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });


        if(phoneAuthState.equals("E")){
            Toast.makeText(CardApplicationAuthActivity.this, "가입자의 명의와 다릅니다.", Toast.LENGTH_LONG).show();

        }else if(phoneAuthState.equals("Y")){

            // Swaps the step's text for its check mark to show that phone authentication is done.
            binding.flowText1.setVisibility(View.GONE);
            binding.flowCheck1.setVisibility(View.VISIBLE);

            // Replaces the listener set above, so after success the button no longer reopens phone
            // authentication.
            binding.btnPhoneAuth.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Toast.makeText(CardApplicationAuthActivity.this, "휴대폰 인증이 완료되었습니다.", Toast.LENGTH_LONG).show();

                }
            });

        }
    }

    @Override
    public void onBackPressed() {
        // Passes the application context, while the top back button passes this activity.
        goBack(getApplicationContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_application);

        intent = getIntent();
        // A missing extra falls back to "N", so setupViews takes neither the "E" branch nor the
        // "Y" branch.
        phoneAuthState = intent.getStringExtra("phoneAuthCheck") != null ? intent.getStringExtra("phoneAuthCheck") : "N";
        intent.getStringExtra("BIRTHDAY");
        intent.getStringExtra("PHONE_NO");

        binding.setActivity(this);
        activityList.add(this);
        currentActivity = this;

        // Must come after phoneAuthState is read, because setupViews branches on it.
        setupViews();
    }

    @Override
    protected void onResponse(String primitive, String objStr) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

}
