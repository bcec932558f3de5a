/*
 * Shows the completion page after an owner change. Its confirm button finishes every screen in the
 * shared activity list except instances of MyPageObuInfoChangeActivity, and then closes itself.
 */
package com.ex.plus_hipasscard.mypage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.binding.MyPageObuInfoChangeCompleteBinding;

import com.ex.plus_hipasscard.R;

public class MyPageObuInfoChangeCompleteActivity extends BaseActivity implements View.OnClickListener
{
    private MyPageObuInfoChangeCompleteBinding binding;

    /**
     * This screen sends no requests, so any reply is ignored.
     */
    @Override
    protected void onResponse(String primitiveS, String objS)
    {

    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);

        int i = v.getId();
        if (i == binding.btnConfirm.getId())
        {
            // Walks the activity list shared through BaseActivity. This screen is in the list too,
            // so it is finished inside the loop as well as by the finish call after it.
            for(int index = 0 ; index < activityList.size() ; index++)
            {
                if(activityList.get(index).getClass() != MyPageObuInfoChangeActivity.class)
                    activityList.get(index).finish();
            }

            finish();
        }
    }

    // 최초 또는 기 생성된 activity 호출(재사용)되었을 경우(launchMode 설정 필요) 호출
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        binding = DataBindingUtil.setContentView(this, R.layout.activity_mypage_obu_info_change_complete);
        binding.setActivity(this);

        // Added to the shared list, so the loop in onClick reaches this screen too.
        activityList.add(this);
        currentActivity = this;

        binding.includeTop.titleText.setText("단말기 정보변경");
        binding.includeTop.backButton.setOnClickListener(this);
        binding.btnConfirm.setOnClickListener(this);
    }
}
