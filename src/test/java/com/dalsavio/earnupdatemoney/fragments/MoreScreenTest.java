/*
 * Checks the More screen and every screen it opens: account details, share and rate actions, the
 * friend list, the FAQ, support tickets, the privacy text and logout. Each test signs up or logs
 * in through the shared base and opens More from the activity's button. It then asserts on the
 * fragment held in the container, whose class screen() checks before returning its view. List
 * screens are read by rows(), which lays the RecyclerView out at a fixed size and joins the
 * visible texts of each row with '|', so a whole list compares as one string. openAndLeave covers
 * answers that arrive after the user has already gone home.
 */
package com.dalsavio.earnupdatemoney.fragments;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsavio.earnupdatemoney.AppTestBase;
import com.dalsavio.earnupdatemoney.LoginActivity;
import com.dalsavio.earnupdatemoney.MainActivity;
import com.dalsavio.earnupdatemoney.R;
import com.dalsavio.earnupdatemoney.SignupActivity;
import com.dalsavio.earnupdatemoney.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The More screen and the screens it opens, from MainActivity's More button. */
public class MoreScreenTest extends AppTestBase {

    /**
     * Set by each test before more() or screen() read from it.
     */
    private MainActivity main;

    /** Signs up and opens the More screen. */
    private View more(String username, String mobile, String referral) throws Exception {
        main = signUp(username, mobile, referral);
        return more();
    }

    private View more() throws Exception {
        // The More button belongs to the activity's layout, not to the fragment, so it is looked
        // up from the window's decor view.
        tap(main.getWindow().getDecorView(), R.id.btn_more);
        return screen(Fragment_More.class);
    }

    /** The view of the fragment in the container, checking its class. */
    private View screen(Class<? extends Fragment> type) {
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Fails when the container holds another screen, so each call also checks where navigation
        // led.
        assertEquals(type, shown.getClass());
        return shown.getView();
    }

