/*
 * Entry screen for sign-up that routes to four join paths: Payco or Naver sign-in with CALLTYPE
 * JOIN, the personal identity-check step, or the business flow. Every path except the business one
 * starts its screen at once. The business path first requests storage or media permission and
 * opens JoinBusinessStep1Activity only from onRequestPermissionsResult, after the grant arrives.
 */
package com.ex.plus_hipasscard.join;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.binding.JoinMainBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.sns.NaverActivity;
import com.ex.plus_hipasscard.sns.PaycoActivity;

public class JoinMainActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JoinMainBinding baseLayout = DataBindingUtil.setContentView(this, R.layout.activity_join_main);
        setContentView(baseLayout.getRoot());

        baseLayout.setActivity(this);

        activityList.add(this);
        currentActivity = this;

        baseLayout.toolbar.titleText.setText("회원가입");
        baseLayout.toolbar.backButton.setOnClickListener(this);
        baseLayout.businessButton.setOnClickListener(v -> goBusinessJoin());
       
    }

    public void goPaycoJoin(){
        Intent intent = new Intent(this, PaycoActivity.class);
        // CALLTYPE marks the sign-in screen's request as a join rather than another use of that
        // screen.
        intent.putExtra("CALLTYPE", "JOIN");
        startActivity(intent);
    }

    public void goNaverJoin(){
        Intent intent = new Intent(this, NaverActivity.class);
        intent.putExtra("CALLTYPE", "JOIN");
        startActivity(intent);
    }

    /**
     * 사업자 가입은 공동인증서를 쓰므로 저장소 권한을 먼저 묻는다. 결과는 onRequestPermissionsResult(100)가 받는다.
     */
    public void goBusinessJoin(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later, one media permission is requested, so the result array has
            // one entry. Older versions request two storage permissions.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 100);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
        }
    }

    public void goPersonalJoin(){
        final Intent intent = new Intent(this, JoinPersonalStep1Activity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing step-1 instance and clears screens above
        // it. Step 1 reads VIEWTYPE only in onCreate, so a reused top instance keeps its earlier
        // mode.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("VIEWTYPE", "JOIN");
        startActivity(intent);
    }

    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            Intent intent;
            // Two entries come from the pre-Android-13 request, and both must be granted; denying
            // either one falls through to the toast.
            if (grantResults.length == 2 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                intent = new Intent(this, JoinBusinessStep1Activity.class);
            } else if (grantResults.length == 1 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A single granted entry matches the Android 13+ media request.
                intent = new Intent(this, JoinBusinessStep1Activity.class);
            } else {
                // Any denial, or an empty result array from an interrupted request, ends here
                // without navigating.
                Toast.makeText(this, "권한 동의 후 이용하실 수 있습니다.", Toast.LENGTH_LONG).show();
                return;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("VIEWTYPE", "JOIN");
            startActivity(intent);
        }
    }

    @Override
    protected void onResponse(String primitive, String objStr) {

    }
}
