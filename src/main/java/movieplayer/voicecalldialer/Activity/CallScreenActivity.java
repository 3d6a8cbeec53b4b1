package movieplayer.voicecalldialer.Activity;

import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;

import movieplayer.voicecalldialer.Fragment.CallingFragment;
import movieplayer.voicecalldialer.R;
import movieplayer.voicecalldialer.base.BaseActivity;
import movieplayer.voicecalldialer.base.BaseFragment;
import movieplayer.voicecalldialer.common.CommonValues;
import movieplayer.voicecalldialer.data.Contact;
import movieplayer.voicecalldialer.sms.IntentManager;
import movieplayer.voicecalldialer.utils.LogUtils;
import movieplayer.voicecalldialer.utils.PrefUtils;

/**
 * Pre-dial screen for one contact. If auto-call is on, it counts down and then dials; otherwise it
 * waits for an OK or Abort click.
 */
public class CallScreenActivity extends BaseActivity implements BaseFragment.OnCallScreenButtonsClick {
    public static String TAG = LogUtils.makeLogTag(CallScreenActivity.class);
    private int delayToAutoCall = 2;
    private boolean isAutoCallEnabled;
    private Contact contact;

    @Override
    public void onAbortButtonClick() {
        // Drops the pending countdown tick, so no call starts after the screen is closed.
        timerHandler.removeCallbacks(updater);
        updater = null;
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_screen);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        // The launching intent must carry extras. If KEY_CONTACT is absent, no calling fragment is
        // added.
        contact = getIntent().getExtras().getParcelable(CommonValues.KEY_CONTACT);
        if (contact != null) {
            addFragment(R.id.call_container, CallingFragment.newInstance(contact), CallingFragment.FRAGMENT_TAG);
        }

        isAutoCallEnabled = PrefUtils.isAutoCallEnabled(this);
        if (isAutoCallEnabled && contact != null) {
            delayToAutoCall = PrefUtils.getDelayBeforeAutoCall(this);
            // This can be null if the fragment add has not run yet. The runnable looks the
            // fragment up again on its first tick.
            CallingFragment callingFragment = (CallingFragment) getSupportFragmentManager().findFragmentByTag(CallingFragment.FRAGMENT_TAG);
            startAutoCallTimer(callingFragment, delayToAutoCall);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so the handler does not run ticks for a finished activity.
        timerHandler.removeCallbacks(updater);
        updater = null;
    }

    @Override
    public void onOkButtonClick(Contact contact) {
        CallingFragment callingFragment = (CallingFragment) getSupportFragmentManager().findFragmentByTag(CallingFragment.FRAGMENT_TAG);
        okCount++;
        callingFragment.updateText(String.valueOf(okCount));
        try {
            // If no app handles the call intent, the error is ignored and the screen still closes.
            startActivity(IntentManager.getCallAppIntent(contact.getNumber(), PrefUtils.isShowingDialWindowBeforeCallEnabled(this)));
        } catch (ActivityNotFoundException ignored) {
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing ends the countdown for good. It is started only in onCreate, so returning to
        // this screen does not restart it.
        timerHandler.removeCallbacks(updater);
        updater = null;
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    /**
     * Example: a delay of 3 shows 3, 2 and 1 one second apart, then 0, and dials about three
     * seconds after start.
     */
    void startAutoCallTimer(CallingFragment callingFragment, int delayToAutoCall) {
        updater = new UpdaterRunnable(this, timerHandler, callingFragment, delayToAutoCall, contact.getNumber());
        timerHandler.post(updater);
    }

    private Runnable updater;
    private int okCount = 0;
    private final Handler timerHandler = new Handler();

    class UpdaterRunnable implements Runnable {
        final CallScreenActivity activity;
        private CallingFragment callingFragment;
        private Handler timeHandler;
        private int secondsLeft;
        private String phoneNr;

        UpdaterRunnable(CallScreenActivity activity, Handler timeHandler, CallingFragment callingFragment, int secondsLeft, String phoneNr) {
            this.activity = activity;
            this.callingFragment = callingFragment;
            this.secondsLeft = secondsLeft;
            this.timeHandler = timeHandler;
            this.phoneNr = phoneNr;
        }

        @Override
        public void run() {
            // A negative count neither updates the text nor dials.
            if (secondsLeft > 0) {
                if (callingFragment == null) {
                    callingFragment = (CallingFragment) activity.getSupportFragmentManager().findFragmentByTag(CallingFragment.FRAGMENT_TAG);
                }
                callingFragment.updateText(String.valueOf(secondsLeft));
                secondsLeft--;
                // Reposts through the activity's field, so clearing that field ends the chain.
                timeHandler.postDelayed(activity.updater, 1000);

            } else if (secondsLeft == 0) {
                // Without a number, the countdown stops at 0 and does not dial.
                if (phoneNr != null) {
                    callingFragment.updateText(String.valueOf(secondsLeft));
                    try {
                        // The dial-window preference is read when the timer fires, not when it
                        // starts. If no app handles the intent, the screen stays open showing 0.
                        activity.startActivity(IntentManager.getCallAppIntent(phoneNr, PrefUtils.isShowingDialWindowBeforeCallEnabled(callingFragment.getContext())));
                        activity.finish();
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }

        }
    }
}
