/*
 * Checks that the card history screen's guide button starts the guide page, that the page loads
 * its info page from the test server with the expected title, and that its back button finishes
 * it. The test signs in through JobTest, opens the history screen, and takes the intent
 * Robolectric recorded for the next started activity. It then opens the page from that same
 * intent, so the page gets whatever extras the button put in.
 */
package com.ex.plus_hipasscard.hipass;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.card.CardHistoryActivity;

import org.junit.Test;

import app.binding.AgreeWebViewBaseBinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Info and policy pages. */
public class GuideWebViewTest extends JobTest {

    // a screen's guide button opens its info page from the server
    @Test
    public void guideButtonOpensTheInfoPage() throws Exception {
        signIn("hong1234");
        CardHistoryActivity history = open(CardHistoryActivity.class, new Intent());
        ((Button) history.findViewById(R.id.btn_guide)).performClick();

        Intent pageIntent = shadowOf(history).getNextStartedActivity();
        assertEquals(GuideWebViewActivity.class.getName(), pageIntent.getComponent().getClassName());
        GuideWebViewActivity page = open(GuideWebViewActivity.class, pageIntent);
        WebView web = page.findViewById(R.id.webView);
        assertEquals(server.url() + "/excard/html/card_userinfo.jsp", shadowOf(web).getLastLoadedUrl());
        assertEquals("하이패스이용내역 이용 안내", page.title);

        // the page's back button leaves it
        AgreeWebViewBaseBinding views = DataBindingUtil.findBinding(((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
        // The binding is found from the content frame's first child, which is the root view the
        // layout was inflated into.
        views.backButton.performClick();
        assertTrue(page.isFinishing());
    }
}
