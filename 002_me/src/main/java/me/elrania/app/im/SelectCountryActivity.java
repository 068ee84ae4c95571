/*
 * Parses the country_codes string array into DTCountryCode objects and lists them in a
 * CountryAdapter, given the caller's current country name and code. It also offers a search list
 * and letter side bars. Callers open it through the three static start methods, which differ only
 * in the extras they put. applyStoredLanguage must fill countries before setupListeners builds the
 * adapter, and initViews must run before setupListeners, which uses the views it finds. Item
 * clicks in both lists go to one CountryItemClickListener. The handler, selection states and lists
 * are package-private, so other classes in this package can reach them.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import me.elrania.app.im.adapter.CountryAdapter;
import me.elrania.app.im.datatype.DTCountryCode;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.util.CurrencyUtil;
import me.elrania.app.im.view.NewContactsSideBar;

public class SelectCountryActivity extends DTActivity {

    Activity activity;
    private LinearLayout backLayout;

    EditText searchEdit;
    ImageView clearIcon;

    FrameLayout contentLayout;
    ListView contentList;
    CountryAdapter contentAdapter;

    FrameLayout searchLayout;
    ListView searchList;
    CountryAdapter searchAdapter;
    TextView searchNullText;
    private TextWatcher searchWatcher;

    private TextView contentPopText;
    private TextView searchPopText;

    private NewContactsSideBar contentSideBar;
    NewContactsSideBar searchSideBar;
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * countryName and countryCode come from the intent and are null when the caller's start method
     * did not put them; startSelect, for example, leaves countryCode null.
     */
    String countryName;
    String countryCode;
    ArrayList<DTCountryCode> countries;

    /**
     * Read from the intent and false when the extra is absent, as it is with startSelect and
     * startSelectWithCode.
     */
    private boolean countryNameOnly = false;

    private final int requestCode = 1;
    Handler handler = new CountryHandler(this);
    CountrySelectionState contentState = null;
    CountrySelectionState searchState = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super .onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);
        // Runs before the intent is read and before initViews; it needs no views and only fills
        // countries, which setupListeners later hands to the adapter.
        applyStoredLanguage();

        Intent intent = getIntent();
        this.countryName = intent.getStringExtra("CountryName");
        this.countryCode = intent.getStringExtra("CountryCode");
        this.countryNameOnly = intent.getBooleanExtra("countryNameOnly", false);

        activity = this;
        initViews();
        setupListeners();
    }

    /**
     * Each non-empty entry is split on '#': the first part is the name and the second the code. A
     * leading '*' sets the G20 flag and is cut from the name, so an entry of the form "*N#C" gives
     * name N, code C and G20 true, while "N#C" gives the same with G20 false. Null or empty
     * entries are skipped. Every other entry needs text after its '#', or temp[1] throws.
     */
    private void applyStoredLanguage() {

        // Read the country codes from the string array resource
        countries = new ArrayList<DTCountryCode>();
        String data[];
        data = getResources().getStringArray(R.array.country_codes);
        for (int i = 0; i < data.length; i++) {
            if (data[i] == null || data[i].isEmpty()) {
                continue;
            }
            DTCountryCode countryCode = new DTCountryCode();

            String temp[] = null;

            if (data[i].startsWith("*")) {
                countryCode.setG20(true);
                temp = data[i].split("#");
                countryCode.setCountryName(temp[0].substring(1));
            } else {
                countryCode.setG20(false);
                temp = data[i].split("#");
                countryCode.setCountryName(temp[0]);
            }

            countryCode.setCountryCode(temp[1]);

            countries.add(countryCode);
        }

        // Only logs each parsed name at debug level; the list itself is not changed.
        Iterator<DTCountryCode> it = countries.iterator();
        DTCountryCode ang = null;
        while (it.hasNext()) {
            ang = it.next();
            DTLog.d("SelectCountryActivity", "name:" + ang.getCountryName());
        }
    }

    /**
     * Puts only CountryName, so the new screen starts with a null code and countryNameOnly false.
     * requestCode is the caller's own and goes to startActivityForResult unchanged.
     */
    public static void startSelect(Activity activity, String countryName, int requestCode) {
        DTLog.d("SelectCountryActivity", "SelectContryActivity start countryName = " + countryName);

        Intent intent = new Intent(activity, SelectCountryActivity.class);
        intent.putExtra("CountryName", countryName);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Like startSelect, but also puts CountryCode, which setupListeners hands to the adapter as
     * the selected code.
     */
    public static void startSelectWithCode(Activity activity, String countryName, String countryCode, int requestCode) {
        DTLog.d("SelectCountryActivity", "SelectContryActivity start countryName = " + countryName
                + " countryCode = " + countryCode);

        Intent intent = new Intent(activity, SelectCountryActivity.class);
        intent.putExtra("CountryName", countryName);
        intent.putExtra("CountryCode", countryCode);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Puts CountryName and the countryNameOnly flag but no code, so countryCode is null on the new
     * screen.
     */
    public static void startSelectNameOnly(Activity activity, String countryName, int requestCode,
            boolean countryNameOnly) {
        DTLog.d("SelectCountryActivity", "SelectContryActivity start countryName = " + countryName);

        Intent intent = new Intent(activity, SelectCountryActivity.class);
        intent.putExtra("CountryName", countryName);
        intent.putExtra("countryNameOnly", countryNameOnly);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Finds the views and sets up both side bars' letters. It points both lists at one shared item
     * click listener, so a choice in either list goes through the same handler.
     */
    private void initViews() {

        backLayout = (LinearLayout) findViewById(R.id.select_country_back);
        
        searchEdit = (EditText) findViewById(R.id.search_contact_edit);
        searchWatcher = new CountrySearchWatcher(this);
        searchEdit.addTextChangedListener(searchWatcher);
        searchEdit.addTextChangedListener(new CountrySearchWatcher(this));
        searchNullText = (TextView) findViewById(R.id.select_country_search_null);
        clearIcon = (ImageView) findViewById(R.id.iv_search_clear);

        contentLayout = (FrameLayout) findViewById(R.id.select_country_content);
        searchLayout = (FrameLayout) findViewById(R.id.select_country_search);

        contentList = (ListView) findViewById(R.id.select_country_content_list);
        contentSideBar = (NewContactsSideBar) findViewById(R.id.select_country_content_sidebar);
        contentSideBar.initLetters();
        contentPopText = (TextView) findViewById(R.id.select_country_content_pop);
        searchList = (ListView) findViewById(R.id.select_country_search_list);
        searchSideBar = (NewContactsSideBar) findViewById(R.id.select_country_search_sidebar);
        searchSideBar.initLetters();
        searchPopText = (TextView) findViewById(R.id.select_country_search_pop);
        searchNullText = (TextView) findViewById(R.id.select_country_search_null);

        itemClickListener = new CountryItemClickListener(this);
        contentList.setOnItemClickListener(itemClickListener);
        searchList.setOnItemClickListener(itemClickListener);
    }

    /**
     * Gives the search box focus and opens the keyboard, sets the hint, and builds the content
     * adapter from countries with the incoming name and code. Both initViews and
     * applyStoredLanguage must already have run, or the fields used here are still null.
     */
    private void setupListeners() {
        backLayout.setOnClickListener(new CountryBackClickListener(this));
        searchEdit.setFocusable(true);
        searchEdit.requestFocus();
        searchEdit.setFocusableInTouchMode(true);
        CurrencyUtil.showSoftInput(activity, searchEdit);
        searchEdit.setHint(R.string.select_country_hint);
        searchEdit.setOnClickListener(new CountryEditClickListener(this));

        // The null check keeps a second call from replacing the adapter and its selected name and
        // code.
        if (contentAdapter == null) {
            DTLog.d("SelectCountryActivity", "setListener, mSelectCountryDisplayAdapter == null");
            contentAdapter = new CountryAdapter(activity, countries);
            contentAdapter.setSelectedCountryName(countryName);
            contentAdapter.setSelectedCountryCode(countryCode);
            contentList.setAdapter(contentAdapter);
        }

        searchEdit.setOnEditorActionListener(new CountryEditorActionListener(this));
        clearIcon.setOnClickListener(new CountryClearClickListener(this));

        searchEdit.addTextChangedListener(new CountrySearchWatcher(this));

        // Each side bar shows the letter being touched in its own pop-up text view, one over the
        // full list and one over the search results.
        contentSideBar.setTextView(contentPopText);
        contentSideBar.setOnTouchingLetterChangedListener(new CountryContentLetterListener(this));

        searchSideBar.setTextView(searchPopText);
        searchSideBar.setOnTouchingLetterChangedListener(new CountrySearchLetterListener(this));
    }
}
