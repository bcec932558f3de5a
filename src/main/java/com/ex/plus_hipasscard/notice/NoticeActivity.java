/*
 * Fetches the notice list from the server and shows each title in a ListView; tapping a row opens
 * NoticeDetailActivity with that NoticeItem. onCreate binds the layout, sets up the title bar in
 * initViews and starts the fetch with loadNotices. The reply reaches onResponse under the
 * "JEGUBUN_NOTICE" tag, which parses a JSON array into items and installs a fresh NoticeAdapter.
 * onNewIntent resets the list and fetches again, so a reused instance reloads. Without a stored
 * user ID, the title-bar buttons lead to LoginActivity instead of the shared click handler.
 */
package com.ex.plus_hipasscard.notice;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.login.LoginActivity;
import com.ex.plus_hipasscard.notice.adapter.NoticeAdapter;
import com.ex.plus_hipasscard.notice.model.NoticeItem;

import app.base.BaseActivity;
import app.binding.NoticeBinding;
import app.callback.FormatUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeActivity extends BaseActivity {

    private static final String LOG_TAG = NoticeActivity.class.getName();

    private NoticeBinding binding;
    /**
     * Notices from the latest reply; replaced on every JEGUBUN_NOTICE response and on onNewIntent.
     */
    private ArrayList<NoticeItem> items;

    private void initViews() {

        binding.titleBar.titleText.setText(R.string.a_notice);

        // The stored user ID decides the title-bar behaviour: an empty or missing ID is treated as
        // logged out.
        String userId = common.getEncodedPrefString(this, "SHARED_USER_ID");
        if ("".equals(userId) || userId == null) {
            binding.titleBar.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NoticeActivity.this, LoginActivity.class);
                    // SINGLE_TOP with CLEAR_TOP reuses a LoginActivity already in the task and
                    // drops the activities above it, and finish() also removes this screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            });
            binding.titleBar.menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu needs a login, so it shows the login-required toast and then takes
                    // the same route to LoginActivity as the back button.
                    Toast.makeText(NoticeActivity.this, "로그인 후 이용 가능합니다.", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(NoticeActivity.this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            // Logged-in users get the activity itself as click handler, using the onClick it
            // inherits from BaseActivity.
            binding.titleBar.backButton.setOnClickListener(this);
            binding.titleBar.menuButton.setOnClickListener(this);
        }
        initMenu(binding.menuTop, null);
    }

    @Override
    protected void onResponse(String callType, String object) {
        Log.d(LOG_TAG, "[Primitive] " + callType + " [ObjStr] " + object);

        // A blank reply shows the connection-failure toast and leaves the current list untouched.
        if (FormatUtil.isBlank(object)) {
            Toast.makeText(this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
            return;
        }

        if (callType.equals("JEGUBUN_NOTICE")) {
            // The list is rebuilt from scratch on each reply, so notices from earlier replies
            // never pile up.
            items = new ArrayList<NoticeItem>();
            try {
                JSONArray jsonArray = new JSONArray(object);
                // An empty array keeps whatever adapter the ListView already had; only a non-empty
                // array replaces the adapter and the click listener.
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        NoticeItem item = new NoticeItem();
                        // A notice without "title" or "content" throws JSONException, which ends
                        // the whole loop before any adapter is set.
                        item.setTitle(jsonObject.getString("title"));
                        item.setContent(jsonObject.getString("content"));
                        items.add(item);
                    }

                    NoticeAdapter adapter = new NoticeAdapter(NoticeActivity.this, R.layout.layout_item_notice, items);
                    binding.listView.setAdapter(adapter);
                    // shownItems pins the list this adapter was built from, so a later reply or
                    // onNewIntent that replaces items cannot change which notice a tap on the
                    // current rows opens.
                    final ArrayList<NoticeItem> shownItems = items;

                    binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Log.d(LOG_TAG, "[onItemClick] " + position);
                            Intent intent = new Intent(NoticeActivity.this, NoticeDetailActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // NoticeItem is Serializable, which lets it travel as an extra;
                            // NoticeDetailActivity reads it back under the same "itemInfo" key.
                            intent.putExtra("itemInfo", shownItems.get(position));
                            startActivity(intent);
                        }
                    });
                }
            } catch (JSONException e) {
                Log.e(LOG_TAG, "[JEGUBUN_NOTICE] JSONException");
            }
        }
    }

    public void loadNotices() {
        String url = "https://m.tollcard.example:443/notice_request.jsp";

        // The request carries no parameters; its "JEGUBUN_NOTICE" tag is the callType that
        // onResponse matches to parse the reply.
        RequestTask task = new RequestTask("JEGUBUN_NOTICE", url);
        task.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_notice);
        binding.setActivity(this);

        activityList.add(this);
        currentActivity = this;

        initViews();

        // The fetch starts only after the layout is bound, because onResponse writes into
        // binding.listView.
        loadNotices();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent. The reload that follows is
        // what refreshes an existing list when NoticeDetailActivity's close button brings this
        // screen back with SINGLE_TOP and CLEAR_TOP.
        setIntent(intent);
        items = new ArrayList<NoticeItem>();
        loadNotices();
    }
}
