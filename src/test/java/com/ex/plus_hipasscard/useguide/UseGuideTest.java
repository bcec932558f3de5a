/*
 * Checks that the usage guide's second step starts the detail screen with guideType 1 and its
 * description, and that the first step starts GuideWebViewActivity2 with the charge-card page URL.
 */
package com.ex.plus_hipasscard.useguide;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.main.GuideWebViewActivity2;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The usage guide. */
public class UseGuideTest extends JobTest {

    // a guide topic opens its page; the charge-card topic opens the charge-card guide page
    @Test
    public void guideTopicsOpenTheirPages() throws Exception {
        signIn("hong1234");
        UseGuideActivity guide = open(UseGuideActivity.class, new Intent());
        guide.binding.stepTwo.performClick();
        Intent detailIntent = shadowOf(guide).getNextStartedActivity();
        // The default of 0 makes a missing extra fail the assertion.
        assertEquals(1, detailIntent.getIntExtra("guideType", 0));
        UseGuideDetailActivity detail = open(UseGuideDetailActivity.class, detailIntent);
        assertEquals(detail.getString(R.string.a_use_guide_01_desc), ((TextView) detail.findViewById(R.id.textview_desc)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_desc_01).getVisibility());

        // The guide screen is reused, and getNextStartedActivity now returns the page started by
        // the first step.
        guide.binding.stepOne.performClick();
        Intent page = shadowOf(guide).getNextStartedActivity();
        assertEquals(GuideWebViewActivity2.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.tollcard.example:443/excard/html/chargeCardInfo.jsp", page.getStringExtra("url"));
    }
}
