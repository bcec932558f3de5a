/*
 * Renders refund application results as rows showing a registration date, a type, count and amount
 * summary, a masked account number, a repay date and a status icon. The list given to the
 * constructor is kept by reference and read again on every bind and item count, so changes to it
 * appear only after the RecyclerView is notified. onBindViewHolder rebuilds every display string
 * from the RefundApplyResult getters, and nothing is cached per row.
 */
package com.ex.plus_hipasscard.hipassRefund.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.HipassRefundActivity;
import com.ex.plus_hipasscard.hipassRefund.model.RefundApplyResult;

import app.callback.FormatUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class AppliedInfoAdapter extends RecyclerView.Adapter<AppliedInfoAdapter.AppliedInfoHolder> {

    /**
     * Held by reference; the adapter never copies or changes it.
     */
    ArrayList<RefundApplyResult> items;
    public static final String TAG = "com.ex.plus_hipasscard.hipassRefund.f.b";

    public AppliedInfoAdapter(ArrayList<RefundApplyResult> items, HipassRefundActivity activity) {
        this.items = items;
    }

    public static class AppliedInfoHolder extends RecyclerView.ViewHolder {
        TextView dateView, totalCountView, accountView, accountDateView;
        ImageView stateIcon;

        public AppliedInfoHolder(View view) {
            super(view);
            totalCountView      = view.findViewById(R.id.tv_total_cnt);
            dateView            = view.findViewById(R.id.tv_date);
            accountView         = view.findViewById(R.id.tv_account);
            stateIcon           = view.findViewById(R.id.iv_state);
            accountDateView     = view.findViewById(R.id.tv_account_date);
        }
    }

    @Override
    public void onBindViewHolder(AppliedInfoHolder holder, int position) {
        RefundApplyResult resultItem= items.get(position);
        String date, summary, account, accountDate, count, type, totalAmount;

        // An empty total becomes "0" so that the Integer.parseInt in the summary below has a
        // number to read; any other non-numeric value still makes that parse throw.
        totalAmount = items.get(position).getTotRepayAmt().equals("")? "0" :items.get(position).getTotRepayAmt();
        // An empty type shows "--"; "정형" maps to "환불신청", and every other non-empty value maps to
        // "심사요청".
        type = resultItem.getRefundType().equals("")? "--" : (resultItem.getRefundType().equals("정형")? "환불신청" : "심사요청") ;
        count = resultItem.getTotRepayCnt();
        summary = type + " " + count + "건" + "  |  " +
                FormatUtil.formatTwoDigits(Integer.parseInt(totalAmount))+"원";
        date = resultItem.getRegDate();
        String status = resultItem.getStatusCode();
        // This is the fallback: if the repay date is empty, parsing it below throws
        // ParseException, the catch only logs, and this "-" stays.
        accountDate = resultItem.getRepayDate().equals("")? "-" : resultItem.getRepayDate();
        SimpleDateFormat dateForm = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
        try{
            // A "-" repay date passes through unchanged; any other value must read as yyyy-MM-dd
            // and is rewritten in the yyyy년MM월dd일 pattern.
            accountDate = (resultItem.getRepayDate().equals("-")? "-" : new SimpleDateFormat("yyyy년MM월dd일", Locale.KOREA).format(Objects.requireNonNull(dateForm.parse(resultItem.getRepayDate())))) ;

        }
        catch(ParseException e){
            Log.e(TAG, "[SimpleAdapter] ParseException");
        }
        account = resultItem.getCustAccountNo();
        // Characters five to eight are replaced by four asterisks, so "1234567890" becomes
        // "1234****90"; values of eight characters or fewer are shown unchanged.
        if(account.length()>8){
            account = account.substring(0, 4)+"****"+account.substring(8);
        }
        String year, month, day;
        // The registration date needs at least eight characters, read as yyyyMMdd, and is shown as
        // yyyy.MM.dd; a shorter value throws StringIndexOutOfBoundsException.
        year = date.substring(0,4);
        month = date.substring(4,6);
        day = date.substring(6,8);
        date = year+"."+month+"."+day;
        holder.dateView.setText(date);
        holder.totalCountView.setText(summary);
        holder.accountView.setText(account);
        holder.accountDateView.setText(accountDate);
        // The status is tested as a substring of each comma-joined code list in turn, and the
        // first list that contains it picks the icon.
        if("00,10,11,13,20,21,22".contains(status)){
            holder.stateIcon.setImageResource(R.drawable.ic_screening_ready); //심사대기중
        }
        else if("30,90".contains(status)){
            holder.stateIcon.setImageResource(R.drawable.ic_screening_done); //심사완료
        }
        else if("91".contains(status)){
            holder.stateIcon.setImageResource(R.drawable.ic_tranfer_done); //송금완료
        }
        else if("99".contains(status)){
            holder.stateIcon.setImageResource(R.drawable.ic_refund_cancel); //송금취소
        }
        else{
            // The drawable is cleared because holders are recycled and would otherwise keep the
            // icon from a previous row.
            holder.stateIcon.setImageDrawable(null);
        }
    }

    @Override
    public AppliedInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_applied_info_cell, parent, false);
        return new AppliedInfoHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
