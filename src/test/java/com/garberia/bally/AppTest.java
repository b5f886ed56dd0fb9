/*
 * Base class for the Robolectric tests. Before each test it points DatabaseConfig at the emulated
 * app's database folder, clears DatabaseHelper's statics through reflection, and resets
 * MainWeightActivity's static flag. Helpers then seed data: sql writes straight to the database
 * file on a connection of its own, addUser goes through UserDaoImpl, and measure inserts rows into
 * GS_User_Measure. idle and waitFor drive the main looper, so work posted by background threads
 * and timers runs before assertions.
 */
package com.garberia.bally;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import com.garberia.bally.dao.impl.UserDaoImpl;
import com.garberia.bally.database.DatabaseHelper;
import com.garberia.bally.entity.User;
import com.garberia.util.DatabaseConfig;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Each test starts from the shipped GS.db, copied into this test's own database folder.
 * DatabaseHelper keeps its folder and database in statics for the whole JVM, so they are reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Application app;

    @Before
    public final void freshDatabase() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DatabaseConfig.databasePath =
                app.getDatabasePath(DatabaseConfig.databaseName).getParent() + "/";
        setStatic(DatabaseHelper.class, "dbDir", DatabaseConfig.databasePath);
        setStatic(DatabaseHelper.class, "instance", null);
        // With instance and database both null, the next DAO call cannot reuse the previous test's
        // connection. The strings must match DatabaseHelper's field names, or getDeclaredField
        // throws NoSuchFieldException.
        setStatic(DatabaseHelper.class, "database", null);
        // Static state outlives each test, so this flag is cleared here.
        MainWeightActivity.dataChanged = false;
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // A null target works only for a static field. A final field would throw
        // IllegalAccessException.
        field.set(null, value);
    }

    /** Runs SQL on the app's database file through a connection of the test's own. */
    static void sql(String statement, Object... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                DatabaseConfig.databasePath + DatabaseConfig.databaseName, null,
                SQLiteDatabase.OPEN_READWRITE);
        // The values are bound as SQL arguments, so text and numbers need no quoting.
        db.execSQL(statement, args);
        db.close();
    }

    /** Stores a user as AddUserActivity does and returns the stored row, with its id. */
    User addUser(String name, int age, float height, int sex, float goal) {
        User user = new User(app);
        user.setName(name);
        user.setAge(age);
        user.setHeight(height);
        user.setSex(sex);
        user.setGoal(goal);
        user.setImage("");
        UserDaoImpl dao = new UserDaoImpl(app);
        dao.insertUser(user);
        List users = dao.getAllUsers();
        // Relies on getAllUsers listing the newest row last. That way the returned User has the id
        // the database assigned.
        return (User) users.get(users.size() - 1);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void idle() {
        // Runs only tasks already due on the main looper. It does not advance the clock or wait
        // for other threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The date this many days ago, at the given time, as the app stores RecordDate. */
    static String daysAgo(int days, String time) {
        Calendar day = Calendar.getInstance();
        // Calendar.add handles month and year rollover, so a count that crosses a month boundary
        // still gives a valid date.
        day.add(Calendar.DAY_OF_MONTH, -days);
        // Produces "yyyy-MM-dd" followed by the given time, for example "09:00:00", which is the
        // form RecordDate is compared in.
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " " + time;
    }

    static void measure(int userId, float weight, float bmi, String date) {
        sql("insert into GS_User_Measure (UserId, Weight, BMI, RecordDate) values (?, ?, ?, ?)",
                userId, weight, bmi, date);
    }

    /** Runs the main looper, with background threads and timers, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        // At most 2000 rounds. The 5 ms real sleep lets background threads progress, and the 100
        // ms of emulated time lets posted delays and timers fire, up to 200 emulated seconds in
        // all.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        // Fails the test if the condition never held within the rounds.
        assertTrue(condition.getAsBoolean());
    }
}
