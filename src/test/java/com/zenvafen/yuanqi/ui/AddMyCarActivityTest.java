/*
 * Robolectric tests for the add-my-car form. A brand is picked from a dialog list and the plate is
 * typed cell by cell on a custom keyboard found by key labels. The photo comes back from a faked
 * gallery pick. The first test saves a full car, then checks that HomeFragment and a reopened form
 * show it. The second checks the province rule for the first plate cell, the toast shown by each
 * missing field in turn, and the two-step back handling.
 */
package com.zenvafen.yuanqi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cdandroid.cqaccts.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.carbon.ui.HomeFragment;
import app.util.core.ProvinceChecker;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddMyCarActivityTest {

    /**
     * Gives each test a fresh folder that is deleted afterwards. It holds the gallery photo file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Sends only an ACTION_DOWN at (1, 1), with no UP. The tests send it to a plate cell to focus
     * it before pressing keyboard keys.
     */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0));
    }

    /** Presses the plate keyboard's key with this label. */
    private static void press(View root, String label) {
        // Fails with the label in the message, instead of a null pointer, when the keyboard lacks
        // that key.
        Button key = findKey(root, label);
        assertNotNull("no key " + label, key);
        key.performClick();
    }

    /**
     * Searches depth first and returns the first Button whose text matches. If two keys share a
     * label, the earlier one in the tree wins.
     */
    private static Button findKey(View view, String label) {
        // contentEquals compares the characters of any CharSequence, so spanned button text still
        // matches.
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findKey(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aCarAddedWithBrandPlateAndPhotoShowsOnMyCar() throws Exception {
        Activity activity = Robolectric.buildActivity(AddMyCarActivity.class).setup().get();
        // The decor view is the whole window, so the key search also reaches the plate keyboard
        // outside the form's own layout.
        View root = activity.getWindow().getDecorView();

        // brand: the picker's eighth brand
        activity.findViewById(R.id.fl_car_brand).performClick();
        // Idles so the picker's dialog fragment commits and can be found by its tag.
        ShadowLooper.idleMainLooper();
        DialogFragment picker = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("lose");
        // The picker's root view is the brand list itself, so the cast holds only while that stays
        // true.
        RecyclerView brands = (RecyclerView) picker.requireView();
        brands.measure(0, 0);
        brands.layout(0, 0, 1000, 1000);
        // Position 7 must be bound to be clicked, which the 1000 by 1000 layout above ensures.
        brands.findViewHolderForAdapterPosition(7).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("比亚迪", text(activity, R.id.tv_car_name));
        ((EditText) activity.findViewById(R.id.et_car_type)).setText("汉");

        // plate: the keyboard offers provinces in the first cell, then letters and digits, moving on cell by cell
        touch(activity.findViewById(R.id.et_car_id1));
        // The first cell takes the province key, and each later key fills the next cell.
        press(root, "川");
        // Six keys fill cells two to seven, so the last one, "5", lands in the seventh cell.
        for (String key : new String[]{"A", "1", "2", "3", "4", "5"}) press(root, key);
        assertEquals("5", text(activity, R.id.et_car_id7));

        // photo from the gallery
        File photo = folder.newFile("car.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 8 by 8 PNG, so the form has an actual image file to decode when it
            // reads the photo.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.iv_car_img).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers the photo's file URI as the pick result, the same way a gallery returning
        // RESULT_OK would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        activity.findViewById(R.id.tv_submit).performClick();
        // Submitting with every field filled finishes the form.
        assertTrue(activity.isFinishing());

        // my car shows it
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A fresh host with HomeFragment reads the saved car, which shows that it was stored and
        // not only kept in the form.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
        // The brand and model are joined with two spaces.
        assertEquals("比亚迪  汉", text(host, R.id.car_info_name));
        // The plate reads as the province and the first letter, then a space, then the five
        // digits.
        assertEquals("川A 12345", text(host, R.id.car_info_plate));
        assertEquals(View.GONE, host.findViewById(R.id.car_info_placeholder).getVisibility());
        // The brand icon must come from the byd drawable resource picked for the chosen brand.
        assertEquals(R.drawable.byd, shadowOf(((ImageView) host.findViewById(R.id.car_info_brand_icon)).getDrawable()).getCreatedFromResId());
        // The car photo shows as a BitmapDrawable, loaded from the saved image.
        assertTrue(((ImageView) host.findViewById(R.id.car_info_img)).getDrawable() instanceof BitmapDrawable);

        // the form opens again with the saved car
        Activity again = Robolectric.buildActivity(AddMyCarActivity.class).setup().get();
        // The reopened form fills its fields again from the saved car.
        assertEquals("比亚迪", text(again, R.id.tv_car_name));
        assertEquals("汉", text(again, R.id.et_car_type));
        assertEquals("川", text(again, R.id.et_car_id1));
        assertEquals("5", text(again, R.id.et_car_id7));
    }

    @Test
    public void plateRulesFirstCellTakesOnlyAProvinceAndSubmitNeedsEveryField() {
        // The checker accepts a province character such as this one and rejects a Latin letter.
        assertTrue(ProvinceChecker.INSTANCE.isProvinceAbbreviation('京'));
        assertFalse(ProvinceChecker.INSTANCE.isProvinceAbbreviation('A'));

        Activity activity = Robolectric.buildActivity(AddMyCarActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        EditText first = activity.findViewById(R.id.et_car_id1);
        // Typing a non-province character in the first cell is undone at once and shows a toast.
        first.setText("A");
        assertEquals("", first.getText().toString());
        assertEquals("请输入省份简称", ShadowToast.getTextOfLatestToast());

        // Submit checks the fields in order: brand, model, plate, then photo. Each call here stops
        // at the first field still missing.
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择选择爱车品牌", ShadowToast.getTextOfLatestToast());

        ((TextView) activity.findViewById(R.id.tv_car_name)).setText("小鹏");
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入爱车车型", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_car_type)).setText("P7");
        touch(first);
        press(root, "粤");
        // Five keys fill only six of the seven cells, so submit still asks for the plate.
        for (String key : new String[]{"B", "1", "2", "3"}) press(root, key);
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());

        // The seventh character completes the plate, so the next missing field is the photo.
        press(root, "4");
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("请上传爱车照片", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // back hides the keyboard first; then, without a photo, it asks before leaving
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        // The first back press only hides the keyboard and leaves the form open.
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        // Without a photo, the second back press shows a confirm dialog instead of finishing.
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(quit.isShowing());
        quit.findViewById(R.id.tv_ok).performClick();
        // Confirming with tv_ok finishes the form.
        assertTrue(activity.isFinishing());
    }
}
