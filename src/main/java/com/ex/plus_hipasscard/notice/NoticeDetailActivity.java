/*
 * Shows one notice passed in the "itemInfo" extra, either in a web view or as plain text,
 * depending on its content. onCreate reads that extra and the "fromPopup" flag, then calls
 * showNotice; without the extra the screen closes at once. The close button returns to
 * NoticeActivity, reusing an existing instance, and every click first goes through BaseActivity's
 * onClick.
 */
package com.ex.plus_hipasscard.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.notice.model.NoticeItem;

import app.base.BaseActivity;
import app.binding.NoticeDetailBinding;
import app.net.ServerSetting;

public class NoticeDetailActivity extends BaseActivity implements View.OnClickListener {

    private NoticeDetailBinding binding;
    private NoticeItem notice; // 공지사항 리스트 화면에서 선택된 공지사항

    private Boolean fromPopup; // 팝업에서 공지사항으로 들어 왔는지 체크

    private void showNotice() {

        // The title bar shows the notice title, and the back, confirm and close buttons all share
        // this activity's onClick.
        binding.topBarBinding.titleText.setText(notice.getTitle());
        binding.topBarBinding.backButton.setOnClickListener(this);
        binding.confirmButton.setOnClickListener(this);
        binding.closeButton.setOnClickListener(this);

        // Content containing "http" anywhere is loaded in the web view as a URL. Any other content
        // is shown as plain text in tvContent.
        if(notice.getContent().contains("http")) {
            binding.contentWebView.setVisibility(View.VISIBLE);
            binding.tvContent.setVisibility(View.GONE);
            // The whole content string is passed to ServerSetting.url, not only the part that
            // contains "http".
            binding.contentWebView.loadUrl(ServerSetting.url(notice.getContent()));
        } else {
            binding.contentWebView.setVisibility(View.GONE);
            binding.tvContent.setVisibility(View.VISIBLE);
            binding.tvContent.setText(notice.getContent());
        }

        // fromPopup is never null here, because onCreate sets it with getBooleanExtra, defaulting
        // to false, just before calling showNotice.
        if(fromPopup) binding.closeButton.setVisibility(View.GONE);

    }

    /**
     * This screen starts no RequestTask, so there is no reply to handle.
     */
    @Override
    protected void onResponse(String callType, String object) {

    }

    @Override
    public void onClick(View view) {
        // Base handling runs first for every click, including the back and confirm buttons, which
        // this method does not check itself.
        super.onClick(view);
        if (view.getId() == binding.closeButton.getId()) {
            Intent intent = new Intent(NoticeDetailActivity.this, NoticeActivity.class);
            // These flags bring an existing NoticeActivity to the top and hand it this intent
            // through onNewIntent, which reloads the list.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_notice_detail);
        binding.setActivity(this);
        activityList.add(this);
        currentActivity = this;

        Intent intent = getIntent();
        if(intent != null && intent.hasExtra("itemInfo")) {
            // The extra is cast straight to NoticeItem, matching what NoticeActivity puts under
            // "itemInfo".
            notice = (NoticeItem) intent.getSerializableExtra("itemInfo");
            fromPopup = intent.getBooleanExtra("fromPopup", false);

            showNotice();
        } else {
            // With no notice to show, the activity closes before any listener is set up.
            finish();
        }

    }
}
