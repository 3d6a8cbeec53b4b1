/*
 * Pairs a Contact with a similarity score in a mutable holder; ContactsComparator orders these
 * pairs from the highest score down.
 */
package movieplayer.voicecalldialer.data;

import android.support.annotation.NonNull;

public class ContactWithSimilarityLvl {
    private Contact contact;
    /**
     * Higher values sort first; the class itself puts no bounds on the range.
     */
    private double similarity;

    public ContactWithSimilarityLvl(@NonNull Contact contact, double similarity) {
        this.contact = contact;
        this.similarity = similarity;
    }

    public Contact getContact() {
        return contact;
    }

    public double getSimilarity() {
        return similarity;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public void setSimilarity(double similarity) {
        this.similarity = similarity;
    }

    @Override
    public String toString() {
        return "ContactWithSimilarityLvl{" +
                "contact=" + contact +
                ", similarity=" + similarity +
                '}';
    }
}
