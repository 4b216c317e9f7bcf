/*
 * Shows a credit toast, then a non-cancelable dialog whose content is an asset image over a pink
 * background, with buttons that open two web pages or just dismiss.
 */
package com.cydenix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

public class banner {
    public static void pmtCustomImage(final Context context) {
        Toast.makeText(context, "Modded by SampleUser @ community.example", Toast.LENGTH_LONG).show();
        RelativeLayout layout = new RelativeLayout(context);
        ImageView imageView = new ImageView(context);
        // Try-with-resources closes the stream; if opening or decoding fails, the trace is
        // printed, the ImageView stays empty and the dialog still appears.
        try (InputStream stream = context.getAssets().open("pmt.bin")) {
            Drawable drawable = Drawable.createFromStream(stream, null);
            imageView.setImageDrawable(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Fills the layout's width while the height follows the image.
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(imageView);
        layout.setBackgroundColor(Color.parseColor("#ffb6c1"));
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setView(layout);
        // Back presses and outside taps cannot close it, so one of the three buttons must be
        // pressed.
        dialog.setCancelable(false);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Visit Site", (visitDialog, which) -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.community.example"))));
        // Every button dismisses the dialog after its handler runs; Continue does nothing more.
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Continue", (continueDialog, which) -> {
        });
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Subscribe", (subscribeDialog, which) -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/ExampleChannel?sub_confirmation=1"))));
        dialog.show();
    }

}
