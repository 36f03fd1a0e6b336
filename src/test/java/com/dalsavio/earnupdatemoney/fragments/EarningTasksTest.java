/*
 * Drives the earning screens of a signed-up user and checks the backend balance and the counts
 * each level screen shows. The helpers always read the fragment that is in the container at that
 * moment, so each step acts on whatever screen the previous tap left up. Time passes only when the
 * test idles the main looper. clock moves it by whole seconds. enter, leave and untilClaimSent run
 * single tasks so a test can stop between a request and its answer. The static arrays are indexed
 * by level from easy to advanced, so index i of TILES, LEVELS, IMPRESSIONS, NUMBERS, SECONDS and
 * POINTS all describe the same level.
 */
package com.dalsavio.earnupdatemoney.fragments;

import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsavio.earnupdatemoney.AppTestBase;
import com.dalsavio.earnupdatemoney.MainActivity;
import com.dalsavio.earnupdatemoney.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home menu, level screens, impression, video and app-install tasks. */
public class EarningTasksTest extends AppTestBase {

    /**
     * Menu tile ids in level order; the tile at position i opens LEVELS[i], whose impression
     * button opens IMPRESSIONS[i].
     */
    private static final int[] TILES = {R.id.fl_home_easy_task, R.id.fl_home_medium_task,
            R.id.fl_home_hard_task, R.id.fl_home_advanced_task};
    private static final Class<?>[] LEVELS = {Fragment_EasyTask.class, Fragment_MediumTask.class,
            Fragment_HardTask.class, Fragment_AdvanceTask.class};
    private static final Class<?>[] IMPRESSIONS = {Fragment_EasyImpressionTask.class,
            Fragment_MediumImpressionTask.class, Fragment_HardImpressionTask.class, Fragment_AdvanceImpressionTask.class};
    // backend-data.json: the day's impressions, impression_time and impression_point of each level
    private static final int[] NUMBERS = {5, 4, 3, 2}, SECONDS = {10, 20, 25, 50}, POINTS = {2, 4, 6, 10};

    /**
     * Activity of the current test, assigned by signUp; every screen helper reads through it, so a
     * test must set it first.
     */
    private MainActivity main;

    private Fragment screen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private View view() {
        return screen().getView();
    }

    /**
     * Reads three counters of the current screen in the order total, completed, pending, for
     * example {"5","0","5"} on a fresh easy level.
     */
    private String[] counts(int total, int completed, int pending) {
        return new String[]{text(view(), total), text(view(), completed), text(view(), pending)};
    }

    /**
     * The same easy-screen ids are read on all four levels, so each level fragment exposes its
     * impression counters under these ids.
     */
    private String[] impressions() {
        return counts(R.id.tv_easy_task_impression_total, R.id.tv_easy_task_impression_completed,
                R.id.tv_easy_task_impression_pending);
    }

