/*
 * Shows one usage guide section picked by the integer guideType extra. onCreate finishes the
 * activity at once when the extra is missing. Otherwise showGuide sets the toolbar title and the
 * description text and reveals the one menu layout for that number. Types 1 to 8 and 10 to 12 each
 * have a case, while 9 or any other value leaves the texts unchanged and shows no menu.
 */
package com.ex.plus_hipasscard.useguide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;

import app.base.BaseActivity;
import app.binding.UseGuideDetailBinding;

public class UseGuideDetailActivity extends BaseActivity {

    private UseGuideDetailBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_useguide_detail);
        binding.setActivity(this);
        activityList.add(this);
        currentActivity = this;
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("guideType")) {
            // The default of 1 applies only when the extra exists but cannot be read as an int.
            int guideType = intent.getIntExtra("guideType", 1);
            showGuide(guideType);
        } else finish();
    }

    private void showGuide(int guideType) {
        // Stays null when no case matches, which skips the visibility change below.
        LinearLayout menu = null;

        // Only the back button gets a listener; the toolbar here has no home button wiring.
        binding.toolbar.backButton.setOnClickListener(this);

        switch (guideType) {
            case 1:
                binding.toolbar.titleText.setText(R.string.a_use_guide_01);
                binding.titleText.setText(R.string.a_use_guide_01_desc);
                menu = binding.menuLayout1;
                break;
            case 2:
                binding.toolbar.titleText.setText(R.string.a_use_guide_02);
                binding.titleText.setText(R.string.a_use_guide_02_desc);
                menu = binding.menuLayout2;
                break;
            case 3:
                binding.toolbar.titleText.setText(R.string.a_use_guide_03);
                binding.titleText.setText(R.string.a_use_guide_03_desc);
                menu = binding.menuLayout3;
                break;
            case 4:
                binding.toolbar.titleText.setText(R.string.a_use_guide_04);
                binding.titleText.setText(R.string.a_use_guide_04_desc);
                menu = binding.menuLayout4;
                break;
            case 5:
                binding.toolbar.titleText.setText(R.string.a_use_guide_05);
                binding.titleText.setText(R.string.a_use_guide_05_desc);
                menu = binding.menuLayout5;
                break;
            case 6:
                binding.toolbar.titleText.setText(R.string.a_use_guide_06);
                binding.titleText.setText(R.string.a_use_guide_06_desc);
                menu = binding.menuLayout6;
                break;
            case 7:
                binding.toolbar.titleText.setText(R.string.a_use_guide_07);
                binding.titleText.setText(R.string.a_use_guide_07_desc);
                menu = binding.menuLayout7;
                break;
            case 8:
                binding.toolbar.titleText.setText(R.string.a_use_guide_08);
                binding.titleText.setText(R.string.a_use_guide_08_desc);
                menu = binding.menuLayout8;
                break;
            // From case 10 on, layout numbers lag the type by one: type 10 shows menuLayout9, 11
            // shows menuLayout10 and 12 shows menuLayout11. Type 10 also uses a description from
            // the 08 string group.
            case 10:
                binding.toolbar.titleText.setText(R.string.a_use_guide_10);
                binding.titleText.setText(R.string.a_use_guide_08_desc_05);
                menu = binding.menuLayout9;
                break;
            case 11:
                binding.toolbar.titleText.setText(R.string.a_use_guide_11);
                binding.titleText.setText(R.string.a_use_guide_11_desc_00);
                menu = binding.menuLayout10;
                break;
            case 12:
                binding.toolbar.titleText.setText(R.string.a_use_guide_12);
                binding.titleText.setText(R.string.a_use_guide_12_desc_00);
                menu = binding.menuLayout11;
                break;
        }

        // Only the chosen section's layout is made visible here.
        if (menu != null)
            menu.setVisibility(View.VISIBLE);
    }

    /**
     * Empty because this screen sends no network requests.
     */
    @Override
    protected void onResponse(String primitive, String objStr) {}
}
