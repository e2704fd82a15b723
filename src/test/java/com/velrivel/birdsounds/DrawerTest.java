/*
 * Opens the drawer through the toolbar's navigation button, found by its content description, and
 * taps drawer items found by their text. It checks the intents the activity started, the ad shown
 * before the second choice, and the back key's two steps: closing the drawer, then asking to exit.
 */
package com.velrivel.birdsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The drawer, its items and their ad, and the back key. */
public class DrawerTest extends Launched {

    private boolean drawerOpen() {
        return ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START);
    }

    /**
     * The navigation button has no text, only the description the toggle gives it while the drawer
     * is closed, so it is found with FIND_VIEWS_WITH_CONTENT_DESCRIPTION.
     */
    private void openDrawer() {
        tapText(R.id.toolbar, "Open navigation drawer", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue(drawerOpen());
    }

    /**
     * Both halves are sent because an Activity acts on the back key when it goes up. idle then
     * runs what was posted, such as showing a dialog.
     */
    private void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /**
     * Each call takes the next intent off the shadow's queue of started activities, so the calls
     * must follow the order of the starts.
     */
    private Uri started() {
        return shadowOf(activity).getNextStartedActivity().getData();
    }

    @Test
    public void shareAppSharesTheDrawerPictureAndClosesTheDrawer() {
        openDrawer();
        tapText(R.id.nav_view, "Share app", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(drawerOpen());
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://com.velrivel.birdsounds.fileprovider/images/appicon.jpg"),
                shared.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(activity.getString(R.string.share_app_text), shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreAppsFallsBackToTheWebPageAndTheSecondChoiceShowsTheAdFirst() {
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, so only intents matching the two registered below can open.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=SampleDeveloper"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        browser.activityInfo.name = "Store";
        Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.velrivel.birdsounds"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(rate, browser);

        openDrawer();
        tapText(R.id.nav_view, "More apps", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(web.getData(), started());
        openDrawer();
        tapText(R.id.nav_view, "Rate", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(activity.interstitialAd.isLoaded()); // shown, the next one not loaded yet
        assertEquals(rate.getData(), started());
    }

    @Test
    public void backClosesTheDrawerThenAsksAndYesFinishes() {
        openDrawer();
        // The first back only closes the drawer; the second one shows the exit dialog, whose
        // positive button finishes the activity.
        back();
        assertFalse(drawerOpen());
        assertFalse(activity.isFinishing());
        back();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
