/*
 * Robolectric tests of the app's start path and main screen. The launcher page switches Bluetooth
 * on, then hands off to the first-run setting step or to the main screen, depending on whether a
 * user is stored. The main-screen tests cover the tabs, the sliding menu, the exit dialog, the
 * about link and the unit settings. Tabs host child activities through the main activity's
 * LocalActivityManager, so each check reads the current child and its views after a click. The app
 * object and the addUser and waitFor helpers come from the inherited AppTest.
 */
package com.garberia.bally;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberia.util.MyLinearLayout;
import com.garberia.util.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

public class StartTest extends AppTest {

    /**
     * The README's start command: the launcher through to the first-run step it opens.
     * BluetoothEnableHandler calls Looper.loop(), which returns at once only in LEGACY mode.
     */
    @LooperMode(LooperMode.Mode.LEGACY)
    @Test
    public void splashWithoutUserOpensFirstRunSetting() throws InterruptedException {
        // No user is stored here, so the launcher must hand off to SettingActivity rather than
        // MainActivity; splashWithUserOpensMain covers the other branch.
        Intent next = splash();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        // The returned intent is replayed into a fresh activity, since Robolectric only records
        // the start and does not launch it.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        assertEquals("profile", ((TextView) setting.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, setting.findViewById(R.id.btn_unit_next).getVisibility());
    }

