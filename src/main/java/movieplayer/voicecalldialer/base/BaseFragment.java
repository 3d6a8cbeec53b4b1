/*
 * Gives fragments two sample contact lists and declares the callbacks through which contact rows
 * and the call screen report button presses.
 */
package movieplayer.voicecalldialer.base;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import movieplayer.voicecalldialer.data.Contact;

public class BaseFragment extends Fragment {

    /**
     * Twenty identical entries; all are equal under Contact.equals and share one hash code.
     */
    public List<Contact> mockContacts() {
        List<Contact> contacts = new ArrayList<>();

        for (int i = 0; i < 20; i++) {
            contacts.add(new Contact("John Doe", "123456789", null));
        }
        return contacts;
    }

    /**
     * Five entries with distinct names and numbers, none with a photo.
     */
    public List<Contact> mockDifferentContacts() {
        List<Contact> contacts = new ArrayList<>();
        contacts.add(new Contact("John Doe", "887664551", null));
        contacts.add(new Contact("Sally Doe", "654990888", null));
        contacts.add(new Contact("Mark John", "636546891", null));
        contacts.add(new Contact("Pat Richards", "777556123", null));
        contacts.add(new Contact("Jenny Mitchelson", "645678912", null));
        return contacts;
    }

    /**
     * Implemented by whoever handles the call and SMS buttons of a contact row.
     */
    public interface OnRowButtonsActionClick {

        void onCallButtonClick(Contact contact);

        void onSmsButtonClick(Contact contact);

    }

    /**
     * Reports the call screen's result: OK carries the chosen contact, abort carries nothing.
     */
    public interface OnCallScreenButtonsClick {

        void onOkButtonClick(Contact contact);

        void onAbortButtonClick();

    }
}
