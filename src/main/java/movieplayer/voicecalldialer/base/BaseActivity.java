/*
 * Provides a base activity with shared contact and dialog helpers: readContacts queries the phone
 * data table through PROJECTION and turns each row into a Contact, addFragment attaches fragments,
 * and setActionBar sets the title. The constants DISPLAY_NAME, PHONE_NUMBER and CONTACT_IMAGE_URI
 * serve both as positions in PROJECTION and as cursor column indices, so the array order and these
 * values must change together. Two nested dialog fragments, one for e-mail feedback and one for
 * rating, build alert dialogs and add themselves through a fragment transaction that drops an
 * IllegalStateException.
 */
package movieplayer.voicecalldialer.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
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

import java.util.ArrayList;
import java.util.List;

import movieplayer.voicecalldialer.R;
import movieplayer.voicecalldialer.data.Contact;
import movieplayer.voicecalldialer.utils.PrefUtils;

public class BaseActivity extends AppCompatActivity {
    /**
     * Type codes for readContacts; only FAV_CONTACTS changes the query, so ALL_CONTACTS or any
     * other value returns every phone row.
     */
    public static final int ALL_CONTACTS = 0;
    public static final int FAV_CONTACTS = 1;
    /**
     * Positions in PROJECTION and in the returned cursor's columns; position 0 is the row id,
     * which readContacts does not read.
     */
    public static final int DISPLAY_NAME = 1;
    public static final int PHONE_NUMBER = 2;
    public static final int CONTACT_IMAGE_URI = 3;
    /**
     * Column list for the phone query; on HONEYCOMB and later it asks for DISPLAY_NAME_PRIMARY,
     * otherwise DISPLAY_NAME, and readContacts sorts on whichever one was chosen.
     */
    public static final String[] PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone._ID,
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ?
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME_PRIMARY : ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_URI
    };


    /**
     * Does nothing when the activity has no support action bar.
     */
    public void setActionBar(String name) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(name);
        }
    }

    /**
     * Reads the phone's contacts through PROJECTION, sorted by name: all of them for
     * ALL_CONTACTS, the starred ones for FAV_CONTACTS.
     */
    protected List<Contact> readContacts(int type) {
        List<Contact> contacts = new ArrayList<>();
        // For FAV_CONTACTS the selection is STARRED = ? with the argument "1", so only starred
        // numbers come back; for any other type both are null and the whole table is read. Rows
        // are phone data rows sorted ascending by the name column, so a person with two numbers
        // yields two adjacent Contact entries.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION,
                type == FAV_CONTACTS ? ContactsContract.CommonDataKinds.Phone.STARRED + " = ?" : null,
                type == FAV_CONTACTS ? new String[]{"1"} : null, PROJECTION[DISPLAY_NAME] + " ASC");
        // A null cursor yields an empty list instead of an exception.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                contacts.add(new Contact(cursor.getString(DISPLAY_NAME), cursor.getString(PHONE_NUMBER), cursor.getString(CONTACT_IMAGE_URI)));
            }
            cursor.close();
        }
        return contacts;
    }

    /**
     * The fragment is not put on the back stack, so pressing back does not remove it, and commit
     * schedules the add instead of running it at once.
     */
    protected void addFragment(@IdRes int containerViewId, @NonNull Fragment fragment, @NonNull String fragmentTag) {
        getSupportFragmentManager().beginTransaction().add(containerViewId, fragment, fragmentTag).disallowAddToBackStack().commit();
    }

    public static class SendEmailDialog extends DialogFragment {

        /**
         * The arguments are an empty Bundle because the dialog takes no input values.
         */
        public static SendEmailDialog newInstance() {
            Bundle bundle = new Bundle();

            SendEmailDialog dialog = new SendEmailDialog();
            dialog.setArguments(bundle);
            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // A bare EditText is the dialog's content; its text is read only when Send is pressed.
            EditText editText = new EditText(getActivity());
            editText.setPadding(5, 5, 5, 5);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.send_email)
                    .setView(editText)
                    .setPositiveButton(R.string.send, new SendClickListener(editText))
                    .setNegativeButton(R.string.cancel, new CancelClickListener());
            return builder.create();
        }

        @Override
        public void show(FragmentManager fragmentManager, String tag) {
            try {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(this, tag);
                ft.commit();
            } catch (IllegalStateException ignored) {
            }
        }

        /**
         * Hands the typed text to an e-mail app as the message body.
         */
        class SendClickListener implements DialogInterface.OnClickListener {
            private final EditText editText;

            SendClickListener(EditText editText) {
                this.editText = editText;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // SENDTO with a bare mailto: URI leaves only e-mail apps to handle it; no
                // recipient is set, only the body taken from the EditText.
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                        .putExtra(Intent.EXTRA_TEXT, editText.getText().toString()));
            }
        }

        class CancelClickListener implements DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog; nothing is sent.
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
            builder.setTitle(R.string.rate_title)
                    .setMessage(R.string.rate_message)
                    .setPositiveButton(R.string.rate, new AnswerClickListener(false))
                    .setNeutralButton(R.string.later, new AnswerClickListener(true))
                    .setNegativeButton(R.string.no, new AnswerClickListener(false));
            return builder.create();
        }

        /**
         * Saves whether the dialog shows at the next start; the rate button also opens the app's
         * store page.
         */
        class AnswerClickListener implements DialogInterface.OnClickListener {
            private final boolean showAgain;

            AnswerClickListener(boolean showAgain) {
                this.showAgain = showAgain;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Opens the store page for this app's package id through a market URI; the
                    // preference below is saved for every button either way.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                }
                PrefUtils.setShowRateDialog(getActivity(), showAgain);
            }
        }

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
