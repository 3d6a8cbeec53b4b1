/*
 * Robolectric tests of the call screen's countdown. Each test commits the auto-call, delay and
 * dial-window preferences, then starts CallScreenActivity with the contact intent that
 * IntentManager builds. It then advances the main looper's clock to check the countdown line and
 * the intent started when the countdown ends. Started intents are read through the activity's
 * shadow, where null means nothing has been started yet, and the controller is closed after every
 * test.
 */
package movieplayer.voicecalldialer;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import movieplayer.voicecalldialer.Activity.CallScreenActivity;
import movieplayer.voicecalldialer.data.Contact;
import movieplayer.voicecalldialer.sms.IntentManager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallScreenActivityTest {
    private ActivityController<CallScreenActivity> controller;

    @After
    public void close() {
        controller.close();
    }

    private CallScreenActivity start(boolean autoCall, boolean dialWindow) {
        // The preferences are written with commit, which is synchronous, before the activity is
        // built, because the countdown line read right after setup already shows the 2-second
        // delay. The delay is stored as the string "2".
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("key_auto_call", autoCall)
                .putString("key_time_before_call", "2")
                .putBoolean("key_show_dial_window_before_call", dialWindow)
                .commit();
        Contact contact = new Contact("Anna Smith", "555-0101", null);
        // setup drives create, start and resume, so the countdown is already running when the
        // activity is returned.
        controller = Robolectric.buildActivity(CallScreenActivity.class,
                IntentManager.getCallActivityIntent(RuntimeEnvironment.getApplication(), contact)).setup();
        return controller.get();
    }

    private static String text(CallScreenActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted(CallScreenActivity activity) {
        // Each call consumes one recorded intent, so a second call returns the next one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void autoCallCountsDownThenCalls() {
        CallScreenActivity activity = start(true, false);
        assertEquals("Anna Smith", text(activity, R.id.tv_contact_name));
        assertEquals("Calling in 2 seconds", text(activity, R.id.tv_calling_to));

        // Advancing the clock 1 s runs the posts that are due: one second is left and no call has
        // started yet.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Calling in 1 second", text(activity, R.id.tv_calling_to));
        assertNull(nextStarted(activity));

        // After 2 s in total the countdown ends with ACTION_CALL, because the dial-window
        // preference is false. getCallAppIntent chooses ACTION_DIAL only when it is true.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Calling…", text(activity, R.id.tv_calling_to));
        Intent call = nextStarted(activity);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:555-0101", call.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAutoCallOkOpensTheChosenDialScreen() {
        CallScreenActivity activity = start(false, true);
        assertEquals("Auto call is off", text(activity, R.id.tv_calling_to));
        // With auto call off, 5 s of idling, well past the 2 s delay, starts nothing.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(nextStarted(activity));

        // OK starts the dial intent at once, and the dial-window preference true makes it
        // ACTION_DIAL.
        activity.findViewById(R.id.btn_ok).performClick();
        Intent dial = nextStarted(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555-0101", dial.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resumeKeepsTheCountdownLineAndAbortClosesWithoutCalling() {
        CallScreenActivity activity = start(true, false);
        // Pausing and resuming must neither reset nor advance the line. The clock has not moved,
        // so it still reads 2 seconds.
        controller.pause().resume();
        assertEquals("Calling in 2 seconds", text(activity, R.id.tv_calling_to));
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
        // Idling past the delay after cancel proves that cancelling also stops the pending call.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(nextStarted(activity));
    }
}
