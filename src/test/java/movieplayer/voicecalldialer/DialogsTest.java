/*
 * Robolectric tests of the rate-app and send-email dialogs that ContactsActivity shows as tagged
 * DialogFragments. Before each test the contacts are emptied and both permissions are granted, so
 * no permission request takes part. The rate tests start the activity twice in a row. Whether the
 * second start shows the dialog again depends on what the button pressed in the first start left
 * behind. The email test drives the menu item, fills the dialog's text field and reads the
 * resulting intent.
 */
package movieplayer.voicecalldialer;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import movieplayer.voicecalldialer.Activity.ContactsActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Before
    public void contacts() throws Exception {
        // An empty list inserts nothing, because its single empty part has fewer than two fields.
        ContactsFixture.put("", true);
    }

    private static AlertDialog dialog(ContactsActivity activity, String tag) {
        // Idling first lets pending fragment transactions commit. A missing tag gives null rather
        // than an exception.
        shadowOf(getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : (AlertDialog) fragment.getDialog();
    }

    /** Starts the app, presses the rate dialog's button and says whether the next start asks again. */
    private static boolean asksAgainAfter(int button) {
        // Try-with-resources closes the first activity before the second is built, so the second
        // start reads only what the button press stored.
        try (ActivityController<ContactsActivity> controller = Robolectric.buildActivity(ContactsActivity.class).setup()) {
            AlertDialog rate = dialog(controller.get(), "RateAppDialog");
            assertTrue(rate.isShowing());
            rate.getButton(button).performClick();
            shadowOf(getMainLooper()).idle();
        }
        try (ActivityController<ContactsActivity> controller = Robolectric.buildActivity(ContactsActivity.class).setup()) {
            return dialog(controller.get(), "RateAppDialog") != null;
        }
    }

    @Test
    public void rateOpensTheStorePageAndStopsThePrompt() {
        assertFalse(asksAgainAfter(DialogInterface.BUTTON_POSITIVE));
        // The store intent is read from the application's shadow after the first activity has been
        // closed.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=movieplayer.voicecalldialer", store.getDataString());
    }

    @Test
    public void laterKeepsThePromptAndNoStopsIt() {
        assertTrue(asksAgainAfter(DialogInterface.BUTTON_NEUTRAL));
        // Both calls run in one test: the second call's check that the dialog shows only passes
        // because the neutral press kept the prompt.
        assertFalse(asksAgainAfter(DialogInterface.BUTTON_NEGATIVE));
    }

    @Test
    public void emailDialogSendsTheTypedMessageOrCancels() {
        try (ActivityController<ContactsActivity> controller = Robolectric.buildActivity(ContactsActivity.class).setup()) {
            ContactsActivity activity = controller.get();
            shadowOf(activity).clickMenuItem(R.id.action_send_email);
            AlertDialog email = dialog(activity, "SendEmailDialog");
            ((EditText) ((ViewGroup) email.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0)).setText("Works well");
            email.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO, sent.getAction());
            assertEquals("mailto:", sent.getDataString());
            assertEquals("Works well", sent.getStringExtra(Intent.EXTRA_TEXT));

            shadowOf(activity).clickMenuItem(R.id.action_send_email);
            email = dialog(activity, "SendEmailDialog");
            email.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(getMainLooper()).idle();
            // The negative button only dismisses the dialog: nothing is started.
            assertFalse(email.isShowing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
