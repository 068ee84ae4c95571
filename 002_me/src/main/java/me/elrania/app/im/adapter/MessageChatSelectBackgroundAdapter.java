/*
 * Feeds a grid of chat background thumbnails, one row per drawable in imgIds. Row 0 is the default
 * background, and row n stands for background index n-1 in ChatSettingMgr. currentID uses that
 * same index, so the checked row is currentID + 1, and a currentID of -1 checks row 0. Each
 * getView first resets the overlay, progress and check views, then sets what applies to that row.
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

public class MessageChatSelectBackgroundAdapter extends BaseAdapter {

	private Context mContext;
    /**
     * Index of the chosen background in ChatSettingMgr's numbering, one less than its row; -1
     * selects the default in row 0.
     */
    private int currentID = -1;
	
    private Integer[] imgIds = { R.drawable.img_1chat_default_s, R.drawable.img_1chat_paper_s,
            R.drawable.img_1chat_sky_s, R.drawable.img_1chat_squares_s, R.drawable.img_1chat_wall_s,
            R.drawable.img_1chat_waves_s, R.drawable.img_2chat_fresh_s, R.drawable.img_2chat_grass_s,
            R.drawable.img_2chat_tree_s, R.drawable.img_2chat_wood_s, R.drawable.img_3chat_sunrise_s,
            R.drawable.img_3chat_sunset_s, R.drawable.img_3chat_sunset2_s, R.drawable.img_4chat_line_s,
            R.drawable.img_4chat_starsky_s, R.drawable.img_4chat_texture_s, };

	public class ViewHolder {
		ImageView photoImg;
        ImageView transparentImg;
        ProgressBar progressBar;
        ImageView checkedImg;
	}
	
	public MessageChatSelectBackgroundAdapter(Context c) {
		mContext = c;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_menu_setting_bg_select_item, null);
			holder = new ViewHolder();
			holder.photoImg = (ImageView) convertView.findViewById(R.id.chat_setting_bg_select_item_img);
			holder.transparentImg = (ImageView) convertView.findViewById(R.id.chat_setting_bg_select_item_transparent);

			holder.checkedImg = (ImageView) convertView.findViewById(R.id.chat_setting_bg_select_item_checked);
            holder.progressBar = (ProgressBar) convertView
                    .findViewById(R.id.chat_setting_bg_select_item_progress);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.photoImg = (ImageView) convertView.findViewById(R.id.chat_setting_bg_select_item_img);
		}

		if (position == 0) {
			showDefaultBg(holder);
		} else {
		    showOtherBg(holder, position);
		}
		
		// Applied after showDefaultBg or showOtherBg has hidden the check, so only the selected
		// row shows it even on recycled views.
		if (position == currentID + 1) {
			holder.checkedImg.setVisibility(View.VISIBLE);
		}

		holder.photoImg.setImageResource(imgIds[position]);
		holder.photoImg.setTag(position);
		return convertView;
	}

	private void showDefaultBg(ViewHolder holder) {
        holder.transparentImg.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        holder.checkedImg.setVisibility(View.GONE);       
    }

    private void showOtherBg(ViewHolder holder, int position) {
        holder.transparentImg.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);
        holder.checkedImg.setVisibility(View.GONE);        
        
        // Rows are offset by one because row 0 has no entry in the path map.
        String bgPath = ChatSettingMgr.getInstance().getBgImgPathFormMap(position - 1);
        
        // A null, empty or defaultPath-prefixed path keeps the translucent overlay; the progress
        // bar is added only when this row is also the selected background.
        if (bgPath == null || bgPath.isEmpty() || bgPath.startsWith(ChatSettingMgr.defaultPath)) {
            holder.transparentImg.setVisibility(View.VISIBLE);
            if (currentID != -1 && position - 1 == currentID) {
                holder.progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            holder.transparentImg.setVisibility(View.GONE);
        }
        
    }

    public void setCurrentID(int currentID) {
		this.currentID = currentID;
	}
}
