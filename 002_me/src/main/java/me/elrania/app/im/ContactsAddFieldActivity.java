/*
 * Shows a chooser of optional contact fields and returns the one the user taps to the activity
 * that started it. The caller passes a list of thirteen booleans under "switchs", and any field
 * whose flag is false is taken out of the screen before listeners are attached. A tap on a field
 * finishes with RESULT_OK and the matching Position under "index". A tap on cancel finishes with
 * RESULT_CANCELED.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ContactsAddFieldActivity extends DTActivity implements View.OnClickListener{
	private LinearLayout cancelLayout;
	private LinearLayout nameLayout;
	private TextView prefixView;
	private TextView phoneticFirstNameView;
	private TextView phoneticLastNameView;
	private TextView middleNameView;
	private TextView suffixView;
	private TextView nicknameView;
	private LinearLayout companyLayout;
	private TextView jobTitleView;
	private TextView departmentView;
	private TextView imView;
	private LinearLayout eventLayout;
	private TextView birthView;
	private TextView dateView;
	private TextView relatedPeopleView;
	private TextView notesView;
	
	/**
	 * Left padding, in pixels because setPadding takes pixels, given to every field row and
	 * reapplied whenever a group is rearranged.
	 */
	private final int defaultPadding = 20;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts_add_field);
		// Binds every view field, so it must run before setListeners, which dereferences those
		// fields.
		applyStoredLanguage();
        setListeners();
	}

	private void applyStoredLanguage() {
		cancelLayout = (LinearLayout) findViewById(R.id.contacts_add_field_cancle);
		nameLayout = (LinearLayout) findViewById(R.id.contacts_add_field_name_layout);
		prefixView = (TextView) findViewById(R.id.contacts_add_field_prefix);
		phoneticFirstNameView = (TextView) findViewById(R.id.contacts_add_field_phonetic_first_name);
		phoneticLastNameView = (TextView) findViewById(R.id.contacts_add_field_phonetic_last_name);
		middleNameView = (TextView) findViewById(R.id.contacts_add_field_middle);
		suffixView = (TextView) findViewById(R.id.contacts_add_field_suffix);
		nicknameView = (TextView) findViewById(R.id.contacts_add_field_nickname);
		companyLayout = (LinearLayout) findViewById(R.id.contacts_add_field_company_layout);
		jobTitleView = (TextView) findViewById(R.id.contacts_add_field_job_title);
		departmentView = (TextView) findViewById(R.id.contacts_add_field_department);
		imView = (TextView) findViewById(R.id.contacts_add_field_im);
		eventLayout = (LinearLayout) findViewById(R.id.contacts_add_field_event_layout);
		birthView = (TextView) findViewById(R.id.contacts_add_field_birth);
		dateView = (TextView) findViewById(R.id.contacts_add_field_date);
		relatedPeopleView = (TextView) findViewById(R.id.contacts_add_field_related_people);
		notesView = (TextView) findViewById(R.id.contacts_add_field_notes);	
		
		// Every row is padded up front, so rows in groups that never lose a child still get the
		// padding.
		prefixView.setPadding(defaultPadding, 0, 0, 0);
		phoneticFirstNameView.setPadding(defaultPadding, 0, 0, 0);
		phoneticLastNameView.setPadding(defaultPadding, 0, 0, 0);
		middleNameView.setPadding(defaultPadding, 0, 0, 0);
		suffixView.setPadding(defaultPadding, 0, 0, 0);
		nicknameView.setPadding(defaultPadding, 0, 0, 0);
		jobTitleView.setPadding(defaultPadding, 0, 0, 0);
		departmentView.setPadding(defaultPadding, 0, 0, 0);
		imView.setPadding(defaultPadding, 0, 0, 0);
		birthView.setPadding(defaultPadding, 0, 0, 0);
		dateView.setPadding(defaultPadding, 0, 0, 0);
		relatedPeopleView.setPadding(defaultPadding, 0, 0, 0);
		notesView.setPadding(defaultPadding, 0, 0, 0);
		
		// The caller must supply a serializable ArrayList<Boolean> with at least 13 entries. Entry
		// i matches Position ordinal i, and false means that field is not offered.
		ArrayList<Boolean> switchs = (ArrayList<Boolean>)getIntent().getSerializableExtra("switchs");
		// Each removal from a group is followed by adjustLayoutPadding. Once the last child of
		// nameLayout is removed, its child count is 0 and the whole group is set to GONE instead
		// of leaving an empty block.
		if(!switchs.get(0)){
			nameLayout.removeView(prefixView);
			adjustLayoutPadding(nameLayout);
		}
		if(!switchs.get(1)){
			nameLayout.removeView(phoneticFirstNameView);
			adjustLayoutPadding(nameLayout);
		}
		if(!switchs.get(2)){
			nameLayout.removeView(phoneticLastNameView);
			adjustLayoutPadding(nameLayout);
		}
		if(!switchs.get(3)){
			nameLayout.removeView(middleNameView);
			adjustLayoutPadding(nameLayout);
		}
		if(!switchs.get(4)){
			nameLayout.removeView(suffixView);
			adjustLayoutPadding(nameLayout);
		}
		if(!switchs.get(5)){
			nameLayout.removeView(nicknameView);
			adjustLayoutPadding(nameLayout);
		}
		// company
		if(!switchs.get(6)){
			companyLayout.removeView(jobTitleView);
			adjustLayoutPadding(companyLayout);
		}
		if(!switchs.get(7)){
			companyLayout.removeView(departmentView);
			adjustLayoutPadding(companyLayout);
		}
		// IM, related people and notes are not removed from a group layout here. They are only set
		// to GONE, and no group check follows.
		if(!switchs.get(8)){
			imView.setVisibility(View.GONE);			
		}
		// event
		if(!switchs.get(9)){
			eventLayout.removeView(birthView);
			adjustLayoutPadding(eventLayout);
		}
		if(!switchs.get(10)){
			eventLayout.removeView(dateView);
			adjustLayoutPadding(eventLayout);
		}
		if(!switchs.get(11)){
			relatedPeopleView.setVisibility(View.GONE);
		}
		if(!switchs.get(12)){
			notesView.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * The group layouts get this listener as well, but onClick has no branch for their ids, so
	 * tapping a group's own area does nothing.
	 */
	private void setListeners(){
		cancelLayout.setOnClickListener(this);
		
		nameLayout.setOnClickListener(this);
		prefixView.setOnClickListener(this);
		phoneticFirstNameView.setOnClickListener(this);
		phoneticLastNameView.setOnClickListener(this);
		middleNameView.setOnClickListener(this);
		suffixView.setOnClickListener(this);
		nicknameView.setOnClickListener(this);
		companyLayout.setOnClickListener(this);
		jobTitleView.setOnClickListener(this);
		departmentView.setOnClickListener(this);
		imView.setOnClickListener(this);
		eventLayout.setOnClickListener(this);
		birthView.setOnClickListener(this);
		dateView.setOnClickListener(this);
		relatedPeopleView.setOnClickListener(this);
		notesView.setOnClickListener(this);
	}
	
	/**
	 * Hides a group that has no children left. Otherwise it gives each remaining child the same
	 * left padding: all three branches set defaultPadding, so a group reduced to one row ends up
	 * the same as the first and last rows of a larger group.
	 */
	private void adjustLayoutPadding(LinearLayout layout){
		int childCount = layout.getChildCount();
		if(childCount == 0){
			layout.setVisibility(View.GONE);
		}else if(childCount == 1){
			layout.getChildAt(0).setPadding(defaultPadding, 0, 0, 0);
		}else{
			for(int i = 0; i < childCount; i++){
				if(i == 0){
					layout.getChildAt(i).setPadding(defaultPadding, 0, 0, 0);
				}else if(i == (childCount - 1)){
					layout.getChildAt(i).setPadding(defaultPadding, 0, 0, 0);
				}else{
					layout.getChildAt(i).setPadding(defaultPadding, 0, 0, 0);
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Built on every click but only attached to the result on the RESULT_OK paths. Cancel
		// returns no data.
		Intent intent = new Intent();
		int id = v.getId();
		if(id == R.id.contacts_add_field_cancle){
			setResult(RESULT_CANCELED);
			finish();
		}else if(id == R.id.contacts_add_field_prefix){
			// Position is an enum and therefore Serializable, so this uses putExtra(String,
			// Serializable). The caller reads it back with getSerializableExtra("index") and casts
			// to Position.
			intent.putExtra("index", Position.PREFIX_POSITION);
			setResult(RESULT_OK, intent);
			finish();
		}else if(id == R.id.contacts_add_field_phonetic_first_name){
			intent.putExtra("index", Position.PHONETIC_FAMILY_POSITION);
			setResult(RESULT_OK, intent);
			finish();
		}else if(id == R.id.contacts_add_field_phonetic_last_name){
			intent.putExtra("index", Position.PHONETIC_GIVEN_POSITION);
			setResult(RESULT_OK, intent);
			finish();
		}else if(id == R.id.contacts_add_field_middle){
			intent.putExtra("index", Position.MIDDLE_POSITION);
			setResult(RESULT_OK, intent);
			finish();
		}else if(id == R.id.contacts_add_field_suffix){
			intent.putExtra("index", Position.SUFFIX_POSITION);
			setResult(RESULT_OK, intent);
			finish();
		}else if(id == R.id.contacts_add_field_nickname){
			intent.putExtra("index", Position.NICKNAME_POSITION);
			setResult(RESULT_OK, intent);
			finish();
		}else if(id == R.id.contacts_add_field_job_title){
			intent.putExtra("index", Position.JOB_TITLE_POSITION);
			setResult(RESULT_OK, intent);
			finish();
		}else if(id == R.id.contacts_add_field_department){
			intent.putExtra("index", Position.DEPARTMENT_POSITION);
			setResult(RESULT_OK, intent);
			finish();
		}else if(id == R.id.contacts_add_field_im){
			intent.putExtra("index", Position.IM_POSITION);
			setResult(RESULT_OK, intent);
			finish();
		}else if(id == R.id.contacts_add_field_birth){
			intent.putExtra("index", Position.BIRTH_POSITION);
			setResult(RESULT_OK, intent);
			finish();
		}else if(id == R.id.contacts_add_field_date){
			intent.putExtra("index", Position.DATE_POSITION);
			setResult(RESULT_OK, intent);
			finish();
		}else if(id == R.id.contacts_add_field_related_people){
			intent.putExtra("index", Position.RELATED_PEOPLE);
			setResult(RESULT_OK, intent);
			finish();
		}else if(id == R.id.contacts_add_field_notes){
			intent.putExtra("index", Position.NOTES_POSITION);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Declaration order matters: the ordinals 0 to 12 line up with the indices of the "switchs"
	 * list. For example, index 8 gates the IM row and IM_POSITION has ordinal 8, so reordering
	 * constants breaks that pairing.
	 */
	public enum Position {
		PREFIX_POSITION,
		PHONETIC_FAMILY_POSITION,
		PHONETIC_GIVEN_POSITION,
		MIDDLE_POSITION,
		SUFFIX_POSITION,
		NICKNAME_POSITION,
		JOB_TITLE_POSITION,
		DEPARTMENT_POSITION,
		IM_POSITION,
		BIRTH_POSITION,
		DATE_POSITION,
		RELATED_PEOPLE,
		NOTES_POSITION
	}
}
