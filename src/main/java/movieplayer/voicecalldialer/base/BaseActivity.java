package movieplayer.voicecalldialer.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

/**
 * Base activity holding the contacts query projection and shared fragment and dialog helpers.
 */
public class BaseActivity extends AppCompatActivity {
    public static final int ALL_CONTACTS = 0;
    public static final int FAV_CONTACTS = 1;
    /**
     * These three indexes are positions in PROJECTION (_ID is at 0), so they must change together
     * with the column order below.
     */
    public static final int DISPLAY_NAME = 1;
    public static final int PHONE_NUMBER = 2;
    public static final int CONTACT_IMAGE_URI = 3;
    /**
     * Contact columns in a fixed order. From Honeycomb on, the name column is
     * DISPLAY_NAME_PRIMARY; older releases use DISPLAY_NAME.
     */
    public static final String[] PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone._ID,
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ?
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME_PRIMARY : ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_URI
    };


    public void setActionBar(String name) {
        if (getSupportActionBar() != null) {
        }
    }

    /**
     * Adds the fragment under the given tag without a back stack entry, so Back does not remove
     * it. The commit runs asynchronously, not at once.
     */
    protected void addFragment(@IdRes int containerViewId, @NonNull Fragment fragment, @NonNull String fragmentTag) {
        getSupportFragmentManager().beginTransaction().add(containerViewId, fragment, fragmentTag).disallowAddToBackStack().commit();
    }

    public static class SendEmailDialog extends DialogFragment {

        /**
         * Arguments are set to an empty bundle.
         */
        public static SendEmailDialog newInstance() {
            Bundle bundle = new Bundle();

            SendEmailDialog dialog = new SendEmailDialog();
            dialog.setArguments(bundle);
            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            EditText editText = new EditText(getActivity());
            editText.setPadding(5, 5, 5, 5);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            return builder.create();
        }

        /**
         * Commits the dialog with a plain transaction. If the transaction throws
         * IllegalStateException, for example after state is saved, the dialog is just not shown
         * and nothing crashes.
         */
        @Override
        public void show(FragmentManager fragmentManager, String tag) {
            try {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(this, tag);
                ft.commit();
            } catch (IllegalStateException ignored) {
            }
        }

        class CancelClickListener implements DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }
    }

    public static class RateAppDialog extends DialogFragment {

        public static RateAppDialog newInstance() {
            Bundle bundle = new Bundle();

            RateAppDialog dialog = new RateAppDialog();
            dialog.setArguments(bundle);
            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            return builder.create();
        }

        /**
         * Same as SendEmailDialog.show: an IllegalStateException from the transaction means the
         * dialog is skipped without an error.
         */
        @Override
        public void show(FragmentManager fragmentManager, String tag) {
            try {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(this, tag);
                ft.commit();
            } catch (IllegalStateException ignored) {
            }
        }

    }
}
