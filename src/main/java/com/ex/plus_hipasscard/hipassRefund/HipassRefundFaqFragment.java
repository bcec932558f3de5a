/*
 * Shows a fixed FAQ as an expandable list and filters it by a title search. onCreateView builds
 * seven titles from string resources and a map from each title to a one-entry answer list.
 * searchFaq rebuilds the adapter over the matching titles and the same map. A search runs from the
 * icon click or from the Enter key in the input field.
 */
package com.ex.plus_hipasscard.hipassRefund;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.adapter.FaqExpandableAdapter;

import app.binding.ExpandableListBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class HipassRefundFaqFragment  extends Fragment {

    private ExpandableListBinding binding;

    /**
     * Keyed by title text, so the filtered adapter can still find each answer; two identical title
     * strings would leave only the last answer in the map.
     */
    HashMap<String, ArrayList<String>> faqContents;
    ArrayList<String> faqTitles;
    FaqExpandableAdapter adapter;


    /**
     * Matches titles by case-sensitive substring. An empty query matches every title and so
     * restores the full list; for example, the query "card" keeps only titles containing exactly
     * that text.
     */
    private void searchFaq(){
        String strInputValue = binding.inputField.getText().toString();
        ArrayList<String> filterList = new ArrayList<>();
        for (int i = 0; i < faqTitles.size(); i++) {
            if (faqTitles.get(i).contains(strInputValue)) {
                filterList.add(faqTitles.get(i));
            }
        }

        // A new adapter replaces both the list's adapter and the field on each search, instead of
        // filtering in place.
        FaqExpandableAdapter expandableAdapter = adapter = new FaqExpandableAdapter(
                getContext(), filterList, faqContents);
        binding.listView.setAdapter(expandableAdapter);
        // Hides the soft keyboard from the input field's window after each search.
        InputMethodManager inputMethodManager = (InputMethodManager)requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(binding.inputField.getWindowToken(), 0);

    }


    /**
     * Nothing extra happens here; all data is built in onCreateView, so it is rebuilt whenever the
     * view is recreated.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_hipass_refund_faq, container, false);
        binding.setRefundItem(this);

        // 데이터 세팅
        faqTitles = new ArrayList<>();
        faqTitles.add(getString(R.string.faq_title1));
        faqTitles.add(getString(R.string.faq_title2));
        faqTitles.add(getString(R.string.faq_title3));
        faqTitles.add(getString(R.string.faq_title4));
        faqTitles.add(getString(R.string.faq_title5));
        faqTitles.add(getString(R.string.faq_title6));
        faqTitles.add(getString(R.string.faq_title7));
        ArrayList<String> faqContent1 = new ArrayList<>();
        faqContent1.add(getString(R.string.faq_content1));
        ArrayList<String> faqContent2 = new ArrayList<>();
        faqContent2.add(getString(R.string.faq_content2));
        ArrayList<String> faqContent3 = new ArrayList<>();
        faqContent3.add(getString(R.string.faq_content3));
        ArrayList<String> faqContent4 = new ArrayList<>();
        faqContent4.add(getString(R.string.faq_content4));
        ArrayList<String> faqContent5 = new ArrayList<>();
        faqContent5.add(getString(R.string.faq_content5));
        ArrayList<String> faqContent6 = new ArrayList<>();
        faqContent6.add(getString(R.string.faq_content6));
        ArrayList<String> faqContent7 = new ArrayList<>();
        faqContent7.add(getString(R.string.faq_content7));
        faqContents = new HashMap<>();
        // Each title maps to a list holding one answer string, in the same order as faqTitles.
        faqContents.put(getString(R.string.faq_title1), faqContent1);
        faqContents.put(getString(R.string.faq_title2), faqContent2);
        faqContents.put(getString(R.string.faq_title3), faqContent3);
        faqContents.put(getString(R.string.faq_title4), faqContent4);
        faqContents.put(getString(R.string.faq_title5), faqContent5);
        faqContents.put(getString(R.string.faq_title6), faqContent6);
        faqContents.put(getString(R.string.faq_title7), faqContent7);


        adapter = new FaqExpandableAdapter(getContext(), faqTitles, faqContents);
        binding.listView.setAdapter(adapter);



        // The search icon and the Enter key both run the same search.
        binding.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchFaq();
            }
        });
        binding.inputField.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter fires on both key down and key up; the search runs on key down only.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    searchFaq();
                }
                return false; // Return false to allow other components to handle the event
            }
        });


        return binding.getRoot();
    }



}
