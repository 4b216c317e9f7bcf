/*
 * Tests that SignatureGuard.verifySignature posts a delayed task on the main looper when the
 * package reports a foreign certificate, and posts none when the signatures can't be read. The
 * tests never run looper tasks. They only inspect when the next task is due, so the scheduled task
 * never executes.
 */
package com.brivevio.guard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SignatureGuardTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());

    // Never run the exit task: it would end the test JVM.
    @Test
    public void foreignCertificateSchedulesExitTwoToSixSecondsAhead() {
        // Swapping in a single three-byte certificate makes the recorded signatures differ from
        // the ones the guard expects.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        SignatureGuard.verifySignature(activity);
        // The next task time is absolute uptime, so subtracting the current uptime gives the
        // delay: a task due at 5000 ms with the clock at 1000 ms gives 4000.
        long delay = mainLooper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        assertTrue("delay " + delay, delay >= 2000 && delay <= 6000);
    }

    @Test
    public void unreadableSignaturesScheduleNothing() {
        // The activity's unmodified package info is the first case that must leave the looper
        // empty.
        SignatureGuard.verifySignature(activity);
        // The wrapper reports a package that isn't installed, so looking up its signatures fails
        // instead of returning data.
        SignatureGuard.verifySignature(new ContextWrapper(activity) {
            @Override
            public String getPackageName() {
                return "com.example.not.installed";
            }
        });
        // A next-task time of zero means neither call left anything queued on the main looper.
        assertEquals(0, mainLooper.getNextScheduledTaskTime().toMillis());
    }
}
