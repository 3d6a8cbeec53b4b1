package movieplayer.voicecalldialer.sms;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import movieplayer.voicecalldialer.Activity.CallScreenActivity;
import movieplayer.voicecalldialer.common.CommonValues;
import movieplayer.voicecalldialer.data.Contact;

/**
 * Builds the intents the activities start: the call screen, the phone app and the SMS app.
 */
public class IntentManager {

    private IntentManager() {
    }

    public static Intent getCallActivityIntent(Context context, Contact contact) {
        return new Intent(context, CallScreenActivity.class).putExtra(CommonValues.KEY_CONTACT, contact);
    }

    /**
     * ACTION_DIAL shows the dial screen with the number filled in; ACTION_CALL calls at once.
     */
    public static Intent getCallAppIntent(String number, boolean showDialWindow) {
        return new Intent(showDialWindow ? Intent.ACTION_DIAL : Intent.ACTION_CALL, Uri.parse(CommonValues.TEL_PREFIX + number));
    }

    public static Intent getSMSAppIntent(String number) {
        return new Intent(Intent.ACTION_VIEW).setType("vnd.android-dir/mms-sms").putExtra(CommonValues.ADDRESS, number);
    }
}
