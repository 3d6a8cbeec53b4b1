/*
 * Shows the contacts found by a search: first whatever result the repo already holds, then each
 * new result posted on EventBus as a MessageEvent. The fragment is subscribed only between onStart
 * and onStop. Each event replaces the adapter's list and hides the two hint texts. If auto-pick is
 * enabled and the list is non-empty, it also schedules a call to the first row one second later.
 * searchResult keeps the unfiltered result, so filtering and reset work from it while the adapter
 * shows a filtered view.
 */
package movieplayer.voicecalldialer.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import movieplayer.voicecalldialer.R;
import movieplayer.voicecalldialer.base.BaseFragment;
import movieplayer.voicecalldialer.base.BaseFragmentWithContactList;
import movieplayer.voicecalldialer.data.Contact;
import movieplayer.voicecalldialer.list.ContactsAdapter;
import movieplayer.voicecalldialer.list.DividerItemDecorator;
import movieplayer.voicecalldialer.repo.ContactsRepo;
import movieplayer.voicecalldialer.sms.MessageEvent;
import movieplayer.voicecalldialer.utils.LogUtils;
import movieplayer.voicecalldialer.utils.PrefUtils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchContactFragment extends BaseFragmentWithContactList
                                   implements ContactsAdapter.ClickHandler {

    private final static String TAG = LogUtils.makeLogTag(SearchContactFragment.class);

    /**
     * Hint texts shown while there is no result and hidden once a non-empty stored result or any
     * event arrives.
     */
    private TextView tvTapTo, tvStartSearch;

    private BaseFragment.OnRowButtonsActionClick actionCallback;
    private RecyclerView contactList;

    private List<Contact> searchResult;
    /**
     * Filter and reset do nothing until this flag is set, so the adapter is never touched before
     * onCreateView has built it.
     */
    private ContactsAdapter contactsAdapter;

    /**
     * Becomes true once searchResult holds a result, from the repo in onCreateView or from an event.
     */
    private boolean canResetList = false;
    /**
     * Refreshed from preferences on each event, so a settings change applies to the next result.
     */
    private boolean isAutoPickingOn;

    public static SearchContactFragment newInstance() {
        Bundle args = new Bundle();
        SearchContactFragment fragment = new SearchContactFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void filterContactsByString(@NonNull String filterString) {
        // Case-insensitive substring match on names; contacts with a null name are skipped, and an
        // empty filter keeps every named contact.
        List<Contact> resultContacts =  new ArrayList<>();
        if (searchResult != null) {
            for (Contact c : searchResult) {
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

    // инициация всех вьюшек и посылка коллбека клика по кнопкам обратно в адаптер
    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        tvTapTo = view.findViewById(R.id.tap_to);
        tvStartSearch = view.findViewById(R.id.start_search);
        contactList = view.findViewById(R.id.rv_all);
        List<Contact> result = ContactsRepo.getInstance().getResultFromRepo();
        // A non-empty stored result hides the hints, and an empty one leaves them visible.
        if (result.size() > 0) {
            tvTapTo.setVisibility(View.INVISIBLE);
            tvStartSearch.setVisibility(View.INVISIBLE);
        }
        // The adapter receives result itself; the copy kept in searchResult is separate from it.
        contactsAdapter = new ContactsAdapter(result, getActivity(), this);
        // A copy, since swapping a filtered list into the adapter changes result itself.
        searchResult = new ArrayList<>(result);
        canResetList = true;
        contactList.setLayoutManager(new LinearLayoutManager(getActivity()));
        contactList.setItemAnimator(new DefaultItemAnimator());
        contactList.addItemDecoration(new DividerItemDecorator(getActivity(), LinearLayoutManager.VERTICAL));
        contactList.setAdapter(contactsAdapter);
        return view;
    }

    // обработка полученных контактов через шину событий EventBus
    @UiThread
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        tvTapTo.setVisibility(View.INVISIBLE);
        tvStartSearch.setVisibility(View.INVISIBLE);
        // Each event replaces the whole displayed list.
        contactsAdapter.swap(event.contactList);
        // Kept by reference; resetListAfterSearch swaps in a copy of it instead.
        searchResult = event.contactList;
        canResetList = true;
        isAutoPickingOn = PrefUtils.isAutoPickFirstContactEnabled(getActivity());
        if ( isAutoPickingOn && contactsAdapter.getItemCount() > 0 ) {
            // The Handler binds to the current thread's looper. After 1000 ms the runnable acts
            // like a call tap on row 0 of whatever list the adapter holds then.
            new Handler().postDelayed(new AutoCallRunnable(this), 1000);
        }
    }

    // передача коллбека клика на кнопку звонка в контексе вышестоящего обработчика
    @Override
    public void onMyCallButtonClicked(int itemPosition) {
        Contact contact = contactsAdapter.getItem(itemPosition);
        actionCallback.onCallButtonClick(contact);
    }

    // передача коллбека клика на кнопку смс в контексе вышестоящего обработчика
    @Override
    public void onMySmsButtonClicked(int itemPosition) {
        Contact contact = contactsAdapter.getItem(itemPosition);
        actionCallback.onSmsButtonClick(contact);
    }

    // Регистрация фрагмента для обработки входящих контактов через EventBus
    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events are delivered only while the fragment is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    // сброс списка к состоянию после поиска
    @Override
    public void resetListAfterSearch() {
        // Before any result nothing happens. Afterwards the adapter gets a fresh copy of the
        // unfiltered result, so searchResult is not handed to the adapter.
        if (canResetList) {
            contactsAdapter.swap(new ArrayList<>(searchResult));
        }

    }

    // служебный класс для автоматического выбора первого контакта в списке без нажатия на кнопку
    class AutoCallRunnable implements Runnable {
        /**
         * Holds the fragment explicitly; run calls onMyCallButtonClicked(0), so the first contact
         * in the adapter's list is passed to the host's call handler.
         */
        final SearchContactFragment target;

        AutoCallRunnable(SearchContactFragment target) {
            this.target = target;
        }

        @Override
        public void run() {
            target.onMyCallButtonClicked(0);
        }

    }
}
