/*
 * Base for the card screens. onCreate picks the layout and title from the concrete subclass's
 * simple class name, binds the shared card views, and registers the screen in
 * NfcSession.activeBase. From onResume until onDestroy, a Timer posts a refresh to the UI thread
 * every 100 ms. Each tick first copies NfcSession.requesting and cardStatus into toasts and the
 * card views, then calls the subclass's refreshContent. All shared state lives in NfcSession's
 * static fields.
 */
package com.ex.plus_hipasscard.nfc.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.nfc.tcp.NfcSession;

import app.callback.AmountTextWatcher;
import app.callback.FormatUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Subclasses are told apart only by getSimpleName(), so a renamed subclass gets no layout or title
 * from the switches in onCreate.
 */
public abstract class NfcCardScreenActivity extends BaseCardActivity {

    public static int activeCount = 0;
    public TextView titleText;
    public TextView helpText;
    public EditText cardNumEdit;
    public TextView balanceText;
    public EditText cardPart1Edit, cardPart2Edit, cardPart3Edit;

    /**
     * Card number and balance last copied into the views; updateNfcStatus compares cardStatus
     * against them to skip repeated writes.
     */
    String lastCardNo = "";
    int lastBalance = 0;
    /**
     * 0 while NfcSession.requesting was last seen false, 1 while it was true; it starts at 0, so a
     * screen opened with no request running shows no toast.
     */
    int nfcState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen as the session's current one; onDestroy clears it if still current.
        NfcSession.activeBase = this;
        logTag = this.getClass().getSimpleName();

        // Kind 6 is not used; a class name not listed here keeps -1 and no layout is set.
        int screenKind = -1;
        switch (logTag) {
            case "NfcQueryActivity": screenKind = 1; break;
            case "NfcChargeActivity": screenKind = 2; break;
            case "NfcChargedActivity": screenKind = 3; break;
            case "NfcMinapNapbuActivity": screenKind = 4; break;
            case "NfcNapbuedActivity": screenKind = 5; break;
            case "NfcRegisterActivity": screenKind = 7; break;
        }
        switch (screenKind) {
            case 1:
                setContentView(R.layout.activity_nfc_query);
                break;
            case 2:
                setContentView(R.layout.activity_nfc_charge);
                break;
            case 3:
                setContentView(R.layout.activity_nfc_charged);
                break;
            case 4:
                setContentView(R.layout.activity_nfc_minap_napbu);
                break;
            case 5:
                setContentView(R.layout.activity_nfc_napbued);
                break;
            case 7:
                setContentView(R.layout.activity_nfc_register);
                break;
        }

        titleText = findViewById(R.id.tvTopTitle);
        // Only these four screens get a title here; the register and napbued screens keep the
        // title from their layout.
        int k = -1;
        switch (logTag) {
            case "NfcQueryActivity": k=0; break;
            case "NfcChargeActivity": k=1; break;
            case "NfcChargedActivity": k=2; break;
            case "NfcMinapNapbuActivity": k=3; break;
        }
        switch (k) {
            case 0:
                titleText.setText("EX선불카드 잔액조회");
                break;
            case 1:
                titleText.setText("EX선불카드 충전");
                break;
            case 2:
                // The flags are checked in this order, so a pending charge wins over a pending
                // charge cancel; if none is set for today, the layout's title stays.
                if (NfcSession.isChargeNeeded(this)) {
                    titleText.setText("EX선불카드 충전");
                }
                else if (NfcSession.isCancelChargeNeeded(this)) {
                    titleText.setText("EX선불카드 충전취소");
                }
                else if (NfcSession.isCancelPayNeeded(this)) {
                    titleText.setText("신용카드 결제취소");
                }
                break;
            case 3:
                titleText.setText("EX선불카드 미납납부");
                break;
        }

        helpText = findViewById(R.id.card_help);
        cardNumEdit = findViewById(R.id.card_num);
        balanceText = findViewById(R.id.card_remained);

        cardPart1Edit = findViewById(R.id.edit_no1);
        cardPart2Edit = findViewById(R.id.edit_no2);
        cardPart3Edit = findViewById(R.id.edit_no3);
        if (!logTag.equals("NfcRegisterActivity")) {
            cardNumEdit.setEnabled(false);
        }
        cardNumEdit.addTextChangedListener(new AmountTextWatcher());
    }

    @Override
    public void onDestroy() {
        // A newer screen's onCreate may already have replaced activeBase, so it is cleared only
        // when it still points here.
        if (NfcSession.activeBase == this) {
            NfcSession.activeBase = null;
        }
        stopTimer();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer starts here but is stopped only in onDestroy, so it keeps ticking while the
        // screen is paused; the null check in startTimer prevents a second timer on each resume.
        startTimer();
    }

    public Timer refreshTimer = null;

    // Refreshes the views on the UI thread every 100 ms
    public void startTimer() {
        Log.d(logTag, "[startTimer]");
        if (refreshTimer != null) {
            return;
        }
        refreshTimer = new Timer();
        // Timer runs on its own thread, so each tick posts to the UI thread before touching views;
        // a delay of 0 makes the first refresh immediate.
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                NfcCardScreenActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshViews();
                    }
                });
            }
        }, 0, 100);
    }

    public void stopTimer() {
        Log.d(logTag, "[stopTimer]");
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        // Nulling after cancel lets a later startTimer build a new Timer, since a cancelled Timer
        // can't schedule again.
        refreshTimer = null;
    }

    private void refreshViews() {
        // Status runs first so refreshContent sees the card fields already updated on the same
        // tick.
        updateNfcStatus();
        refreshContent();
    }

    abstract public void refreshContent();

    public void updateNfcStatus() {
        // The flag is reset so the toast shows once per report; returning skips the connection and
        // card updates for this tick.
        if (NfcSession.cardStatus.unsupportedCard) {
            NfcSession.cardStatus.unsupportedCard = false;
            Toast.makeText(this, "한국도로공사 하이패스 카드만 지원됩니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        if (NfcSession.requesting) {
            if (nfcState != 1) {
                Log.d(logTag, "[NFC 연결됨]");
                nfcState = 1;
                Toast.makeText(this, "NFC 연결됨", Toast.LENGTH_SHORT).show();
            }
        }
        else {
            // Only the change from 1 to 0 marks a charge as needed for today, which later makes
            // the charged screen show its charge title.
            if (nfcState != 0) {
                Log.d(logTag, "[NFC 분리됨]");
                nfcState = 0;
                NfcSession.markChargeNeeded(this);
                Toast.makeText(this, "NFC 분리됨", Toast.LENGTH_SHORT).show();
            }
        }

        if (NfcSession.cardStatus.getCardNumber().equals(lastCardNo)
                && NfcSession.cardStatus.getBalance() == lastBalance) {
            return;
        }

        if (logTag.equals("NfcQueryActivity") || logTag.equals("NfcRegisterActivity")) {
            // On the query and register screens an empty card number leaves the views and the last
            // values as they were, so the fields aren't blanked.
            if (NfcSession.cardStatus.getCardNumber().equals("")) return;
        }

        cardNumEdit.setText(FormatUtil.formatCardNumber(NfcSession.cardStatus.getCardNumber()));
        balanceText.setText(FormatUtil.formatNumber(NfcSession.cardStatus.getBalance()) + "원");

        // Saved after the writes so the next tick compares against what is shown; the same number
        // with an unchanged balance of 5000 means no write.
        lastCardNo = NfcSession.cardStatus.getCardNumber();
        lastBalance = NfcSession.cardStatus.getBalance();
    }
}
