/*
 * Reads the app's first signing certificate and, when its string hash differs from a fixed
 * constant, schedules a process exit; a matching or unreadable signature leaves the app running.
 */
package com.brivevio.guard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureGuard {
    public static void verifySignature(Context context) {
        Signature[] signatures = null;
        try {
            @SuppressLint("PackageManagerGetSignatures")
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Any lookup failure is swallowed, leaving signatures null so the check below is
            // skipped.
            signatures = packageInfo.signatures;
        } catch (Exception e) {
        }
        if (signatures != null && signatures[0] != null) {
            String currentSignature = signatures[0].toCharsString();
            // Exit after a random delay of 2-6 seconds when the signing certificate does not match
            if (currentSignature != null && currentSignature.hashCode() != Integer.valueOf("1064545897").intValue()) {
                // Posting to the main looper runs the exit on the UI thread whichever thread
                // called this method.
                Handler onCountDown = new Handler(Looper.getMainLooper());
                // A nextInt(5) draw of 3 gives moment 5, so the exit fires after 5000 ms.
                int moment = (new Random()).nextInt(5) + (1 + 1);
                onCountDown.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, 1000 * moment);
            }
        }
    }
}
