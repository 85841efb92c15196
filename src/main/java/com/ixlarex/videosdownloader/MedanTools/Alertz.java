/*
 * Decides which engagement prompt to show from a launch counter kept in the "progress"
 * preferences, and handles the user's answers. CheckAlers increments the counter through
 * getAppUsedCount and picks a prompt by exact count. Each prompt is an AlertFragment whose buttons
 * carry BUTTON_CODE values, with this object as the listener. onFragmentInteraction maps the
 * clicked code to a follow-up dialog, a feedback email, a share chooser or the store page. Share
 * and review choices are saved as flags in the same preferences, and those flags suppress later
 * share or review prompts.
 */
package com.ixlarex.videosdownloader.MedanTools;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Scroller;
import android.widget.TextView;

import com.ixlarex.videosdownloader.Fragments.AlertFragment;
import com.ixlarex.videosdownloader.R;

public class Alertz implements AlertFragment.OnFragmentInteractionListener {
    /**
     * Codes passed into AlertFragment and routed back through onFragmentInteraction; buttons with
     * no action use 0, so no code here may be 0.
     */
    public static final int BUTTON_CODE_HaveProblem = 1;
    public static final int BUTTON_CODE_IHaveNotProblem = 2;
    public static final int BUTTON_CODE_HaveFeedback = 3;
    /**
     * Used both as the Context for preferences and intents and as the source of the support
     * FragmentManager for showing dialogs.
     */
    AppCompatActivity context;
    public static final int BUTTON_CODE_Share = 4;
    public static final int BUTTON_CODE_Review = 5;
    /**
     * Anchor view for the privacy Snackbar shown on the first counted launch.
     */
    View containerView;

    public Alertz(AppCompatActivity con, View view) {
        this.context = con;
        this.containerView = view;
    }

    /**
     * Every call advances the stored count before choosing, so two calls in one launch skip a
     * milestone. Only exact counts act: 1 shows the privacy Snackbar and 2 asks about problems. At
     * 5, 11, 30, 60 and 90 the share prompt appears unless sharing was recorded, and at 10, 15,
     * 20, 50 and 70 the review prompt appears unless a review was recorded. Counts 4, 7, 13, 17,
     * 22 and 28 call OffersAlert, and any other count, including every count above 90, shows
     * nothing.
     */
    public void CheckAlers() {
        switch (getAppUsedCount()) {
            case 1:
                androidAdvertisingIdentifier();
                break;
            case 2:
                HaveProblemAlert();
                break;
            case 5:
                // Passing false only reads the stored flag; true would record it and open the
                // share sheet.
                if (!userDidShare(false)) SharingAlert();
                break;
            case 10:
                if (!userDidReview(false)) ReviewAlert();
                break;
            case 11:
                if (!userDidShare(false)) SharingAlert();
                break;
            case 15:
                if (!userDidReview(false)) ReviewAlert();
                break;
            case 20:
                if (!userDidReview(false)) ReviewAlert();
                break;
            case 30:
                if (!userDidShare(false)) SharingAlert();
                break;
            case 50:
                if (!userDidReview(false)) ReviewAlert();
                break;
            case 60:
                if (!userDidShare(false)) SharingAlert();
                break;
            case 70:
                if (!userDidReview(false)) ReviewAlert();
                break;
            case 90:
                if (!userDidShare(false)) SharingAlert();
                break;
            case 4:
                OffersAlert();
                break;
            case 7:
                OffersAlert();
                break;
            case 13:
                OffersAlert();
                break;
            case 17:
                OffersAlert();
                break;
            case 22:
                OffersAlert();
                break;
            case 28:
                OffersAlert();
                break;
        }
    }

    /**
     * Reads, increments and saves the counter as one step, so the first call on a fresh install
     * returns 1. apply writes to disk asynchronously, but the in-memory preferences already hold
     * the new value for the next read.
     */
    private int getAppUsedCount() {

        SharedPreferences sharedpreferences = context.getSharedPreferences("progress", Context.MODE_PRIVATE);
        int appUsedCount = sharedpreferences.getInt("appUsedCount", 0);

        appUsedCount++;
        SharedPreferences.Editor editor = sharedpreferences.edit();

        editor.putInt("appUsedCount", appUsedCount);
        editor.apply();
        return appUsedCount;

    }

    /**
     * Answer routing: the positive code leads to YesIHaveProblemAlert and the negative code to
     * NoIHaveNotProblemAlert, both through onFragmentInteraction.
     */
    private void HaveProblemAlert() {
        AlertFragment alertDialogFragment = new AlertFragment();

        Bundle args = new Bundle();

        args.putString("ARG_PARAM_TITLE",
                "صديقى :) سعداء لاستخدامك البرنامج");
        args.putString("ARG_PARAM_MESSAGE",
                "هل واجهتكـ أي مشكلة أثناء استخدامك للبرنامج");
        args.putString("DIALOG_BUTTON_NEGATIVE",
                "لا توجد مشكلة، شكرا");
        args.putString("DIALOG_BUTTON_POSITIVE",
                "نعم، لديّ مشكلة");
        args.putInt("DIALOG_BUTTON_CODE_POSITIVE", Alertz.BUTTON_CODE_HaveProblem);
        args.putInt("DIALOG_BUTTON_CODE_NEGATIVE", Alertz.BUTTON_CODE_IHaveNotProblem);

        alertDialogFragment.setArguments(args);

        // Registering this instance is what routes the clicked code back to onFragmentInteraction.
        alertDialogFragment.setFragmentInteractionListener(this);
        FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
        alertDialogFragment.show(ft, "Alertz");
    }

