/*
 * Tests banner.pmtCustomImage, which shows a toast and a dialog whose custom view is a light pink
 * RelativeLayout holding an image read from the context's assets. The positive and neutral buttons
 * start VIEW intents for fixed URLs, and the negative button only closes the dialog. The helpers
 * build on one another: show opens the dialog, image digs out its picture, and click presses a
 * button and reports which activity, if any, was started.
 */
package com.cydenix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * ShadowDialog.getLatestDialog returns the dialog that pmtCustomImage just opened, so the
     * assertion fails if no dialog appeared.
     */
    private AlertDialog show(Context context) {
        banner.pmtCustomImage(context);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * The layout's background color is checked on every use, including when the asset is missing.
     */
    private Drawable image(AlertDialog dialog) {
        RelativeLayout layout = (RelativeLayout) shadowOf(dialog).getView();
        assertEquals(Color.parseColor("#ffb6c1"), ((ColorDrawable) layout.getBackground()).getColor());
        return ((ImageView) layout.getChildAt(0)).getDrawable();
    }

    /**
     * Each call opens a fresh dialog on the activity. Idling the main looper lets the dismissal
     * that follows a click run before the test asserts the dialog is closed. The result is null
     * when the button started no activity.
     */
    private Intent click(int which) {
        AlertDialog dialog = show(activity);
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsToastAndDialogWhoseButtonsOpenLinksOrClose() {
        AlertDialog dialog = show(activity);
        assertEquals("Modded by SampleUser @ community.example", ShadowToast.getTextOfLatestToast());
        // The width pins the image decoded from the asset, showing it loaded.
        assertEquals(96, image(dialog).getIntrinsicWidth());
        // Pressing back leaves the dialog showing, so only a button can close it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        Intent visit = click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_VIEW, visit.getAction());
        assertEquals("https://www.community.example", visit.getDataString());
        Intent subscribe = click(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(Intent.ACTION_VIEW, subscribe.getAction());
        assertEquals("https://www.youtube.com/ExampleChannel?sub_confirmation=1", subscribe.getDataString());
        assertNull(click(AlertDialog.BUTTON_NEGATIVE));
    }

    @Test
    public void missingAssetStillShowsDialogWithEmptyImage() {
        // System assets lack the app's image file, so the image is expected to be null while the
        // dialog still shows.
        assertNull(image(show(new ContextWrapper(activity) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        })));
    }
}
