/*
 * Shows a grid of stored messages of types 2 and 17, read through ToolsForMessage. Loading starts
 * on a separate thread from onCreate. refreshPhotoList refills the shared list and creates the
 * MorePhotoLoadAdapter the first time it runs. The adapter's mSelectedImage collection decides
 * whether the bottom bar with move and delete, and the select text, are shown. Move and delete
 * each ask for confirmation through MessageDialog, whose answers go to separate listener classes.
 */
package me.elrania.app.im.activity;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.adapter.MorePhotoLoadAdapter;
import me.elrania.app.im.database.DatabaseManager;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.elrania.app.im.dialog.MessageDialog;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.util.ToolsForMessage;

public class MoreSettingsPhotoLoadActivity extends DTActivity implements View.OnClickListener, Event {
	Context context;
	Activity activity;
	Resources resources;

	private LinearLayout backButton;

	GridView gridView;
	MorePhotoLoadAdapter adapter;

	/**
	 * It is hidden with INVISIBLE rather than GONE, so it keeps its space in the layout.
	 */
	private LinearLayout bottomBar;
	private TextView selectText;
	private Button moveButton;
	private Button deleteButton;

	/**
	 * Shared by refreshPhotoList and collectImageMessages. The adapter receives this same instance
	 * when created and again through updatePhotos.
	 */
	List<DTMessage> messages = new ArrayList<DTMessage>();

	Handler handler = new PhotoLoadHandler(this);

	private int idleState = 0;
	private int editState = 1;
	private int moveState = 2;
	private int deleteState = 3;
	String[] imageExtensions = new String[] { ".jpg", ".jpeg", ".png", ".bmp" };
	String[] videoExtensions = new String[] { ".3gp", ".mp4", ".flv" };
	String[] tempFileNames = new String[] { "voe-msg.tmp", "voe-msg-2.tmp" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_settings_photo_load);

		backButton = (LinearLayout) this.findViewById(R.id.photo_load_back);
		gridView = (GridView) this.findViewById(R.id.photo_load_gridView);
		bottomBar = (LinearLayout) this.findViewById(R.id.photo_load_bottom);
		selectText = (TextView) this.findViewById(R.id.photo_load_settings_select);
		moveButton = (Button) this.findViewById(R.id.photo_load_move_btn);
		deleteButton = (Button) this.findViewById(R.id.photo_load_del_btn);

		backButton.setOnClickListener(this);

		context = getBaseContext();
		resources = this.getResources();
		activity = this;
		messages.clear();
		// Starts the loading thread. adapter stays null until the first refresh builds it, which is
		// why the back press checks for it.
		applyStoredLanguage();

		moveButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		selectText.setOnClickListener(this);
		selectText.setVisibility(View.GONE);

		bottomBar.setVisibility(View.INVISIBLE);

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void applyStoredLanguage() {
		// LoadPhotosTask receives this activity and runs off the main thread.
		final Thread thread = new Thread(new LoadPhotosTask(this));
		thread.start();
	}

	@Override
	public void handleEvent(int action, Object object) {
	}

	@Override
	public void handleRefreshUI(final int commandAction, final Object object) {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.photo_load_back) {
			// The adapter is null if back is pressed before the first refresh has run.
			if (adapter != null) {
				adapter.mSelectedImage.clear();
			}
			finish();
		} else if (id == R.id.photo_load_settings_select) {
			// selectText is made visible only in refreshPhotoList, after the adapter exists, so
			// the adapter is never null here.
			if (adapter.mSelectedImage.size() > 0) {
				adapter.mSelectedImage.clear();
				adapter.notifyDataSetChanged();
				bottomBar.setVisibility(View.INVISIBLE);
				selectText.setVisibility(View.GONE);
			}
		} else if (id == R.id.photo_load_move_btn) {
			// The yes and no answers go to MoveConfirmListener and MoveCancelListener.
			MessageDialog.showConfirm(MoreSettingsPhotoLoadActivity.this, resources.getString(R.string.move_to_camera_roll), resources.getString(R.string.move_to_camera_roll_photo_descript), null, resources.getString(R.string.yes),
					new MoveConfirmListener(this), resources.getString(R.string.no), new MoveCancelListener(this));
		} else if (id == R.id.photo_load_del_btn) {
			MessageDialog.showConfirm(MoreSettingsPhotoLoadActivity.this, resources.getString(R.string.delete_photos), resources.getString(R.string.delete_photos_descript), null, resources.getString(R.string.yes), new DeleteConfirmListener(this),
					resources.getString(R.string.no), new DeleteCancelListener(this));
		}
	}

	private boolean isConversationEmpty(String conversationId) {
		SQLiteDatabase database = DatabaseManager.getInstance().getSqliteDB();
		// A parameterized query; only the row count is used.
		String query = "select * from dt_message where conversationId = ? ;";

		boolean isEmpty = true;
		int count = 0;

		String selectionArgs[] = new String[] { conversationId };
		Cursor c = database.rawQuery(query, selectionArgs);
		if (c != null) {
			count = c.getCount();
			// A null cursor also leaves the result at true.
			if (0 == count) {
				isEmpty = true;
			} else {
				isEmpty = false;
			}
			c.close();
		}

		return isEmpty;
	}

	/**
	 * This touches views, so it has to run on the main thread, not on the loading thread.
	 */
	final void refreshPhotoList() {
		// collectImageMessages only appends, so the list is cleared first to avoid duplicates.
		messages.clear();
		collectImageMessages();
		if (adapter == null) {
			adapter = new MorePhotoLoadAdapter(this, context, messages, R.layout.more_settings_photo_grid_item);
			gridView.setAdapter(adapter);
		}
		adapter.updatePhotos(messages);
		// The adapter is reused, so a selection survives a refresh and keeps the bottom bar
		// visible.
		if (adapter.mSelectedImage.size() > 0) {
			bottomBar.setVisibility(View.VISIBLE);
			selectText.setVisibility(View.VISIBLE);
		} else {
			bottomBar.setVisibility(View.INVISIBLE);
			selectText.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();

	}

	final void collectImageMessages() {
		List<DTMessage> MessageList = ToolsForMessage.getPhotoMessageInDBByConversationWithoutSecretary();
		for (int i = 0; i < MessageList.size(); i++) {
			DTMessage tmp = (DTMessage) MessageList.get(i);
			// Only types 2 and 17 are added; every other message type is skipped.
			switch (tmp.getMsgType()) {
			case 2:
				messages.add(tmp);
				break;
			case 17:
				messages.add(tmp);
				break;

			default:
				break;
			}
		}
	}
	
}