    /** The texts of each row of the screen's list. */
    private static List<String> rows(View screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Measuring and laying out at exact sizes makes the list create its rows without a window;
        // 4000 pixels leaves room for the short lists these tests read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(list.getChildAt(i), row);
            rows.add(row.toString());
        }
        return rows;
    }

    private static void texts(View view, StringBuilder into) {
        // A hidden or gone view adds nothing, and neither do its children, so rows hold only what
        // the user sees.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Each text is followed by '|', so a row of a name and a number reads
            // "name|9000000002|".
            into.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private static void back(View screen) throws Exception {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** Shows the screen as the app does, sending its request, and taps Home before the answer. */
    private void openAndLeave(Fragment next) throws Exception {
        FragmentManager fm = main.getSupportFragmentManager();
        // Commits the screen directly so its request goes out, then Home replaces it before settle
        // lets the answer in; ending on the menu shows that the late answer changed nothing.
        fm.beginTransaction().replace(R.id.container, next).commit();
        fm.executePendingTransactions();
        main.findViewById(R.id.btn_home).performClick();
        fm.executePendingTransactions();
        settle();
        screen(Fragment_Menu.class);
    }

    @Test
    public void moreScreenShowsUserSharesAndRates() throws Exception {
        View more = more("alice", "9000000001", "");
        assertEquals("alice", text(more, R.id.tv_more_user_name));
        // The pin on screen is the value the app stored under "my_pin", and it must not be empty.
        assertEquals(PreferenceHelper.getString("my_pin", "-"), text(more, R.id.tv_more_my_pin));
        assertFalse(text(more, R.id.tv_more_my_pin).isEmpty());

        tap(more, R.id.cvMoreShare);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the user's referral code as the backend knows it.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(backend.referralCode("9000000001")));

        tap(more, R.id.cvMoreRateUs);
        // Activity checks are still off here, so the store link is started as it is.
        assertEquals("market://details?id=com.dalsavio.earnupdatemoney",
                shadowOf(main).getNextStartedActivity().getDataString());

        // No store app: only a browser answers the web page.
        String web = "https://play.google.com/store/apps/details?id=com.dalsavio.earnupdatemoney";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        // Only the web page has a resolver, and with checkActivities(true) an unresolved start
        // throws; the store link therefore fails, and the app has to open the web page instead.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(app).checkActivities(true);
        tap(more, R.id.cvMoreRateUs);
        assertEquals(web, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void friendsListShowsWhoJoinedWithMyCode() throws Exception {
        signUp("alice", "9000000001", "");
        signUp("bob", "9000000002", backend.referralCode("9000000001"));
        // Logs the first user back in, so the friend list shown is the one for the code the second
        // user joined with.
        LoginActivity login = start(LoginActivity.class);
        View root = login.getWindow().getDecorView();
        type(root, R.id.ed_login_mobile_number, "9000000001");
        type(root, R.id.ed_login_password, "secret12");
        tap(root, R.id.button);
        // The login only requests MainActivity; the test starts that activity itself.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        main = start(MainActivity.class);

        tap(more(), R.id.cvMoreGroup);
        // One row: the joined user's name and number.
        assertEquals("[bob|9000000002|]", rows(screen(Fragment_FriendList.class)).toString());
    }

    @Test
    public void faqListsTheEntries() throws Exception {
        tap(more("alice", "9000000001", ""), R.id.cvMoreFaq);
        List<String> rows = rows(screen(Fragment_Help.class));
        // Four entries, one of them checked by its full question and answer text.
        assertEquals(4, rows.size());
        assertTrue(rows.toString(), rows.contains("How do I earn points?|Open a task level and finish its impressions, "
                + "videos and app installs. Each level has its own daily number of tasks.|"));
    }

    @Test
    public void sentTicketShowsPendingInHistory() throws Exception {
        tap(more("alice", "9000000001", ""), R.id.cvMoreSupport);
        View ticket = screen(Fragment_RaiseTicket.class);
        type(ticket, R.id.ed_support_title, "Coins missing");
        type(ticket, R.id.ed_support_message, "My video coins did not arrive");
        tap(ticket, R.id.btn_support_send_request);
        // The first ticket gets the number TKT1001, and sending it opens the history with the
        // ticket pending.
        assertEquals("Your ticket TKT1001 has been submitted", dialogMessage());
        assertEquals("[Subject : Coins missing|Description : My video coins did not arrive|Status : Pending|]",
                rows(screen(Fragment_RaiseTicketHistory.class)).toString());
    }

    @Test
    public void historyIconShowsAnsweredTicket() throws Exception {
        View more = more("alice", "9000000001", "");
        tap(more, R.id.cvMoreSupport);
        View ticket = screen(Fragment_RaiseTicket.class);
        type(ticket, R.id.ed_support_title, "Coins missing");
        type(ticket, R.id.ed_support_message, "My video coins did not arrive");
        tap(ticket, R.id.btn_support_send_request);
        // The backend answers the ticket between visits, so the history fetched afterwards shows
        // the answer and a success status.
        backend.answerTicket("TKT1001", "They are in your wallet now");

        tap(more(), R.id.cvMoreSupport);
        tap(screen(Fragment_RaiseTicket.class), R.id.btn_support_send_history);
        assertEquals("[Subject : Coins missing|Description : My video coins did not arrive|"
                + "Answer : They are in your wallet now|Status : Success|]", rows(screen(Fragment_RaiseTicketHistory.class)).toString());
    }

    @Test
    public void privacyPolicyShowsTextAndBackReturns() throws Exception {
        tap(more("alice", "9000000001", ""), R.id.cvMorePrivacy);
        View policy = screen(Fragment_PrivacyPolicy.class);
        // The policy text is the app's string resource, shown unchanged.
        assertEquals(main.getString(R.string.privacy_policy), text(policy, R.id.tv_privacy_policy));
        back(policy);
        screen(Fragment_More.class);
    }

    @Test
    public void logoutYesClearsLoginAndNoStays() throws Exception {
        View more = more("alice", "9000000001", "");
        // Drops activities started earlier, so the null check below sees only what the dialog
        // started.
        shadowOf(app).clearNextStartedActivities();
        tap(more, R.id.cvMoreLogout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // No keeps the stored Login flag true and starts nothing.
        assertTrue(PreferenceHelper.getBoolean("Login", false));
        assertNull(shadowOf(main).getNextStartedActivity());
        screen(Fragment_More.class);

        tap(more, R.id.cvMoreLogout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Read with a default of true, so this passes only if Yes stored false; Yes also starts
        // the sign-up screen and finishes the activity.
        assertFalse(PreferenceHelper.getBoolean("Login", true));
        assertEquals(SignupActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void ticketNeedsDescriptionThenSubject() throws Exception {
        tap(more("alice", "9000000001", ""), R.id.cvMoreSupport);
        View ticket = screen(Fragment_RaiseTicket.class);
        type(ticket, R.id.ed_support_title, "Coins missing");
        tap(ticket, R.id.btn_support_send_request);
        // With only a subject given, the missing description is reported.
        assertEquals("Enter Description", ShadowToast.getTextOfLatestToast());

        type(ticket, R.id.ed_support_title, "");
        type(ticket, R.id.ed_support_message, "My video coins did not arrive");
        tap(ticket, R.id.btn_support_send_request);
        // With only a description given, the missing subject is reported and the screen stays.
        assertEquals("Enter Subject", ShadowToast.getTextOfLatestToast());
        screen(Fragment_RaiseTicket.class);
    }

    @Test
    public void backInATicketFieldLeavesItEditable() throws Exception {
        tap(more("alice", "9000000001", ""), R.id.cvMoreSupport);
        View ticket = screen(Fragment_RaiseTicket.class);
        EditText title = ticket.findViewById(R.id.ed_support_title);
        EditText message = ticket.findViewById(R.id.ed_support_message);
        // requestFocus returns true only while the field can take focus, so this checks each field
        // before and after a Back.
        assertTrue(title.requestFocus());
        back(ticket);
        assertTrue(message.requestFocus());
        back(ticket);
        // Both fields still take focus; Back leaves the field, the next Back leaves the screen.
        assertTrue(title.requestFocus());
        assertTrue(message.requestFocus());
        back(ticket);
        screen(Fragment_RaiseTicket.class);
        back(ticket);
        screen(Fragment_More.class);
    }

    /** No user is signed in, so the backend answers "User not found" to each screen. */
    @Test
    public void answersAfterTheUserLeftAreDropped() throws Exception {
        // Starts MainActivity with nobody signed up.
        main = start(MainActivity.class);
        openAndLeave(new Fragment_FriendList());
        openAndLeave(new Fragment_RaiseTicketHistory());
    }
}
