package movieplayer.voicecalldialer;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import contactsprovider.ContactsProvider;
import movieplayer.voicecalldialer.Activity.ContactsActivity;
import movieplayer.voicecalldialer.Adapter.PageAdapter;
import movieplayer.voicecalldialer.repo.ContactsRepo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: puts contacts in the contacts-provider stand-in and empties the app's repo, which
 * lives as long as the test JVM.
 */
public final class ContactsFixture {

    private ContactsFixture() {
    }

    /**
     * Registers the stand-in and inserts the contacts of a list such as
     * "Anna Smith,555-0101,starred;Ivan Petrov,555-0102". Grants the two permissions unless told not to.
     */
    public static void put(String list, boolean grant) throws Exception {
        for (String name : new String[]{"allContacts", "favContacts"}) {
            Field field = ContactsRepo.class.getDeclaredField(name);
            field.setAccessible(true);
            ((List<?>) field.get(ContactsRepo.getInstance())).clear();
        }
        ContactsRepo.getInstance().getResultFromRepo().clear();
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        for (String row : list.split(";")) {
            String[] parts = row.trim().split(",");
            if (parts.length < 2) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME_PRIMARY, parts[0].trim());
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, parts[1].trim());
            values.put(ContactsContract.CommonDataKinds.Phone.STARRED, parts.length > 2 && parts[2].trim().equals("starred") ? 1 : 0);
            RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
        }
        if (grant) {
            grant();
        }
    }

    public static void grant() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
    }

    /** Shows the tab at the position, as a swipe does, and returns its list. */
    public static RecyclerView tab(ContactsActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(position, false);
        shadowOf(getMainLooper()).idle();
        return ((PageAdapter) pager.getAdapter()).getCurrent().getView().findViewById(R.id.rv_all);
    }

    /** The rows that a list shows, as "name number". */
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_phone)).getText());
        }
        return rows;
    }
}
