/*
 * Shows a grid of chat background thumbnails from a fixed drawable table. Position 0 is the
 * default background, and any position p above 0 stands for index p - 1 in ChatSettingMgr, which
 * is also how currentID counts. Thumbnails whose image path is missing or still under
 * ChatSettingMgr.defaultPath keep an overlay, and the selected one among them shows progress. The
 * check mark goes on position currentID + 1.
 */
package me.elrania.app.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.ChatSettingMgr;

public class MoreSettingsChatSettingSelectBgAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * A value of -1 checks position 0, the default background. For example, currentID 3 checks
	 * position 4.
	 */
	private int currentID = -1;

	public MoreSettingsChatSettingSelectBgAdapter(Context context) {
		super();
		this.mContext = context;
	}
	
	/**
	 * Order matters: position 0 must stay the default thumbnail, and each later position p matches
	 * background index p - 1.
	 */
	private Integer[] imgIds = {
			R.drawable.img_1chat_default_s,
			R.drawable.img_1chat_paper_s,
			R.drawable.img_1chat_sky_s,
			R.drawable.img_1chat_squares_s,
			R.drawable.img_1chat_wall_s,
			R.drawable.img_1chat_waves_s,
			R.drawable.img_2chat_fresh_s,
			R.drawable.img_2chat_grass_s, 
			R.drawable.img_2chat_tree_s,
			R.drawable.img_2chat_wood_s,
			R.drawable.img_3chat_sunrise_s,
			R.drawable.img_3chat_sunset_s,
			R.drawable.img_3chat_sunset2_s,
			R.drawable.img_4chat_line_s,
			R.drawable.img_4chat_starsky_s,
			R.drawable.img_4chat_texture_s
	};

	public class ViewHolder{
		ImageView photoImg;
		ImageView transparentImg;
		ImageView checkedImg;
		ProgressBar progressBar;
	}
	
	@Override
	public int getCount() {
		return imgIds.length;
	}

	@Override
	public Object getItem(int position) {
		return imgIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_menu_setting_bg_select_item, null);
			holder = new ViewHolder();
			holder.photoImg = (ImageView) convertView.findViewById(R.id.chat_setting_bg_select_item_img);
			holder.transparentImg = (ImageView) convertView.findViewById(R.id.chat_setting_bg_select_item_transparent);
			holder.checkedImg = (ImageView) convertView.findViewById(R.id.chat_setting_bg_select_item_checked);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.chat_setting_bg_select_item_progress);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
			holder.photoImg = (ImageView) convertView.findViewById(R.id.chat_setting_bg_select_item_img);
		}

		// Both helpers hide the check mark first, so the test below is the only place it is shown
		// for this row.
		if(position == 0){
			showDefaultBg(holder);
		}else{
			showOtherBg(holder, position);
		}
		
		if(position == currentID + 1){
			holder.checkedImg.setVisibility(View.VISIBLE);
		}
		holder.photoImg.setImageResource(imgIds[position]);
		holder.photoImg.setTag(position);
		return convertView;
	}
	
	private void showDefaultBg(ViewHolder holder){
		holder.transparentImg.setVisibility(View.GONE);
		holder.progressBar.setVisibility(View.GONE);
		holder.checkedImg.setVisibility(View.GONE);
	}
	
	private void showOtherBg(ViewHolder holder, int position){
		holder.transparentImg.setVisibility(View.VISIBLE);
		holder.progressBar.setVisibility(View.GONE);
		holder.checkedImg.setVisibility(View.GONE);
		int index = position - 1;
		
		String urlPath = ChatSettingMgr.getInstance().getBgImgPathFormMap(index);
		// The overlay stays for a null, empty or default-prefixed path. Progress shows only on the
		// selected index, and only when currentID is not -1. A path elsewhere means the image is
		// available, so the overlay is removed.
		if(urlPath == null || urlPath.isEmpty() || urlPath.startsWith(ChatSettingMgr.defaultPath)){
			holder.transparentImg.setVisibility(View.VISIBLE);
			if(currentID != -1){
				if(index == currentID){
					holder.progressBar.setVisibility(View.VISIBLE);
				}
			}
		}else{
			holder.transparentImg.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * This does not redraw the grid. The caller must call notifyDataSetChanged for the new check
	 * mark to appear.
	 */
	public void setCurrentID(int currentID){
		this.currentID = currentID;
	}

}
