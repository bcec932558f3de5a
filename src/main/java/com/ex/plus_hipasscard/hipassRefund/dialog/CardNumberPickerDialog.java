/*
 * Shows a dialog that lists cards or car numbers through a clickable text adapter and writes the
 * chosen entry back to the refund fragment that opened it. The constructor only builds the
 * adapter. onCreate sets the layout first, then dims the window, then calls initViews and
 * updateTitle, which need the inflated views. A tap reaches onCardSelected with both the entry's
 * text and its row index.
 */
package com.ex.plus_hipasscard.hipassRefund.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.HipassRefundActivity;
import com.ex.plus_hipasscard.hipassRefund.HipassRefundFragment;
import com.ex.plus_hipasscard.hipassRefund.adapter.cell.ClickableTextAdapter;
import com.ex.plus_hipasscard.hipassRefund.model.InfoType;

import app.base.HttpDialog;

import java.util.ArrayList;

public class CardNumberPickerDialog extends HttpDialog{

    private final static String TAG = CardNumberPickerDialog.class.getName();
    public HipassRefundFragment owner ;
    public HipassRefundActivity activity;
    public RecyclerView cardList;
    public TextView titleText;
    public InfoType infoType;
    public ClickableTextAdapter adapter;

    public CardNumberPickerDialog(Context context, ArrayList cardList, HipassRefundFragment owner, InfoType infoType) {
        super(context,cardList);
        this.owner = owner;
        // Requires the owner fragment to be attached to a HipassRefundActivity when the dialog is
        // constructed, or the cast throws.
        this.activity = ((HipassRefundActivity) owner.getActivity());
        this.infoType = infoType;

        adapter = new ClickableTextAdapter(this, cardList);

    }

    @Override
    public void onResult(String param, String result) {
    }

    public void updateTitle(){
        if (this.infoType == InfoType.INFO_CAR_NUMBER) {
            this.titleText.setText("차량번호를 선택해주세요");
        } else if (this.infoType == InfoType.INFO_CARD_NUMBER) {
            this.titleText.setText("카드를 선택해주세요");
        }
    }

    public void initViews() {
        // Uses the same view id as the car picker, since both dialogs inflate the same layout.
        cardList = findViewById(R.id.recycler_car_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        cardList.setLayoutManager(linearLayoutManager);
        cardList.setAdapter(adapter);
        titleText = findViewById(R.id.tv_title);
    }

    /**
     * For a car number, the text view is updated and the fragment's button state is refreshed; for
     * a card number, the text view and the selected index are stored on the fragment. Any other
     * type returns without closing the dialog.
     */
    public void onCardSelected(String cardNumber,int index){
        Log.d(TAG, "[ITEM]  " + cardNumber);
        switch (this.infoType){
            case INFO_CAR_NUMBER:
                owner.binding.tvCarNumber.setText(cardNumber);
                owner.updateMinwonButtons();
                break;
            case INFO_CARD_NUMBER:
                owner.binding.tvCardNumber.setText(cardNumber);
                owner.selectedIndex = index;
                break;
            default:
                return;
        }
        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.simple_dialog_single_click);

        // A dim amount of 0.1 darkens the screen behind only lightly, and the transparent drawable
        // replaces the window's default dialog background.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        layoutParams.dimAmount = 0.1f;
        getWindow().setAttributes(layoutParams);

        initViews();
        updateTitle();
    }
}
