package com.ex.plus_hipasscard.nfc;

import android.os.Bundle;

import com.ex.plus_hipasscard.nfc.activity.NfcBaseActivity;

/**
 * EX선불카드 미납납부 결과. Shows the number and remaining balance of the card the unpaid tolls were
 * paid from when it is tapped again, through the shared refresh timer (NfcCardScreenActivity); this
 * screen sends no request.
 */
public class NfcNapbuedActivity extends NfcBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //안내문구설정
        helpText.setText("미납요금 납부 후 잔액을 확인하시려면 카드를\n스마트폰 후면에 접촉하시기 바랍니다.");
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
