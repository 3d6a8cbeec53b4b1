/*
 * Reads and writes app settings in the default SharedPreferences, taking each key from a string
 * resource. Numeric settings are stored as strings and parsed on every read. Boolean settings fall
 * back to a default when unset.
 */
package movieplayer.voicecalldialer.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import movieplayer.voicecalldialer.R;

public class PrefUtils {

    public static boolean isAutoCallEnabled(Context context) {

        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.key_auto_call), false);
    }

    public static int getDelayBeforeAutoCall(Context context) {

        String delay = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.key_time_before_call),
                        context.getString(R.string.default_auto_call_delay));

        // If the stored or default value is not a whole number, parseInt throws
        // NumberFormatException.
        return Integer.parseInt(delay);
    }

    public static boolean isShowingDialWindowBeforeCallEnabled(Context context) {

        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.key_show_dial_window_before_call), false);
    }

    public static boolean isShowingOnlyOneContactResultEnabled(Context context) {

        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.key_one_contact), false);
    }

    public static double getSearchTolerance(Context context) {

        String tolerance = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.key_search_tolerance),
                        context.getString(R.string.default_search_tolerance));

        // Parsed the same way, so a non-numeric string throws NumberFormatException;
        // StringSimilarityFinder compares this value against scores from 0 to 1.
        return Double.parseDouble(tolerance);
    }

    public static void setShowRateDialog(Context context, boolean isRemindButtonClicked) {

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following showRateDialog call already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.key_show_rate_dialog), isRemindButtonClicked).apply();
    }

    public static boolean showRateDialog(Context context) {

        // Defaults to true, so this returns true until setShowRateDialog stores a value.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.key_show_rate_dialog), true);
    }

    public static boolean isAutoPickFirstContactEnabled(Context context) {

        // Defaults to true when unset, like the rate-dialog flag; the other boolean settings here
        // default to false.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.key_auto_pick), true);
    }
}
