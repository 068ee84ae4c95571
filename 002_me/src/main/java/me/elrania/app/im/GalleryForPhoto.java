/*
 * Full-screen pager over the image messages of the current conversation. It loads all messages
 * from MessageManager and keeps only types 2 and 17 in states 4, 7 or 11. It then opens on the
 * message whose big-image path equals the "Path" extra and shows the page number and count. The
 * save button writes the current page's image through BitmapUtil. Page changes and adapter events
 * go to listener classes that receive this activity, which is why numText is package-visible.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DtSharingContentMessage;
import me.elrania.app.im.manager.MessageManager;
import me.elrania.app.im.util.BitmapUtil;
import me.elrania.app.im.util.CurrencyUtil;
import me.elrania.app.im.view.photo.MyViewPager;

public class GalleryForPhoto extends DTActivity implements OnClickListener {

	private me.elrania.app.im.adapter.ImagePagerAdapter adapter;
	private MyViewPager viewPager;
	private ImageView saveButton;
	 TextView numText;
	private TextView countText;

	private String path;

	/**
	 * Filled by loadMessages, and the adapter is given this same list.
	 */
	ArrayList<DTMessage> messages = new ArrayList<DTMessage>();
	private me.elrania.app.im.adapter.ImagePagerListener  adapterListener = new GalleryImageListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.messages_chat_look_image);

		// Without extras, path stays null, no message path equals it, and the pager opens on the
		// first image.
		if (getIntent().getExtras() != null) {
			path = getIntent().getStringExtra("Path");
		}
		applyStoredLanguage();
		setupViewPager();
	}

	public void applyStoredLanguage() {
		numText = (TextView) findViewById(R.id.look_image_text_num);
		countText = (TextView) findViewById(R.id.look_image_text_count);
		saveButton = (ImageView) findViewById(R.id.look_image_save);
		viewPager = (MyViewPager) findViewById(R.id.look_image_viewPager);
	}

	public void loadMessages() {
		messages.clear();
		messages.addAll(MessageManager.getInstance().getMessages());
		// After a removal, i is stepped back so the element that shifted into that slot is checked
		// next. For example, removing index 3 of 5 moves the old index 4 to index 3, which is
		// tested on the next pass. The state is only checked for messages that passed the type
		// check.
		for (int i=0; i<messages.size(); i++) {
			DTMessage msg = messages.get(i);
			if (msg.getMsgType() == 2
					|| msg.getMsgType()== 17 ) {
				
			} else {
				messages.remove(i--);
				continue;
			}
			int state = msg.getMsgState();
			if (state == 4||state == 7||state == 11) {
				
			} else {
				messages.remove(i--);
			}
		}

	}

	/**
	 * Scans the whole list, so the last match wins; returns -1 when nothing matches.
	 */
	public int indexOfPath(String path) {
		int position = -1;
		int size = messages.size();
		for (int i = 0; i < size; i++) {
			DtSharingContentMessage msg = (DtSharingContentMessage) messages.get(i);
			String imagePtah = CurrencyUtil.getImageDir(msg.getConversationUserId())
					+ msg.getBigClipName();
			if (imagePtah.equals(path)) {
				position = i;
			}
		}
		
		return position;
	}

	public void setupViewPager() {
		saveButton.setOnClickListener(this);
		
		loadMessages();
		int pos = indexOfPath(path);
		// The counter is 1-based. A path at index 2 of 5 shows 3 and 5, and an unmatched path
		// opens on the first image.
		if (pos < 0 && !messages.isEmpty()) {
			pos = 0;
		}
		numText.setText(String.valueOf(pos + 1));
		countText.setText(String.valueOf(messages.size()));
		adapter = new me.elrania.app.im.adapter.ImagePagerAdapter(GalleryForPhoto.this, messages);
		
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(pos);
		viewPager.setOnPageChangeListener(new GalleryPageChangeListener(this));
		adapter.setListener(adapterListener);
	}

	public String currentPath() {
		String currentPath = null;
		// With an empty list the pager reports item 0, get throws IndexOutOfBoundsException, and
		// the method returns null.
		if (viewPager != null && viewPager.getCurrentItem() >-1) {
			int pos = viewPager.getCurrentItem();
			try {
				DtSharingContentMessage msg = (DtSharingContentMessage) messages.get(pos);
				// A missing or empty big clip name also gives null, and then the save click does
				// nothing.
				if (msg.getBigClipName() != null && !"".equals(msg.getBigClipName())) {
					currentPath = CurrencyUtil.getImageDir(msg.getConversationUserId()) + msg.getBigClipName();
				}else {
					currentPath =null;
				}
			}catch (IndexOutOfBoundsException e) {
			}
		}
		return currentPath;
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		if (id == R.id.look_image_viewPager) {
			this.finish();
		} else if (id == R.id.look_image_save) {
			String currentPath = currentPath();
			if (currentPath != null) {
				BitmapUtil.saveImage(currentPath, this);
			}
		}
	}
}
