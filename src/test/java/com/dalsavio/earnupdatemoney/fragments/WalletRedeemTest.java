/*
 * Checks the wallet screen's totals, redeeming points for gift cards from the domestic and
 * international lists, the redeem dialog's input checks, and the redeem history. Screens are
 * reached by tapping the activity's wallet button and then buttons inside the fragment in the
 * container. list() lays the RecyclerView out at a fixed size so that row(i) can find a bound row.
 * redeem fills the dialog a card row opens and presses its positive button; the tests then compare
 * the backend balance and the history rows. The last test leaves each screen with Home before the
 * backend answers and requires the menu to stay.
 */
package com.dalsavio.earnupdatemoney.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dalsavio.earnupdatemoney.AppTestBase;
import com.dalsavio.earnupdatemoney.LoginActivity;
import com.dalsavio.earnupdatemoney.MainActivity;
import com.dalsavio.earnupdatemoney.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet totals, gift card redeem (domestic, international) and redeem history. */
public class WalletRedeemTest extends AppTestBase {

    /**
     * Set by each test; screen() and the other helpers read through it.
     */
    private MainActivity main;

    private View screen() {
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.container);
        return f.getView();
    }

    private RecyclerView list() {
        RecyclerView recycler = screen().findViewById(R.id.recycler_view);
        // A layout pass at a fixed phone size makes the adapter bind rows, so
        // findViewHolderForAdapterPosition can find them.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler;
    }

    private View row(int i) {
        // A position without a laid-out holder yields null, so this line then fails with a
        // NullPointerException.
        return list().findViewHolderForAdapterPosition(i).itemView;
    }

    /** Wallet tab, then "transfer" (after its interstitial) to the gift card list. */
    private void openGiftCards(boolean international) throws Exception {
        tap(main.getWindow().getDecorView(), R.id.btn_wallet);
        tap(screen(), R.id.btn_wallet_transfer);
        // The international list is a tab of the same screen, switched to with its inter button.
        if (international) {
            tap(screen(), R.id.inter);
        }
    }

    /** Taps the gift card at that position, fills the redeem dialog and presses "Redeem". */
    private void redeem(int position, String mobile, String coins, String email) throws Exception {
        row(position).performClick();
        // Runs posted work so that the dialog the row opens is the latest one.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.getWindow().getDecorView(), R.id.mobilenumber, mobile);
        type(dialog.getWindow().getDecorView(), R.id.amount, coins);
        // The email field is filled on every card; domestic tests pass an empty string.
        type(dialog.getWindow().getDecorView(), R.id.email, email);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Each listed card's icon gets its drawable: Glide loads it from the stand-in and posts it to the main looper. */
    private void assertIconsShown() throws Exception {
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            ImageView icon = row(i).findViewById(R.id.appicon);
            // Icons load off the main thread and post their result, so the loop sleeps and idles
            // up to 500 times, about 5 seconds for each icon.
            for (int n = 0; n < 500 && icon.getDrawable() == null; n++) {
                Thread.sleep(10);
                idle();
            }
            assertNotNull("icon of card " + i, icon.getDrawable());
        }
    }

    private String rowText(int position, int id) {
        return text(row(position), id);
    }

    /** The user taps Home at once, before the backend's answer arrives; then the answer comes. */
    private void homeBeforeTheAnswer() throws Exception {
        main.findViewById(R.id.btn_home).performClick();
        // Runs the Home transaction at once, so the screen is already gone before settle lets its
        // answer in.
        main.getSupportFragmentManager().executePendingTransactions();
        settle();
        assertEquals(Fragment_Menu.class, main.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
    }

    /** Shows the screen as the app does, sending its request, and leaves it before the answer. */
    private void openAndLeave(Fragment next) throws Exception {
        FragmentManager fm = main.getSupportFragmentManager();
        fm.beginTransaction().replace(R.id.container, next).commit();
        fm.executePendingTransactions();
        homeBeforeTheAnswer();
    }

    @Test
    public void walletShowsBackendTotals() throws Exception {
        signUp("alice", "9000000001", "");
        signUp("bob", "9000000002", backend.referralCode("9000000001"));
        LoginActivity login = start(LoginActivity.class);
        View root = login.getWindow().getDecorView();
        type(root, R.id.ed_login_mobile_number, "9000000001");
        type(root, R.id.ed_login_password, "secret12");
        tap(root, R.id.button);
        assertTrue(shadowOf(login).getNextStartedActivity().getComponent().getClassName().endsWith("MainActivity"));
        main = start(MainActivity.class);

        tap(main.getWindow().getDecorView(), R.id.btn_wallet);
        // The balance is 150 while the welcome coins are 100; the only other event is the second
        // sign-up made with this user's code.
        assertEquals("150", text(screen(), R.id.tv_wallet_amount));
        assertEquals("100 .RS", text(screen(), R.id.tv_wallet_welcome_coin));
        assertEquals("0 .RS", text(screen(), R.id.tv_wallet_pending_coin));
    }

    @Test
    public void domesticRedeemLowersBalanceAndIsListed() throws Exception {
        main = signUp("alice", "9000000001", "");
        openGiftCards(false);
        assertIconsShown();
        // Card 1 gives 1 INR for every 10 points.
        assertEquals("1 INR", rowText(1, R.id.rate));
        assertEquals("10 Points", rowText(1, R.id.pointvalue));
        redeem(1, "9876543210", "60", "");
        // Redeeming 60 of 100 points leaves 40, both in the dialog and in the backend.
        assertTrue(dialogMessage(), dialogMessage().contains("New balance: 40"));
        assertEquals(40, backend.balance("9000000001"));

        tap(main.getWindow().getDecorView(), R.id.btn_wallet);
        assertEquals("40", text(screen(), R.id.tv_wallet_amount));
        // The 60 redeemed points now show as pending.
        assertEquals("60 .RS", text(screen(), R.id.tv_wallet_pending_coin));
        tap(screen(), R.id.btn_wallet_transfer_history);
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("Paytm", rowText(0, R.id.name));
        assertEquals("Point : 60", rowText(0, R.id.point));
        // 60 points at 10 a rupee give 6, and the 5 % charge leaves 5.7.
        assertEquals("Transaction Amount : 5.7", rowText(0, R.id.amount));
        assertEquals("Status : Pending", rowText(0, R.id.status));
    }

    @Test
    public void internationalRedeemIsListedUnderInternational() throws Exception {
        // A welcome of 1000 points covers the 700-point international card.
        backend.setSetting("welcome_coin", "1000");
        main = signUp("alice", "9000000001", "");
        openGiftCards(true);
        assertIconsShown();
        assertEquals("700 Points", rowText(1, R.id.pointvalue));
        redeem(1, "9876543210", "700", "alice@mail.example");
        // 1000 − 700 = 300.
        assertEquals(300, backend.balance("9000000001"));

        tap(main.getWindow().getDecorView(), R.id.btn_wallet);
        tap(screen(), R.id.btn_wallet_transfer_history);
        // The domestic history tab stays empty; the redeem appears only after switching to the
        // international tab.
        assertEquals(0, list().getAdapter().getItemCount());
        tap(screen(), R.id.inter);
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("Paypal", rowText(0, R.id.name));
        assertEquals("Point : 700", rowText(0, R.id.point));
    }

    @Test
    public void redeemDialogRefusesBadInput() throws Exception {
        backend.setSetting("welcome_coin", "1000");
        main = signUp("alice", "9000000001", "");
        openGiftCards(false);
        // Empty coins are refused before anything is sent.
        redeem(1, "9876543210", "", "");
        assertEquals("Enter Coins", ShadowToast.getTextOfLatestToast());
        // A five-digit mobile number is refused.
        redeem(1, "98765", "60", "");
        assertEquals("Not Valid Request", ShadowToast.getTextOfLatestToast());
        // Amazon Pay: 20 points are worth 2, all taken by its fixed charge of 2.
        redeem(0, "9876543210", "20", "");
        assertEquals("Not Valid Request", ShadowToast.getTextOfLatestToast());
        tap(screen(), R.id.inter);
        // An email without a domain is refused on the international list.
        redeem(1, "9876543210", "700", "alice@");
        assertEquals("Enter Valid Email id", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts changed the balance.
        assertEquals(1000, backend.balance("9000000001"));
    }

    @Test
    public void backendRefusesMorePointsThanTheBalance() throws Exception {
        main = signUp("alice", "9000000001", "");
        openGiftCards(false);
        redeem(1, "9876543210", "150", "");
        // 150 is more than the 100 sign-up balance, so the backend's refusal is shown and the
        // balance stays.
        assertEquals("You do not have enough points: your balance is 100", dialogMessage());
        assertEquals(100, backend.balance("9000000001"));
    }

    @Test
    public void redeemAmountCountsEveryCoin() throws Exception {
        main = signUp("alice", "9000000001", "");
        openGiftCards(false);
        redeem(1, "9876543210", "65", "");
        // 100 − 65 = 35.
        assertEquals(35, backend.balance("9000000001"));
        tap(main.getWindow().getDecorView(), R.id.btn_wallet);
        tap(screen(), R.id.btn_wallet_transfer_history);
        // 65 points at 10 a rupee, less the 5 % charge on them
        assertEquals("Transaction Amount : 6.175", rowText(0, R.id.amount));
    }

    /** No user is signed in, so the backend answers "User not found" to each screen. */
    @Test
    public void answersAfterTheUserLeftAreDropped() throws Exception {
        main = start(MainActivity.class);
        openAndLeave(new Fragment_Wallet());
        openAndLeave(new Fragment_RedeemHistory());

        // The gift card list and the redeem dialog still work with no user signed in; the redeem
        // is sent, and Home is tapped before its answer arrives.
        openGiftCards(false);
        row(1).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.getWindow().getDecorView(), R.id.mobilenumber, "9876543210");
        type(dialog.getWindow().getDecorView(), R.id.amount, "60");
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        homeBeforeTheAnswer();

        tap(main.getWindow().getDecorView(), R.id.btn_wallet);
        tap(screen(), R.id.btn_wallet_transfer_history);
        // Clicked directly, so the international history request is still unanswered when Home is
        // tapped.
        screen().findViewById(R.id.inter).performClick();
        homeBeforeTheAnswer();
    }
}
