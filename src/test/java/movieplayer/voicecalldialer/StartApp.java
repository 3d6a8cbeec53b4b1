package movieplayer.voicecalldialer;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import movieplayer.voicecalldialer.Activity.ContactsActivity;

/**
 * The app's start under Robolectric, not part of the plain test run:
 * mvn -q test -Dtest=StartApp -Dcontacts="Anna Smith,555-0101,starred;Ivan Petrov,555-0102"
 * It puts the given contacts in the contacts stand-in, grants the permissions, starts the launcher
 * activity and prints the title, the tabs and each tab's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ContactsFixture.put(System.getProperty("contacts", ""), true);
        try (ActivityController<ContactsActivity> controller = Robolectric.buildActivity(ContactsActivity.class).setup()) {
            ContactsActivity activity = controller.get();
            System.out.println("Title: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
            TabLayout tabs = activity.findViewById(R.id.tabs);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                System.out.println("Tab " + (i + 1) + ": " + tabs.getTabAt(i).getText());
                for (String row : ContactsFixture.rows(ContactsFixture.tab(activity, i))) {
                    System.out.println("  " + row);
                }
            }
        }
    }
}
