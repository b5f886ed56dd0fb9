/*
 * Robolectric tests of adding, listing, editing and deleting users, and of the helpers those
 * screens use. The helpers cover unit conversion between metric and US units, the text watchers
 * that police each input field, and the photo flow. That flow picks or shoots a picture, crops it
 * and stores it under Preferences.avatarDir. Screens are driven by clicks and typed text, and
 * results come back through ShadowActivity.receiveResult in the order the app starts its
 * activities: picker or camera first, then crop. Stored users are read back from UserDaoImpl, so
 * each test checks what reached the database as well as what the screens show.
 */
package com.garberia.bally;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garberia.bally.config.Config;
import com.garberia.bally.dao.impl.UserDaoImpl;
import com.garberia.bally.entity.User;
import com.garberia.util.FileTypeUtil;
import com.garberia.util.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class UserTest extends AppTest {

    /**
     * Sets the text directly, so the screen's text watchers run just as they would for typing.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The add screen as the first-run step opens it, or as the user list does; as on a first
     * launch, neither the database nor the screen's static context is there yet.
     */
    private AddUserActivity openAddUser(boolean fromList) {
        AddUserActivity.context = null;
        Intent intent = new Intent(app, AddUserActivity.class);
        // Only the list's form carries isNewAdd; without it, saving goes on to MainActivity, and
        // with it the screen just finishes.
        if (fromList) {
            intent.putExtra("isNewAdd", true);
        }
        return Robolectric.buildActivity(AddUserActivity.class, intent).setup().get();
    }

    private static void fill(AddUserActivity add, String name, String age, String height, String goal) {
        type(add, R.id.et_user_name, name);
        type(add, R.id.et_user_age, age);
        type(add, R.id.et_user_height, height);
        type(add, R.id.et_user_goal, goal);
    }

    /**
     * Builds a new DAO on each call, so the result reflects the database rather than any list the
     * screens hold.
     */
    private List users() {
        return new UserDaoImpl(app).getAllUsers();
    }

    @Test
    public void addUserStoresItAndGoesOn() {
        AddUserActivity add = openAddUser(false);
        fill(add, "ann", "30", "165", "55");
        // Ticking the female button stores sex 0; bob and cy below are left at the default, which
        // is stored as 1.
        add.findViewById(R.id.system_setting_sex_female).performClick();
        add.findViewById(R.id.btn_title_right).performClick();
        idle();
        User ann = (User) users().get(0);
        assertEquals("ann", ann.getName());
        assertEquals(30, ann.getAge());
        assertEquals(165f, ann.getHeight(), 0);
        assertEquals(0, ann.getSex());
        assertEquals(55f, ann.getGoal(), 0);
        // The app object's user list grows too, not only the table.
        assertEquals(1, ((Config) app).getUsers().size());
        assertEquals(MainActivity.class.getName(),
                shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        assertTrue(add.isFinishing());

        for (String name : new String[] {"bob", "cy"}) {
            add = openAddUser(true);
            fill(add, name, "40", "180", "80");
            add.findViewById(R.id.btn_title_right).performClick();
            idle();
            // From the list, saving starts nothing and only finishes the screen.
            assertNull(shadowOf(add).getNextStartedActivity());
            assertTrue(add.isFinishing());
        }
        assertEquals(3, users().size());
        assertEquals(1, ((User) users().get(1)).getSex());

        add = openAddUser(true);
        // An empty height is refused with a toast, nothing is stored and the screen stays open.
        fill(add, "dee", "40", "", "80");
        add.findViewById(R.id.btn_title_right).performClick();
        idle();
        assertEquals("Please fill in every field", ShadowToast.getTextOfLatestToast());
        assertEquals(3, users().size());
        assertFalse(add.isFinishing());
    }

    @Test
    public void unitSwitchConvertsTypedValues() {
        AddUserActivity add = openAddUser(true);
        fill(add, "ann", "30", "175", "70");
        // Switching to US units converts what is typed: 175 cm / 2.54 ≈ 68.9 in rounds to 69 in,
        // shown as 5'9", and 70 kg becomes 154.4 lb; the unit labels and the stored units change
        // as well.
        add.findViewById(R.id.rb_system_setting_us).performClick();
        assertEquals("5'9\"", text(add, R.id.et_user_height));
        assertEquals("154.4", text(add, R.id.et_user_goal));
        assertEquals("ft/in", text(add, R.id.et_user_height2));
        assertEquals("lb", text(add, R.id.et_user_weightUnit2));
        assertEquals("in", Preferences.getHeightUnit(app));
        assertEquals("Lb", Preferences.getWeightUnit(app));
        // Back on metric, the fields read 175 and 70.0 again, and the stored units become the
        // upper-case strings CM and KG.
        add.findViewById(R.id.rb_system_setting_Metric).performClick();
        assertEquals("175", text(add, R.id.et_user_height));
        assertEquals("70.0", text(add, R.id.et_user_goal));
        assertEquals("CM", Preferences.getHeightUnit(app));
        assertEquals("KG", Preferences.getWeightUnit(app));
    }

    /**
     * Writes a 40×40 JPEG under whatever name is given, so the file's bytes are a picture even
     * when its name says otherwise.
     */
    private static File file(File dir, String name) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    /**
     * A crop reply carrying a 200×200 bitmap under the data extra.
     */
    private static Intent cropResult() {
        return new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void albumPhotoIsCroppedSavedAndShown() throws IOException {
        // External storage is marked mounted so the photo steps have storage to write to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AddUserActivity add = openAddUser(true);
        ShadowActivity shadow = shadowOf(add);
        add.findViewById(R.id.ll_change_image).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Choosing album closes the chooser dialog and starts a pick for a result.
        dialog.findViewById(R.id.album).performClick();
        assertFalse(dialog.isShowing());

        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File gallery = app.getExternalFilesDir(null);
        // note.txt holds JPEG bytes but is refused with a toast and no crop, so the check goes by
        // the file name's extension.
        shadow.receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file(gallery, "note.txt"))));
        assertEquals("This type of image can not be displayed", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivityForResult());

        // An upper-case JPG extension is accepted and leads to the crop request.
        shadow.receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file(gallery, "face.JPG"))));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A crop reply without a data bitmap writes no file; only a reply that carries one saves
        // the picture under photoFileName and shows it in the header.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("other", 1));
        assertFalse(new File(Preferences.avatarDir, add.photoFileName).exists());
        shadow.receiveResult(crop, Activity.RESULT_OK, cropResult());
        assertTrue(new File(Preferences.avatarDir, add.photoFileName).exists());
        assertTrue(add.findViewById(R.id.iv_user_headImage).getBackground() instanceof BitmapDrawable);

        fill(add, "ann", "30", "165", "55");
        add.findViewById(R.id.btn_title_right).performClick();
        idle();
        // Saving the user stores just the file name, and both the home screen and the list load it
        // back as a bitmap.
        assertEquals(add.photoFileName, ((User) users().get(0)).getImage());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity home = main.getLocalActivityManager().getCurrentActivity();
        waitFor(() -> home.findViewById(R.id.first_image) != null);
        assertTrue(home.findViewById(R.id.first_image).getBackground() instanceof BitmapDrawable);
        main.findViewById(R.id.user).performClick();
        Activity list = main.getLocalActivityManager().getCurrentActivity();
        waitFor(() -> list.findViewById(R.id.iv_userlist_headImage) != null);
        assertTrue(list.findViewById(R.id.iv_userlist_headImage).getBackground() instanceof BitmapDrawable);
    }

    /**
     * Builds a fresh MainActivity each time, so the list screen reads the users stored at that
     * moment.
     */
    private UserListActivity openUserList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.user).performClick();
        return (UserListActivity) main.getLocalActivityManager().getCurrentActivity();
    }

    /**
     * Presses a button of the newest alert dialog, then calls the inherited idle() before
     * returning.
     */
    private static void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void userListShowsAddsOpensAndDeletes() {
        UserListActivity list = openUserList();
        // With no users, the empty-list view is shown.
        assertTrue(list.findViewById(R.id.tv_nouser).isShown());

        addUser("ann", 30, 165, 0, 55);
        addUser("bob", 41, 180, 1, 80);
        ((Config) app).reloadUsers();
        // A new list screen is built after reloadUsers on the app object; waiting for two child
        // rows lets the adapter lay them out.
        UserListActivity full = openUserList();
        ListView rows = (ListView) full.findViewById(R.id.lv_username_list);
        waitFor(() -> rows.getChildCount() == 2);
        assertFalse(full.findViewById(R.id.tv_nouser).isShown());
        assertEquals("bob", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_userlist_name)).getText());
        // Row 1 is bob: height in cm with one decimal and the cm label, sex 1 shown as Male, and
        // the age followed by years.
        assertEquals("180.0 cm", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_userlist_height)).getText());
        assertEquals("Male", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_userlist_sex)).getText());
        assertEquals("41 years", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_userlist_age)).getText());

        // The add button opens AddUserActivity with isNewAdd set, the list form of that screen; a
        // row click opens UserSettingActivity with the row's position.
        full.findViewById(R.id.btn_title_add).performClick();
        Intent add = shadowOf(app).getNextStartedActivity();
        assertEquals(AddUserActivity.class.getName(), add.getComponent().getClassName());
        assertTrue(add.getBooleanExtra("isNewAdd", false));
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(UserSettingActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("position", -1));

        // The long-click listener is called directly; a positive answer deletes ann, shows a
        // success toast and shrinks the adapter to one row.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
        assertEquals("Delete this user?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        assertEquals(1, users().size());
        assertEquals("bob", ((User) users().get(0)).getName());
        assertEquals(1, rows.getAdapter().getCount());

        // With only bob left, a second delete is refused and the table keeps its one user.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("The last user can't be deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, users().size());
    }

    @Test
    public void editUserFillsStoredUnitsAndSavesAfterAsking() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // US units are stored before the screen is built, so 165.1 cm, which is 65.0 in, shows as
        // 5'5" and 55 kg shows as 121.2 lb.
        addUser("ann", 30, 165.1f, 0, 55);
        Preferences.setWeightUnit(app, Preferences.lbUnit);
        Preferences.setHeightUnit(app, Preferences.inchUnit);
        Intent intent = new Intent(app, UserSettingActivity.class).putExtra("position", 0);
        UserSettingActivity edit = Robolectric.buildActivity(UserSettingActivity.class, intent).setup().get();
        assertEquals("ann", text(edit, R.id.et_user_name));
        assertEquals("30", text(edit, R.id.et_user_age));
        assertEquals("5'5\"", text(edit, R.id.et_user_height));
        assertEquals("121.2", text(edit, R.id.et_user_goal));
        assertTrue(((android.widget.RadioButton) edit.findViewById(R.id.system_setting_sex_female)).isChecked());

        // Saving asks first, and only the positive answer writes and finishes; the goal, shown as
        // 121.2 lb, comes back as about 55 kg, hence the 0.1 tolerance.
        type(edit, R.id.et_user_name, "anna");
        edit.findViewById(R.id.btn_title_right).performClick();
        assertEquals("Save the changes?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(edit.isFinishing());
        User anna = (User) users().get(0);
        assertEquals("anna", anna.getName());
        assertEquals(55f, anna.getGoal(), 0.1f);
        // A new list screen must show the changed name.
        UserListActivity list = openUserList();
        ListView rows = (ListView) list.findViewById(R.id.lv_username_list);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("anna", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_userlist_name)).getText());

        // A second edit screen tests the camera path: the test writes the picture at
        // avatarDir/tempFileName itself before the camera reply arrives with no data, and then a
        // crop reply follows.
        edit = Robolectric.buildActivity(UserSettingActivity.class, intent).setup().get();
        edit.findViewById(R.id.ll_change_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.takePhoto).performClick();
        Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = file(new File(Preferences.avatarDir), edit.tempFileName);
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, cropResult());
        // Leaving with the left title button instead of saving deletes the temporary picture and
        // leaves the stored image as the empty string.
        edit.findViewById(R.id.ib_title_left).performClick();
        assertFalse(photo.exists());
        assertTrue(edit.isFinishing());
        assertEquals("", ((User) users().get(0)).getImage());
    }

    @Test
    public void editShowsUnsetFieldsAsPlaceholdersAndAsksForThem() {
        // An age, height and goal of 0 count as unset: the fields stay empty and show a hint of -
        // -.
        addUser("kid", 0, 0, 1, 0);
        Intent intent = new Intent(app, UserSettingActivity.class).putExtra("position", 0);
        UserSettingActivity edit = Robolectric.buildActivity(UserSettingActivity.class, intent).setup().get();
        for (int id : new int[] {R.id.et_user_age, R.id.et_user_height, R.id.et_user_goal}) {
            assertEquals("- -", ((EditText) edit.findViewById(id)).getHint().toString());
            assertEquals("", text(edit, id));
        }
        // Confirming a save with unset fields is refused with a toast, and the screen stays open.
        edit.findViewById(R.id.btn_title_right).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Please fill in every field", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void cancelledCropKeepsTheStoredPhoto() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The stored image old.jpg is set by SQL, so both picture sources start from a user with
        // an existing photo.
        File old = file(new File(Preferences.avatarDir), "old.jpg");
        sql("update GS_User set Image = ? where _id = ?", "old.jpg", addUser("ann", 30, 165, 0, 55).getId());
        Intent intent = new Intent(app, UserSettingActivity.class).putExtra("position", 0);
        for (int source : new int[] {R.id.takePhoto, R.id.album}) {
            UserSettingActivity edit = Robolectric.buildActivity(UserSettingActivity.class, intent).setup().get();
            edit.findViewById(R.id.ll_change_image).performClick();
            ShadowDialog.getLatestDialog().findViewById(source).performClick();
            Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
            // The camera replies with no data; the album replies with the picked file's URI.
            Intent picked = source == R.id.takePhoto ? null
                    : new Intent().setData(Uri.fromFile(file(app.getExternalFilesDir(null), "face.jpg")));
            shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, picked);
            Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
            // After a cancelled crop, saving must keep old.jpg in the table and leave its file in
            // place, for camera and album alike.
            shadowOf(edit).receiveResult(crop, Activity.RESULT_CANCELED, null);
            edit.findViewById(R.id.btn_title_right).performClick();
            answer(DialogInterface.BUTTON_POSITIVE);
            assertEquals("old.jpg", ((User) users().get(0)).getImage());
            assertTrue(old.exists());
        }
    }

    @Test
    public void addScreenWatchersCheckEachField() {
        AddUserActivity add = openAddUser(true);
        // Each case is field, typed text and the text left after the watcher runs. Age 0 or 120
        // falls back to 25 while 119 stays. Height above 300 and goal above 400 are cleared. Goal
        // keeps one decimal, so 72.35 becomes 72.3, and a lone dot is cleared. A name with a space
        // is cleared.
        String[][] metric = {
            {"age", "0", "25"}, {"age", "120", "25"}, {"age", "119", "119"},
            {"height", "301", ""}, {"height", "300", "300"},
            {"goal", "401", ""}, {"goal", "72.35", "72.3"}, {"goal", ".", ""},
            {"name", "a b", ""}, {"name", "\u674e_1", "\u674e_1"},
        };
        check(add, metric);
        // The last refusal left this toast; the final, accepted case does not replace it.
        assertEquals("The input is not correct", ShadowToast.getTextOfLatestToast());

        // US units change the rules, and a new screen is built so that it reads them.
        Preferences.setWeightUnit(app, Preferences.lbUnit);
        Preferences.setHeightUnit(app, Preferences.inchUnit);
        add = openAddUser(true);
        // In US units height is feet and inches: a lone digit gains a foot mark, 5'8 gains the
        // inch mark, 10 and 0 are cleared, a stray inch mark after 5' is dropped and inches
        // without feet are cleared; goal allows up to 800, rejects a leading zero and accepts .5.
        String[][] us = {
            {"height", "10", ""}, {"height", "5", "5'"}, {"height", "5'8", "5'8\""},
            {"height", "0", ""}, {"height", "5'\"", "5'"}, {"height", "'8\"", ""},
            {"goal", "801", ""}, {"goal", "05", ""}, {"goal", ".5", ".5"}, {"goal", "400", "400"},
        };
        check(add, us);
    }

    @Test
    public void editScreenWatchersCheckEachField() {
        addUser("ann", 30, 165, 0, 55);
        Intent intent = new Intent(app, UserSettingActivity.class).putExtra("position", 0);
        UserSettingActivity edit = Robolectric.buildActivity(UserSettingActivity.class, intent).setup().get();
        // The edit screen must apply the same checks as the add screen; a subset of the cases is
        // repeated here.
        String[][] metric = {
            {"age", "0", "25"}, {"age", "120", "25"}, {"height", "301", ""},
            {"goal", "401", ""}, {"goal", "72.35", "72.3"}, {"goal", ".", ""}, {"name", "a b", ""},
        };
        check(edit, metric);

        Preferences.setWeightUnit(app, Preferences.lbUnit);
        Preferences.setHeightUnit(app, Preferences.inchUnit);
        // Rebuilt after the unit change, as on the add screen.
        edit = Robolectric.buildActivity(UserSettingActivity.class, intent).setup().get();
        String[][] us = {
            {"height", "10", ""}, {"height", "5'8", "5'8\""}, {"height", "5'\"", "5'"},
            {"height", "'8\"", ""}, {"goal", "801", ""}, {"goal", "05", ""}, {"goal", ".5", ".5"},
        };
        check(edit, us);
    }

    /**
     * Maps each case's field name to its EditText, with any other name meaning the name field,
     * types the input and compares the text that remains; the failure message names the field and
     * the input.
     */
    private static void check(Activity screen, String[][] cases) {
        for (String[] c : cases) {
            int id = c[0].equals("age") ? R.id.et_user_age : c[0].equals("height") ? R.id.et_user_height
                    : c[0].equals("goal") ? R.id.et_user_goal : R.id.et_user_name;
            type(screen, id, c[1]);
            assertEquals(c[0] + " " + c[1], c[2], text(screen, id));
        }
    }

    @Test
    public void conversionsBetweenUnits() {
        // 5'8" is 68 in × 2.54 = 172.72 cm, and 6' is 72 in = 182.88 cm.
        assertEquals(172.72f, Preferences.feetInchesToCm("5'8\""), 0.001f);
        assertEquals(182.88f, Preferences.feetInchesToCm("6'"), 0.001f);
        // formatHeight follows the stored unit: metric gives the number, while US gives feet and
        // inches and leaves out a zero inch count, as with 6'.
        assertEquals("172.72", Preferences.formatHeight(app, 172.72f));
        Preferences.setHeightUnit(app, Preferences.inchUnit);
        assertEquals("5'8\"", Preferences.formatHeight(app, 172.72f));
        assertEquals("6'", Preferences.formatHeight(app, 182.88f));
        // 70 and 70.05 kg both give 154.4 lb, and lbToKg(154.4) returns 70.0, so the goal survives
        // a switch to US units and back.
        assertEquals(154.4f, Preferences.roundToEvenPounds(70f), 0.001f);
        assertEquals(154.4f, Preferences.roundToEvenPounds(70.05f), 0.001f);
        assertEquals(70.0f, Preferences.lbToKg(154.4f), 0.001f);
    }

    @Test
    public void onlyPictureExtensionsAreAllowed() {
        String[] pictures = {"jpg", "png", "gif", "tif", "bmp", "jpeg"};
        // The extension check ignores case, and a name that equals an extension but has no dot
        // does not pass.
        assertTrue(FileTypeUtil.isAllowedType(pictures, new File("/a/face.JPG")));
        assertTrue(FileTypeUtil.isAllowedType(pictures, new File("b.jpeg")));
        assertFalse(FileTypeUtil.isAllowedType(pictures, new File("/a/note.txt")));
        assertFalse(FileTypeUtil.isAllowedType(pictures, new File("/a/jpg")));
    }
}
