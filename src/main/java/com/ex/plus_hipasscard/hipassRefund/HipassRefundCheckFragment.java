/*
 * Lets the user pick refund items, confirms each chosen car through a network request, and lists
 * the confirmed car groups with a summed refund total. The data lives on the host
 * HipassRefundActivity (refundList, carRefundGroups, bankList, phoneNo). This fragment reads that
 * data and, after a partial confirmation, replaces carRefundGroups. Control runs from the
 * selection dialog's select-all action into sendCarListRequest, whose reply comes back through
 * onResult to handleCarListResponse, which then calls showCarList directly or after a confirm
 * dialog. The host must be attached and the view binding created before any handler runs.
 */
package com.ex.plus_hipasscard.hipassRefund;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.dialog.ItemSelectionDialog;
import com.ex.plus_hipasscard.hipassRefund.expandable.RefundExpandableAdapter;
import com.ex.plus_hipasscard.hipassRefund.model.CarGroup;
import com.ex.plus_hipasscard.hipassRefund.model.CarStatus;
import com.ex.plus_hipasscard.hipassRefund.model.RequestCode;

import app.base.NetworkFragment;
import app.binding.HipassRefundCheckBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HipassRefundCheckFragment extends NetworkFragment implements View.OnClickListener, HipassRefundActivity.RefundCheckListener{

    private static final String TAG = HipassRefundCheckFragment.class.getName();

    private HipassRefundCheckBinding binding;
    protected HipassRefundActivity activity;

    /**
     * When flag is true, opens a non-cancelable selection dialog over the activity's refund list;
     * a false flag does nothing.
     */
    @Override
    public void onRefundChecked(Boolean flag) {
        if(flag){
            ItemSelectionDialog itemSelectionDialog = new ItemSelectionDialog(activity, activity.refundList);
            itemSelectionDialog.show();
            itemSelectionDialog.setCancelable(false);
            itemSelectionDialog.setSelectAllListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Select-all only proceeds with at least one car group; with null or empty
                    // groups the dialog stays open and, being non-cancelable, is not closed by a
                    // back press.
                    if(activity.carRefundGroups != null && activity.carRefundGroups.size() != 0){
                        sendCarListRequest(activity.carRefundGroups);

                        itemSelectionDialog.dismiss();
                    }

                }
            });
        }

    }
    @Override
    protected void onResult(String strPrimitive, String strObject){
        Log.d(TAG, "[Primitive] " + strPrimitive + " [ObjStr] " + strObject);

        // Only the real-time car list request code is handled; replies for other codes are just
        // logged, and a null body is ignored.
        if(strPrimitive.equals(RequestCode.JEGUBUN_REALTIMECARLIST.getCode())){
            if (strObject != null)
                handleCarListResponse(strObject);
        }
    }

    /**
     * True whenever the list exists, even if it is empty; callers that need entries also check its
     * size.
     */
    public Boolean hasRefundItems(){
        return !(activity.refundList == null);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must be a HipassRefundActivity or the cast throws ClassCastException; every
        // handler reads shared state through this field.
        activity = (HipassRefundActivity)getActivity();
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == binding.emptyLayout.getId()) {
            // With items already loaded, the selection dialog opens (cancelable here, unlike in
            // onRefundChecked); otherwise the activity is asked to fetch the refund list.
            if(hasRefundItems() && activity.refundList.size() > 0){


                ItemSelectionDialog itemSelectionDialog = new ItemSelectionDialog(activity, activity.refundList);
                itemSelectionDialog.show();
                itemSelectionDialog.setSelectAllListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendCarListRequest(activity.carRefundGroups);
                        itemSelectionDialog.dismiss();
                    }
                });

            }else{
                activity.requestRefundList();
            }


        }else if(view.getId() == binding.emptyText.getId()){
            // The empty text opens a plain dialog showing the dialog_show_image layout, with no
            // buttons or listeners attached.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_show_image, null);
            builder.setView(dialogView);


            AlertDialog dialog = builder.create();

            dialog.show();
        }else{

            // Any other registered click, which here can only be the apply-refund button, packs
            // the current car groups, bank list and phone number into extras under keys the
            // receiving screen must read back.
            Intent intent = new Intent(activity, HipassRefundApplyFragment.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("itemList", activity.carRefundGroups);
            bundle.putSerializable("bankList", activity.bankList);
            bundle.putString("phone_no", activity.phoneNo);

            intent.putExtras(bundle);

            // Started through the activity with request code 200, so the result is delivered to
            // the activity's onActivityResult, not to this fragment.
            activity.startActivityForResult(intent, 200);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // The binding is created here, so onClick, showCarList and setResultVisible all depend on
        // onCreateView having run.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_hipass_refund_check, container, false);
        binding.setFragment(this);

        binding.emptyLayout.setOnClickListener(this);
        binding.bottomBinding.llApplyRefund.setOnClickListener(this);
        binding.emptyText.setOnClickListener(this);


        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start hides the list and footer and shows the divider; results reappear only
        // through showCarList.
        setResultVisible(false);
    }

    //차량 실시간 조회 요청
    public void sendCarListRequest(ArrayList<CarGroup> carGroup){


        // Titles are joined with a trailing @. For example, cars A and B give "A@B@" and a count
        // of "2".
        String strCarNo = "";
        for(int i = 0; i < carGroup.size(); i++){
            strCarNo += carGroup.get(i).getTitle() + "@";
        }

        String strCount = String.valueOf(carGroup.size());

        String isLoginSixMonth = prefs.getEncodedPrefString(activity, "SHARED_LOGIN_TYPE_SIXMONTH");
        String strYejbname = "";
        // A non-empty six-month login type other than LOGIN_TYPE_PERSON sends the stored business
        // name; an empty value or a person login sends the user name.
        if (!isLoginSixMonth.equals("") && !isLoginSixMonth.equals("LOGIN_TYPE_PERSON"))
            strYejbname = prefs.getEncodedPrefString(activity,"SHARED_BIZ_NAME");
        else
            strYejbname = prefs.getEncodedPrefString(activity,"SHARED_USER_NAME");

        Log.d(TAG, "[JEGUBUN_REALTIMECARLIST] 환불요금 조회");

        RequestParams params = new RequestParams("");

        // Each value is URL-encoded as EUC-KR. If that charset were unsupported, parameters after
        // the failing one would not be added, and the request would still be sent.
        try {
            params.putString("jegubun", RequestCode.JEGUBUN_REALTIMECARLIST.getCode());
            params.putString("yejbid", URLEncoder.encode(prefs.getEncodedPrefString(activity,"SHARED_YEJBID"), "euc-kr"));
            params.putString("yejbname", URLEncoder.encode(strYejbname, "euc-kr"));
            params.putString("tot_carno_cnt", URLEncoder.encode(strCount, "euc-kr"));
            params.putString("carno", URLEncoder.encode(strCarNo, "euc-kr"));
        }catch (UnsupportedEncodingException e){
            Log.e(TAG, "[JEGUBUN_REALTIMECARLIST] UnsupportedEncodingException");
        }

        // Spaces are stripped from the whole query string. The task is tagged with the same code
        // that onResult checks, which routes the reply to handleCarListResponse.
        NetworkTask networkTask = new NetworkTask(RequestCode.JEGUBUN_REALTIMECARLIST.getCode(), "https://m.tollcard.example:443/refund_apply.jsp?" + (params.toString()).replace(" ", ""), "차량 정보 조회중입니다.\n최대 2분 가량 소요 됩니다.");
        networkTask.execute();
    }


    /**
     * Parses the reply's result code. "1000" is the only case with any effect; "9000" or any other
     * value leaves the screen unchanged, and a JSONException is only logged.
     */
    public void handleCarListResponse(String strPrimitive){
        JSONObject json = null;

        try {
            json = new JSONObject(strPrimitive);

            String result = json.getString("result");

            switch(result){
                case "1000":
                    JSONArray arr = json.getJSONArray("car_no_list");

                    ArrayList<CarGroup> confirmedGroups = new ArrayList<>();
                    ArrayList<CarStatus> carStatuses = new ArrayList<>();

                    // Each returned car is recorded with its code, and every group whose title
                    // equals that car counts as confirmed when the code is "Y".
                    for(int i = 0; i < arr.length(); i++){
                        String strCar = arr.getJSONObject(i).getString("item");
                        String strCode = arr.getJSONObject(i).getString("code");

                        Log.e(TAG, "[carResult item] "  + strCar +" [Code] " + strCode);
                        carStatuses.add(new CarStatus(strCar,strCode));

                        for(int j = 0; j < activity.carRefundGroups.size(); j++){
                            if(strCar.equals(activity.carRefundGroups.get(j).getTitle()) && strCode.equals("Y")){
                                confirmedGroups.add(activity.carRefundGroups.get(j));
                            }
                        }
                    }

                    // Equal counts mean every group was confirmed, so the list is shown as it is.
                    // Example: groups A and B with the reply A=Y, B=N give one confirmed group, so
                    // the else branch runs.
                    if(confirmedGroups.size() == activity.carRefundGroups.size()){
                        showCarList();
                    }else{
                        // Continuing the example, carRefundGroups becomes a new list holding only
                        // A, and B goes into the excluded text; this reduction stays even if the
                        // user then cancels.
                        activity.carRefundGroups = null;
                        activity.carRefundGroups = new ArrayList<>();
                        activity.carRefundGroups.addAll(confirmedGroups);

                        String confirmedCars = "";
                        String excludedCars = "";
                        for(int k = 0; k < carStatuses.size(); k++){

                            // Only code "Y" counts as confirmed; any other code puts the car in
                            // the excluded text, with each entry prefixed by a space and a line
                            // break.
                            if(carStatuses.get(k).code.equals("Y")){
                                confirmedCars = confirmedCars + " \n" + carStatuses.get(k).carNo;

                            }else{
                                excludedCars = excludedCars + " \n" + carStatuses.get(k).carNo;

                            }
                        }



                        // An empty car list hides the results before the dialog appears.
                        if(carStatuses.size() == 0){
                            setResultVisible(false);
                        }


                        DialogInterface.OnClickListener popupListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showCarList();
                            }
                        };
                        DialogInterface.OnClickListener popupOptionListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        };
                        // Confirming shows the reduced list; cancelling only closes the dialog and
                        // leaves the view unchanged.
                        activity.showConfirmDialog("차량 명의가 다른 차량은 환불금 조회대상에서 제외합니다.\n" + "✲제외 대상 차량 \n" + excludedCars ,"확인", popupListener, "취소", popupOptionListener);


                    }

                    break;
                case "9000":

                    break;



            }
        } catch (JSONException e) {
            Log.e(TAG, "[responseAuthCart] JSONException");
        }
    }

    public void showCarList(){ //전체 환불 조회
        // Nothing is shown while refundList is null, even if carRefundGroups has entries.
        if(hasRefundItems()){

            // Totals are computed before the adapter is set, and a fresh adapter is built on every
            // call over the current group list.
            setResultVisible(true);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            binding.recyclerView.setLayoutManager(layoutManager);

            RefundExpandableAdapter adapter = new RefundExpandableAdapter(activity.carRefundGroups);
            binding.recyclerView.setAdapter(adapter);
        }
    }


    public void setResultVisible(Boolean flag){

        if(flag){
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.bottomBinding.footerLayout.setVisibility(View.VISIBLE);
            binding.dividerView.setVisibility(View.GONE);

            // Adds the repay amount of every item in every group. Each amount must parse as an int
            // or Integer.parseInt throws NumberFormatException, and a very large sum would
            // overflow int.
            int totalSize = activity.carRefundGroups.size();
            int totalPriceInt = 0;

            for(int i=0; i<activity.carRefundGroups.size(); i++){
                CarGroup carGroup = activity.carRefundGroups.get(i);
                for(int j=0; j<carGroup.getItems().size(); j++){
                    totalPriceInt = totalPriceInt + Integer.parseInt(carGroup.getItems().get(j).getRepayAmount());
                }
            }

            String strCount = FormatUtil.formatTwoDigits(totalSize);
            // The pattern groups thousands; for example, 1234500 becomes "1,234,500".
            String strTotal = new DecimalFormat("###,###").format(totalPriceInt);

            binding.bottomBinding.tvCurrentCarNumber.setText("총 금액:" + strTotal + "원"  +" / " + "차량대수:" + strCount + "대");




        }else{
            // Hiding never reads carRefundGroups, so it works before any groups are loaded, as
            // onStart relies on.
            binding.recyclerView.setVisibility(View.GONE);
            binding.bottomBinding.footerLayout.setVisibility(View.GONE);
            binding.dividerView.setVisibility(View.VISIBLE);
        }

    }




}
