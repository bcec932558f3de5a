package com.ex.plus_hipasscard.nfc;

import android.os.Bundle;

import com.ex.plus_hipasscard.nfc.activity.NfcBaseActivity;

/**
 * EX선불카드 잔액조회. The card is read when it is tapped (NfcBaseActivity) and the shared refresh
 * timer shows its number and balance (NfcCardScreenActivity); this screen sends no request.
 */
public class NfcQueryActivity extends NfcBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //안내문구설정
        helpText.setText("예시교통공단 하이패스 카드를 스마트폰\n후면에 접촉하시기 바랍니다.");
    }

    @Override
    protected void onResponse(String requestType, String jsonString) {

    }

    @Override
    public void onResponse(boolean serviceActive) {

    }

    @Override
    public void resetState() {

    }

    @Override
    public void refreshContent() {

    }
}
