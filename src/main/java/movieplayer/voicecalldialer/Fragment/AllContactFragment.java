/*
 * Shows every contact from ContactsRepo in a RecyclerView and lets the list be narrowed by a name
 * substring. onCreateView loads the repo list and builds the adapter from a copy of it.
 * filterContactsByString builds a new list from allContacts and swaps it into the adapter, and
 * resetListAfterSearch reloads the repo list and swaps it back. Row call and SMS clicks arrive
 * through ContactsAdapter.ClickHandler and are forwarded, with the tapped contact, to the host
 * activity captured in onAttach.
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

/**
 * Фрагмент отображения списка всех контактов пользователя
 */

public class AllContactFragment extends BaseFragmentWithContactList
                                    implements ContactsAdapter.ClickHandler {

    private final static String TAG = LogUtils.makeLogTag(AllContactFragment.class);

    /**
     * Source list for filtering, loaded in onCreateView and reloaded from the repo on each reset.
     */
    private List<Contact> allContacts;

    private ContactsAdapter contactsAdapter;
    private RecyclerView contactList;

    /**
     * Set only when the repo returned a non-null list, which is also when an adapter gets built.
     * resetListAfterSearch checks it before touching the adapter.
     */
    private boolean canResetList = false;

    // callback для обработки нажатий на кнопки "звонок" и "смс" в списке
    private BaseFragment.OnRowButtonsActionClick actionCallback;


    public static AllContactFragment newInstance() {
        Bundle args = new Bundle();
        AllContactFragment fragment = new AllContactFragment();
        fragment.setArguments(args);
        return fragment;
    }


    // отдает эталон строки в виде какого контакта в списке отобразить
    // тут все контакты из репо
    @Override
    public void filterContactsByString(@NonNull String filterString) {
        // Matching is a case-insensitive substring test on the name: filter "an" keeps "Anna" and
        // "Ivan". Contacts with a null name are skipped, and an empty filter keeps every named
        // contact.
        List<Contact> resultContacts = new ArrayList<>();
        // With no loaded list, the adapter keeps whatever it currently shows.
        if ( allContacts != null) {
            for (Contact c : allContacts) {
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

    // ссылка на активити для оправки callback-ов по нажатию на кнопки в списке
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnRowButtonsActionClick, otherwise attaching fails
            // with a ClassCastException.
            actionCallback = (BaseFragment.OnRowButtonsActionClick) activity;
        } catch (ClassCastException e) {
            throw new
                    ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    // инициируем лейаут и все в нем, получаем контакты из репо, назначаем адаптер для списка
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all, container, false);
        contactList = view.findViewById(R.id.rv_all);

        // Read again on every view creation, for example when the pager recreates this page.
        allContacts = ContactsRepo.getInstance().getAllContactsFromRepo();

        if ( allContacts != null ) {
            // The adapter gets its own copy, so its contents start equal to allContacts but are a
            // separate list.
            contactsAdapter = new ContactsAdapter(new ArrayList<>(allContacts), getActivity(), this);
            canResetList = true;
        }

        contactList.setLayoutManager(new LinearLayoutManager(getActivity()));
        contactList.setItemAnimator(new DefaultItemAnimator());
        contactList.addItemDecoration(new DividerItemDecorator(getActivity(), LinearLayoutManager.VERTICAL));
        contactList.setAdapter(contactsAdapter);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    // отсылает callback по клику на кнопку звонка
    @Override
    public void onMyCallButtonClicked(int itemPosition) {
        // itemPosition indexes the adapter's current list, which may be a filtered one, not
        // allContacts.
        Contact contact = contactsAdapter.getItem(itemPosition);
        actionCallback.onCallButtonClick(contact);
    }

    // отсылает callback по клику на кнопку смс
    @Override
    public void onMySmsButtonClicked(int itemPosition) {
       Contact contact = contactsAdapter.getItem(itemPosition);
       actionCallback.onSmsButtonClick(contact);

    }

    // возвращает полный список контактов
    @Override
    public void resetListAfterSearch() {
        if (canResetList) {
            // Re-reads the repo instead of reusing allContacts, so repo changes since onCreateView
            // appear after the reset.
            allContacts = ContactsRepo.getInstance().getAllContactsFromRepo();
            contactsAdapter.swap(allContacts);
        }
    }
}
