/*
 * Shows the usage guide menu, where the header, footer and twelve step views all send their clicks
 * to this activity's inherited listener. openGuide picks the screen: type 0 opens the charge-card
 * page in GuideWebViewActivity2 with url, title and mainFlag extras. Any other value is passed as
 * the guideType extra to UseGuideDetailActivity, which picks the section to show from it.
 */
package com.ex.plus_hipasscard.useguide;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.main.GuideWebViewActivity2;

import app.base.BaseActivity;
import app.binding.UseGuideBinding;

/***************************************************
 * 사용하는 방법 액티비티
 **************************************************/
public class UseGuideActivity extends BaseActivity {

    UseGuideBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_useguide);
        binding.setActivity(this);
        activityList.add(this);
        currentActivity = this;
        setupClickListeners();
    }

    private void setupClickListeners() {
        binding.headerBinding.titleText.setText(R.string.a_use_guide);
        binding.headerBinding.backButton.setOnClickListener(this);
        binding.headerBinding.homeButton.setOnClickListener(this);
        // The footer menu is set up with a null key, unlike screens that pass a menu name.
        initMenu(binding.footerBinding,null);
        // 이용가이드
        binding.stepOne.setOnClickListener(this);
        binding.stepTwo.setOnClickListener(this);
        binding.stepThree.setOnClickListener(this);
        binding.stepFour.setOnClickListener(this);
        binding.stepFive.setOnClickListener(this);
        binding.stepSix.setOnClickListener(this);
        binding.stepSeven.setOnClickListener(this);
        binding.stepEight.setOnClickListener(this);
        binding.stepNine.setOnClickListener(this);
        binding.stepTen.setOnClickListener(this);
        binding.stepEleven.setOnClickListener(this);
        binding.stepTwelve.setOnClickListener(this);
    }

    /**
     * Empty because this screen sends no network requests.
     */
    @Override
    protected void onResponse(String primitive, String objStr) { }

    public void openGuide(int guideType) {

        // Only type 0 leads to the web page; every other number goes to the detail screen.
        if (guideType == 0)
        {
            Intent i = new Intent(UseGuideActivity.this, GuideWebViewActivity2.class);
            i.putExtra("url", "https://m.tollcard.example:443/excard/html/chargeCardInfo.jsp");
            i.putExtra("title", "EX 모바일 충전카드 안내");
            i.putExtra("mainFlag", "chargeMgnt");
            startActivity(i);
        }
        else
        {
            Intent i = new Intent(UseGuideActivity.this, UseGuideDetailActivity.class);
            // If UseGuideDetailActivity is already on top, SINGLE_TOP reuses it instead of
            // creating another. CLEAR_TOP removes any activities above an existing instance.
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("guideType", guideType);
            startActivity(i);
        }
    }
}
