/*
 * Robolectric tests of contact search on ContactsActivity. They cover typed text that filters the
 * visible tab, the voice button and the recognizer's answer, and the one-contact and auto-pick
 * settings. Each test loads six contacts, two of them starred and two with names one letter apart,
 * then starts the activity. The helpers move between tabs with a fake drag, type into et_search,
 * and answer the RECOGNIZE_SPEECH request with a chosen phrase. Names are read from the laid-out
 * rows of the chosen tab's list.
 */
package movieplayer.voicecalldialer;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import movieplayer.voicecalldialer.Activity.ContactsActivity;
import movieplayer.voicecalldialer.Adapter.PageAdapter;
import movieplayer.voicecalldialer.data.Contact;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private ActivityController<ContactsActivity> controller;
    private ContactsActivity activity;
    private EditText search;

    @Before
    public void start() throws Exception {
        // The two names that share a first name and differ by one letter in the surname let the
        // tests check close matches.
        ContactsFixture.put("Anna Smith,555-0101,starred;Ivan Petrov,555-0102,starred;Jane Doe,555-0103;"
                + "Jack Black,555-0104;Jack Blake,555-0105;Maria Jones,555-0106", true);
        controller = Robolectric.buildActivity(ContactsActivity.class).setup();
        activity = controller.get();
        search = activity.findViewById(R.id.et_search);
    }

    @After
    public void close() {
        controller.close();
    }

    private List<String> names(int tab) {
        List<String> names = new ArrayList<>();
        for (String row : ContactsFixture.rows(ContactsFixture.tab(activity, tab))) {
            // The row text is "name number", so cutting at the last space drops the number: "Jane
            // Doe 555-0103" gives "Jane Doe".
            names.add(row.substring(0, row.lastIndexOf(' ')));
        }
        return names;
    }

    /** Swipes the pager one page to the left, as a finger does. */
    private void swipe() {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.beginFakeDrag();
        // A negative drag of 60% of the page width moves toward the next page, far enough for the
        // pager to settle there.
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        // Robolectric draws no frames: the two frames that end the scroll call computeScroll.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll();
        pager.computeScroll();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private List<String> typed(int tab, String text) {
        // The tab passed in must already be the shown page. Switching tabs clears the search, so a
        // different tab would lose the typed text.
        search.setText(text);
        return names(tab);
    }

    /** Taps the voice button and answers as the recognizer app does when it heard the text. */
    private void say(String heard) {
        activity.findViewById(R.id.fab).performClick();
        // The recognizer is started for a result. receiveResult delivers the heard phrase as the
        // one-element RESULTS list that onActivityResult reads.
        Intent speech = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.speech.action.RECOGNIZE_SPEECH", speech.getAction());
        shadowOf(activity).receiveResult(speech, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("android.speech.extra.RESULTS", new ArrayList<>(Collections.singletonList(heard))));
        // Drops the recognizer intent, so that the next started activity is what the result starts.
        shadowOf(activity).getNextStartedActivity();
    }

    private void setPref(String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(key, value).commit();
    }

    @Test
    public void typingFiltersTheVisibleTabAndDeletingWidensIt() {
        swipe();
        // "JA" matches regardless of case and gives three names in sorted order. One more letter
        // leaves none, and deleting it restores the three.
        assertEquals(Arrays.asList("Jack Black", "Jack Blake", "Jane Doe"), typed(1, "JA"));
        assertEquals(Collections.emptyList(), typed(1, "JAx"));
        assertEquals(Arrays.asList("Jack Black", "Jack Blake", "Jane Doe"), typed(1, "JA"));
        // An empty search shows all six contacts again.
        assertEquals(6, typed(1, "").size());

        swipe();
        // On the Favourites tab only starred contacts are searched, so "iv" finds the one starred
        // match.
        assertEquals(Collections.singletonList("Ivan Petrov"), typed(2, "iv"));
        assertEquals(Collections.emptyList(), typed(2, "ivx"));
        assertEquals(Collections.singletonList("Ivan Petrov"), typed(2, "iv"));
        assertEquals(Arrays.asList("Anna Smith", "Ivan Petrov"), typed(2, ""));
    }

    @Test
    public void switchingTabsClearsTheSearchAndShowsTheVoiceButtonOnTheFirstOnly() {
        View fab = activity.findViewById(R.id.fab);
        search.setText("an");
        swipe();
        // The fake-drag tab change clears the search and hides the voice button.
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, fab.getVisibility());

        search.setText("an");
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(0).select();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", search.getText().toString());
        assertEquals(View.VISIBLE, fab.getVisibility());
    }

    @Test
    public void voiceResultShowsTheBestMatchesOnTheFirstTab() {
        View page = ((PageAdapter) ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter()).getCurrent().getView();
        // Before any voice result the tap hint is shown. After one, both hint views are expected
        // to be invisible.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tap_to).getVisibility());
        say("Jack Black");
        // The default tolerance lets the one-letter-different surname match too.
        assertEquals(Arrays.asList("Jack Black", "Jack Blake"), names(0));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.tap_to).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.start_search).getVisibility());
    }

    @Test
    public void aResultKeptOverARotationFiltersAndResets() {
        say("Jack Black");
        // Recreating simulates a rotation. The voice result survives it, and typing then filters
        // that kept list rather than all contacts, so clearing the text brings back the two
        // matches, not six.
        activity = controller.recreate().get();
        search = activity.findViewById(R.id.et_search);
        assertEquals(Collections.singletonList("Jack Blake"), typed(0, "blake"));
        assertEquals(Arrays.asList("Jack Black", "Jack Blake"), typed(0, ""));
    }

    @Test
    public void voiceSearchSettingsAndMissingRecognizer() {
        setPref("key_one_contact", true);
        // With key_one_contact on, only the best match is kept.
        say("Jack Black");
        assertEquals(Collections.singletonList("Jack Black"), names(0));

        setPref("key_one_contact", false);
        // With the setting off, a phrase that matches nothing is expected to list exactly these
        // five names.
        say("zzzz");
        assertEquals(Arrays.asList("Anna Smith", "Ivan Petrov", "Jack Black", "Jack Blake", "Jane Doe"), names(0));

        // With no recognizer resolvable, tapping the button must show a toast instead of throwing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.fab).performClick();
        assertEquals("Sorry! Speech recognition is not supported in this device.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void autoPickCallsTheFirstMatchOneSecondLater() {
        setPref("key_auto_pick", false);
        say("Jack Black");
        // With auto pick off, nothing is started even 2 s after the result.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(activity).getNextStartedActivity());

        setPref("key_auto_pick", true);
        say("Jack Black");
        // With auto pick on, the call for the first match is posted 1000 ms later: nothing at 999
        // ms, and the intent appears after one more millisecond.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(new Contact("Jack Black", "555-0104", null), call.getParcelableExtra("KEY_CONTACT"));
    }
}
