/*
 * Full-screen swipeable viewer for the image messages of the current chat, opened on the image
 * whose download path matches the "Path" extra. setListener filters the chat list, finds the start
 * position, shows a current/total counter and wires up the pager; each page change sends a read
 * notice for that page's message. The save button copies the current page's file to the gallery,
 * and tapping a photo closes the viewer with a scale-out animation.
 */
package me.elrania.app.im.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import me.elrania.app.im.adapter.ViewPagerAdapter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForImage;
import me.elrania.app.im.view.photo.MyViewPager;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DtSharingContentMessage;

import me.elrania.app.im.tracker.EventTracker;

public class GalleryForPhoto extends DTActivity implements View.OnClickListener {

	private static final String screenTag = "GalleryForPhoto";
	private TextView numText, countText;
	private MyViewPager mViewPager;
	private ImageView saveBtn;
	private ViewPagerAdapter mViewPagerAdapter;
	private ArrayList<DTMessage> mChatList = new ArrayList<DTMessage>();
	private String curPath; // current click item photo path

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messages_chat_look_image);

		EventTracker.getInstance().trackScreen(screenTag);
		
		// Without extras, curPath stays null, so no path matches and the viewer opens at the first
		// image.
		if (getIntent().getExtras() != null) {
			curPath = getIntent().getStringExtra("Path");
		}

		initView();
		setListener();
	}

	public void initView() {
		numText = (TextView) findViewById(R.id.look_image_text_num);
		countText = (TextView) findViewById(R.id.look_image_text_count);
		saveBtn = (ImageView) findViewById(R.id.look_image_save);
		mViewPager = (MyViewPager) findViewById(R.id.look_image_viewPager);
	}

	/**
	 * getListData must run first, because both the position lookup and the adapter read the
	 * filtered mChatList.
	 */
	public void setListener() {
		saveBtn.setOnClickListener(this);
		getListData();
		int currentShowItem = getItemPosition(curPath);
		// getItemPosition gives -1 when no path matches, so the pager then opens on the first image.
		if (currentShowItem < 0 && !mChatList.isEmpty()) {
			currentShowItem = 0;
		}
		// The counter is 1-based: with 5 images and a match at index 2 it reads 3 of 5. An empty
		// list leaves the position at -1, so it reads 0 of 0.
		numText.setText(String.valueOf(currentShowItem + 1));
		countText.setText(String.valueOf(mChatList.size()));
		mViewPagerAdapter = new ViewPagerAdapter(this, mChatList);
		mViewPager.setAdapter(mViewPagerAdapter);
		mViewPager.setCurrentItem(currentShowItem);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				numText.setText(String.valueOf(position + 1));
				// The listener is attached after setCurrentItem, so the opening page does not
				// trigger a read notice here; only pages the user swipes to do.
				DTMessage msg = mChatList.get(position);
				ChatMgr.getInstance().sendReadNotifyMsgForChatToLook(msg);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		mViewPagerAdapter.setOnPhotoClickListener(onPhotoClick);
	}

	private ViewPagerAdapter.OnPhotoClickListener onPhotoClick = new ViewPagerAdapter.OnPhotoClickListener() {

		@Override
		public void onClick(View view) {
			GalleryForPhoto.this.finish();
			GalleryForPhoto.this.overridePendingTransition(R.anim.base_slide_remain, R.anim.scale_out);
		}
	};

	/**
	 * Copies the chat list, then removes in place every message whose type is not 2, 17 or 91, or
	 * whose state is not 4, 7, 11 or 1. After a removal, i is decremented so the element that
	 * shifted into that index is checked next. For example, with [image, text, image], removing
	 * the text at 1 sets i to 0, the loop raises it to 1, and the second image is checked.
	 */
	public void getListData() {
		mChatList.clear();
		mChatList.addAll(ChatMgr.getInstance().getChatListDataForAdapter());

		// keep only image messages in a finished state
		for (int i = 0; i < mChatList.size(); i++) {
			DTMessage msg = mChatList.get(i);
			if (msg.getMsgType() == 2 || msg.getMsgType() == 17 || msg.getMsgType() == 91) {
				int state = msg.getMsgState();
				if (state == 4 || state == 7 || state == 11
						|| state == 1) {
				} else {
					mChatList.remove(i--);
				}
			} else {
				mChatList.remove(i--);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.look_image_viewPager) {
			finish();
		} else if (id == R.id.look_image_save) {
			String curPath = getCurPath();
			if (curPath != null) {
				ToolsForImage.saveImageToGallery(curPath, GalleryForPhoto.this);
			}
		}
	}

	/**
	 * Builds the current page's file path from the conversation's download directory plus the big
	 * clip name. It returns null when there is no pager, when the clip name is null or empty, or
	 * when the index is out of range, as with an empty list.
	 */
	public String getCurPath() {
		if (mViewPager != null) {
			if (mViewPager.getCurrentItem() > -1) {
				try {
					DtSharingContentMessage msg = (DtSharingContentMessage) mChatList.get(mViewPager.getCurrentItem());
					if (msg.getBigClipName() != null && !"".equals(msg.getBigClipName())) {
						String downloadPath = ToolsForAll.GetDownloadPathOfMessage(msg.getConversationUserId()) + msg.getBigClipName();
						return downloadPath;
					}
				} catch (IndexOutOfBoundsException e) {
					return null;
				}
			}
		}
		return null;
	}

	/**
	 * Scans every message without stopping early, so if several paths match, the last matching
	 * index wins; -1 means none matched.
	 */
	public int getItemPosition(String path) {
		int itemPosition = -1;
		int chatListCount = mChatList.size();
		for (int i = 0; i < chatListCount; i++) {
			DtSharingContentMessage msg = (DtSharingContentMessage) mChatList.get(i);
			String messagePath = ToolsForAll.GetDownloadPathOfMessage(msg.getConversationUserId()) + msg.getBigClipName();
			if (messagePath.equals(path)) {
				itemPosition = i;
			}
		}
		return itemPosition;
	}
}
