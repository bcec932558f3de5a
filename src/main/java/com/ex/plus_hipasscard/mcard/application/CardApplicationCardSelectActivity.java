/*
 * Lets the user choose how many cards of two kinds to apply for, then passes the choice on to the
 * address step. onCreate reads the path, flag, preset counts, birthday and phone number from the
 * intent, sends two requests and sets up the screen. onResponse fills two shared counters from the
 * replies: pendingCount from card-list entries whose RESU_STAT_YN is "N", and requestedCount from
 * the A and B request counts in the sign-up history. The confirm button adds these counters to the
 * chosen counts and checks the total against a limit set by the user type. It then starts the
 * address activity with the counts and Y/N use flags.
 */
package com.ex.plus_hipasscard.mcard.application;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;

import app.base.BaseActivity;
import app.binding.CardApplicationCardSelectBinding;
import app.dialog.RequestParams;
import app.callback.FormatUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
** [카드신청] 신청 카드 선택
**
*/
public class CardApplicationCardSelectActivity extends BaseActivity  implements View.OnClickListener {

    private static final String TAG = CardApplicationCardSelectActivity.class.getName();
    private CardApplicationCardSelectBinding binding;


    /**
     * Birthday and phone number default to empty strings and are only forwarded to the address
     * step.
     */
    private String birthday = "";
    private String phoneNo = "";

    private String path = "";
    private int aCount;
    private int bCount;
    private String flag;

    /**
     * Counts card-list entries whose RESU_STAT_YN is "N". It is only ever incremented, and the
     * confirm limit check adds it to the chosen counts.
     */
    int pendingCount = 0;
    /**
     * Sum of the A and B request counts across the sign-up history entries; it also counts toward
     * the confirm limit.
     */
    int requestedCount = 0;

    Intent intent;

