/*
 * Walks, by touch, the first screens a user reaches on a 360 x 740 dp phone rendered with native
 * graphics. The path runs through the splash's access notice, the login form, the home screen and
 * its side menu, and each screen a bottom-bar tab opens. On every screen checkControls walks the
 * visible view tree. For each clickable view with a listener it asks reach whether a touch at the
 * centre lands on it, and gathers all failures into one assertion message. reach scrolls enclosing
 * ScrollViews first, then hit-tests the window through hit. touch runs reach as a precondition
 * before sending the down and up events. The main looper is idled after layout changes and
 * touches, so posted work runs before the next check.
 */
package com.ex.plus_hipasscard.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.firebase.MyFirebaseInstanceIDService;
import com.ex.plus_hipasscard.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.binding.LoginBinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The way in from the launcher on a phone of 360 x 740 dp, by touch: every control a screen shows has a size,
 * lies on the screen (or in a part that scrolls) and takes the touch at its centre.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenWalkTest extends JobTest {

    @Test
    public void theScreensWithinThreeTouchesOfTheStartAreUsable() throws Exception {
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onNewToken("fcm-token-1");
        // The splash is built with the launcher's MAIN action and shows its notice as a dialog.
        // That dialog's decor view serves as root for both the check and the touch, since a dialog
        // has its own window.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        View notice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        checkControls(notice);
        touch(notice, notice.findViewById(R.id.btn_confirm));

        // The login screen is opened from the intent the splash started, not built on its own.
        LoginActivity login = open(LoginActivity.class, waitForStarted(LoginActivity.class));
        View screen = checkControls(login);
        // The login binding is found from the first child of the content frame, which is the root
        // of the inflated layout.
        LoginBinding views = DataBindingUtil.findBinding(((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0));
        // The touch proves the ID field can be reached. The text is then set directly, since no
        // key events are sent.
        touch(screen, views.editTextId);
        views.editTextId.setText("hong1234");
        views.editTextPassword.setText("hong!1234");
        // Touching the view the binding names nextFocusView is the step that leads on to the home
        // screen, as the following wait shows.
        touch(screen, views.nextFocusView);

        MainActivity main = open(MainActivity.class, waitForStarted(MainActivity.class));
        waitFor("menu button", () -> main.findViewById(R.id.iv_main_menu).hasOnClickListeners());
        // Dismisses the latest shown dialog, and repeats while a dismissal leaves another shown
        // one on top, so no notice covers the controls checked next.
        while (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing())
            ShadowDialog.getLatestDialog().dismiss(); // the home screen's notices
        // screen keeps the home decor view, and the tab touches below use it as their root.
        screen = checkControls(main);
        touch(screen, main.findViewById(R.id.iv_main_menu));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // The side menu is checked inside its own dialog window, then closed so it doesn't cover
        // the bottom bar.
        checkControls(menu.getWindow().getDecorView());
        menu.dismiss();

        // the bottom bar's screens
        for (int tab : new int[] {R.id.btn_bottom_minap, R.id.btn_bottom_card, R.id.btn_bottom_nfc, R.id.btn_bottom_mcard,
                R.id.btn_bottom_refund, R.id.btn_bottom_smart_toling}) {
            while (shadowOf(main).getNextStartedActivity() != null) ;
            // The start queue is emptied just before, so this touch leaves the tab's own intent at
            // the head of the queue.
            touch(screen, main.findViewById(tab));
            Intent next = shadowOf(main).getNextStartedActivity();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            checkControls(open(type, next));
        }
    }

    /**
     * Idles the main looper first so the activity's posted layout work has run, then checks its
     * window's decor view.
     */
    private static View checkControls(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return checkControls(activity.getWindow().getDecorView());
    }

    /** Every control shown has a size, lies on the screen or in a scrolling part, and takes a touch at its centre. */
    private static View checkControls(View root) {
        // Idles again so that a dialog decor passed in directly is also laid out before it is
        // walked.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> faults = new ArrayList<>();
        collect(root, root, faults);
        assertTrue(String.join("\n", faults), faults.isEmpty());
        return root;
    }

    private static void collect(View root, View view, List<String> faults) {
        // Invisible branches and list views are skipped whole. A list's rows come from its
        // adapter, and reach scrolls only ScrollViews.
        if (view.getVisibility() != View.VISIBLE || view instanceof AbsListView) return;
        // Only views that are clickable and have a listener count as controls. A clickable view
        // without a listener is not checked, though hit may still report it as catching a touch.
        if (view.hasOnClickListeners() && view.isClickable()) {
            String fault = reach(root, view);
            if (fault != null) faults.add(name(view) + ": " + fault);
        }
        if (view instanceof ViewGroup)
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++)
                collect(root, ((ViewGroup) view).getChildAt(k), faults);
    }

    /** Null when a touch reaches the view, once its scrolling part (if any) brings it in; else why not. */
    private static String reach(View root, View view) {
        // A zero width or height is reported with both sizes, for example "0 px (0x48)" for a view
        // laid out with no width.
        if (view.getWidth() == 0 || view.getHeight() == 0) return "0 px (" + view.getWidth() + "x" + view.getHeight() + ")";
        // Walks every ancestor, nearest first, and scrolls each ScrollView so the view's top sits
        // one third of the way down it. Nested scroll views are adjusted in turn.
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent instanceof ScrollView) {
                // Worked example: a view at window y 1500 inside a 900 px ScrollView at y 200
                // gives scrollBy(0, 1500 - 200 - 300) = 1000. A negative offset scrolls up, and
                // ScrollView keeps the position within its content.
                int[] at = new int[2], in = new int[2];
                view.getLocationInWindow(at);
                ((View) parent).getLocationInWindow(in);
                ((ScrollView) parent).scrollBy(0, at[1] - in[1] - ((View) parent).getHeight() / 3);
                // Idling lets the scroll settle before any position is read again.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        int[] at = new int[2];
        // The location is read afresh after any scrolling. The centre uses integer halves, so a 75
        // px wide view at x 10 gives x = 10 + 37 = 47.
        view.getLocationInWindow(at);
        int x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
        // The centre must lie inside the root, measured from the window origin. A point exactly at
        // the width or height already counts as outside.
        if (x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) return "off the screen at " + x + "," + y;
        View hit = hit(root, x, y);
        // The touch passes if it lands on the view or on a clickable descendant of it. Anything
        // else found at that point, such as a view drawn on top, is named as the fault.
        if (hit != view && !isInside(hit, view)) return "a touch at its centre reaches " + (hit == null ? "nothing" : name(hit));
        return null;
    }

    /** Touches the view at its centre, as a finger does. */
    private static void touch(View root, View view) {
        String fault = reach(root, view);
        // A control that fails reach fails the test under its own name, before any event is sent.
        assertEquals(name(view), null, fault);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Unlike reach's integer centre, this one is a float, so the events fall on the exact
        // middle.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up share the down time, with the up 50 ms later, which makes a single tap. A
        // view handles the click on ACTION_UP.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs the click's posted work, such as starting an activity or showing a dialog,
        // before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The topmost clickable view at a point of the window. */
    private static View hit(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE) return null;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Bounds are tested in window coordinates with the far edges excluded, the same rule reach
        // uses for the screen.
        if (x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) return null;
        if (view instanceof ViewGroup)
            for (int k = ((ViewGroup) view).getChildCount() - 1; k >= 0; k--) {
                View found = hit(((ViewGroup) view).getChildAt(k), x, y);
                if (found != null) return found;
            }
        // If no clickable child lies under the point, the view itself counts only when it is
        // clickable; otherwise the parent gets the chance.
        return view.isClickable() ? view : null;
    }

    private static boolean isInside(View inner, View outer) {
        // True only when outer is a strict ancestor of inner. A null inner, as when nothing was
        // hit, gives false.
        for (Object parent = inner == null ? null : inner.getParent(); parent instanceof View; parent = ((View) parent).getParent())
            if (parent == outer) return true;
        return false;
    }

    private static String name(View view) {
        // A view without an id is named by its tag, which prints as "null" when unset. The context
        // class is added so messages from different screens can be told apart.
        String id = view.getId() == View.NO_ID ? String.valueOf(view.getTag()) : view.getResources().getResourceEntryName(view.getId());
        return view.getClass().getSimpleName() + " " + id + " of " + view.getContext().getClass().getSimpleName();
    }
}
