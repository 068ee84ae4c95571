/*
 * Shows a dialog about expired private phone numbers, with a description, a close button, a
 * continue button and an optional list of the numbers. The caller passes the description and the
 * list before the dialog is created; onCreate then applies the text, sizes the list and attaches
 * the adapter. The getters expose the close button, the continue button and the list so the caller
 * can attach its own handlers, and they return null until onCreate has run. Only the two-argument
 * constructor makes the dialog non-cancelable.
 */
package me.elrania.app.im.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.adapter.PrivatePhoneNumberListAdapter;
import me.elrania.app.im.core.R;

/**
 * 
 * @brief Dialog shown when private phone numbers have expired
 * 
 */
public class PrivatePhoneExpiredDialog extends SuperDialog {

	// Close button
	private ImageView mCloseIV = null;
	// Description text
	private TextView mDescriptTV = null;
	// Continue Now button
	private Button mContinueBT = null;



    private Button mPayButton = null;

	/**
	 * List view with private number
	 */
	private ListView mPrivateNumberListView = null;
	/**
	 * Created only in onCreate and only when the list has at least one entry.
	 */
	private PrivatePhoneNumberListAdapter mAdapter = null;
	/**
	 * context
	 */
	private Context mContext = null;
	private LinearLayout mPrivatePhoneNumberLL = null;

	/**
	 * Description text
	 */
	private String mDescriptString = null;
	/**
	 * Starts empty and never becomes null, because setPrivatePhoneNumberList ignores null.
	 */
	private ArrayList<String> mPrivatePhoneNumberList = new ArrayList<String>();

	public static final String FROM_PHONE_EXPIRED_DIALOG = "from_phone_expired_dialog";

	public PrivatePhoneExpiredDialog(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * Unlike the one-argument constructor, this one stops both back-key and outside-touch
	 * cancellation.
	 */
	public PrivatePhoneExpiredDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_private_phone_expired);
		mCloseIV = (ImageView) this.findViewById(R.id.title_btn_close);
		mDescriptTV = (TextView) this.findViewById(R.id.expired_private_phone_text);

        // If no text was set before onCreate, the text from the layout is kept.
        if(mDescriptString != null){
            mDescriptTV.setText(mDescriptString);
        }
		mContinueBT = (Button) this.findViewById(R.id.expired_private_phone_continue);

		mPrivatePhoneNumberLL = (LinearLayout) this.findViewById(R.id.private_number_list_ll);
		mPrivateNumberListView = (ListView) findViewById(R.id.private_number_list);

		if (mPrivatePhoneNumberList != null && mPrivatePhoneNumberList.size() > 0) {
			android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			int listSize = mPrivatePhoneNumberList.size();
			// Up to two rows are shown in full; longer lists show two and a half rows
			if (listSize <= 2) {
				// The cast is applied to the dimension before the multiplication. For example, a
				// height of 48.6 px with 2 rows gives 48 * 2 = 96.
				params.height = (int) mContext.getResources().getDimension(R.dimen.expire_dialog_item_height) * listSize;
			} else {
				// Here the multiplication happens before the cast. For example, 48.6 * 2.5 = 121.5
				// becomes 121 for any list of 3 or more entries.
				params.height = (int) (mContext.getResources().getDimension(R.dimen.expire_dialog_item_height) * 2.5);
			}
			mPrivateNumberListView.setLayoutParams(params);
			mPrivatePhoneNumberLL.setVisibility(View.VISIBLE);
			mPrivateNumberListView.setVisibility(View.VISIBLE);

			mAdapter = new PrivatePhoneNumberListAdapter(mContext, mPrivatePhoneNumberList);
			mPrivateNumberListView.setAdapter(mAdapter);
		} else {
			// With no numbers, both the container and the list are hidden, so no empty section is
			// left in the dialog.
			mPrivatePhoneNumberLL.setVisibility(View.GONE);
			mPrivateNumberListView.setVisibility(View.GONE);
		}
	}

	/**
	 * @return Returns the close button.
	 */
	public ImageView getCloseButton() {
		// Still null if called before onCreate.
		return mCloseIV;
	}

	public Button getContinueBT() {
		return mContinueBT;
	}

	/**
	 * @param text
	 *            The content to set : Description text
	 */
	public void setDescriptText(String text) {
		mDescriptString = text;
	}

	/**
	 * @return Return value: ListView
	 */
	public ListView getListView() {
		return mPrivateNumberListView;
	}

	/**
	 * @param phoneNumberList
	 *            the private phone numbers to show; ignored if null
	 */
	public void setPrivatePhoneNumberList(ArrayList<String> phoneNumberList) {
		if (phoneNumberList != null) {
			// Keeps the caller's list by reference. The list is only read in onCreate, so it has
			// to be filled before the dialog is created.
			mPrivatePhoneNumberList = phoneNumberList;
		}
	}
}
