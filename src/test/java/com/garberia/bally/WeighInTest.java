/*
 * Robolectric tests for the weigh-in flow and a few small screens. The main screen's save button
 * opens MeasureDialogActivity for a result. The dialog draws the weight into digit views, finishes
 * by itself and returns a measure. The main screen shows that measure, and the next click saves it
 * through UserMeasureDaoImpl. AppTest supplies addUser, waitFor, text and app.
 */
package com.garberia.bally;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.garberia.bally.dao.impl.UserMeasureDaoImpl;
import com.garberia.bally.entity.UserMeasure;
import com.garberia.util.LoadingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WeighInTest extends AppTest {

    /**
     * Gives the resource id a view's background was inflated from, or 0 when the view has no
     * background, so a cleared digit slot can be asserted as 0.
     */
    private static int drawn(View view) {
        return view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * Checks only the first digits.length views and leaves later ones unchecked; the "view i"
     * message names the failing slot.
     */
    private static void assertDigits(MeasureDialogActivity dialog, int... digits) {
        for (int i = 0; i < digits.length; i++) {
            assertEquals("view " + i, digits[i], drawn(dialog.digitViews[i]));
        }
    }

    @Test
    public void weighInDialogReturnsItsMeasureToSave() {
        // The user's id is kept to read the stored measures back from the DAO at the end.
        int id = addUser("ann", 30, 175, 1, 65).getId();
        MainWeightActivity main = Robolectric.buildActivity(MainWeightActivity.class).setup().get();
        assertEquals(R.drawable.avatar_default,
                shadowOf(((android.widget.ImageView) main.findViewById(R.id.iv_user_headImage))
                        .getDrawable()).getCreatedFromResId());
        // The first click has no measure to save yet, so it starts the dialog for a result
        // instead.
        main.findViewById(R.id.btn_main_save).performClick();
        ShadowActivity.IntentForResult weighIn = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MeasureDialogActivity.class.getName(), weighIn.intent.getComponent().getClassName());

        MeasureDialogActivity dialog =
                Robolectric.buildActivity(MeasureDialogActivity.class, weighIn.intent).setup().get();
        // The dialog needs no input: it sets its result and finishes, and waitFor blocks until
        // isFinishing turns true.
        waitFor(dialog::isFinishing);
        // Slots are hundreds, tens, units, tenths and point, so 44.0 leaves slot 0 as the blank
        // eight.
        assertDigits(dialog, R.drawable.weight_number_default_8, R.drawable.weight_number_4,
                R.drawable.weight_number_4, R.drawable.weight_number_0, R.drawable.weight_number_point);
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());

        // Robolectric does not route results between separately built activities, so the dialog's
        // result intent is handed to the main screen here.
        shadowOf(main).receiveResult(weighIn.intent, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        assertEquals("ann", text(main, R.id.tv_user_name));
        assertEquals("Male", text(main, R.id.tv_user_sex));
        assertEquals("30years", text(main, R.id.tv_user_age));
        assertEquals("175.0cm", text(main, R.id.tv_user_height));
        assertEquals("44.0", text(main, R.id.tv_user_weight));
        assertEquals("12.0", text(main, R.id.tv_user_BMI));

        // With a measure now shown, this second click saves it and toasts instead of opening the
        // dialog.
        main.findViewById(R.id.btn_main_save).performClick();
        assertEquals("\u4fdd\u5b58\u6210\u529f", ShadowToast.getTextOfLatestToast());
        UserMeasure saved = new UserMeasureDaoImpl(app).getUserMeasure(id);
        assertEquals(44.0f, saved.getWeight(), 0);
        assertEquals(12.0f, saved.getBMI(), 0);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        // The third click opens the dialog again, and the single stored row shows that it did not
        // save a second time.
        main.findViewById(R.id.btn_main_save).performClick();
        assertEquals(MeasureDialogActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(1, new UserMeasureDaoImpl(app).getUserMeasures(id).size());
    }

    @Test
    public void weightDigitsFillFromTheRight() {
        // Only create() runs, so the activity is never started, and showWeight is called directly
        // on it.
        MeasureDialogActivity dialog = Robolectric.buildActivity(MeasureDialogActivity.class).create().get();
        int blank = R.drawable.weight_number_default_8;
        // A four-digit string does not fit: all four digit slots go blank and the point slot loses
        // its background.
        dialog.showWeight("1234");
        assertDigits(dialog, blank, blank, blank, blank, 0);
        // With no decimal part, "5" lands in the units slot, with 0 in tenths and the point drawn.
        dialog.showWeight("5");
        assertDigits(dialog, blank, blank, R.drawable.weight_number_5, R.drawable.weight_number_0,
                R.drawable.weight_number_point);
        dialog.showWeight("72.5");
        assertDigits(dialog, blank, R.drawable.weight_number_7, R.drawable.weight_number_2,
                R.drawable.weight_number_5);
        // A three-digit integer part reaches slot 0; the point slot is not checked.
        dialog.showWeight("130.6");
        assertDigits(dialog, R.drawable.weight_number_1, R.drawable.weight_number_3,
                R.drawable.weight_number_0, R.drawable.weight_number_6);
    }

    @Test
    public void emptyPagesToastOnClick() {
        Empty1Activity first = Robolectric.buildActivity(Empty1Activity.class).setup().get();
        first.findViewById(R.id.button1).performClick();
        assertEquals("emp", ShadowToast.getTextOfLatestToast());
        Empty2Activity second = Robolectric.buildActivity(Empty2Activity.class).setup().get();
        // Empty2's button is labelled "emp2" but toasts the same "emp" as Empty1.
        assertEquals("emp2", text(second, R.id.button1));
        // The reset clears Empty1's toast, so the next assertion can only pass on a toast from
        // Empty2's click.
        ShadowToast.reset();
        second.findViewById(R.id.button1).performClick();
        assertEquals("emp", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadingDialogShowsLoadingText() {
        Activity activity = Robolectric.buildActivity(Empty1Activity.class).setup().get();
        // Constructing the dialog already inflates its layout, so its views are found before show,
        // and the text stays empty until showLoading.
        LoadingDialog loading = new LoadingDialog(activity);
        assertTrue(loading.findViewById(R.id.progressBar) != null);
        assertEquals("", ((TextView) loading.findViewById(R.id.dialog_text)).getText().toString());
        loading.showLoading();
        loading.show();
        assertEquals("loading", ((TextView) loading.findViewById(R.id.dialog_text)).getText().toString());
        assertFalse(shadowOf(loading).isCancelableOnTouchOutside());
        assertEquals(loading, ShadowDialog.getLatestDialog());
    }
}
