/*
 * Adds to BaseFragment a contract for filtering a contact list by text and restoring it
 * afterwards.
 */
package movieplayer.voicecalldialer.base;

import android.support.annotation.NonNull;

public abstract class BaseFragmentWithContactList extends BaseFragment {

    public abstract void filterContactsByString(@NonNull String query);

    public abstract void resetListAfterSearch();

}