    private void back() throws Exception {
        // Back arrives as a key event on the fragment's view, the path a user's Back key takes,
        // unlike leave(), which calls the fragment's method directly.
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    private static void clock(int seconds) throws Exception {
        // Advances the main looper's clock and runs the tasks that come due, so a countdown
        // finishes only when the test moves time forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        settle();
    }

    /** From the level screen: opens the level's impression screen, taps and lets the countdown run out. */
    private void impression(int level, String mobile) throws Exception {
        tap(view(), R.id.ib_easy_task_impress_next);
        assertEquals(IMPRESSIONS[level], screen().getClass());
        int before = backend.balance(mobile);
        tap(view(), R.id.ib_progress_bar_tap_to_box);
        // One second short of the level's time the balance must still be unchanged, and the last
        // second credits it: for easy, 9 seconds give nothing and the 10th adds 2.
        clock(SECONDS[level] - 1);
        assertEquals(before, backend.balance(mobile));
        clock(1);
        assertEquals(before + POINTS[level], backend.balance(mobile));
        // The dialog names the same points, and the screen returns to the level on its own without
        // a Back.
        assertTrue(dialogMessage(), dialogMessage().startsWith("You earned " + POINTS[level] + " points"));
        assertEquals(LEVELS[level], screen().getClass());
    }

    /** An app is installed a minute from now (the screen checks the time of its APK file). */
    private void install(String pkg) throws Exception {
        // A minute ahead places the install after the ad tap that comes before it in adThenBack.
        long when = System.currentTimeMillis() + 60000;
        File apk = new File(app.getCacheDir(), pkg + ".apk");
        // The file may remain from an earlier install of the same package or is created now;
        // either way its modified time must be set, or the test stops here.
        assertTrue((apk.exists() || apk.createNewFile()) && apk.setLastModified(when));
        PackageInfo info = new PackageInfo();
        info.firstInstallTime = info.lastUpdateTime = when;
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = apk.getPath();
        // Registers the package with the shadow package manager, so the app's package queries see
        // it with these times and this APK path.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** On the install screen: taps the banner ad, maybe installs an app, and comes back to the app. */
    private void adThenBack(String ads, String pkg) throws Exception {
        ("fb".equals(ads) ? MainActivity.mAdView2 : (View) MainActivity.mAdView).performClick();
        settle();
        // A null package simulates coming back without installing anything.
        if (pkg != null) {
            install(pkg);
        }
        backToApp();
        settle();
    }

    /** The user leaves the app (for the ad) and comes back to it. */
    private void backToApp() {
        // Runs the lifecycle calls in the order Android uses when a stopped activity returns:
        // pause, stop, then restart, start, resume.
        Instrumentation phone = InstrumentationRegistry.getInstrumentation();
        phone.callActivityOnPause(main);
        phone.callActivityOnStop(main);
        phone.callActivityOnRestart(main);
        phone.callActivityOnStart(main);
        phone.callActivityOnResume(main);
    }

    @Test
    public void homeMenuTilesOpenLevelScreensAfterInterstitial() throws Exception {
        Fragment_Menu.impression_time = 15; // static: undo earlier tests
        main = signUp("dora", "9000000041", "");
        // Signing up reloads the value from the backend, so 10, the easy level's time in SECONDS,
        // replaces the 15.
        assertEquals(10, Fragment_Menu.impression_time);
        for (int i = 0; i < 4; i++) {
            view().findViewById(TILES[i]).performClick();
            assertFalse(MainActivity.mInterstitialAd.isLoaded()); // shown; the screen follows when it closes
            settle();
            assertEquals(LEVELS[i], screen().getClass());
            String n = String.valueOf(NUMBERS[i]);
            // A fresh level shows all its impressions pending, for medium {"4","0","4"}.
            assertArrayEquals(new String[]{n, "0", n}, impressions());
            // Only the easy level's install and video counters are checked: 2 installs and 3
            // videos to do.
            if (i == 0) {
                assertArrayEquals(new String[]{"2", "0", "2"}, counts(R.id.tv_easy_task_install_total,
                        R.id.tv_easy_task_install_completed, R.id.tv_easy_task_install_pending));
                assertArrayEquals(new String[]{"3", "0", "3"}, counts(R.id.tv_easy_task_video_total,
                        R.id.tv_easy_task_video_completed, R.id.tv_easy_task_video_pending));
            }
            back();
            assertTrue(screen() instanceof Fragment_Menu);
        }
    }

    /**
     * Taps a menu tile and runs the main looper one task at a time until the level screen is up
     * (after the interstitial, when one is shown), so no backend answer is let in meanwhile.
     */
    private void enter(int tile) {
        view().findViewById(tile).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // Capped at 20 tasks, so a screen that never opens fails at the assertion below instead of
        // looping forever.
        for (int i = 0; i < 20 && screen() instanceof Fragment_Menu; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertFalse(screen() instanceof Fragment_Menu);
    }

    /** Goes back (the screen's own back) and lets the next screen start at once, letting no answer in. */
    private void leave() throws Exception {
        // Calls the public onBackPressed by reflection, so any level fragment that declares it can
        // be left the same way.
        screen().getClass().getMethod("onBackPressed").invoke(screen());
        main.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void screensLeftBeforeRefusedTaskListAnswers() throws Exception {
        main = signUp("dora", "9000000048", "");
        backend.reset(); // the server no longer knows this user: it refuses every task list
        for (int i = 0; i < 4; i++) {
            enter(TILES[i]); // leaves the menu (from the second round on) before its answer
            assertEquals(LEVELS[i], screen().getClass());
            leave(); // and the level screen before its answer
        }
        // The queued refusals are let in only now, after every screen that asked has been left;
        // the app must end on the menu with the failure dialog.
        settle();
        assertTrue(screen() instanceof Fragment_Menu);
        assertEquals("failed", dialogMessage());
    }

    @Test
    public void installScreenLeftBeforeClaimAnswer() throws Exception {
        // Selects the ad setting whose banner is mAdView2, the view clicked below.
        backend.setSetting("app_ads", "fb");
        main = signUp("dora", "9000000049", "");
        tap(view(), R.id.fl_home_easy_task);
        tap(view(), R.id.ib_easy_task_install_next);
        Fragment_GoogleappInstalled offers = (Fragment_GoogleappInstalled) screen();
        MainActivity.mAdView2.performClick();
        settle();
        install("com.example.game.left");
        backToApp();
        // offers.pd is the screen's progress dialog field; the loop stops as soon as it is set,
        // while the claim's answer is still queued.
        for (int i = 0; i < 20 && offers.pd == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask(); // the screen resumes and sends its claim
        }
        leave();
        settle();
        // Leaving before the answer still credits the install: 100 at sign-up plus 10.
        assertEquals(110, backend.balance("9000000049"));
        assertTrue(screen() instanceof Fragment_EasyTask);
    }

    @Test
    public void hardAndMediumKeepTheirOwnImpressionCounts() throws Exception {
        main = signUp("dora", "9000000050", "");
        tap(view(), R.id.fl_home_medium_task); // the medium counts (4 to do) are stored
        back();
        tap(view(), R.id.fl_home_hard_task);
        // The hard level has 3 impressions a day, so three claims use them all and the fourth tap
        // is refused.
        for (int n = 0; n < 3; n++) {
            impression(2, "9000000050");
        }
        tap(view(), R.id.ib_easy_task_impress_next);
        assertEquals("Today's tasks over for this option", dialogMessage());
        back();
        // A tap on the medium screen before its answer arrives reads the medium counts, not the hard ones.
        enter(R.id.fl_home_medium_task);
        // Clicked without settling, so the medium task list answer is still queued and the screen
        // decides from the counts it stored earlier.
        view().findViewById(R.id.ib_easy_task_impress_next).performClick();
        settle();
        assertEquals(Fragment_MediumImpressionTask.class, screen().getClass());
    }

    @Test
    public void impressionTaskCreditedOnEveryLevel() throws Exception {
        main = signUp("dora", "9000000042", "");
        for (int i = 0; i < 4; i++) {
            tap(view(), TILES[i]);
            impression(i, "9000000042");
            String n = String.valueOf(NUMBERS[i]);
            // After one claim the level shows one completed, for easy {"5","1","4"}.
            assertArrayEquals(new String[]{n, "1", String.valueOf(NUMBERS[i] - 1)}, impressions());
            back();
        }
    }

    @Test
    public void videoTaskCreditedWhenVideoCompletes() throws Exception {
        for (String ads : new String[]{"admob", "fb"}) {
            backend.setSetting("app_ads", ads);
            // Each ad setting signs up a different number, so both runs start from a 100-point
            // balance.
            String mobile = "fb".equals(ads) ? "9000000046" : "9000000043";
            main = signUp("dora", mobile, "");
            tap(view(), R.id.fl_home_easy_task);
            tap(view(), R.id.ib_easy_task_video_next);
            // A video on the easy level is worth 3: 100 + 3; the message carries the setting, so a
            // failure names its run.
            assertEquals(ads, 103, backend.balance(mobile));
            assertEquals("You earned 3 points for this video (1 of 3 today)", dialogMessage());
            assertTrue(screen() instanceof Fragment_EasyTask);
            assertEquals("1", text(view(), R.id.tv_easy_task_video_completed));
        }
    }

    /** Runs the main looper one task at a time until a claim is sent (its "Loading" dialog shows), not its answer. */
    private static void untilClaimSent() {
        // Stops once the latest dialog is a showing progress dialog, the sign that the claim
        // request is out; the assertion caps the loop at 100 tasks.
        for (int i = 0; !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()); i++) {
            assertTrue(i < 100);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    @Test
    public void secondTapDuringCountdownRestartsItAndClaimsOnce() throws Exception {
        main = signUp("dora", "9000000048", "");
        for (int i = 0; i < 4; i++) {
            tap(view(), TILES[i]);
            tap(view(), R.id.ib_easy_task_impress_next);
            int before = backend.balance("9000000048");
            tap(view(), R.id.ib_progress_bar_tap_to_box);
            clock(3);
            // The second tap comes 3 seconds in and restarts the countdown: 3 + 9 seconds would
            // already pass the easy level's 10, yet nothing is credited until the full time after
            // this tap.
            tap(view(), R.id.ib_progress_bar_tap_to_box);
            clock(SECONDS[i] - 1);
            assertEquals(before, backend.balance("9000000048"));
            clock(1);
            assertEquals(before + POINTS[i], backend.balance("9000000048"));
            assertEquals(LEVELS[i], screen().getClass());
            // A whole further countdown adds nothing, so the two taps led to a single claim.
            clock(SECONDS[i]);
            assertEquals(before + POINTS[i], backend.balance("9000000048"));
            back();
        }
    }

    @Test
    public void leavingBeforeTheClaimIsAnsweredKeepsTheCredit() throws Exception {
        main = signUp("dora", "9000000049", "");
        for (int i = 0; i < 5; i++) {
            // Five rounds: the four levels by impression, then the easy level again (4 % 4 is 0)
            // by video.
            tap(view(), TILES[i % 4]);
            int before = backend.balance("9000000049");
            if (i < 4) {
                tap(view(), R.id.ib_easy_task_impress_next);
                tap(view(), R.id.ib_progress_bar_tap_to_box);
            } else {
                // Clicked directly so the test can stop at the moment the video claim goes out.
                view().findViewById(R.id.ib_easy_task_video_next).performClick();
            }
            untilClaimSent();
            view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)); // leaves at once
            main.getSupportFragmentManager().executePendingTransactions();
            settle();
            // The credit arrives even though the screen was left: the level's POINTS, or 3 for the
            // video.
            assertEquals(before + (i < 4 ? POINTS[i] : 3 /* video */), backend.balance("9000000049"));
            assertEquals(LEVELS[i % 4], screen().getClass());
            back();
        }
    }

    @Test
    public void videoScreenShowsOneBannerAndClaimsNothingWhenLeftBeforeTheVideo() throws Exception {
        for (String ads : new String[]{"admob", "fb"}) {
            backend.setSetting("app_ads", ads);
            String mobile = "fb".equals(ads) ? "9000000051" : "9000000050";
            main = signUp("dora", mobile, "");
            tap(view(), R.id.fl_home_easy_task);
            view().findViewById(R.id.ib_easy_task_video_next).performClick();
            // Runs at most 10 single tasks until the video screen is up, so the video never gets
            // time to play.
            for (int i = 0; !(screen() instanceof Fragment_EasyVideoTask); i++) {
                assertTrue(i < 10);
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            ViewGroup banners = (ViewGroup) view().findViewById(R.id.adView);
            // Exactly one banner is attached, and it is the static ad view that belongs to the
            // active setting.
            assertEquals(ads, 1, banners.getChildCount());
            assertSame(ads, "fb".equals(ads) ? MainActivity.mAdView2 : MainActivity.mAdView, banners.getChildAt(0));
            leave(); // not drawn yet: no back key reaches it
            settle();
            // Leaving before the video keeps the balance at the sign-up 100.
            assertEquals(ads, 100, backend.balance(mobile));
            assertTrue(screen() instanceof Fragment_EasyTask);
        }
    }

    @Test
    public void appInstallClaimedAfterBannerClick() throws Exception {
        for (String ads : new String[]{"admob", "fb"}) {
            backend.setSetting("app_ads", ads);
            String mobile = "fb".equals(ads) ? "9000000045" : "9000000044";
            main = signUp("dora", mobile, "");
            tap(view(), R.id.fl_home_easy_task);
            tap(view(), R.id.ib_easy_task_install_next);
            assertTrue(screen() instanceof Fragment_GoogleappInstalled);
            adThenBack(ads, "com.example.game." + ads);
            // An app install on the easy level is worth 10: 100 + 10.
            assertEquals(ads, 110, backend.balance(mobile));
            assertEquals("You earned 10 points for this app install (1 of 2 today)", dialogMessage());
            assertTrue(screen() instanceof Fragment_EasyTask);
            assertEquals("1", text(view(), R.id.tv_easy_task_install_completed));
            // The ad tap is checked once: opening the screen again checks nothing.
            ShadowToast.reset();
            tap(view(), R.id.ib_easy_task_install_next);
            // Toasts were cleared just before, so a null here means this opening showed none.
            assertNull(ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void noNewAppRefusedClaimAndDayOver() throws Exception {
        main = signUp("dora", "9000000047", "");
        tap(view(), R.id.fl_home_easy_task);
        tap(view(), R.id.ib_easy_task_install_next);
        // Coming back with no new package gives a toast and no credit.
        adThenBack("admob", null);
        assertEquals("New Application Not Found", ShadowToast.getTextOfLatestToast());
        assertEquals(100, backend.balance("9000000047"));

        adThenBack("admob", "com.example.game");
        assertEquals(110, backend.balance("9000000047"));
        tap(view(), R.id.ib_easy_task_install_next);
        adThenBack("admob", "com.example.game"); // installed again
        assertEquals("You have already been credited for installing com.example.game", dialogMessage());
        assertEquals(110, backend.balance("9000000047"));
        // A refused claim keeps the install screen up, unlike a credited one, which returns to the
        // level.
        assertTrue(screen() instanceof Fragment_GoogleappInstalled);

        adThenBack("admob", "com.example.other");
        // A second distinct package uses up the easy level's 2 daily installs, so the next tap is
        // refused.
        assertEquals(120, backend.balance("9000000047"));
        tap(view(), R.id.ib_easy_task_install_next);
        assertEquals("Today's tasks over for this option", dialogMessage());
        assertTrue(screen() instanceof Fragment_EasyTask);
    }
}
