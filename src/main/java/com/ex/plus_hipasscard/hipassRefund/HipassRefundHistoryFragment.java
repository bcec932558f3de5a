/*
 * Lets the user choose a car number and a date range, then asks the host HipassRefundActivity for
 * refund applications in that range. On start, loadActivityCarNumber takes the first car from the
 * activity, fills a default seven-day range and enables the search button. The date pickers
 * rewrite only the date text and their calendars, and the search reads the dates back from that
 * text. showResultList takes a result list, hides some entries and shows the kept entries with
 * their count.
 */
package com.ex.plus_hipasscard.hipassRefund;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.dialog.CarNumberPickerDialog;
import com.ex.plus_hipasscard.hipassRefund.adapter.AppliedInfoAdapter;
import com.ex.plus_hipasscard.hipassRefund.model.InfoType;
import com.ex.plus_hipasscard.hipassRefund.model.RefundApplyResult;

import app.binding.HipassRefundListBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 신청조회
 **/
public class HipassRefundHistoryFragment  extends Fragment implements View.OnClickListener{

    private static final String TAG = HipassRefundHistoryFragment.class.getName();

    protected HipassRefundActivity activity;

    public HipassRefundListBinding binding;


    /**
     * The search stays disabled until carNo, startDate and endDate are all non-null; the date
     * pickers do not update startDate or endDate.
     */
    public Date startDate;
    public Date endDate;
    public String carNo;

    /**
     * These calendars only seed and record the date pickers; the search reads its dates from the
     * text views instead.
     */
    public Calendar endCalendar = Calendar.getInstance(); //선택한 날짜(년,월,일)를 Calendar형태로 저장하기 위한 변수
    public Calendar startCalendar = Calendar.getInstance(); //선택한 날짜(년,월,일)를 Calendar형태로 저장하기 위한 변수

    /**
     * Sets endDate to now and startDate to seven days earlier, and writes both in the "yyyy년MM월dd"
     * form.
     */
    public void setDefaultDates(){



        endDate = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy년MM월dd", Locale.KOREA);


        String strDefaultDay = simpleDateFormat.format(endDate);
        // Turning the markers into dashes lets split return year, month and day pieces; the month
        // is reduced by one because Calendar months start at zero.
        strDefaultDay = strDefaultDay.replace("년","-").replace("월","-").replace("일","");
        String[] dateArr = strDefaultDay.split("-");

        // This local calendar shadows the endCalendar field, which is left unchanged; only its
        // date is set, so it keeps the current time of day.
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(Integer.parseInt(dateArr[0]), Integer.parseInt(dateArr[1])-1, Integer.parseInt(dateArr[2]));
        endCalendar.add(Calendar.DATE, -7);
        startDate =  endCalendar.getTime();


        binding.tvStartDate.setText(simpleDateFormat.format(startDate));
        binding.tvEndDate.setText(simpleDateFormat.format(endDate));

    }

    public void updateSearchEnabled(){


        // A null in any of the three disables the button and shows the disabled background.
        if(carNo == null || startDate == null || endDate == null){
            Log.e(TAG, "[DESEARCHABLE]" );
            binding.llSearchRefund.setClickable(false);
            binding.llSearchRefund.setBackgroundResource(R.drawable.hp_rad18_disabled); // 버튼의 배경색 변경
        }else{
            Log.e(TAG, "[SEARCHABLE]" );
            binding.llSearchRefund.setClickable(true);
            binding.llSearchRefund.setBackgroundResource(R.drawable.hp_rad18_enable); // 버튼의 배경색 변경
        }
    }

    /**
     * Always true, so the search branch in onClick only checks the date order.
     */
    public boolean isSearchValid(){
        return true;
    }

    public void showResultList(ArrayList<RefundApplyResult> arrayList){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);



        ArrayList<RefundApplyResult> shownResults = new ArrayList<>();
        for(int i = 0; i < arrayList.size(); i++){
            // Drops only entries that have both an empty apply number and status "FF"; either
            // condition alone keeps the entry.
            if(!(arrayList.get(i).getApplyNo().equals("") && arrayList.get(i).getStatusCode().equals("FF"))){
                shownResults.add(arrayList.get(i));
            }
        }