    private void requestCardInfoList() {

        RequestParams reqParams = new RequestParams("");
        reqParams.putString("FUN_CASE", "chargeCardCardInfoList");
        try {
            // The CI from preferences is URL-encoded twice in EUC-KR, the same way
            // requestSignHistory does it.
            reqParams.putString("CI", URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"), "euc-kr"));

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[getCheckChargeCard] UnsupportedEncodingException");
            // An error is shown, but the request below is still sent.
            showError(this);
        }
        // The tag routes the reply to the RESU_STAT_YN counting branch in onResponse.
        RequestTask reqTask = new RequestTask("chargeCardCardInfoList", "https://m.cardservice.example:443/chargeCard.jsp?"+reqParams.toString(), "1");
        reqTask.execute(new String[]{});
    }

    /////////////////////////////////////////////////
    // 화면 설정
    ////////////////////////////////////////////////////

    private void setupViews() {

        binding.includeTop.titleText.setText("카드신청");

        // "applyChange" hides both layouts and seeds the A counter (grayCardCount) and B counter
        // (blueCardCount) from the incoming counts. "chargeMgnt" shows layout two. Other paths keep
        // the inflated layout.
        if (path.equals("applyChange")) {
            binding.includeTop.titleText.setText("발급현황");
            binding.applyStep1.setVisibility(View.GONE);
            binding.applyStep2.setVisibility(View.GONE);
            binding.grayCardCount.setText(Integer.toString(aCount));
            binding.blueCardCount.setText(Integer.toString(bCount));
        } else if (path.equals("chargeMgnt")) {
            binding.includeTop.titleText.setText("카드신청");
            binding.applyStep1.setVisibility(View.GONE);
            binding.applyStep2.setVisibility(View.VISIBLE);
        }


        binding.includeTop.homeButton.setOnClickListener(this);
        binding.includeTop.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                goBack(CardApplicationCardSelectActivity.this);
            }
        });

        initMenu(binding.includeBottom, "MCARD");


        // blueCardMinus and blueCardPlus step the B counter; grayCardMinus and grayCardPlus step the
        // A counter.
        binding.blueCardMinus.setOnClickListener(  createDecrementListener(binding.blueCardCount)   );
        binding.grayCardMinus.setOnClickListener(createDecrementListener(binding.grayCardCount));
        binding.blueCardPlus.setOnClickListener(createIncrementListener(binding.blueCardCount));
        binding.grayCardPlus.setOnClickListener(createIncrementListener(binding.grayCardCount));


        binding.btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Counts are read back from the text views. The plus and minus listeners keep them
                // between 0 and 100 when they start in that range.
                int aCount = Integer.parseInt(binding.grayCardCount.getText().toString());
                int bCount = Integer.parseInt(binding.blueCardCount.getText().toString());


                String aUse = "N";
                String bUse = "N";

                // The user type is read from preferences; only "1" and "2" have a quantity limit
                // below.
                String userType = common.getEncodedPrefString(CardApplicationCardSelectActivity.this, "SHARED_USER_TYPE");

                // 신청 수량을 선택하지 않은 경우
                if(aCount + bCount <= 0) {
                    Toast.makeText(CardApplicationCardSelectActivity.this, "카드 신청 갯수를 선택해주세요.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Type "1" is limited to 10 cards in total, counting pending and already requested
                // ones. For example, 2 pending, 3 requested, 4 A and 2 B make 11, so the request
                // is refused.
                if(userType.equals("1") && aCount + bCount + pendingCount + requestedCount > 10) {
                    Toast.makeText(CardApplicationCardSelectActivity.this, "일반회원 카드 신청 최대수량은 10개 입니다.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 법인회원 100처리
                if(userType.equals("2") && aCount + bCount + pendingCount + requestedCount > 100) {
                    Toast.makeText(CardApplicationCardSelectActivity.this, "법인회원 카드 신청 최대수량은 100개 입니다.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Each use flag is "Y" only when at least one card of that kind is chosen; for
                // example, 0 A and 3 B give "N" and "Y".
                if(aCount > 0) {

                    aUse = "Y";
                } else {
                    aUse = "N";
                }

                if (bCount <= 0 ) {
                    bUse = "N";
                } else {
                    bUse = "Y";
                }


                if( aCount + bCount >=1 ) {

                    // The counts are passed as ints under A_COUNT and B_COUNT, while onCreate
                    // reads presets as strings under a_cnt and b_cnt.
                    Intent intent = new Intent(CardApplicationCardSelectActivity.this, CardApplicationAddressActivity.class);
                    intent.putExtra("A_USE", aUse);
                    intent.putExtra("B_USE", bUse);
                    intent.putExtra("A_COUNT", aCount);
                    intent.putExtra("B_COUNT", bCount);
                    intent.putExtra("BIRTHDAY", birthday);
                    intent.putExtra("PHONE_NO", phoneNo);
                    intent.putExtra("path", path);
                    intent.putExtra("flag", flag);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResponse( String primitive, String objStr ) {

        // Blank replies are ignored; the primitive tag decides which counter a reply updates.
        if ( !FormatUtil.isBlank( objStr ) ) {

            if ( "chargeCardCardInfoList".equals( primitive ) ) {

                // RESU_STAT_YN 이 N 인 카드 건수를 집계한다.
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject( objStr );
                } catch ( JSONException e ) {

                    Log.e( TAG, "[FUN_CASE_CARGE_CARD_CHECK] JSONException" );

                    showError(this);
                }

                // Stops here when parsing failed, since jsonObj is still null.
                if (jsonObj == null)
                    return;

                try {
                    String success = jsonObj.getString("SUCCESS");
                    // ROW gates the scan. Every LIST entry must carry RESU_STAT_YN, or the
                    // JSONException ends the loop and shows an error, keeping whatever was counted
                    // so far.
                    int cardListCnt = jsonObj.getInt("ROW");

                    if (cardListCnt > 0) {
                        JSONArray jsArr = jsonObj.getJSONArray("LIST");

                        for (int i = 0; i < jsArr.length(); i++) {
                            JSONObject cardObj = jsArr.getJSONObject(i);

                            String status = cardObj.getString("RESU_STAT_YN");

                            if (status.equals("N")) {
                                pendingCount++;
                            }
                        }
                    }

                } catch (JSONException e) {

                    Log.e(TAG, "JSONException");

                    showError(this);
                }

            } else if ("chargeCardSignHistList".equals(primitive)) {

                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(objStr);
                } catch (JSONException e) {
                    Log.e(TAG, "[FUN_CASE_CHARGE_CARD_LIST] JSONException");
                    showError(this);
                    // A history reply that cannot be parsed also leaves the screen, unlike the
                    // card-list branch.
                    goBack(this);
                }

                try {
                    if (jsonObj != null) {
                        String success = jsonObj.getString("SUCCESS");
                        // Only a SUCCESS of "true" adds to requestedCount.
                        if ("true".equals(success)) {

                            int cardListCnt = Integer.parseInt(jsonObj.getString("ROW"));
                            //리스트가 있는 경우.
                            // 교통카드 발급 신청현황.
                            if (cardListCnt > 0) {
                                JSONArray jsArr = jsonObj.getJSONArray("LIST");
                                for (int i = 0; i < jsArr.length(); i++) {

                                    JSONObject cardObj = jsArr.getJSONObject(i);
                                    // A,B카드 신청수량을 합산.
                                    int aCnt = Integer.parseInt(cardObj.getString("A_CARD_ISSU_RQST_CNT"));
                                    int bCnt = Integer.parseInt(cardObj.getString("B_CARD_ISSU_RQST_CNT"));

                                    requestedCount += (aCnt + bCnt);
                                }
                            }

                        }
                    }

                } catch (JSONException e) {
                    Log.e(TAG, "JSONException");
                    showError(this);
                }

            }

        }
    }

    // 교통카드 신청내역 체크
    public void requestSignHistory() {

        RequestParams reqParams = new RequestParams("");

        reqParams.putString("FUN_CASE", "chargeCardSignHistList");
        try {
            reqParams.putString("CI", URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"), "euc-kr"));

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[getCheckChargeCard] UnsupportedEncodingException");
            showError(this);
        }
        // Unlike the card-list request, this query is built with buildQueryWithTypes instead of
        // toString.
        RequestTask reqTask = new RequestTask("chargeCardSignHistList", "https://m.cardservice.example:443/chargeCard.jsp?"+reqParams.buildQueryWithTypes(), "1");
        reqTask.execute(new String[]{});
    }


    @Override
    public void onBackPressed() {
        // Uses the application context, while the top back button passes this activity.
        goBack(getApplicationContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_application_card_select);

        intent = getIntent();
        path = intent.getStringExtra("path") != null ? intent.getStringExtra("path") : "";
        flag = intent.getStringExtra("flag") != null ? intent.getStringExtra("flag") : "";
        // Preset counts arrive as strings under lower-case keys and default to "0". setupViews
        // shows them only on the "applyChange" path.
        aCount = Integer.parseInt(intent.getStringExtra("a_cnt") != null ? intent.getStringExtra("a_cnt") : "0");
        bCount = Integer.parseInt(intent.getStringExtra("b_cnt") != null ? intent.getStringExtra("b_cnt") : "0");

        birthday = intent.getStringExtra("BIRTHDAY") != null ? intent.getStringExtra("BIRTHDAY") : "";
        phoneNo = intent.getStringExtra("PHONE_NO") != null ? intent.getStringExtra("PHONE_NO") : "";

        binding.setActivity(this);
        activityList.add(this);

        currentActivity = this;


        // Both requests go out before setupViews. Their replies fill pendingCount and
        // requestedCount, which the confirm button reads.
        requestCardInfoList();
        requestSignHistory();
        setupViews();

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }


    // 수량 감소
    public View.OnClickListener createDecrementListener(final TextView textView) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.parseInt(textView.getText().toString());
                // Stops at 0: pressing minus at 0 only shows a toast. For example, 1 becomes 0,
                // and a further press leaves it at 0.
                if (count == 0) {
                    Toast.makeText(CardApplicationCardSelectActivity.this, "0개 미만은 신청할 수 없습니다.", Toast.LENGTH_LONG).show();
                } else if (count > 0) {
                    textView.setText(Integer.toString(count - 1));
                }
            }
        };
    }
    // 수량 증가
    public View.OnClickListener createIncrementListener(final TextView textView) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.parseInt(textView.getText().toString());
                // Stops at 100: at 100 only a toast is shown. For example, 99 becomes 100, and a
                // value above 100 taken from the preset counts is left unchanged.
                if(count == 100) {
                    Toast.makeText(CardApplicationCardSelectActivity.this, "100개 이상 신청할 수 없습니다.", Toast.LENGTH_LONG).show();
                } else if (count <= 100) {
                    textView.setText(Integer.toString(count + 1));
                }
            }
        };
    }

}
