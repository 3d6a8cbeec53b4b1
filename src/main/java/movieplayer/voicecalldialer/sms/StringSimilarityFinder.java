/*
 * Ranks contacts by how closely their names match a given text, using Jaro-Winkler similarity, and
 * chooses which ones to return. Each call to matchContactsToResult reloads the tolerance and
 * single-result settings, scores every contact, sorts the scored list with ContactsComparator and
 * filters it. When the filter keeps nothing, a fallback returns the first five sorted entries.
 */
package movieplayer.voicecalldialer.sms;

import android.content.Context;

import info.debatty.java.stringsimilarity.JaroWinkler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import movieplayer.voicecalldialer.data.Contact;
import movieplayer.voicecalldialer.data.ContactWithSimilarityLvl;
import movieplayer.voicecalldialer.data.ContactsComparator;
import movieplayer.voicecalldialer.utils.LogUtils;
import movieplayer.voicecalldialer.utils.PrefUtils;

public class StringSimilarityFinder {

    private static final String TAG = LogUtils.makeLogTag(StringSimilarityFinder.class);

    //from 0 to 1 (the bigger the better)
    private double tolerance;
    private Context context;
    private boolean isShowOnlyFirstContactOn;
    /**
     * One scorer is reused for every comparison; its similarity runs from 0 for no matching
     * characters to 1 for identical strings.
     */
    private JaroWinkler jaroWinkler =new JaroWinkler();

    public StringSimilarityFinder(Context context) {
        this.context = context;
    }

    private void getPrefs(){
        tolerance = PrefUtils.getSearchTolerance(context);
        isShowOnlyFirstContactOn = PrefUtils.isShowingOnlyOneContactResultEnabled(context);
    }

    public List<Contact> matchContactsToResult(List<Contact> contactList, String result){

        List<ContactWithSimilarityLvl> contactWithSimilarityLvlList = new ArrayList<>();
        List<Contact> contacts = new ArrayList<>();
        // Settings are read on every call, so a changed preference applies to the next search
        // without recreating this object.
        getPrefs();

        //finding similarity for every object in list
        if(contactList != null && !contactList.isEmpty()
                && result != null && !result.isEmpty()){

            for(Contact contact: contactList){
                ContactWithSimilarityLvl tempContact = new ContactWithSimilarityLvl(contact, jaroWinkler.similarity(result,contact.getName()));

                contactWithSimilarityLvlList.add(tempContact);
            }

            //sort list to be in descending order (based on similarity field), to prioritize matching
            if(contactWithSimilarityLvlList.size() > 1)
                Collections.sort(contactWithSimilarityLvlList, new ContactsComparator());

            // In single-result mode the first sorted entry is returned even if its score is below
            // the tolerance.
            if(isShowOnlyFirstContactOn)
                contacts.add(contactWithSimilarityLvlList.get(0).getContact());
            else {
                //adding to result list
                for (ContactWithSimilarityLvl c : contactWithSimilarityLvlList) {
                    // The comparison is inclusive: with tolerance 0.8, scores of 0.9, 0.8 and 0.7
                    // keep the first two contacts.
                    if (c.getSimilarity() >= tolerance)
                        contacts.add(c.getContact());
                }
            }

            // Single-result mode never leaves the list empty, so this runs only after the
            // tolerance filter. Six contacts all below tolerance return the first five sorted
            // entries; with fewer than five contacts the list stays empty.
            if(contacts.size() == 0 && contactWithSimilarityLvlList.size()>=5){
                //adding 5 elements
                for(int i=0; i<5; i++){
                    contacts.add(contactWithSimilarityLvlList.get(i).getContact());
                }
            }
        }
        // Null or empty input skips scoring and gives an empty list, never null.
        return contacts;
    }

}