        // Shows the count of kept entries, not of the input list.
        binding.tvRefundCount.setText(String.valueOf(shownResults.size() + "건"));

        AppliedInfoAdapter adapter = new AppliedInfoAdapter(shownResults, activity);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Runs on every onStart, so the car resets to the first entry and the dates to the default
     * range each time.
     */
    public void loadActivityCarNumber(){
        if(activity.carNumbers != null){
            // An empty array clears carNo, which disables the search; a null array leaves carNo as
            // it was.
            if(!(activity.carNumbers.length <= 0)){
                binding.tvCarNumber.setText(activity.carNumbers[0]);
                carNo = activity.carNumbers[0];


                setDefaultDates();

                updateSearchEnabled();
            }else{
                carNo = null;
            }
        }

        // Runs after onCreateView has registered the click listener, which makes the view
        // clickable, so this call sets the real clickable state last.
        updateSearchEnabled();

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        activity = (HipassRefundActivity) getActivity();
    }


    @Override
    public void onClick(View view) {

        if (view.getId() == binding.tvCarNumber.getId()) { //차량 번호

            // Opens a car number picker over the activity's car number list and passes this
            // fragment to the dialog.
            Dialog itemSelectionDialog = new CarNumberPickerDialog(activity, activity.carNumberList,this, InfoType.INFO_CAR_NUMBER);
            itemSelectionDialog.show();
            itemSelectionDialog.setCancelable(true);

        }else if (view.getId() == binding.llStartDate.getId()) { //시작일
            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    // Only the calendar and the text change. The picker writes "yyyy년MM월dd일" while
                    // setDefaultDates writes the form without the last marker, and the search
                    // accepts both.
                    startCalendar.set(year, month, day);


                    SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy년MM월dd일", Locale.KOREA);
                    dateFmt.setCalendar(startCalendar);

                    binding.tvStartDate.setText(dateFmt.format(startCalendar.getTime()));
                }
            }, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DATE));
            datePickerDialog.show();

        }else if (view.getId() == binding.llEndDate.getId()) { //종료일
            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    endCalendar.set(year, month, day);


                    SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy년MM월dd일", Locale.KOREA);
                    dateFmt.setCalendar(endCalendar);

                    binding.tvEndDate.setText(dateFmt.format(endCalendar.getTime()));
                }
            }, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DATE));
            datePickerDialog.show();

        }else if(view.getId() == binding.llSearchRefund.getId()){ //환불신청 리스트 조회
            // Removing the markers leaves eight digits in yyyyMMdd order, so comparing the ints
            // follows date order: year first, then month, then day.
            if(isSearchValid()){

                String currentStartTime = binding.tvStartDate.getText().toString();
                currentStartTime = currentStartTime.replace("년","").replace("월","").replace("일","");
                int startTime = Integer.parseInt(currentStartTime);

                String currentEndTime = binding.tvEndDate.getText().toString();
                currentEndTime = currentEndTime.replace("년","").replace("월","").replace("일","");
                int endTime = Integer.parseInt(currentEndTime);


                // A start date after the end date shows a toast and sends nothing; equal dates are
                // allowed.
                if(startTime > endTime){
                    Toast.makeText(activity, "입력 날짜를 다시 확인해 주세요", Toast.LENGTH_SHORT).show();
                }else{
                    // The car number and the two yyyyMMdd strings go to the activity, which makes
                    // the request.
                    activity.requestApplyResult(carNo, String.valueOf(startTime), String.valueOf(endTime));
                }

            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_hipass_refund_histroy, container, false);
        binding.setActivity(this);

        binding.tvCarNumber.setOnClickListener(this);
        binding.llStartDate.setOnClickListener(this); // 날짜 선택
        binding.llEndDate.setOnClickListener(this);// 날짜 선택
        binding.llSearchRefund.setOnClickListener(this);

        // startCalendar is reset to today on each view creation, then moved back seven
        // days.
        startCalendar = Calendar.getInstance();
        startCalendar.add(Calendar.DATE,-7); // 오늘 날짜로부터 1주일전(단위:년,월,일) startCalendar에 셋팅

        return binding.getRoot();
    }



    @Override
    public void onStart() {
        super.onStart();

        loadActivityCarNumber();
    }


}
