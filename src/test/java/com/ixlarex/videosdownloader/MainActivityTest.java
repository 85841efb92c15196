/*
 * Robolectric tests that preset "appUsedCount" in the "progress" preferences, launch MainActivity
 * and check which prompt Alertz shows and what its buttons start. The launch helper writes the
 * count, builds the activity through resume and drains the main looper, so snackbars and dialog
 * fragments exist before any assertion. Preferences persist across launches within one test, so
 * later launches see flags such as "userShare" and "userRev" written by earlier clicks. Dialogs
 * are reached through the fragment tag "Alertz", and started intents are read back from the
 * activity shadow.
 */
package com.ixlarex.videosdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ixlarex.videosdownloader.MedanTools.Alertz;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String STORE_ID = "details?id=com.ixlarex.videosdownloader";

    /**
     * Constant's fields are static and outlive a test, so any colour or theme a test sets would
     * otherwise leak into the next one.
     */
    @After
    public void restoreTheme() {
        Constant.color = -12887656;
        Constant.theme = R.style.AppTheme;
    }

    @Test
    public void firstLaunchShowsPrivacyNoticeAndItsPolicy() {
        MainActivity activity = launch(0);
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.advertising_identifier_msg), text.getText().toString());
        TextView action = activity.findViewById(android.support.design.R.id.snackbar_action);
        assertEquals(activity.getString(R.string.btn_more), action.getText().toString());

        action.performClick();
        idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.privacy_message), message.getText().toString());
        TextView title = ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("PRIVACY POLICY", title.getText().toString());
    }

    @Test
    public void colorPicksItsThemeAndOtherValuesTheDefault() {
        // The expected colorPrimary is the ARGB form of the stored int: -769226 is 0xFFF44336 and
        // -12887656 is 0xFF3B5998.
        Constant.color = -769226;
        assertEquals(0xFFF44336, colorPrimary(launch(0)));
        Constant.color = -12887656;
        assertEquals(0xFF3B5998, colorPrimary(launch(0)));
    }

    @Test
    public void secondLaunchAsksForProblemAndYesSendsEmail() {
        // Fixing the manufacturer and model makes the device line in the email body predictable.
        ShadowBuild.setManufacturer("Foo");
        ShadowBuild.setModel("Foo X1");
        MainActivity activity = launch(1);
        DialogFragment alert = alert(activity);
        assertEquals("صديقى :) سعداء لاستخدامك البرنامج", text(alert, R.id.txtTitle));
        // The back press must not dismiss this prompt; the dialog is still showing afterwards.
        alert.getDialog().onBackPressed();
        idle();
        assertTrue(alert.getDialog().isShowing());

        click(alert, R.id.buttonOk);
        DialogFragment send = alert(activity);
        // The follow-up dialog hides its cancel button, so OK is the only choice.
        assertEquals(View.GONE, send.getView().findViewById(R.id.buttonCancel).getVisibility());
        click(send, R.id.buttonOk);
        Intent email = chosen(activity);
        assertEquals("message/rfc822", email.getType());
        assertEquals(activity.getString(R.string.developer_email), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Videos Downloader1.0", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The device line carries the model in upper case.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("Device :FOO X1\n"));
    }

    @Test
    public void noProblemShowsOneButtonDialogThatOnlyCloses() {
        MainActivity activity = launch(1);
        click(alert(activity), R.id.buttonCancel);
        DialogFragment thanks = alert(activity);
        assertEquals(View.GONE, thanks.getView().findViewById(R.id.buttonCancel).getVisibility());
        click(thanks, R.id.buttonOk);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Alertz"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sharePromptSharesStoreLinkOnce() {
        // Count 4 must also raise an Alertz dialog; it is left unanswered, and the next launch
        // overwrites the count.
        alert(launch(4));
        MainActivity activity = launch(10);
        click(alert(activity), R.id.buttonOk);
        assertEquals("https://play.google.com/store/apps/" + STORE_ID,
                chosen(activity).getStringExtra(Intent.EXTRA_TEXT));
        // Sharing stores "userShare", which stops the share prompt from appearing again.
        assertTrue(progress().getBoolean("userShare", false));

        // Even with the count at 29, no dialog appears once "userShare" is set.
        activity = launch(29);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Alertz"));
    }

    @Test
    public void reviewPromptOpensStoreOrItsWebPage() {
        // Each of these counts must raise a dialog; none is answered, so "userRev" stays unset
        // until the launch at count 9.
        for (int count : new int[]{14, 19, 49, 69}) alert(launch(count));
        MainActivity activity = launch(9);
        click(alert(activity), R.id.buttonOk);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://" + STORE_ID), market.getData());
        assertTrue((market.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(progress().getBoolean("userRev", false));

        String web = "http://play.google.com/store/apps/" + STORE_ID;
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Clearing "userRev" lets the review prompt show again on the next launch at count 9.
        progress().edit().putBoolean("userRev", false).commit();
        activity = launch(9);
        click(alert(activity), R.id.buttonOk);
        assertEquals(Uri.parse(web), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void resetStartsTheScheduleAgain() {
        MainActivity activity = launch(5);
        new Alertz(activity, activity.findViewById(android.R.id.content)).restAppUsedCount();
        // A negative argument keeps the reset count, and the first-launch privacy snackbar appears
        // again.
        assertNotNull(launch(-1).findViewById(android.support.design.R.id.snackbar_text));
    }

    /** Presets the stored count (a negative value keeps it) and launches the app. */
    private static MainActivity launch(int appUsedCount) {
        // commit writes synchronously, so the count is stored before the activity reads it.
        if (appUsedCount >= 0) progress().edit().putInt("appUsedCount", appUsedCount).commit();
        // setup drives the activity through create, start and resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Snackbars and dialog fragments are shown through posted work, so the looper is drained
        // before returning.
        idle();
        return activity;
    }

    private static SharedPreferences progress() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("progress", Context.MODE_PRIVATE);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DialogFragment alert(MainActivity activity) {
        DialogFragment alert = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Alertz");
        // Fails the test when no prompt is showing.
        assertNotNull(alert);
        return alert;
    }

    private static String text(DialogFragment alert, int id) {
        return ((TextView) alert.getView().findViewById(id)).getText().toString();
    }

    private static void click(DialogFragment alert, int id) {
        alert.getView().findViewById(id).performClick();
        // The click's effects, such as a follow-up dialog or a started intent, run on the looper
        // and are only visible after idling.
        idle();
    }

    private static Intent chosen(MainActivity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Share and email both go through a chooser, so the real intent is the chooser's
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static int colorPrimary(MainActivity activity) {
        TypedValue value = new TypedValue();
        // Passing true resolves references, so data holds the final ARGB colour rather than a
        // resource id.
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }
}