    private void YesIHaveProblemAlert() {
        AlertFragment alertDialogFragment = new AlertFragment();

        Bundle args = new Bundle();

        args.putString("ARG_PARAM_TITLE",
                "اضغط الزر التالي (إرسال مشكلة الآن)");
        args.putString("ARG_PARAM_MESSAGE",
                "وحاول شرح المشكلة بالتفصيل حتي نستطيع مساعدتك (فخدمتك أولوية لنا)");
        // An empty negative label hides the cancel button and leaves only the send button.
        args.putString("DIALOG_BUTTON_NEGATIVE",
                "");
        args.putString("DIALOG_BUTTON_POSITIVE",
                "إرسال مشكلة الآن");
        // Code 3 makes onFragmentInteraction call haveFeedback, which composes the email.
        args.putInt("DIALOG_BUTTON_CODE_POSITIVE", Alertz.BUTTON_CODE_HaveFeedback);
        args.putInt("DIALOG_BUTTON_CODE_NEGATIVE", 0);

        alertDialogFragment.setArguments(args);

        alertDialogFragment.setFragmentInteractionListener(this);
        FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
        alertDialogFragment.show(ft, "Alertz");
    }

    private void NoIHaveNotProblemAlert() {
        AlertFragment alertDialogFragment = new AlertFragment();

        Bundle args = new Bundle();

        // The title is a single character built from a code point by getEmojiByUnicode.
        args.putString("ARG_PARAM_TITLE",
                getEmojiByUnicode(0x1F60A));
        args.putString("ARG_PARAM_MESSAGE",
                "تمام، إذا واجهتكـ أي مشكلة في المستقبل الرجاء الذهاب إلى القائمة الجانبية واختر الزر  FeedBack\n");
        args.putString("DIALOG_BUTTON_NEGATIVE",
                "");
        args.putString("DIALOG_BUTTON_POSITIVE",
                "موافق");
        // Both codes are 0, which onFragmentInteraction ignores, so the button only closes the
        // dialog.
        args.putInt("DIALOG_BUTTON_CODE_POSITIVE", 0);
        args.putInt("DIALOG_BUTTON_CODE_NEGATIVE", 0);

        alertDialogFragment.setArguments(args);

        alertDialogFragment.setFragmentInteractionListener(this);
        FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
        alertDialogFragment.show(ft, "Alertz");
    }

    private void SharingAlert() {
        AlertFragment alertDialogFragment = new AlertFragment();

        Bundle args = new Bundle();

        args.putString("ARG_PARAM_TITLE",
                getEmojiByUnicode(0x1F60A));
        args.putString("ARG_PARAM_MESSAGE",
                "يبدو انك مستمتع بالبرنامج ممكن طلب بسيط ممكن تساعدنا بنشر البرنامج مع اصدقائك");
        args.putString("DIALOG_BUTTON_NEGATIVE",
                "ليس الان");
        args.putString("DIALOG_BUTTON_POSITIVE",
                "نعم مشاركة مع اصدقائى");
        // Only the positive button records sharing; "not now" sends 0, so the prompt returns at
        // the next share milestone.
        args.putInt("DIALOG_BUTTON_CODE_POSITIVE", Alertz.BUTTON_CODE_Share);
        args.putInt("DIALOG_BUTTON_CODE_NEGATIVE", 0);

        alertDialogFragment.setArguments(args);

        alertDialogFragment.setFragmentInteractionListener(this);
        FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
        alertDialogFragment.show(ft, "Alertz");
    }

    private void ReviewAlert() {
        AlertFragment alertDialogFragment = new AlertFragment();

        Bundle args = new Bundle();

        args.putString("ARG_PARAM_TITLE",
                "شكرا لاستخدامك البرنامج, ممكن خدمة بسيطة جدا");
        args.putString("ARG_PARAM_MESSAGE",
                "ممكن تعطينا  ريفيو 5 نجوم بصفحة البرنامج على متجر جوجل بلاي\n" +
                        "لإن هذا سيعطينا دفعة للأمام وتقديم برامج أكثر وخدمة أفضل");
        args.putString("DIALOG_BUTTON_NEGATIVE",
                "ليس الان");
        args.putString("DIALOG_BUTTON_POSITIVE",
                "تقييم الآن");
        // As with sharing, only the positive button records the review; declining leaves the flag
        // unset for later milestones.
        args.putInt("DIALOG_BUTTON_CODE_POSITIVE", Alertz.BUTTON_CODE_Review);
        args.putInt("DIALOG_BUTTON_CODE_NEGATIVE", 0);

        alertDialogFragment.setArguments(args);

        alertDialogFragment.setFragmentInteractionListener(this);
        FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
        alertDialogFragment.show(ft, "Alertz");
    }

