/*
 * Hosts the video contract application as three pages swapped into R.id.layout_fragments:
 * CarRegisterFragment, VideoContractTab2Fragment and ContractStep2Fragment. initFragments shows
 * page 1 with the launch extras, and later moves go through showPage, which records the page in
 * the static currentPage. The top-bar back button returns pages 2 and 3 to page 1 and leaves from
 * page 1. The system back key goes to a fragment-registered BackHandler when one is set.
 */
package com.ex.plus_hipasscard.contract;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.contract.model.CarInfo;

import app.base.BaseActivity;
import app.base.NetworkFragment;
import app.binding.VideoContractMainBinding;

import java.util.ArrayList;

public class VideoContractMainActivity extends BaseActivity implements View.OnClickListener {

    public static String PAGE_1 = "PAGE1";
    public static String PAGE_2 = "PAGE2";
    public static String PAGE_3 = "PAGE3";

    /**
     * Static, so every instance shares it and it outlives the activity; initFragments resets it to
     * PAGE_1 on each creation.
     */
    public static String currentPage = PAGE_1;

    private VideoContractMainBinding binding;

    /**
     * Null until a fragment calls setBackHandler; while it is set, onBackPressed delegates to it
     * instead of closing the screen.
     */
    private BackHandler backHandler;

    /** 백핸들러 */
    public interface BackHandler {
        void handleBack();
    }

    private void initFragments() {

        // top bar
        binding.includeTop.titleText.setText("영상약정 신청");
        binding.includeTop.backButton.setOnClickListener(this);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // Only this first page receives the launch bundle; pages reached later through
        // showFirstPage or showSecondPage get a null bundle.
        currentPage = PAGE_1;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        NetworkFragment firstFragment = CarRegisterFragment.newInstance(bundle);

        transaction.replace(R.id.layout_fragments, firstFragment);
        transaction.commit();

    }

    @Override
    protected void onResponse(String primitive, String obj) {

    }

    public void showFirstPage(){
        showPage(PAGE_1, null);
    }

    public void showSecondPage(){
        showPage(PAGE_2, null);
    }

    public void setBackHandler(BackHandler backHandler){
        this.backHandler = backHandler;
    }

    /**
     * currentPage is updated before the fragment is built. PAGE_1 and PAGE_2 also toggle
     * layoutTitle and move the orange highlight between title and subtitle. PAGE_3 keeps whatever
     * header state the previous page left. An unknown page adds no fragment to the transaction.
     */
    public void showPage(String page, Bundle bundle) {

        currentPage = page;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        NetworkFragment nextFragment;

        if (page.equals(PAGE_1)) {

            binding.layoutTitle.setVisibility(View.VISIBLE);

            binding.tvTitle.setTextColor(ContextCompat
                    .getColor(this, R.color.colorOrange));
            binding.tvSubtitle.setTextColor(ContextCompat
                    .getColor(this, R.color.colorTextWhite));

            nextFragment = CarRegisterFragment.newInstance(bundle);
            transaction.replace(R.id.layout_fragments, nextFragment);

        }
        else if (page.equals(PAGE_2)) {

            binding.layoutTitle.setVisibility(View.GONE);

            binding.tvTitle.setTextColor(ContextCompat
                    .getColor(this, R.color.colorTextWhite));
            binding.tvSubtitle.setTextColor(ContextCompat
                    .getColor(this, R.color.colorOrange));

            nextFragment = VideoContractTab2Fragment.newInstance(bundle);
            transaction.replace(R.id.layout_fragments, nextFragment);

        }
        else if (page.equals(PAGE_3)) {
            nextFragment = ContractStep2Fragment.newInstance(bundle);
            transaction.replace(R.id.layout_fragments, nextFragment);

        }

        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        if (backHandler != null) {
            backHandler.handleBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

        // The case labels are the literal values of PAGE_1 to PAGE_3, and a currentPage outside
        // them makes the back button do nothing.
        if (v.getId() == binding.includeTop.backButton.getId()) {
            switch (currentPage) {
                case "PAGE1":
                    // Clearing the handler first makes onBackPressed fall through to the default
                    // back behaviour, so a fragment's handler cannot keep the user on page 1
                    // through the top bar.
                    backHandler = null;
                    onBackPressed();
                    break;
                case "PAGE2":
                case "PAGE3":
                    // Going back rebuilds page 1 with a null bundle, so it does not receive the
                    // launch extras again.
                    showPage(PAGE_1, null);
                    break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_contract_main);
        setContentView(binding.getRoot());
        binding.setActivity(this);

        // Unlike the other screens, this one does not set currentActivity.
        activityList.add(this);

        // sub Fragments
        initFragments();

    }

    /**
     * Returns true when any car in list has the same car number as c, compared by String equality,
     * and scans the whole list even after a match. An empty list gives false; for example, cars
     * numbered X and Y with c numbered Y give true.
     */
    public static boolean containsItem(ArrayList<CarInfo> list, CarInfo c) {
        boolean contains = false;
        for (int i = 0; i < list.size(); i++) {
            if (c.getCarNumber().equals(list.get(i).getCarNumber())) {
                contains = true;
            }
        }
        return contains;
    }

}
