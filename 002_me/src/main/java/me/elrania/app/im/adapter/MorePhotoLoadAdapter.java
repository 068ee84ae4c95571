/*
 * Binds a grid of shared media messages and lets the user pick several of them. convert fills each
 * cell from a DtSharingContentMessage, shows a file-size label for some message types, and toggles
 * the item in the public mSelectedImage list on tap. The bottom bar and the select text view
 * belong to the hosting activity, and they appear while at least one item is picked. updatePhotos
 * here does not clear mSelectedImage.
 */
package me.elrania.app.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.core.R;
import me.elrania.app.im.util.ToolsForAll;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DtSharingContentMessage;

public class MorePhotoLoadAdapter extends MorePhotoCommonAdapter<DTMessage> {

    private Context mContext; 
    private Activity mMainActivity;
    public ArrayList<DTMessage> mSelectedImage = new ArrayList<DTMessage>();
    private LinearLayout mBottomLayout;
    private TextView mSelectTV; 
	/**
	 * The activity must already have its layout set, because both the bottom bar and the select
	 * text view are found by id in it.
	 */
	public MorePhotoLoadAdapter(Activity main, Context context, List<DTMessage> datas, int itemLayoutId)
	{
		super(context, datas, itemLayoutId);
		this.mContext = context;
		this.mMainActivity = main;
        mBottomLayout = (LinearLayout) mMainActivity
        		            .findViewById(R.id.photo_load_bottom);
        
        mSelectTV = (TextView)this.mMainActivity.findViewById(R.id.photo_load_settings_select);
	}

    
	@Override
	public void updatePhotos(List<DTMessage> datas) {
		super.updatePhotos(datas);
	}



	@Override
	public void convert(ViewHolder helper, final DTMessage item) {
			// The placeholder and the unselected icon are set first because cells are recycled and
			// would otherwise show the previous item's image and state.
			helper.setImageResource(R.id.id_item_image_settings,
					R.drawable.pictures_no);
			helper.setImageResource(R.id.id_item_select_settings,
					R.drawable.picture_unselected);
			
			// Every item must be a DtSharingContentMessage, or this cast throws
			// ClassCastException.
			final DtSharingContentMessage mediaMessage= (DtSharingContentMessage)item;
		    helper.setImageByUrl(R.id.id_item_image_settings, mediaMessage.getSmallClipPath());
			final ImageView mImageView = (ImageView) helper
					.getView(R.id.id_item_image_settings);
			final ImageView mSelect = (ImageView) helper
					.getView(R.id.id_item_select_settings);
			final TextView sizeView = (TextView)helper
					.getView(R.id.id_item_size_settings);

			// Types 6, 19 and 92 show the big clip's formatted size, and types 2, 17 and 91 hide
			// the label. Any other type leaves the label as the recycled cell had it.
			switch(mediaMessage.getMsgType()){
			  case 2:
				  sizeView.setVisibility(View.GONE);
				  break;
			  case 17:
				  sizeView.setVisibility(View.GONE);
				  break;
			  case 91:
				  sizeView.setVisibility(View.GONE);
				  break;
			  case 6:
				  sizeView.setVisibility(View.VISIBLE);
				  sizeView.setText(ToolsForAll.FormatFileSize(mediaMessage.getBigClipSize()));
				  break;
			  case 19:
				  sizeView.setVisibility(View.VISIBLE);
				  sizeView.setText(ToolsForAll.FormatFileSize(mediaMessage.getBigClipSize()));
				  break;
			  case 92:
				  sizeView.setVisibility(View.VISIBLE);
				  sizeView.setText(ToolsForAll.FormatFileSize(mediaMessage.getBigClipSize()));
				  break;
			}

			// Clears the dimming a recycled cell may carry. It is put back below if this item is
			// still selected.
			mImageView.setColorFilter(null);

			mImageView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// 已经选择过该图片
					if (mSelectedImage.contains((DTMessage)item))
					{
						// contains and remove match by DTMessage equals, so an equal message
						// counts as already picked.
						mSelectedImage.remove((DTMessage)item);
						mSelect.setImageResource(R.drawable.picture_unselected);
						mImageView.setColorFilter(null);
					} else
					// 未选择该图片
					{
						mSelectedImage.add((DTMessage)item);
						mSelect.setImageResource(R.drawable.pictures_selected);
						// The ARGB value is black at alpha 0x77, about 47% opacity, and it dims
						// the picked image.
						mImageView.setColorFilter(Color.parseColor("#77000000"));
					}
					 
					// With one or more picks, the bottom bar shows and the text reads cancel.
					// After the last pick is undone, the bar becomes INVISIBLE and keeps its
					// space, while the text view is removed with GONE.
					if(MorePhotoLoadAdapter.this.mContext != null && 
							MorePhotoLoadAdapter.this.mBottomLayout != null )
					{ 
						if (MorePhotoLoadAdapter.this.mSelectedImage != null 
								&& mSelectedImage.size() >0)
						{
							MorePhotoLoadAdapter.this.mBottomLayout.setVisibility(View.VISIBLE);                  
							MorePhotoLoadAdapter.this.mSelectTV.
							setText(MorePhotoLoadAdapter.this.mMainActivity.getResources().getString(R.string.cancel));
							MorePhotoLoadAdapter.this.mSelectTV.setVisibility(View.VISIBLE);
						}
						else
						{
							MorePhotoLoadAdapter.this.mBottomLayout.setVisibility(View.INVISIBLE); 
							MorePhotoLoadAdapter.this.mSelectTV.setVisibility(View.GONE);
						}
					}
				}
			});
			// Restores the picked look on a recycled cell after the reset above.
			if (mSelectedImage.contains((DTMessage)item))
			{
				mSelect.setImageResource(R.drawable.pictures_selected);
				mImageView.setColorFilter(Color.parseColor("#77000000"));
			}
		
		
	}
	  
}
