/*
 * Carries a contact list in a single final field; the list is stored as passed, not copied.
 */
package movieplayer.voicecalldialer.sms;

import java.util.List;

import movieplayer.voicecalldialer.data.Contact;

public class MessageEvent {

    public final List<Contact> contactList;

    public MessageEvent(List<Contact> contactList) {
        this.contactList = contactList;
    }
}
