/*
 * A Robolectric test of the settings screen. It opens SettingsActivity from the main menu's
 * settings item and checks that the two list preferences' summaries show the current values and
 * follow changes. It also checks that PrefUtils reads the new values as numbers and that the back
 * view finishes the activity.
 */
package movieplayer.voicecalldialer;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import movieplayer.voicecalldialer.Activity.ContactsActivity;
import movieplayer.voicecalldialer.Activity.SettingsActivity;
import movieplayer.voicecalldialer.utils.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void menuOpensSettingsWhoseSummariesFollowChanges() throws Exception {
        ContactsFixture.put("", true);
        Intent intent;
        // The intent is captured, and the main activity is closed before SettingsActivity is built
        // with it.
        try (ActivityController<ContactsActivity> main = Robolectric.buildActivity(ContactsActivity.class).setup()) {
            shadowOf(main.get()).clickMenuItem(R.id.action_settings);
            intent = shadowOf(main.get()).getNextStartedActivity();
        }
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        try (ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, intent).setup()) {
            SettingsActivity activity = controller.get();
            // The settings use the framework PreferenceFragment, so it is found through
            // getFragmentManager in the frm container.
            PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.frm);
            ListPreference delay = (ListPreference) fragment.findPreference("key_time_before_call");
            ListPreference tolerance = (ListPreference) fragment.findPreference("key_search_tolerance");
            // Before any change, the summaries show the default values, 2 s and normal tolerance.
            assertEquals("Current: 2 s", delay.getSummary());
            assertEquals("Current: normal tolerance", tolerance.getSummary());

            // setValue stores the strings. The summaries are expected to update at once: "0.7" is
            // labelled high tolerance, and PrefUtils parses "5" as 5 and "0.7" as exactly 0.7.
            delay.setValue("5");
            tolerance.setValue("0.7");
            assertEquals("Current: 5 s", delay.getSummary());
            assertEquals("Current: high tolerance", tolerance.getSummary());
            assertEquals(5, PrefUtils.getDelayBeforeAutoCall(activity));
            assertEquals(0.7, PrefUtils.getSearchTolerance(activity), 0);

            activity.findViewById(R.id.back).performClick();
            assertTrue(activity.isFinishing());
        }
    }
}