    @LooperMode(LooperMode.Mode.LEGACY)
    @Test
    public void splashWithUserOpensMain() throws InterruptedException {
        // One stored user is enough to turn the hand-off from the first-run step to MainActivity.
        addUser("ann", 30, 165, 0, 55);
        Intent next = splash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Drives the launcher to its hand-off and returns the intent it started, asserting on the way
     * that the page is full-screen, that Bluetooth is on and that nothing starts until the main
     * looper's clock has moved on two seconds.
     */
    private Intent splash() throws InterruptedException {
        LoadingPage page = Robolectric.buildActivity(LoadingPage.class).setup().get();
        assertTrue((page.getWindow().getAttributes().flags
                & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The clock stands still until MessageThread has had Bluetooth switched on.
        for (int i = 0; i < 2000 && !BluetoothAdapter.getDefaultAdapter().isEnabled(); i++) {
            // The sleep yields real time to the other thread while the main looper is idled each
            // round; the loop ends after at most 2000 rounds of 5 ms, about 10 s, and the next
            // line fails if Bluetooth is still off.
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        // Bluetooth alone does not start the next screen, so any start seen after the two-second
        // idle below comes from the clock moving.
        assertTrue(shadowOf(page).getNextStartedActivity() == null);
        // Advancing the main looper's clock by 2 s is what lets the hand-off run and the page
        // finish.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(page.isFinishing());
        return shadowOf(page).getNextStartedActivity();
    }

    /**
     * Opens SettingActivity with isAddUser set to true, so the test reaches the first-run step
     * without the Bluetooth wait of splash().
     */
    private SettingActivity firstRunSetting() {
        Intent intent = new Intent(app, SettingActivity.class).putExtra("isAddUser", true);
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    @Test
    public void firstRunStepNextAddsAUserAndExitEnds() {
        SettingActivity setting = firstRunSetting();
        // Next both starts AddUserActivity and finishes the setting step.
        setting.findViewById(R.id.btn_unit_next).performClick();
        assertEquals(AddUserActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());

        // A second instance is needed because the first one is already finishing.
        setting = firstRunSetting();
        View exit = setting.findViewById(R.id.ib_title_lefts);
        assertEquals(View.VISIBLE, exit.getVisibility());
        // Bluetooth is switched on first so the assertion below shows that exit turns it off, not
        // that it was never on.
        BluetoothAdapter.getDefaultAdapter().enable();
        exit.performClick();
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        // Exit ends by killing the app's own process, which ShadowProcess records instead of
        // doing.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void unitBoxesAreExclusiveAndStored() {
        // 172.72 cm is exactly 68 inches (68 × 2.54), so the imperial display later reads 5'8".
        addUser("ann", 30, 172.72f, 0, 55);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening the settings tab makes SettingActivity the current child of the main activity's
        // LocalActivityManager.
        main.findViewById(R.id.settting).performClick();
        Activity setting = main.getLocalActivityManager().getCurrentActivity();
        CheckBox kg = (CheckBox) setting.findViewById(R.id.cb_setting_unit1);
        CheckBox lb = (CheckBox) setting.findViewById(R.id.cb_setting_unit2);
        CheckBox cm = (CheckBox) setting.findViewById(R.id.cb_setting_unit3);
        CheckBox in = (CheckBox) setting.findViewById(R.id.cb_setting_unit4);
        // The stored defaults are kg and cm, and the checked box of each pair starts out not
        // clickable.
        assertTrue(kg.isChecked() && cm.isChecked() && !kg.isClickable());
        // Ticking the other box of each pair unchecks its partner, stores the new unit and swaps
        // which box of the pair is clickable.
        lb.performClick();
        in.performClick();
        assertFalse(kg.isChecked() || cm.isChecked());
        assertEquals("Lb", Preferences.getWeightUnit(app));
        assertEquals("in", Preferences.getHeightUnit(app));
        assertFalse(lb.isClickable() || in.isClickable());
        assertTrue(kg.isClickable() && cm.isClickable());

        // The user list and home screens are opened after the change, and both must show the
        // stored 172.72 cm in feet and inches along with the new weight label.
        main.findViewById(R.id.user).performClick();
        Activity users = main.getLocalActivityManager().getCurrentActivity();
        waitFor(() -> users.findViewById(R.id.tv_userlist_height) != null);
        assertEquals("5'8\" ft/in", ((TextView) users.findViewById(R.id.tv_userlist_height)).getText().toString());
        main.findViewById(R.id.home).performClick();
        Activity home = main.getLocalActivityManager().getCurrentActivity();
        waitFor(() -> home.findViewById(R.id.first_height) != null);
        assertEquals("Lb", ((TextView) home.findViewById(R.id.first_weight_unit)).getText().toString());
        assertEquals("5'8\" ft/in", ((TextView) home.findViewById(R.id.first_height)).getText().toString());
    }

    /**
     * Returns the drawable resource a view's background was created from, which is how a selected
     * tab is told apart from the others.
     */
    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * A press and a release 50 ms apart at (5, 5) in the view's own coordinates.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** A finger dragged right across the main screen by this many pixels, then lifted. */
    private static void drag(MainActivity main, int dx) {
        // Touches are sent to the view with id mylaout; y stays at 300, so the drag is purely
        // horizontal.
        View screen = main.findViewById(R.id.mylaout);
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 300, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10 + dx, 300, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10 + dx, 300, 0));
    }

    @Test
    public void mainScreenTabsMenuAndExitDialog() {
        // On launch the home tab is selected and FirstMianActivity is the current child.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof FirstMianActivity);
        assertEquals(R.drawable.main_btn_right_sel, background(main.findViewById(R.id.home)));
        // tabs and screens are paired by index: each tab id must bring up the activity class at
        // the same position.
        int[] tabs = {R.id.user, R.id.settting, R.id.about};
        Class<?>[] screens = {UserListActivity.class, SettingActivity.class, AboutActivity.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            Activity current = main.getLocalActivityManager().getCurrentActivity();
            assertEquals(screens[i], current.getClass());
            android.widget.ViewFlipper flipper = (android.widget.ViewFlipper) main.findViewById(R.id.mainvf);
            // The flipper shows the child's decor view and holds just one child, so switching tabs
            // replaces the previous screen rather than stacking it.
            assertTrue(flipper.getCurrentView() == current.getWindow().getDecorView());
            assertEquals(1, flipper.getChildCount());
            // The selected tab takes the selected background, and home falls back to its normal
            // state drawable.
            assertEquals(R.drawable.main_btn_right_sel, background(main.findViewById(tabs[i])));
            assertEquals(R.drawable.btn_state_main_right, background(main.findViewById(R.id.home)));
        }

        RelativeLayout.LayoutParams left = (RelativeLayout.LayoutParams) main.leftLayout.getLayoutParams();
        // The slide checks rely on layoutReady being true and on menuWidth equalling the measured
        // width of rightLayout.
        assertTrue(main.layoutReady && main.menuWidth == main.rightLayout.getWidth());
        // Tapping the title's right button slides the menu fully open, with leftLayout's margin
        // reaching menuWidth; a second tap slides it shut.
        tap(main.findViewById(R.id.ib_title_right_main));
        waitFor(() -> left.leftMargin == main.menuWidth);
        tap(main.findViewById(R.id.ib_title_right_main));
        waitFor(() -> left.leftMargin == 0);
        // A 60-pixel drag is expected to snap back closed, while one of half the menu width plus
        // 20 snaps fully open, so the snap point lies between them.
        drag(main, 60);
        waitFor(() -> left.leftMargin == 0);
        drag(main, main.menuWidth / 2 + 20);
        waitFor(() -> left.leftMargin == main.menuWidth);
        // Back while the menu is open closes it instead of leaving the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> left.leftMargin == 0);
        // A MyLinearLayout built in code with a MainSlideListener is tapped with nothing asserted;
        // the test only needs the tap to pass without an exception.
        MyLinearLayout inCode = new MyLinearLayout(main);
        inCode.setListener(new MainSlideListener(main));
        tap(inCode);

        // The back key ends in finish(); Robolectric's onBackPressed skips the override, so the
        // test calls it.
        main.finish();
        // Calling finish() puts up a confirmation dialog instead of finishing at once.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit the app?", shadowOf(dialog).getMessage().toString());
        // The negative answer dismisses the dialog and keeps the activity alive; the main looper
        // is idled so the click's effects have run before the checks.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aboutLinkOpensTheSite() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.about).performClick();
        TextView link = (TextView) main.getLocalActivityManager().getCurrentActivity()
                .findViewById(R.id.mainPage);
        // The link is drawn blue and underlined, turns black while pressed and goes back to blue
        // on release.
        assertEquals(Color.BLUE, link.getCurrentTextColor());
        assertTrue((link.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        long now = SystemClock.uptimeMillis();
        link.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(Color.BLACK, link.getCurrentTextColor());
        link.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(Color.BLUE, link.getCurrentTextColor());
        // The view intent is checked only after the main looper is idled, and it is read from the
        // application's shadow, not the child activity's.
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://" + link.getText(), view.getData().toString());
    }

    @Test
    public void unitLabelsShowStoredUnits() {
        // With nothing stored the labels are Kg and cm; storing lbUnit and inchUnit switches them
        // to Lb and in.
        assertEquals("Kg", Preferences.getWeightUnitLabel(app));
        assertEquals("cm", Preferences.getHeightUnitLabel(app));
        Preferences.setWeightUnit(app, Preferences.lbUnit);
        Preferences.setHeightUnit(app, Preferences.inchUnit);
        assertEquals("Lb", Preferences.getWeightUnitLabel(app));
        assertEquals("in", Preferences.getHeightUnitLabel(app));
    }

    @Test
    public void menuDragIsClampedAndSlideReachesAnUnevenWidth() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RelativeLayout.LayoutParams left = (RelativeLayout.LayoutParams) main.leftLayout.getLayoutParams();
        RelativeLayout.LayoutParams right = (RelativeLayout.LayoutParams) main.rightLayout.getLayoutParams();
        // onDown(null) is called before each series of dragMenu calls; negative distances open the
        // menu, so two calls with −30 add up to a margin of 60.
        main.onDown(null);
        main.dragMenu(-30);
        main.dragMenu(-30);
        assertEquals(60, left.leftMargin);
        // A huge pull is clamped: leftLayout stops at menuWidth and rightLayout at 0, and the
        // opposite pull stops at 0 and −menuWidth.
        main.dragMenu(-10000);
        assertEquals(main.menuWidth, left.leftMargin);
        assertEquals(0, right.leftMargin);
        main.onDown(null);
        main.dragMenu(10000);
        assertEquals(0, left.leftMargin);
        assertEquals(-main.menuWidth, right.leftMargin);

        // With menuWidth set to 255, which 10 does not divide, the task started with 10 must still
        // leave the margin at exactly 255, not 250 or 260.
        main.menuWidth = 255;
        new SlideAnimTask(main).execute(new Integer[] {10});
        waitFor(() -> left.leftMargin == 255);
    }
}
