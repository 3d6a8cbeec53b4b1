package movieplayer.voicecalldialer.data;

import java.util.Comparator;

/**
 * Orders by similarity, highest first: with 0.9 and 0.4, compare returns -1, so 0.9 comes first.
 * Equal scores return 0.
 */
public class ContactsComparator implements Comparator<ContactWithSimilarityLvl> {

    @Override
    public int compare(ContactWithSimilarityLvl object, ContactWithSimilarityLvl o1) {
        return object.getSimilarity() > o1.getSimilarity() ? -1 :
                object.getSimilarity() == o1.getSimilarity() ? 0 : 1;
    }
}
