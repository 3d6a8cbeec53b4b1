/*
 * Orders scored contacts by descending similarity: 0.9 sorts before 0.4, and equal scores compare
 * as 0.
 */
package movieplayer.voicecalldialer.data;

import java.util.Comparator;

public class ContactsComparator implements Comparator<ContactWithSimilarityLvl> {

    @Override
    public int compare(ContactWithSimilarityLvl first, ContactWithSimilarityLvl second) {
        return first.getSimilarity() > second.getSimilarity() ? -1 :
                first.getSimilarity() == second.getSimilarity() ? 0 : 1;
    }
}
