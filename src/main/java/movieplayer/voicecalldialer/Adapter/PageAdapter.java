/*
 * Supplies a ViewPager with three contact tabs: search, all and favourites, in that order. getItem
 * builds a new fragment for a position, and getPageTitle reads the matching tab label from the
 * context's string resources. Both are keyed by the PageIndexes constants. setPrimaryItem records
 * whichever fragment the pager reports as primary, so callers can reach the visible page through
 * getCurrent.
 */
package movieplayer.voicecalldialer.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import movieplayer.voicecalldialer.Fragment.AllContactFragment;
import movieplayer.voicecalldialer.Fragment.FavouriteContactFragment;
import movieplayer.voicecalldialer.Fragment.SearchContactFragment;
import movieplayer.voicecalldialer.R;

public class PageAdapter extends FragmentStatePagerAdapter {
    /**
     * Must match the number of PageIndexes constants. A position outside 0..2 falls through both
     * switches and yields a null fragment and a null title.
     */
    private static final int PAGES_AMOUNT = 3;


    /**
     * Null until the pager first calls setPrimaryItem.
     */
    private Fragment current;
    private Context context;

    public PageAdapter(FragmentManager fm, Context c) {
        super(fm);
        context = c;
    }

    @Override
    public int getCount() {
        return PAGES_AMOUNT;
    }


    /**
     * Positions shared by getItem and getPageTitle, so changing an index moves both the fragment
     * and its title to that tab.
     */
    public interface PageIndexes {
        int SEARCH_FRAGMENT = 0;
        int ALL_FRAGMENT = 1;
        int FAV_FRAGMENT = 2;
    }

    public Fragment getCurrent () {
        return current;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment result = null;
        switch (position) {
            case PageIndexes.SEARCH_FRAGMENT:
                 result = SearchContactFragment.newInstance();
                 break;

            case PageIndexes.ALL_FRAGMENT:
                 result = AllContactFragment.newInstance();
                 break;

            case PageIndexes.FAV_FRAGMENT:
                 result = FavouriteContactFragment.newInstance();
                 break;
        }

        return result;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String result = null;
        switch (position) {
            case PageIndexes.SEARCH_FRAGMENT:
                 result = context.getString(R.string.search_tab);
                 break;

            case PageIndexes.ALL_FRAGMENT:
                 result = context.getString(R.string.all_tab);
                 break;

            case PageIndexes.FAV_FRAGMENT:
                 result = context.getString(R.string.fav_tab);
                 break;
        }
        return result;
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Reassigns only when the primary object differs by reference, but the base class is still
        // notified on every call.
        if (getCurrent() != object) {
            current = (Fragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }
}
