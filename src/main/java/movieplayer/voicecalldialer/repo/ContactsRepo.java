/*
 * Keeps one process-wide, in-memory store of contacts in three lists: all contacts, favourites and
 * the latest search result. Callers fill the lists through the save methods and read them through
 * the getters. The all-contacts and favourites getters hand out copies, while the result getter
 * returns the stored list itself.
 */
package movieplayer.voicecalldialer.repo;

import java.util.ArrayList;
import java.util.List;

import movieplayer.voicecalldialer.data.Contact;

public class ContactsRepo implements RepoOperations {

    private  static final ContactsRepo INSTANCE =new ContactsRepo();

    private List<Contact> allContacts =new ArrayList<>();
    private List<Contact> favContacts =new ArrayList<>();
    private List<Contact> searchResult =new ArrayList<>();

    private ContactsRepo(){}

    public static ContactsRepo getInstance() {
        return INSTANCE;
    }

    @Override
    public List<Contact> getAllContactsFromRepo() {

        // The copy is shallow: callers may add or remove entries without touching the stored list,
        // but the Contact objects are shared.
        return new ArrayList<Contact>(allContacts);
    }

    @Override
    public List<Contact> getFavContactsFromRepo() {
        return new ArrayList<Contact>(favContacts);
    }

    @Override
    public void updateResultInRepo(List<Contact> results) {
    }

    @Override
    public List<Contact> getResultFromRepo() {
        return this.searchResult;
    }

    public boolean isAllContactListEmpty() {

        return this.allContacts.isEmpty();
    }

    public boolean isFavContactListEmpty() {

        return this.favContacts.isEmpty();
    }

    @Override
    public void saveAllContactsInRepo(List<Contact> contacts) {

        // Appends rather than replaces, so saving the same contacts twice keeps both sets; null or
        // empty input is ignored.
        if(contacts != null && !contacts.isEmpty())
            allContacts.addAll(contacts);
    }

    @Override
    public void saveFavContactsInRepo(List<Contact> contacts) {

        if(contacts != null && !contacts.isEmpty())
            favContacts.addAll(contacts);
    }

    @Override
    public void saveResultInRepo(List<Contact> contacts) {

        // The result is replaced only for a non-empty list, so null or empty input leaves the
        // previous result in place.
        if(contacts != null && !contacts.isEmpty()) {
            this.searchResult.clear();
            this.searchResult.addAll(contacts);
        }
    }
}
