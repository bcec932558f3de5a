/*
 * Shows a card usage popup from the intent extras. It displays the card company name looked up in
 * CardDatabase by card number and a masked card number. It also shows the date, the entry and exit
 * ICs and the amount. The refund row is shown only for a nonzero refund, and the popup closes on
 * either button or after five seconds.
 */
package com.ex.plus_hipasscard.firebase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.FormatUtil;
import app.cardstore.CardDatabase;
import app.dialog.Common;

import com.ex.plus_hipasscard.R;

public class PopupUseCardDialog extends Activity implements View.OnClickListener
{
    TextView cardSaText, cardNoText, dateText, inIcText, outIcText, moneyText, refundText, okButton;
    LinearLayout refundLayout, refundLineLayout;
    ImageView closeButton;

    /**
     * Opened in onCreate before selectCardSaName is called.
     */
    CardDatabase dbHelper;

    @Override
    public void onClick(View v) {
        int iden = v.getId();
        if(iden == R.id.btn_x) {
            finish();
        }
        else if(iden == R.id.btn_ok) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_push_usecard);

        getWindow().clearFlags(LayoutParams.FLAG_DIM_BEHIND);

        dbHelper = new CardDatabase(this);
        dbHelper.initDatabase();

        Intent intent = getIntent();
        String cardNo = intent.getStringExtra("cardno");
        String date = intent.getStringExtra("txt_date");
        String inIc = intent.getStringExtra("in_ic");
        String outIc = intent.getStringExtra("out_ic");
        String money = intent.getStringExtra("txt_money");
        String refund = intent.getStringExtra("txt_refund");
        // The company name comes from the local database by full card number rather than from an
        // intent extra.
        String cartSaName = dbHelper.selectCardSaName(cardNo);

        // The card number must have at least four characters; a null or shorter value makes these
        // substring calls throw. "1234567890123456" gives "1234" and "3456".
        String frontCardNo = cardNo.substring(0, 4);
        String backCardNo = cardNo.substring(cardNo.length() - 4);

        cardSaText = findViewById(R.id.txt_cardsa);
        cardNoText = findViewById(R.id.txt_cardno);
        dateText = findViewById(R.id.txt_date);
        inIcText = findViewById(R.id.txt_in_ic);
        outIcText = findViewById(R.id.txt_out_ic);
        moneyText = findViewById(R.id.txt_money);
        refundText = findViewById(R.id.txt_refund);
        refundLayout = findViewById(R.id.ll_refund);
        refundLineLayout = findViewById(R.id.ll_refundline);

        // Appending "" shows a null lookup result as the text "null".
        cardSaText.setText(cartSaName + "");
        // Only the first and last four digits are shown, as in "1234-****-****-3456".
        cardNoText.setText(frontCardNo + "-****-****-" + backCardNo);
        dateText.setText(date);
        inIcText.setText(inIc);
        outIcText.setText(outIc);
        moneyText.setText(FormatUtil.formatAmount(money) + "원");
        // When Common.parseIntSafe returns 0 for the refund extra, the refund row and its
        // separator line are both hidden; otherwise both are shown with the formatted amount.
        if (Common.parseIntSafe(refund) == 0) {
            refundLayout.setVisibility(View.GONE);
            refundLineLayout.setVisibility(View.GONE);
        } else {
            refundLayout.setVisibility(View.VISIBLE);
            refundLineLayout.setVisibility(View.VISIBLE);
            refundText.setText(FormatUtil.formatAmount(refund) + "원");
        }

        closeButton = findViewById(R.id.btn_x);
        okButton = findViewById(R.id.btn_ok);

        closeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        final Handler h = new Handler();
        final int delay = 5000; //milliseconds

        // Closes the popup 5000 ms after creation if neither button was pressed first.
        h.postDelayed(new Runnable(){
            public void run(){
                finish();
            }
        }, delay);
    }
}
