/*
 * Lists the user's charge cards during a card application and forwards the chosen card. onCreate
 * copies the application details passed in (use codes, counts, address, birthday, path and flag).
 * It then sends the card-list request and builds the adapter. onResponse parses the reply, hands
 * the cards to that adapter and preselects the first one. The adapter's select callback and the
 * confirm button share selectedCard and cardSelected. On confirm, the card's last transaction
 * balance decides whether the user goes to the charge screen or on to the check screen. Either
 * way, every copied detail travels with the card.
 */
package com.ex.plus_hipasscard.mcard.application;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.add.CardAddMainActivity;
import com.ex.plus_hipasscard.mcard.application.adapter.CardListAdapter;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;

import app.base.BaseActivity;
import app.binding.CardListBinding;
import app.dialog.RequestParams;
import app.callback.FormatUtil;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
** [카드신청] 충전카드 리스트
**
*/
public class CardApplicationCardListActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = CardApplicationCardListActivity.class.getName();
	private CardListBinding binding;

	private String aUseCode;	// A카드사용
	private String bUseCode;	// B카드사용
	private int aCount;			// A카드 갯수
	private int bCount;			// B카드 갯수
	private String path;
	private String birthday;
	private String flag;
	private String postNum;
	private String address;
	private String addressDetail;

	private CardListAdapter cardAdapter;
	private ArrayList<CardInfo> cardList;
	private CardInfo selectedCard;
	/**
	 * Gates the confirm button. It is set either by a tap in the list or by the first-card
	 * preselection in onResponse.
	 */
	private Boolean cardSelected = false;

	Intent intent;

	private void requestChargeCardList() {

		RequestParams reqParams = new RequestParams("");
		reqParams.putString("FUN_CASE", "chargeCardCardInfoList");
		try {
			// The user's CI is read from preferences and URL-encoded twice in EUC-KR before it is
			// added to the query.
			reqParams.putString("CI", URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"), "euc-kr"));

		} catch (UnsupportedEncodingException e) {
			// Only logged; the request below is sent either way.
			Log.e(TAG, "[getChargeCardList]  -UnsupportedEncodingException");
		}

		// onResponse matches the tag "chargeCardCardInfoList" to route the reply to the card-list
		// handling.
		RequestTask reqTask = new RequestTask("chargeCardCardInfoList", "https://m.cardservice.example:443/chargeCard.jsp?"+reqParams.toString(), "1");
		reqTask.execute(new String[] {});
	}

	// 리스트 어댑터
	private void setupAdapter() {

		cardAdapter = new CardListAdapter( this, R.layout.layout_item_mcard_application );
		cardAdapter.setListener(new CardListAdapter.CardSelectListener() {

			@Override
			public void onCardSelected(CardInfo cardInfo) {
				// 선택한 아이템이 뭔지
				cardSelected = true;
				selectedCard = cardInfo;
			}
		});
		binding.listView.setAdapter(cardAdapter);
		// Single choice mode lets only one row be checked at a time, matching the single
		// selectedCard.
		binding.listView.setChoiceMode( ListView.CHOICE_MODE_SINGLE );

        binding.listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Stops the enclosing scroll view from taking the gesture so the list can scroll
                // inside it; returning false leaves normal touch handling to the list.
                binding.scrollView.requestDisallowInterceptTouchEvent(true);

                return false;
            }
        });

	}

	// 화면설정
	private void setupViews() {
		binding.includeTop.titleText.setText("카드신청");
		binding.includeTop.homeButton.setOnClickListener(this);
		binding.includeTop.backButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				goBack(CardApplicationCardListActivity.this);
			}
		});
		initMenu(binding.includeBottom, "MCARD");

		binding.button.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				// 선택카드가 없는 경우
				if(!cardSelected) {
					Toast.makeText(CardApplicationCardListActivity.this, "카드를 선택해주세요", Toast.LENGTH_SHORT).show();
					return;
				}
				// 8천원 이상이 되도록 뜸
				Intent intent;
				// The balance arrives as a string. For example, "7500" is below 8000 and routes to
				// the add screen with path "chargeMain", while "12000" goes to the check screen
				// and keeps the incoming path.
				int transactionBalance = Integer.parseInt(selectedCard.getLastTransactionBalance());
				String path;
				if(transactionBalance < 8000) {
					intent = new Intent(CardApplicationCardListActivity.this, CardAddMainActivity.class);
					path = "chargeMain";
				}else {
					intent = new Intent(CardApplicationCardListActivity.this, CardApplicationCheckActivity.class);
					path = CardApplicationCardListActivity.this.path;
				}
				// Both targets receive the same extras; only the target class and the path differ.
				intent.putExtra("path", path);
				intent.putExtra("flag", flag);
				intent.putExtra("A_USE", aUseCode);
				intent.putExtra("A_CNT", aCount);
				intent.putExtra("B_USE", bUseCode);
				intent.putExtra("B_CNT", bCount);
				intent.putExtra("BIRTHDAY", birthday);
				intent.putExtra("POST_NUM", postNum);
				intent.putExtra("ADDRESS", address);
				intent.putExtra("ADDRESS_DETAIL", addressDetail);
				intent.putExtra("cardInfo", selectedCard);
				intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	protected void onResponse( String primitive, String objStr ) {

		Log.d( TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr );

		// Handles only non-blank replies tagged for the card list; anything else is ignored.
		if ( !FormatUtil.isBlank( objStr ) && "chargeCardCardInfoList".equals( primitive ) ) {

			// 충전카드리스트 리턴
			JSONObject jsonObj = null;

			try {

				jsonObj = new JSONObject( objStr );
			} catch ( JSONException e ) {

				Log.e( TAG, "[FUN_CASE_CHARGE_CARD_LIST] JSONException" );

				// After a parse failure jsonObj stays null, so the check below skips the list
				// entirely.
				showError(this);
			}

			try {

				if ( jsonObj != null && "true".equals( jsonObj.getString( "SUCCESS" ) ) ) {

					// 충전카드가 1건 이상일 경우 리스트 생성.
					String cardListCnt = jsonObj.getString( "ROW" );

					// ROW is the record count; a value of 0 leaves the adapter and the current
					// selection untouched.
					if ( Integer.parseInt( cardListCnt ) > 0 ) {

						cardList = new ArrayList<>();
						JSONArray jArr = jsonObj.getJSONArray( "LIST" );

						for ( int i = 0; i < jArr.length(); i++ ) {

							String resultData = String.valueOf( jArr.getJSONObject( i ) );
							Gson mapper = new Gson();

							CardInfo sCardInfo = mapper.fromJson( resultData, CardInfo.class );

							if ( sCardInfo != null ) {
								// Entries without a card number are dropped, so the adapter can
								// receive fewer cards than ROW says.
								if(!FormatUtil.isBlank(sCardInfo.getCardNo()))
								cardList.add( sCardInfo );
							}
						}
						cardAdapter.setCards(cardList);

						// Preselects the first card so confirm works without a tap; if every entry
						// was dropped, nothing is selected.
						if ( !cardList.isEmpty() ) {
							selectedCard = cardList.get(0);
							cardSelected = true;
						}
					}

					
				}
			} catch ( JSONException e ) {
				Log.e( TAG, "JSONException" );

				showError(this);
			}
		}
	}

	@Override
	public void onBackPressed() {
		goBack(getApplicationContext());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate( savedInstanceState );

		binding = DataBindingUtil.setContentView(this, R.layout.activity_card_application_card_list);
		binding.setActivity(this);
		activityList.add(this);
		currentActivity = this;

		intent = getIntent();
		aUseCode = intent.getStringExtra("A_USE");
		bUseCode = intent.getStringExtra("B_USE");
		postNum = intent.getStringExtra("POST_NUM");
		address = intent.getStringExtra("ADDRESS");
		addressDetail = intent.getStringExtra("ADDRESS_DETAIL");
		aCount = intent.getIntExtra("A_CNT", 0);
		bCount = intent.getIntExtra("B_CNT", 0);
		// Missing path, birthday and flag default to an empty string, and missing counts default
		// to 0. The use codes and address fields stay null when absent.
		path = intent.getStringExtra("path") != null ? intent.getStringExtra("path") : "";
		birthday = intent.getStringExtra("BIRTHDAY") != null ? intent.getStringExtra("BIRTHDAY") : "";
		flag = intent.getStringExtra("flag") != null ? intent.getStringExtra("flag") : "";

		setupViews();
		// Its reply is handled in onResponse, which fills cardAdapter, the adapter that
		// setupAdapter creates on the next line.
		requestChargeCardList();
		setupAdapter();
	}
}
