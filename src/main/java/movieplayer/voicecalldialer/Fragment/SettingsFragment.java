/*
 * Displays the preferences from R.xml.settings and keeps the summaries of the delay-before-call
 * and search-tolerance list preferences showing their current values. onCreate finds both
 * preferences and fills their summaries. While resumed, the fragment listens for shared-preference
 * changes and refreshes both summaries. Values come from PrefUtils and are formatted by
 * replaceStringPrefs through the current_value template.
 */
package movieplayer.voicecalldialer.Fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import movieplayer.voicecalldialer.R;
import movieplayer.voicecalldialer.utils.PrefUtils;

public class SettingsFragment extends PreferenceFragment
                              implements SharedPreferences.OnSharedPreferenceChangeListener {


    private ListPreference delayBeforeCallPref;
    private ListPreference searchTolerancePref;

    private String delayBeforeCallValue;
    private String searchToleranceValue;


    // преобразует значение из настроек чтобы в итоге получить короткий аналог (low, normal, high)
    private String mapToleranceValueToSummary(String toleranceValue) {
        // Only the exact strings "0.7", "0.6" and "0.5" produce a label; any other value, such as
        // "0.8", gives an empty summary value. The input is String.valueOf of the stored
        // tolerance, so its text form must match a case exactly.
        String result = "";
        switch (toleranceValue) {
            case "0.7" :
                result = getActivity().getString(R.string.high_tolerance);
                break;
            case "0.6" :
                result = getActivity().getString(R.string.normal_tolerance);
                break;
            case "0.5" :
                result = getActivity().getString(R.string.low_tolerance);
                break;
        }
        return result;
    }

    // вставляет значения задержки перед автовызовом в summary настроек
    private void replaceDelayBeforeCall() {
       // Cached as text in a field, then put into the summary.
       delayBeforeCallValue =  String.valueOf(PrefUtils.getDelayBeforeAutoCall(getActivity()));
       String valueType = getString(R.string.delay);
       replaceStringPrefs(delayBeforeCallPref, delayBeforeCallValue, valueType);
    }

    // вставляет значения точности распознавания в summary настроек
    private void replaceSearchTolerance() {
        searchToleranceValue =  String.valueOf(PrefUtils.getSearchTolerance(getActivity()));
        String valueType = getString(R.string.tolerance);
        replaceStringPrefs(searchTolerancePref, mapToleranceValueToSummary(searchToleranceValue), valueType);
    }

    // метод формирования текста настроеек
    private void replaceStringPrefs(Preference pref, String value, String valueType) {
        // String.replace changes every occurrence: first each "$" becomes the value, then each
        // occurrence of the R.string.value text becomes valueType.
        String currentValue = getString(R.string.current_value).replace("$", value)
                                                        .replace(getString(R.string.value),valueType);
        pref.setSummary( currentValue );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
        // Both keys must name ListPreference entries in R.xml.settings, or the cast throws.
        delayBeforeCallPref = (ListPreference) findPreference(getString(R.string.key_time_before_call));
        searchTolerancePref = (ListPreference) findPreference(getString(R.string.key_search_tolerance));
        replaceDelayBeforeCall();
        replaceSearchTolerance();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume, so no listener stays
        // attached while paused.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
       // Both summaries are rebuilt whichever key changed, including keys unrelated to these two
       // preferences.
       replaceDelayBeforeCall();
       replaceSearchTolerance();
    }
}
