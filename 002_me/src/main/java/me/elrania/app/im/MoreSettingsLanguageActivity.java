/*
 * Builds the language list from the more_select_language array and preselects the entry that
 * matches LanguageUtil's stored index. If AppSettings returns a non-empty blocked-language string,
 * some entries are dropped first. languageValues always keeps the full array, so a position in it
 * is the index LanguageUtil stores; languageNames holds only what the adapter shows. Saving maps
 * the selected name back to its full-array index, stores that index, and then either recreates
 * every DTActivity or, on API 10 and below, shows a confirm dialog handled by RestartAppListener.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import me.elrania.app.im.adapter.LanguageAdapter;
import me.elrania.app.im.dialog.MessageDialog;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.AppSettings;
import me.elrania.app.im.util.LanguageUtil;
import me.elrania.app.im.analytics.AnalyticsTracker;

/**
 * Lists the languages from R.array.more_select_language, minus blocked ones. The save button
 * stays hidden until setSaveButtonVisible(true) is called.
 */
public class MoreSettingsLanguageActivity extends Activity implements View.OnClickListener {
    private final String logTag = "MoreSettingsLanguageActivity";

    private LinearLayout backButton;

    private LinearLayout saveButton;

    private ListView languageList;
    private LanguageAdapter languageAdapter;

    /**
     * After filtering this list can be shorter than languageValues, so the same position in the
     * two lists may name different languages.
     */
    private ArrayList<String> languageNames = new ArrayList<String>();
    private ArrayList<String> languageValues = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.more_settings_language_detail);
        DTLog.d(logTag, "oncreate");

        backButton = (LinearLayout) this.findViewById(R.id.more_language_back);
        saveButton = (LinearLayout) this.findViewById(R.id.more_select_language_save);
        saveButton.setVisibility(View.GONE);

        languageList = (ListView) this.findViewById(R.id.lv_language);

        loadLanguages();

        int storeLanguageIndex = LanguageUtil.getLanguageIndex();
        // A stored index of -1 falls back to array entry 0.
        if (storeLanguageIndex == -1) {
            storeLanguageIndex = 0;
        }
        // The stored index points into the unfiltered array, and its name is then searched for in
        // the filtered list. With a non-empty block list, entry 0 is never shown, so a stored
        // index of 0 or -1 finds no match and selectPosition stays 0, which is the first remaining
        // entry.
        String lang = languageValues.get(storeLanguageIndex);
        int selectPosition = 0;
        // The loop has no break, so if the array held duplicate names the last match would win.
        for (int i = 0; i < languageNames.size(); i++) {
            if (languageNames.get(i).equals(lang)) {
                selectPosition = i;
            }
        }

        languageAdapter = new LanguageAdapter(this, selectPosition);
        languageAdapter.setItems(languageNames);
        languageList.setAdapter(languageAdapter);

        setListeners();

    }

    private void loadLanguages() {
        languageNames.clear();
        languageValues.clear();

        String[] elraniaLanguages = (String[]) this.getResources().getStringArray(R.array.more_select_language);
        String blockList = AppSettings.getInstance().getBlockedLanguages();
        DTLog.d(logTag, "blockList:" + blockList);
        // Both lists start as identical copies of the array; only languageNames is filtered below.
        for (String str : elraniaLanguages) {
            languageNames.add(str);
            languageValues.add(str);
        }

        // With a null or empty block list, every array entry is shown.
        if (blockList == null || blockList.isEmpty()) {
            return;
        }

        // remove(Object) deletes by value, so these calls work however many entries were already
        // removed. Entry 0 goes whenever a block list exists, and entry 1 is never removed here.
        // The get calls below require the array to hold at least eight entries.
        languageNames.remove(languageValues.get(0));

        // contains is a substring test on the whole block string, so a code matches wherever it
        // appears in it.
        if (blockList.contains("es")) {
            languageNames.remove(languageValues.get(2));
        }
        DTLog.d(logTag, "mLanguageNameList:" + languageNames);

        if (blockList.contains("fr")) {
            languageNames.remove(languageValues.get(3));
        }

        if (blockList.contains("pt")) {
            languageNames.remove(languageValues.get(4));
        }

        if (blockList.contains("tr")) {
            languageNames.remove(languageValues.get(5));
        }

        if (blockList.contains("zh-Hans")) {
            languageNames.remove(languageValues.get(6));
        }

        if (blockList.contains("zh-Hant")) {
            languageNames.remove(languageValues.get(7));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        String value;
        int id = v.getId();
        if (id == R.id.more_language_back) {
            finish();
        } else if (id == R.id.more_select_language_save) {
            AnalyticsTracker.getInstance().trackEvent("set_language", "languageSaveLanguage", null, 0L);
            // Converts the shown position to a full-array index. For example, if only entry 0 is
            // hidden, shown position 0 matches languageValues index 1, and 1 is the index stored.
            value = languageNames.get(languageAdapter.getSelectedPosition());
            for (int i = 0; i < languageValues.size(); i++) {
                if (languageValues.get(i).equals(value)) {
                    applyLanguage(i);
                }
            }

        }
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    /**
     * The save button is GONE after onCreate, so the save branch of onClick can only run after
     * this is called with true.
     */
    public void setSaveButtonVisible(boolean show) {
        if (show == true) {
            saveButton.setVisibility(View.VISIBLE);
        } else {
            saveButton.setVisibility(View.GONE);
        }
    }

    private void applyLanguage(int languageIndex) {
        // The index is stored before the recreate or the dialog, so the screens that come next
        // read the new value.
        LanguageUtil.setLanguageIndex(languageIndex);

        // Above API 10 all DTActivity screens are recreated at once; older levels get a confirm
        // dialog instead.
        if (Build.VERSION.SDK_INT > 10) {
            DTActivity.recreateAllActivities();
            finish();
        } else {
            MessageDialog.showConfirm(MoreSettingsLanguageActivity.this,
                    MoreSettingsLanguageActivity.this.getResources().getString(R.string.change_language_dialog_title),
                    MoreSettingsLanguageActivity.this.getResources().getString(R.string.change_language_restart_elrania), null,
                    null, null, MoreSettingsLanguageActivity.this.getResources().getString(R.string.ok), new RestartAppListener(this), null,
                    null);
        }

    }

}
