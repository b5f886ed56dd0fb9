/*
 * Tests the Home tab, covering both the stored users and the live scale link. openHome builds
 * MainActivity and takes its Home tab. homeWithBle also declares BLE and binds BluetoothLeService,
 * so a ScaleStandIn that advertises is found, connected and told to notify. Weights the scale
 * sends in tenths of a kilogram reach the display, and a final weight opens a user chooser and
 * then a detail popup that saves or discards it. Further tests call showWeightData, onItemClick,
 * DateUtils and ChartView directly, to pin down byte decoding, BMI rounding, relative times and
 * chart limits.
 */
package com.garberia.bally;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garberia.bally.dao.impl.UserMeasureDaoImpl;
import com.garberia.bally.entity.UserMeasure;
import com.garberia.util.ChartView;
import com.garberia.util.DateUtils;
import com.garberia.util.Preferences;
import com.garberia.util.ble.BluetoothLeService;
import com.garberia.util.ble.SampleGattAttributes;
import com.garberia.util.ble.ScaleStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScaleTest extends AppTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The Home tab, as MainActivity opens it. Robolectric's getParent() knows only the parent a
     * test gives it, where LocalActivityManager sets it on a phone.
     */
    static FirstMianActivity openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Home tab is the current activity of MainActivity's LocalActivityManager after setup.
        FirstMianActivity home = (FirstMianActivity) main.getLocalActivityManager().getCurrentActivity();
        shadowOf(home).setParent(main);
        return home;
    }

    private static int icon() {
        // bluetoothIcon is static, so this reads the icon of whichever Home was created last.
        return shadowOf(FirstMianActivity.bluetoothIcon.getBackground()).getCreatedFromResId();
    }

    @Test
    public void homeListsEachUserWithLatestMeasure() {
        FirstMianActivity empty = openHome();
        // With no users, the empty layout shows in place of the user list.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.first_include_user_null).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.first_include_user).getVisibility());

        int ann = addUser("ann", 30, 175, 0, 60).getId();
        addUser("bob", 41, 180, 1, 80);
        measure(ann, 71.5f, 23.3f, daysAgo(3, "09:00:00"));
        String now = DateUtils.formatNow(null);
        measure(ann, 70.0f, 22.9f, now);
        ((com.garberia.bally.config.Config) empty.getApplication()).reloadUsers();
        FirstMianActivity home = openHome();
        ListView rows = (ListView) home.findViewById(R.id.first_bottom_lv);
        waitFor(() -> rows.getChildCount() == 2);
        View annRow = rows.getChildAt(0);
        assertEquals("ann", text(annRow, R.id.first_name));
        // Sex 0 is displayed as Female.
        assertEquals("Female", text(annRow, R.id.first_gender));
        assertEquals("30 years", text(annRow, R.id.first_age));
        assertEquals("175.0 cm", text(annRow, R.id.first_height));
        View weight = annRow.findViewById(R.id.first_list_item_weight);
        View bmi = annRow.findViewById(R.id.first_list_item_bmi);
        // The newest measure, taken now, wins over the one from 3 days ago.
        assertEquals("70.0", text(weight, R.id.first_list_item_vf_item_number));
        assertEquals("Kg", text(weight, R.id.first_list_item_vf_item_unit));
        // now is in "yyyy-MM-dd HH:mm:ss" form, so characters 11 to 16 are HH:mm.
        assertEquals("today " + now.substring(11, 16), text(weight, R.id.first_list_item_vf_item_time));
        assertEquals("22.9", text(bmi, R.id.first_list_item_vf_item_number));
        assertTrue(((android.view.ViewGroup) weight.findViewById(R.id.first_list_item_vf_item_ll_plotting))
                .getChildAt(0) instanceof ChartView);
        View bobWeight = rows.getChildAt(1).findViewById(R.id.first_list_item_weight);
        // A user without records shows "--" and "No record" instead of a weight.
        assertEquals("--", text(bobWeight, R.id.first_list_item_vf_item_number));
        assertEquals("No record", text(bobWeight, R.id.first_list_item_vf_item_time));

        android.widget.ViewFlipper pages = (android.widget.ViewFlipper) annRow.findViewById(R.id.first_list_item_vf);
        // currentPage is static and shared by every flipper, so it is reset before the swipe.
        com.garberia.bally.myview.MyViewFlipper.currentPage = 0;
        long t = SystemClock.uptimeMillis();
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 10, 0));
        // Down at x 200 and up at x 100, 80 ms later, is a 100-pixel swipe to the left, which
        // shows the second page.
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 100, 10, 0));
        assertEquals(1, pages.getDisplayedChild());
        assertEquals(R.drawable.page_indicator_unfocused, shadowOf(annRow.findViewById(
                R.id.first_list_item_vf_item_page2).getBackground()).getCreatedFromResId());
        View page = rows.getChildAt(1).findViewById(R.id.first_list_item_vf);
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 10, 0));
        // A 2-pixel move counts as a tap, not a swipe, and opens bob's records at position 1.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 22, 10, 0));
        Intent records = shadowOf(app).getNextStartedActivity();
        assertEquals(RecordMainActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(1, records.getIntExtra("position", -1));

        Preferences.setWeightUnit(app, Preferences.lbUnit);
        FirstMianActivity lb = openHome();
        ListView lbRows = (ListView) lb.findViewById(R.id.first_bottom_lv);
        waitFor(() -> lbRows.getChildCount() == 2);
        View lbWeight = lbRows.getChildAt(0).findViewById(R.id.first_list_item_weight);
        // The same 70.0 kg record is shown as 154.4 in pounds.
        assertEquals("154.4", text(lbWeight, R.id.first_list_item_vf_item_number));
        assertEquals("Lb", text(lbWeight, R.id.first_list_item_vf_item_unit));
    }

    /** Home resumed with BLE present and the scale's service bindable. */
    private FirstMianActivity homeWithBle() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        Intent intent = new Intent(app, BluetoothLeService.class);
        // The service's binder is registered for this intent, so Home's bindService connects to
        // this instance.
        IBinder binder = Robolectric.setupService(BluetoothLeService.class).onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(app, BluetoothLeService.class), binder);
        // As on a phone, unbinding doesn't call onServiceDisconnected.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        return openHome();
    }

    private static ScaleStandIn link() {
        ScaleStandIn scale = new ScaleStandIn();
        // Advertising is enough for Home's scan to find the scale. idle then runs the connection
        // and notification setup.
        scale.advertise();
        idle();
        assertTrue(scale.isConnected() && scale.isNotifying());
        return scale;
    }

    @Test
    public void scaleIsFoundConnectedAndNotifying() {
        FirstMianActivity home = homeWithBle();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Resuming Home with BLE present starts a scan right away, and the icon shows no link.
        assertTrue(adapter.isEnabled() && home.scanning);
        assertEquals(R.drawable.first_blue_tooth_false, icon());
        ScaleStandIn scale = new ScaleStandIn();
        scale.advertise();
        // The scan stops as soon as the scale is found, before the looper runs, and its callback
        // is removed.
        assertFalse(home.scanning);
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        assertEquals(ScaleStandIn.ADDRESS, home.deviceAddress);
        idle();
        // Only after idle has the bind completed and connection and discovery have run.
        assertNotNull(home.bleService);
        assertTrue(scale.isConnected());
        assertEquals(R.drawable.first_blue_tooth_true, icon());
        // The characteristic Home subscribed to must be the one whose UUID SampleGattAttributes
        // gives.
        assertEquals(SampleGattAttributes.GetCharacteristicID, home.notifyCharacteristic.getUuid().toString());
        assertTrue(scale.isNotifying());

        scale.disconnect();
        idle();
        assertEquals(R.drawable.first_blue_tooth_false, icon());
        assertFalse(home.serviceBound);
        // After a disconnect Home unbinds and scans again, with a single scan callback.
        assertTrue(home.scanning);
        assertEquals(1, shadowOf(adapter).getLeScanCallbacks().size());
    }

    @Test
    public void liveWeightShowsWithinRange() {
        FirstMianActivity home = homeWithBle();
        ScaleStandIn scale = link();
        // Weights are sent in tenths of a kilogram: 700 shows as 70.0.
        scale.weigh(ScaleStandIn.LIVE, 700);
        idle();
        assertEquals("70.0", text(home, R.id.first_weight));
        assertEquals("Kg", text(home, R.id.first_weight_unit));
        scale.weigh(ScaleStandIn.LIVE, 1820);
        idle();
        // 1820, or 182.0 kg, is outside the accepted range and shows as "00.0".
        assertEquals("00.0", text(home, R.id.first_weight));
    }

    /** MediaPlayer.create finds the success sound only once the host knows it. */
    private static void soundAvailable() {
        // Without this media info, MediaPlayer.create cannot open the sound under Robolectric.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                "android.resource://com.garberia.bally/" + R.raw.sound_success2),
                new ShadowMediaPlayer.MediaInfo());
    }

    private static View popup(PopupWindow window) {
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    @Test
    public void finalWeightChoosesUserAndSavesOrDiscards() {
        int ann = addUser("ann", 30, 175, 0, 60).getId();
        addUser("bob", 41, 180, 1, 80);
        soundAvailable();
        List<ShadowMediaPlayer> sounds = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        FirstMianActivity home = homeWithBle();
        ScaleStandIn scale = link();

        scale.weigh(ScaleStandIn.FINAL, 700);
        idle();
        // A final weight plays the success sound once and opens the user chooser.
        assertEquals(ShadowMediaPlayer.State.STARTED, sounds.get(0).getState());
        PopupWindow chooser = home.selectUserPopup;
        ListView names = (ListView) popup(chooser).findViewById(R.id.lv_select_username_list);
        waitFor(() -> names.getChildCount() == 2);
        scale.weigh(ScaleStandIn.FINAL, 700);
        idle();
        // A second final weight while the chooser is open keeps the same popup and plays no second
        // sound.
        assertSame(chooser, home.selectUserPopup);
        assertEquals(1, sounds.size());

        names.performItemClick(names.getChildAt(0), 0, 0);
        assertFalse(chooser.isShowing());
        View detail = popup(home.userDetailPopup);
        assertEquals("ann", text(detail, R.id.tv_user_name));
        assertEquals("70.0", text(detail, R.id.tv_user_weight));
        // For ann, 70.0 / (1.75 × 1.75) = 22.86, shown as 22.9.
        assertEquals("22.9", text(detail, R.id.tv_user_BMI));
        detail.findViewById(R.id.btn_main_save).performClick();
        assertFalse(home.userDetailPopup.isShowing());
        UserMeasure saved = new UserMeasureDaoImpl(app).getUserMeasure(ann);
        assertEquals(70.0f, saved.getWeight(), 0);
        assertEquals(22.9f, saved.getBMI(), 0.001f);
        // Saving clears the live weight and BMI to 0.0.
        assertEquals("0.0", text(home, R.id.first_weight));
        assertEquals("0.0", text(home, R.id.first_bmi));
        ListView rows = (ListView) home.findViewById(R.id.first_bottom_lv);
        waitFor(() -> rows.getChildCount() == 2 && "70.0".equals(text(
                rows.getChildAt(0).findViewById(R.id.first_list_item_weight), R.id.first_list_item_vf_item_number)));

        scale.weigh(ScaleStandIn.FINAL, 650);
        idle();
        ListView again = (ListView) popup(home.selectUserPopup).findViewById(R.id.lv_select_username_list);
        waitFor(() -> again.getChildCount() == 2);
        // Index 1 is bob, whose id is ann's plus 1.
        again.performItemClick(again.getChildAt(1), 1, 0);
        popup(home.userDetailPopup).findViewById(R.id.btn_main_delete).performClick();
        assertFalse(home.userDetailPopup.isShowing());
        assertEquals(1, new UserMeasureDaoImpl(app).getUserMeasures(ann).size());
        // Discarding writes nothing for bob, and ann keeps her one record.
        assertNull(new UserMeasureDaoImpl(app).getUserMeasure(ann + 1));

        scale.weigh(ScaleStandIn.FINAL, 650);
        idle();
        // Tapping the chooser's image closes it and drops the weight without choosing anyone.
        popup(home.selectUserPopup).findViewById(R.id.first_pop_select_user_image).performClick();
        assertFalse(home.selectUserPopup.isShowing());
        assertEquals("0.0", text(home, R.id.first_weight));
        assertEquals(0f, home.weightKg, 0);
    }

    @Test
    public void badPacketStopsTheLink() {
        FirstMianActivity home = homeWithBle();
        ScaleStandIn scale = link();
        // Fifteen zero bytes do not match the expected packet form.
        scale.send(new byte[15]);
        idle();
        // The toast must carry the exact format-error text the app shows for this case.
        assertEquals("\u4e0d\u7b26\u5408\u683c\u5f0f", ShadowToast.getTextOfLatestToast());
        assertFalse(home.serviceBound);
        assertEquals(R.drawable.first_blue_tooth_false, icon());
        // With the link down, a later live weight never reaches the display.
        scale.weigh(ScaleStandIn.LIVE, 700);
        idle();
        assertEquals("0.0", text(home, R.id.first_weight));
    }

    @Test
    public void weightBytesAreDecodedInTenthsOfKilograms() {
        FirstMianActivity home = openHome();
        // Elements are signed byte values, as Java bytes arrive.
        int[] packet = {-54, 0, 0, -3, 2, -68, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        home.showWeightData(packet);
        // showWeightData masks the array in place: -3 becomes 253 and -68 becomes 256 - 68 = 188.
        assertEquals(253, packet[3]);
        assertEquals(188, packet[5]);
        // The weight comes from elements 4 and 5: 2 × 256 + 188 = 700 tenths, or 70.0 kg.
        assertEquals(70.0f, home.weightKg, 0);
        assertEquals("70.0", text(home, R.id.first_weight));
        home.weightUnit = Preferences.lbUnit;
        // Element 3 is 0 here, yet the weight is the same 70.0 kg, now shown in pounds.
        home.showWeightData(new int[] {-54, 0, 0, 0, 2, -68, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        assertEquals("154.4", text(home, R.id.first_weight));
        home.showWeightData(new int[] {-54, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        // A zero weight shows as "00.0".
        assertEquals("00.0", text(home, R.id.first_weight));
    }

    @Test
    public void bmiIsRoundedToOneDecimalAndZeroWithoutHeight() {
        addUser("ann", 30, 175, 0, 60);
        addUser("kid", 5, 0, 1, 20);
        soundAvailable();
        FirstMianActivity home = openHome();
        home.showWeightData(new int[] {-50, 0, 0, 0, 2, -68, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        // onItemClick picks user 0, ann, and computes BMI from the weight just shown: 70.0 / 1.75²
        // = 22.86, rounded to 22.9.
        home.onItemClick(null, null, 0, 0);
        assertEquals(22.9f, home.bmiValue, 0);
        home.onItemClick(null, null, 1, 0);
        // kid's height is 0, so BMI must come out 0 rather than the Infinity a float division by
        // zero gives.
        assertEquals(0f, home.bmiValue, 0);
    }

    @Test
    public void relativeTimeHasFourForms() {
        String now = DateUtils.formatNow(null);
        assertEquals("today " + now.substring(11, 16), DateUtils.formatRelativeTime(app, now));
        assertEquals("yesterday 10:20", DateUtils.formatRelativeTime(app, daysAgo(1, "10:20:00")));
        // Six days ago shows "within a week". From seven days on, only the date is shown.
        assertEquals("within a week", DateUtils.formatRelativeTime(app, daysAgo(6, "10:20:00")));
        String old = daysAgo(7, "10:20:00");
        assertEquals(old.substring(0, 10), DateUtils.formatRelativeTime(app, old));
    }

    @Test
    public void latestMeasureIsTheNewestOrNull() {
        int ann = addUser("ann", 30, 175, 0, 60).getId();
        // A user without records gets null, not an empty measure.
        assertNull(new UserMeasureDaoImpl(app).getUserMeasure(ann));
        measure(ann, 70.0f, 22.9f, daysAgo(1, "23:00:00"));
        measure(ann, 71.0f, 23.2f, daysAgo(0, "07:00:00"));
        measure(ann, 72.0f, 23.5f, daysAgo(2, "23:00:00"));
        UserMeasure latest = new UserMeasureDaoImpl(app).getUserMeasure(ann);
        // The newest by RecordDate wins, even though it was not inserted last.
        assertEquals(71.0f, latest.getWeight(), 0);
        assertEquals(23.2f, latest.getBMI(), 0.001f);
    }

    private int[] limits(List<Integer> values) throws Exception {
        Field field = ChartView.class.getDeclaredField("limits");
        field.setAccessible(true);
        // Reads ChartView's private limits field, so renaming that field breaks this helper.
        return (int[]) field.get(new ChartView(app, openHome(), values));
    }

    @Test
    public void chartLimitsLeaveHeadroomAndASingleValueSitsAtToday() throws Exception {
        // The empty list gives a top of 125, a middle of 62 and a bottom of 0.
        assertEquals(Arrays.toString(new int[] {125, 62, 0}), Arrays.toString(limits(new ArrayList<>())));
        // With a largest value of 70: 70 × 1.25 = 87.5, kept as 87, with 43 as its integer half.
        assertEquals(Arrays.toString(new int[] {87, 43, 0}), Arrays.toString(limits(Arrays.asList(70, 70))));
        // With a largest value of 80: 80 × 1.25 = 100, with 50 as the middle.
        assertEquals(Arrays.toString(new int[] {100, 50, 0}), Arrays.toString(limits(Arrays.asList(60, 80, 75))));
        Method x = ChartView.class.getDeclaredMethod("getXPosition", float.class, int.class);
        x.setAccessible(true);
        // A single value at index 0 sits at the full width passed in, 400, which is today's
        // position.
        assertEquals(400f, (float) x.invoke(new ChartView(app, openHome(), Arrays.asList(70)), 400f, 0), 0);
    }
}
