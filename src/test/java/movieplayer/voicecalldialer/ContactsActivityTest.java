/*
 * Robolectric tests of the main contacts screen. Each test calls ContactsFixture.put, which
 * empties the repo singleton and loads two contacts, one of them starred, into the in-memory
 * contacts provider, optionally granting READ_CONTACTS and CALL_PHONE. It then builds
 * ContactsActivity. The checks go through the repo counts, the tab lists that ContactsFixture.tab
 * and rows reach, and the intents, permission requests and toasts that Robolectric's shadows
 * record.
 */
package movieplayer.voicecalldialer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import movieplayer.voicecalldialer.Activity.CallScreenActivity;
import movieplayer.voicecalldialer.Activity.ContactsActivity;
import movieplayer.voicecalldialer.data.Contact;
import movieplayer.voicecalldialer.repo.ContactsRepo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {
    /**
     * Entries are "name,number[,starred]" separated by ";". They are listed here in the reverse of
     * the order the All tab is expected to show.
     */
    private static final String CONTACTS = "Ivan Petrov,555-0102;Anna Smith,555-0101,starred";
    private ActivityController<ContactsActivity> controller;

    @After
    public void close() {
        controller.close();
    }

    private ContactsActivity start(boolean grant) throws Exception {
        // put clears the repo before loading, because the repo singleton lives as long as the test
        // JVM and would otherwise keep contacts from earlier tests.
        ContactsFixture.put(CONTACTS, grant);
        controller = Robolectric.buildActivity(ContactsActivity.class).setup();
        return controller.get();
    }

    @Test
    public void startLoadsContactsAndShowsTheMainScreen() throws Exception {
        ContactsActivity activity = start(true);
        assertEquals(2, ContactsRepo.getInstance().getAllContactsFromRepo().size());
        assertEquals(1, ContactsRepo.getInstance().getFavContactsFromRepo().size());
        assertEquals("Contacts", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Search", tabs.getTabAt(0).getText());
        assertEquals("All", tabs.getTabAt(1).getText());
        assertEquals("Favourites", tabs.getTabAt(2).getText());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_search).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab).getVisibility());
        // With both permissions granted up front, no permission request is recorded.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void withoutPermissionItAsksAndLoadsOnceGranted() throws Exception {
        ContactsActivity activity = start(false);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Both permissions are asked for in one request and in this order. Until the answer
        // arrives, the All tab at position 1 has no rows.
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE}, request.requestedPermissions);
        assertEquals(0, ContactsFixture.rows(ContactsFixture.tab(activity, 1)).size());

        // The shadow application is granted the permissions first, so any permission check made
        // while the result is handled also succeeds.
        ContactsFixture.grant();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(2, ContactsFixture.rows(ContactsFixture.tab(activity, 1)).size());
    }

    @Test
    public void allTabListsEveryContactAndTapOpensTheCallScreen() throws Exception {
        ContactsActivity activity = start(true);
        RecyclerView list = ContactsFixture.tab(activity, 1);
        // Each row reads as "name number". The provider row has no photo_uri, so the
        // unknown-avatar view is expected to be visible.
        assertEquals(Arrays.asList("Anna Smith 555-0101", "Ivan Petrov 555-0102"), ContactsFixture.rows(list));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.avatar_unknown).getVisibility());

        // Tapping the second row opens the call screen with that contact under "KEY_CONTACT". The
        // comparison relies on Contact's equals, with a null third field.
        list.getChildAt(1).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(CallScreenActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(new Contact("Ivan Petrov", "555-0102", null), call.getParcelableExtra("KEY_CONTACT"));
    }

    @Test
    public void favouritesTabListsStarredContactsOnly() throws Exception {
        ContactsActivity activity = start(true);
        assertEquals(Collections.singletonList("Anna Smith 555-0101"), ContactsFixture.rows(ContactsFixture.tab(activity, 2)));
    }

    @Test
    public void smsIconOpensTheSmsAppOrSaysThereIsNone() throws Exception {
        ContactsActivity activity = start(true);
        RecyclerView list = ContactsFixture.tab(activity, 1);
        // rows measures and lays out the list, so the row views exist before getChildAt is called.
        ContactsFixture.rows(list);
        list.getChildAt(1).findViewById(R.id.btn_sms).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("555-0102", sms.getStringExtra("address"));

        // checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
        // resolves the intent. The activity is expected to catch it and show the invalid_sms_app
        // toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.getChildAt(1).findViewById(R.id.btn_sms).performClick();
        assertEquals(activity.getString(R.string.invalid_sms_app), ShadowToast.getTextOfLatestToast());
    }
}
