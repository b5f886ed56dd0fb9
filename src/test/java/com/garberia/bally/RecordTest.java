/*
 * Drives the records screen for stored measures: the two parallel list columns, the range buttons
 * that rebuild the charts, the detail popup with its delete button, the user-switch popup, and
 * mailing a chart screenshot. Data is seeded directly with measure and addUser, the screen is
 * opened with open, and waitFor lets background loading finish between steps. The last tests call
 * UserMeasureDaoImpl, UserDaoImpl, Preferences.dateMonthsAgo and buildChartData directly, to pin
 * down daily averaging, cursor closing, month arithmetic and chart values.
 */
package com.garberia.bally;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garberia.bally.dao.impl.UserDaoImpl;
import com.garberia.bally.dao.impl.UserMeasureDaoImpl;
import com.garberia.bally.database.DatabaseHelper;
import com.garberia.bally.entity.UserMeasure;
import com.garberia.util.ChartView;
import com.garberia.util.DatabaseConfig;
import com.garberia.util.MXRecord_ChartView_Time;
import com.garberia.util.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class RecordTest extends AppTest {

    /** ann: twelve records on eight days, two of them today; bob: none. */
    private void twoUsers() {
        // In the fresh database, ann gets id 1 and bob id 2. A later test relies on bob being 2.
        int ann = addUser("ann", 30, 175, 0, 65).getId();
        addUser("bob", 41, 180, 1, 80);
        measure(ann, 70.4f, 23.0f, daysAgo(0, "07:00:00"));
        measure(ann, 71.0f, 23.2f, daysAgo(0, "08:00:00"));
        int[] days = {1, 2, 3, 10, 20, 40, 70, 100, 150, 200};
        for (int i = 0; i < days.length; i++) {
            // Weights run from 72 for the day-1 record up to 81 for the day-200 record, all with
            // BMI 23.5.
            measure(ann, 72 + i, 23.5f, daysAgo(days[i], "09:00:00"));
        }
    }

    /**
     * Opens the records screen as the home list does. RecordLoadThread sets the title before the
     * screen shows, as it does on a phone, so the screen is shown once the thread has.
     */
    private static RecordMainActivity open(int position) {
        // The position extra is the user's index in the list, so 0 opens ann and 1 opens bob.
        Intent intent = new Intent().putExtra("position", position);
        ActivityController<RecordMainActivity> controller =
                Robolectric.buildActivity(RecordMainActivity.class, intent).create();
        RecordMainActivity records = controller.get();
        waitFor(() -> records.chartData != null);
        controller.start().postCreate(null).resume().visible();
        waitFor(() -> records.chartScroll != null);
        return records;
    }

    private static ViewGroup rows(RecordMainActivity records, int id) {
        // The view with the given id holds a single container, whose children are the rows.
        return (ViewGroup) ((ViewGroup) records.findViewById(id)).getChildAt(0);
    }

    private static String rowText(RecordMainActivity records, int list, int row, int id) {
        return ((TextView) rows(records, list).getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void recordsListNewestFirstAndRangesRedrawTheCharts() {
        twoUsers();
        RecordMainActivity records = open(0);
        assertEquals("ann", ((TextView) records.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, records.listLayout.getVisibility());
        // Every measure gets a row, and the date column (myView) and value column (listView) must
        // have the same count.
        assertEquals(12, rows(records, R.id.myView).getChildCount());
        assertEquals(12, rows(records, R.id.listView).getChildCount());
        // The two today records come first, 08:00 before 07:00, so the list runs newest first.
        assertEquals("today 08:00", rowText(records, R.id.myView, 0, R.id.tv_timelist_datetime));
        assertEquals("71.0", rowText(records, R.id.listView, 0, R.id.tv_timelist_weight));
        assertEquals("23.2", rowText(records, R.id.listView, 0, R.id.tv_timelist_bim));
        assertEquals("70.4", rowText(records, R.id.listView, 1, R.id.tv_timelist_weight));
        assertEquals("Weight/Kg", ((TextView) records.findViewById(R.id.record_top_tv2_weight_unit)).getText());
        records.weightChart.scrollTo(0, 40);
        // Scrolling the chart column by 40 must scroll the value list by the same 40.
        assertEquals(40, records.recordListView.getScrollY());

        // The default one-month range holds records on days 0, 1, 2, 3, 10 and 20: one entry per
        // day, six in all.
        assertEquals(6, records.chartData.size());
        HashMap today = (HashMap) records.chartData.get(0);
        // Today's two weights average 70.7, and data0 keeps the whole part, 70. data7 is 0 days
        // ago.
        assertEquals(70, today.get("data0"));
        assertEquals(0, today.get("data7"));
        int[] ranges = {R.id.record_btn_top_threemonth, R.id.record_btn_top_halfyear,
                R.id.record_btn_top_oneyear, R.id.record_btn_top_onemonth};
        // Expected day counts: three months adds days 40 and 70, giving 8. Half a year adds 100
        // and 150, giving 10. One year adds 200, giving 11. Back to one month gives 6.
        int[] days = {8, 10, 11, 6};
        for (int i = 0; i < ranges.length; i++) {
            ViewGroup axis = (ViewGroup) records.findViewById(R.id.ll_month_view);
            View before = axis.getChildAt(0);
            records.findViewById(ranges[i]).performClick();
            assertEquals(R.drawable.chat_click,
                    shadowOf(records.findViewById(ranges[i]).getBackground()).getCreatedFromResId());
            // The axis is rebuilt asynchronously, so the test waits for a new first child rather
            // than checking right after the click.
            waitFor(() -> axis.getChildAt(0) != before);
            assertTrue(axis.getChildAt(0) instanceof MXRecord_ChartView_Time);
            assertEquals(days[i], records.chartData.size());
            ViewGroup charts = (ViewGroup) ((ViewGroup) records.findViewById(R.id.record_sc_chat)).getChildAt(0);
            assertEquals(2, charts.getChildCount());
            assertTrue(((ViewGroup) charts.getChildAt(1).findViewById(R.id.item_record_chat))
                    .getChildAt(0) instanceof ChartView);
        }
        // One month was clicked last, so the one-year button has gone back to its normal
        // background.
        assertEquals(R.drawable.background_chat,
                shadowOf(records.findViewById(R.id.record_btn_top_oneyear).getBackground()).getCreatedFromResId());

        // The mail button shows only in chart mode, which the table button switches to and back
        // from.
        assertEquals(View.INVISIBLE, records.mailButton.getVisibility());
        records.tableButton.performClick();
        assertEquals(View.VISIBLE, records.mailButton.getVisibility());
        waitFor(() -> records.chartView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, records.includeList.getVisibility());
        records.tableButton.performClick();
        waitFor(() -> records.includeList.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, records.mailButton.getVisibility());

        // Builds and draws the axis view outside any screen, with null attributes, to check that
        // it lays out and draws on its own.
        View inflated = new MXRecord_ChartView_Time(records, (AttributeSet) null);
        inflated.layout(0, 0, 480, 100);
        inflated.draw(new Canvas(Bitmap.createBitmap(480, 100, Bitmap.Config.ARGB_8888)));

        RecordMainActivity none = open(1);
        // bob has no records, so the empty view replaces the list.
        assertEquals(View.VISIBLE, none.emptyView.getVisibility());
        assertEquals(View.GONE, none.listLayout.getVisibility());
    }

    @Test
    public void recordDetailShowsGoalBalanceAndDeletes() {
        int ann = addUser("ann", 30, 175, 0, 65).getId();
        measure(ann, 70.25f, 22.9f, daysAgo(0, "07:00:00"));
        measure(ann, 72.0f, 23.5f, daysAgo(1, "09:00:00"));
        RecordMainActivity records = open(0);
        // Clicking a date row opens the detail popup for that measure, newest first.
        rows(records, R.id.myView).getChildAt(0).performClick();
        PopupWindow detail = shadowOf(app).getLatestPopupWindow();
        assertTrue(detail.isShowing());
        // The window dims to half opacity while the popup shows, and goes back to 1 once it
        // closes.
        assertEquals(0.5f, records.getWindow().getAttributes().alpha, 0);
        View view = detail.getContentView();
        assertEquals("70.25", ((TextView) view.findViewById(R.id.user_weight)).getText());
        assertEquals("22.9", ((TextView) view.findViewById(R.id.user_bmi)).getText());
        assertEquals("65.0", ((TextView) view.findViewById(R.id.user_goal_weight)).getText());
        // Worked balance: 70.25 minus a goal of 65.0 is 5.25, displayed as 5.3.
        assertEquals("5.3", ((TextView) view.findViewById(R.id.user_balanceToGoal_weight)).getText());
        assertEquals("Kg", ((TextView) view.findViewById(R.id.user_balanceToGoal_unit)).getText());

        // Home is opened before the deletion, so the test can check that it picks up the change.
        FirstMianActivity home = ScaleTest.openHome();
        ListView homeRows = (ListView) home.findViewById(R.id.first_bottom_lv);
        view.findViewById(R.id.btn_delete_measure).performClick();
        assertFalse(detail.isShowing());
        assertEquals(1f, records.getWindow().getAttributes().alpha, 0);
        assertEquals(1, new UserMeasureDaoImpl(app).getUserMeasures(ann).size());
        assertEquals(1, rows(records, R.id.myView).getChildCount());
        View chart = rows(records, R.id.record_sc_chat);
        // The chart is rebuilt asynchronously, so the test waits for the container to be replaced.
        waitFor(() -> rows(records, R.id.record_sc_chat) != chart);
        assertEquals(1, records.chartData.size());
        // After the 70.25 record is deleted, Home's row shows the 72.0 record that remains.
        waitFor(() -> homeRows.getChildCount() == 1 && "72.0".equals(((TextView) homeRows.getChildAt(0)
                .findViewById(R.id.first_list_item_weight).findViewById(R.id.first_list_item_vf_item_number)).getText()));

        rows(records, R.id.myView).getChildAt(0).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_delete_measure).performClick();
        // Deleting the last record switches the screen to its empty state.
        assertEquals(View.VISIBLE, records.emptyView.getVisibility());
        assertEquals(View.GONE, records.listLayout.getVisibility());
    }

    @Test
    public void titleSwitchesToAnotherUser() {
        twoUsers();
        // User id 2 is bob, given the fresh database's numbering in twoUsers.
        measure(2, 80f, 24.7f, daysAgo(5, "09:00:00"));
        RecordMainActivity records = open(0);
        records.findViewById(R.id.tv_title).performClick();
        ListView names = (ListView) records.userPopup.getContentView().findViewById(R.id.record_chat_list);
        assertTrue(records.userPopup.isShowing());
        // The names load in the background, so the test waits until both rows exist.
        waitFor(() -> names.getChildCount() == 2);
        assertEquals("bob", ((TextView) names.getChildAt(1)).getText().toString());
        names.performItemClick(names.getChildAt(1), 1, 0);
        assertFalse(records.userPopup.isShowing());
        assertEquals("bob", ((TextView) records.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, rows(records, R.id.listView).getChildCount());
        assertEquals("80.0", rowText(records, R.id.listView, 0, R.id.tv_timelist_weight));
        // bob's one record from 5 days ago is inside the default one-month range.
        assertEquals(1, records.chartData.size());

        // The bottom title opens the same user popup.
        records.findViewById(R.id.iv_bottom_title).performClick();
        assertTrue(records.userPopup.isShowing());
    }

    @Test
    public void chartIsMailedAsAScreenshot() {
        twoUsers();
        RecordMainActivity records = open(0);
        records.tableButton.performClick();
        waitFor(() -> records.chartView.getVisibility() == View.VISIBLE);
        File folder = new File(Preferences.storageRoot + "/garberia/bally/");

        // External storage is not set to mounted yet, so saveScreenshot throws, the screen shows
        // the failure toast, and no PNG is written.
        records.mailButton.performClick();
        assertEquals("The chart could not be sent", ShadowToast.getTextOfLatestToast());
        File[] shots = folder.listFiles((dir, name) -> name.endsWith(".png"));
        // listFiles returns null when the folder doesn't exist yet.
        assertTrue(shots == null || shots.length == 0);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        records.mailButton.performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The send intent's stream URI points at the saved file, and that file must be inside the
        // app's screenshot folder.
        File shot = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(shot.exists() && shot.length() > 0);
        assertEquals(folder.getPath(), shot.getParent());
    }

    @Test
    public void dailyAveragesNewestFirstWithinRange() {
        int ann = addUser("ann", 30, 175, 0, 65).getId();
        measure(ann, 70.4f, 23.0f, daysAgo(2, "07:00:00"));
        measure(ann, 71.0f, 23.4f, daysAgo(2, "20:00:00"));
        measure(ann, 69.0f, 22.5f, daysAgo(1, "07:00:00"));
        measure(ann, 60.0f, 20.0f, daysAgo(40, "07:00:00"));
        // Only records on or after the date one month back are included, so the 40-day-old record
        // is left out.
        List days = new UserMeasureDaoImpl(app).getMeasuresWithDailyAverage(ann, Preferences.dateMonthsAgo(1));
        assertEquals(2, days.size());
        // Newest day first: yesterday's single 69.0.
        assertEquals(69.0f, ((UserMeasure) days.get(0)).getWeight(), 0.001f);
        // The two records two days ago average (70.4 + 71.0) / 2 = 70.7, and their BMIs (23.0 +
        // 23.4) / 2 = 23.2.
        assertEquals(70.7f, ((UserMeasure) days.get(1)).getWeight(), 0.001f);
        assertEquals(23.2f, ((UserMeasure) days.get(1)).getBMI(), 0.001f);
        // The averaged day takes the later record's date and time, 20:00.
        assertEquals(daysAgo(2, "20:00:00"), ((UserMeasure) days.get(1)).getRecordDate());
    }

    @Test
    public void queriesCloseTheirCursors() throws Exception {
        int ann = addUser("ann", 30, 175, 0, 65).getId();
        measure(ann, 70.4f, 23.0f, daysAgo(1, "07:00:00"));
        List<Cursor> cursors = new ArrayList<>();
        setStatic(DatabaseHelper.class, "database", SQLiteDatabase.openDatabase(
                DatabaseConfig.databasePath + DatabaseConfig.databaseName, (db, driver, table, query) -> {
                    Cursor cursor = new SQLiteCursor(driver, table, query);
                    cursors.add(cursor);
                    return cursor;
                }, SQLiteDatabase.OPEN_READWRITE));
        UserMeasureDaoImpl measures = new UserMeasureDaoImpl(app);
        measures.getUserMeasure(ann);
        measures.getUserMeasures(ann);
        measures.getMeasuresWithDailyAverage(ann, Preferences.dateMonthsAgo(1));
        new UserDaoImpl(app).getUser(ann);
        new UserDaoImpl(app).getAllUsers();
        // Each of the five DAO calls must run exactly one query through the shared connection, and
        // each cursor must be closed before the call returns.
        assertEquals(5, cursors.size());
        for (Cursor cursor : cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void monthsAgoWrapsTheYearAndStopsAtThe30th() {
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.MONTH) + 1;
        int day = Math.min(now.get(Calendar.DAY_OF_MONTH), 30);
        // Going back by the current month's number, from 1 to 12, always lands in December of last
        // year. The day is capped at 30, so the 31st becomes the 30th.
        assertEquals(String.format("%d-12-%02d", now.get(Calendar.YEAR) - 1, day),
                Preferences.dateMonthsAgo(month).substring(0, 10));
        Calendar lastYear = Calendar.getInstance();
        lastYear.set(now.get(Calendar.YEAR) - 1, month - 1, 1);
        // Going back 12 months gives the same month last year, with the day limited to that
        // month's length. For example, a day of 30 in a 28-day month becomes 28.
        assertEquals(String.format("%d-%02d-%02d", now.get(Calendar.YEAR) - 1, month,
                Math.min(day, lastYear.getActualMaximum(Calendar.DAY_OF_MONTH))),
                Preferences.dateMonthsAgo(12).substring(0, 10));
    }

    @Test
    public void chartDataCountsDaysAgoInTheChosenUnit() {
        twoUsers();
        RecordMainActivity records = open(0);
        UserMeasure old = new UserMeasure();
        old.setWeight(70f);
        old.setBMI(22.9f);
        old.setRecordDate(daysAgo(2, "23:59:00"));
        // allMeasures is replaced by hand, so buildChartData works on this single record only.
        records.allMeasures = new ArrayList();
        records.allMeasures.add(old);
        records.buildChartData();
        // A record from 23:59 two days ago still counts as 2 days ago, so whole calendar days are
        // counted, not 24-hour periods.
        assertEquals(2, ((HashMap) records.chartData.get(0)).get("data7"));
        assertEquals(70, ((HashMap) records.chartData.get(0)).get("data0"));
        // A BMI of 22.9 is stored as its whole part, 22.
        assertEquals(22, ((HashMap) records.chartData.get(0)).get("data6"));
        Preferences.setWeightUnit(records, Preferences.lbUnit);
        records.buildChartData();
        // After switching to pounds, the 70 kg record's pound value is kept as the whole number
        // 154.
        assertEquals(154, ((HashMap) records.chartData.get(0)).get("data0"));
    }
}