    /**
     * Returns the flag as stored before this call, so calling with true still returns the old
     * value. True also saves the flag and opens the store page, while false is a pure query.
     */
    private boolean userDidReview(boolean didRev) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("progress", Context.MODE_PRIVATE);
        boolean userRev = sharedpreferences.getBoolean("userRev", false);
        if (didRev) {
            SharedPreferences.Editor editor = sharedpreferences.edit();

            editor.putBoolean("userRev", didRev);
            editor.apply();
            rateApp();
        }

        return userRev;
    }

    /**
     * Same contract as userDidReview: returns the prior flag, and true saves it and then opens the
     * share chooser.
     */
    private boolean userDidShare(boolean didShare) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("progress", Context.MODE_PRIVATE);
        boolean userShare = sharedpreferences.getBoolean("userShare", false);

        if (didShare) {
            SharedPreferences.Editor editor = sharedpreferences.edit();

            editor.putBoolean("userShare", didShare);
            editor.apply();
            shareApp();
        }

        return userShare;
    }

    private void OffersAlert() {

    }

    /**
     * The flag is already saved when this runs, so it stays set even if the chooser fails to open;
     * failures are only printed.
     */
    private void shareApp() {

        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
            // Built from the runtime package name, so the link follows whatever application id the
            // build uses.
            String storeLink = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
            i.putExtra(Intent.EXTRA_TEXT, storeLink);
            context.startActivity(Intent.createChooser(i, "Choose one"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Tries the market scheme first and falls back to the web store page when no app handles it.
     * The fallback needs no NEW_TASK flag because the context is an activity.
     */
    private void rateApp() {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("market://details?id=" + context.getPackageName()));
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }

    }

    /**
     * Gathers screen size in pixels, SDK level, device name and app version name into the body of
     * an email chooser addressed to the developer_email string. onFragmentInteraction ignores the
     * boolean result.
     */
    private boolean haveFeedback() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        PackageManager manager = context.getApplicationContext().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = info.versionName;
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getResources().getString(R.string.developer_email)});
        i.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name) + version);
        i.putExtra(Intent.EXTRA_TEXT, "\n Device :" + getDeviceName() + "\n System Version:" + Build.VERSION.SDK_INT + "\n Display Height  :" + height + "px" + "\n Display Width  :" + width + "px" + "\n\nHave a problem? Please share it with us and we will do our best to solve it!" + "\n");
        context.startActivity(Intent.createChooser(i, "Send Email"));

        return false;
    }

    /**
     * Avoids repeating the brand when the model already starts with it; the check is
     * case-sensitive. For example, manufacturer Acme with model "Acme X1" gives "ACME X1", model
     * "X1" also gives "ACME X1", and model "acme X1" gives "ACME acme X1".
     */
    private String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return model.toUpperCase();
        } else {
            return manufacturer.toUpperCase() + " " + model;
        }
    }

    /**
     * Sets the counter to 0, so the next CheckAlers returns 1 and the milestone sequence replays
     * from the privacy notice; the share and review flags are kept.
     */
    public void restAppUsedCount() {
        SharedPreferences sharedpreferences = context.getSharedPreferences("progress", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();

        editor.putInt("appUsedCount", 0);
        editor.apply();
    }


    /**
     * The Snackbar stays for 10000 ms. Its action opens a privacy dialog whose message TextView is
     * made scrollable after show, because that view exists only once the dialog is shown.
     */
    private void androidAdvertisingIdentifier() {
        Snackbar snackbar = Snackbar
                .make(containerView, context.getString(R.string.advertising_identifier_msg), 10000)
                .setAction(context.getString(R.string.btn_more), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        TextView textView = new AlertDialog.Builder(context)
                                .setTitle("PRIVACY POLICY")
                                .setMessage(R.string.privacy_message)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setIcon(R.drawable.ic_info_black_24dp)
                                .show()
                                .findViewById(android.R.id.message);
                        textView.setScroller(new Scroller(context));
                        textView.setVerticalScrollBarEnabled(true);
                        textView.setMovementMethod(new ScrollingMovementMethod());
                    }
                });

        snackbar.show();
    }


    /**
     * Handles codes from every dialog this class shows; 0 and any unknown code match no case and
     * do nothing beyond the dismiss AlertFragment already performs.
     */
    @Override
    public void onFragmentInteraction(int buttonCode) {
        switch (buttonCode) {
            case BUTTON_CODE_HaveProblem:
                YesIHaveProblemAlert();
                break;
            case BUTTON_CODE_IHaveNotProblem:
                NoIHaveNotProblemAlert();
                break;
            case BUTTON_CODE_HaveFeedback:
                haveFeedback();
                break;
            case BUTTON_CODE_Share:
                userDidShare(true);
                break;
            case BUTTON_CODE_Review:
                userDidReview(true);
                break;
        }
    }

    /**
     * Character.toChars yields a surrogate pair for code points above 0xFFFF and throws for
     * invalid ones.
     */
    public String getEmojiByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }
}
