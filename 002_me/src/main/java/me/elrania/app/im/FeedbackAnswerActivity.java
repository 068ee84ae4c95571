/*
 * Shows the answer page for one feedback topic. The topic index comes from the "extra_which"
 * intent extra, and that index picks both the title from the more_feedback string array and the
 * fragment that FeedbackFragmentFactory builds into the container. Both header buttons only close
 * the screen. Topic 2 hides the back button and shows the done button instead.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import me.elrania.app.im.feedback.FeedbackFragmentFactory;

public class FeedbackAnswerActivity extends DTActivity implements OnClickListener{
	
	private String title;
	private int which;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_answer);
		// readExtras must run first, because applyStoredLanguage reads which and title.
		readExtras();
		applyStoredLanguage();
	}

	
	private void applyStoredLanguage() {
		View back = findViewById(R.id.feedback_back);
		View done = findViewById(R.id.tv_done);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		if (title != null) {
			tvTitle.setText(title);
		}
		// The factory can return null; then no transaction is made and the container keeps its
		// layout content.
		Fragment fm = FeedbackFragmentFactory.create(which);
		if (fm != null) {
			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.replace(R.id.container, fm);
			transaction.commit();
		}
		back.setOnClickListener(this);
		done.setOnClickListener(this);
		// Only topic 2 swaps the visible header button. Every other index keeps the layout's
		// defaults.
		if (which == 2) {
			back.setVisibility(View.GONE);
			done.setVisibility(View.VISIBLE);
		}
	}


	private void readExtras() {
		// -1 means the extra is absent, so title stays null and the title view is not touched. Any
		// other value indexes the array directly, so 4 reads the fifth entry.
		which = this.getIntent().getIntExtra("extra_which", -1);
		if (which != -1) {
			String[] array = getResources().getStringArray(R.array.more_feedback);
			title = array[which];
		}
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.feedback_back) {
			FeedbackAnswerActivity.this.finish();
		} else if (id == R.id.tv_done) {
			FeedbackAnswerActivity.this.finish();
		}
	}
}
