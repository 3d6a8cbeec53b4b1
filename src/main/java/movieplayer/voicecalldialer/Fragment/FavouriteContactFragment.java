/*
 * Shows the favourite contacts from ContactsRepo in a RecyclerView and narrows them by a name
 * substring on request. It reuses the all-contacts layout and list id. onCreateView loads the
 * favourites and gives the adapter a copy, filterContactsByString swaps in a filtered list built
 * from favContacts, and resetListAfterSearch reloads the favourites from the repo and swaps them
 * back. Call and SMS taps resolve the contact at that adapter position and go to the host activity
 * captured in onAttach.
 */
package movieplayer.voicecalldialer.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import movieplayer.voicecalldialer.R;
import movieplayer.voicecalldialer.base.BaseFragment;
import movieplayer.voicecalldialer.base.BaseFragmentWithContactList;
import movieplayer.voicecalldialer.data.Contact;
import movieplayer.voicecalldialer.list.ContactsAdapter;
import movieplayer.voicecalldialer.list.DividerItemDecorator;
import movieplayer.voicecalldialer.repo.ContactsRepo;
import movieplayer.voicecalldialer.utils.LogUtils;

import org.apache.commons.lang3.StringUtils;

public class FavouriteContactFragment extends BaseFragmentWithContactList
                                      implements ContactsAdapter.ClickHandler
{

    private final static String TAG = LogUtils.makeLogTag(FavouriteContactFragment.class);

    /**
     * Unfiltered favourites, filtered from in filterContactsByString and reloaded on reset.
     */
    private List<Contact> favContacts;
    /**
     * True only after the repo returned a non-null favourites list and the adapter was built.
     */
    private boolean canResetList = false;

    private ContactsAdapter contactsAdapter;
    private RecyclerView contactList;


    private BaseFragment.OnRowButtonsActionClick actionCallback;


    public static FavouriteContactFragment newInstance() {
        Bundle args = new Bundle();
        FavouriteContactFragment fragment = new FavouriteContactFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void filterContactsByString(@NonNull String filterString) {
        // Case-insensitive substring match on the name: "AN" keeps "Ivan". Null names are skipped,
        // and an empty filter keeps every named favourite.
        List<Contact> resultContacts = new ArrayList<>();
        if (favContacts != null) {
            for (Contact c : favContacts) {
                CharSequence contactName;

                if ((contactName = c.getName()) != null) {
                    if (StringUtils.containsIgnoreCase(contactName, filterString)) {
                        resultContacts.add(c);
                    }
                }
            }
            contactsAdapter.swap(resultContacts);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement OnRowButtonsActionClick, or attaching fails with a
            // ClassCastException.
            actionCallback = (BaseFragment.OnRowButtonsActionClick) activity;
        } catch (ClassCastException e) {
            throw new
                    ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }



    // получаем избранные контакты из ContactsRepo и назначаем адаптер для списка
    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Same layout and RecyclerView id as the all-contacts page; only the data source differs.
        View view = inflater.inflate(R.layout.fragment_all, container, false);
        contactList = view.findViewById(R.id.rv_all);
        favContacts = ContactsRepo.getInstance().getFavContactsFromRepo();
        if ( favContacts != null ) {
            // The adapter works on a copy of favContacts.
            contactsAdapter = new ContactsAdapter(new ArrayList<>(favContacts), getActivity(), this);
            canResetList = true;
        }
        contactList.setLayoutManager(new LinearLayoutManager(getActivity()));
        contactList.setItemAnimator(new DefaultItemAnimator());
        contactList.addItemDecoration(new DividerItemDecorator(getActivity(), LinearLayoutManager.VERTICAL));
        contactList.setAdapter(contactsAdapter);
        return view;
    }


    @Override
    public void onMyCallButtonClicked(int itemPosition) {
        // Position refers to the adapter's current, possibly filtered, list.
        Contact contact = contactsAdapter.getItem(itemPosition);
        actionCallback.onCallButtonClick(contact);
    }


    @Override
    public void onMySmsButtonClicked(int itemPosition) {
        Contact contact = contactsAdapter.getItem(itemPosition);
        actionCallback.onSmsButtonClick(contact);
    }


    @Override
    public void resetListAfterSearch() {
        if (canResetList) {
            // Re-reads the repo, so favourites changed elsewhere since onCreateView are picked up.
            favContacts = ContactsRepo.getInstance().getFavContactsFromRepo();
            contactsAdapter.swap(favContacts);
        }
    }
}
