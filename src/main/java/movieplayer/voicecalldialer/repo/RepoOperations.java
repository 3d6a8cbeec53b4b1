/*
 * Declares the operations of a contact store that keeps all contacts, favourites and search
 * results apart, with save and get methods for each; ContactsRepo implements it.
 */
package movieplayer.voicecalldialer.repo;

import java.util.List;

import movieplayer.voicecalldialer.data.Contact;

public interface RepoOperations {

    public List<Contact> getAllContactsFromRepo();
    public List<Contact> getFavContactsFromRepo();

    public void saveAllContactsInRepo(List<Contact> contacts);
    public void saveFavContactsInRepo(List<Contact> contacts);

    public void updateResultInRepo(List<Contact> results);
    public List<Contact> getResultFromRepo();
    public void saveResultInRepo(List<Contact> contacts);




}
