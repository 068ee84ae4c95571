/*
 * Builds the search screen around a SearchManager that is given the list view and a search type.
 * The type comes from the "extra_type" extra, and each resume focuses the field and shows the
 * keyboard.
 */
package me.elrania.app.im.activity;

import me.elrania.app.im.core.R;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;

import me.elrania.app.im.search.SearchManager;
import me.elrania.app.im.util.CurrencyUtil;

/**
 * Search screen: typing filters through SearchManager, and the back button or a tap on the
 * background closes the screen.
 */
public class DTSearchActivity extends DTActivity implements View.OnClickListener {

	SearchManager searchAdapter;
	EditText searchEdit;
	View clearButton;
	ListView listView;
	View backgroundView;
	private int activityType;
	private Handler handler = new SearchHandler(this);
	private TextWatcher textWatcher = new SearchTextWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Defaults to -1 when the extra is absent, and that value is passed to SearchManager
		// unchanged.
		activityType = getIntent().getIntExtra("extra_type", -1);

		searchAdapter = new SearchManager(DTSearchActivity.this);

		setContentView(R.layout.activity_search);
		// Must follow setContentView, because it looks up every view by id.
		this.applyStoredLanguage();
	}

	private void applyStoredLanguage() {
		listView = (ListView) findViewById(R.id.listview);
		searchAdapter.setSearchType(activityType);
		searchAdapter.setListView(listView);
		findViewById(R.id.iv_search_back).setOnClickListener(this);
		clearButton = findViewById(R.id.iv_search_clear);
		clearButton.setOnClickListener(this);

		searchEdit = (EditText) findViewById(R.id.search_contact_edit);
		searchEdit.addTextChangedListener(textWatcher);

		backgroundView = findViewById(R.id.v_bg);
		backgroundView.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so the keyboard comes back after returning to the screen.
		searchEdit.requestFocus();
		CurrencyUtil.showKeyboard(this, searchEdit);
	}


	@Override
	public void onClick(View view) {

		int id = view.getId();
		if(id == R.id.iv_search_back || id == R.id.v_bg) {
			finish();
		} else if(id == R.id.iv_search_clear) {
			searchEdit.setText("");
			// Clears the field, then sends message 1 to the handler after 100 ms.
			handler.sendEmptyMessageDelayed(1, 100);

		}
	}
}
