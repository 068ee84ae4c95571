/*
 * Shows a bottom menu dialog for choosing, taking or sending photos, and holds an adapter that
 * builds tappable thumbnails for picking up to a fixed number of images. The dialog's onCreate
 * inflates the layout, looks up the menu views, hides the thumbnail strip and divider, and then
 * registers itself as the click listener for the four menu rows. Each tap forwards the view id to
 * the OnClickDo callback and closes the dialog. The adapter writes into the outer class's
 * popupLayout, sendPhotoLayout and send_photo_text, so initView must have run before any thumbnail
 * is tapped.
 */
package me.elrania.app.im.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import me.elrania.app.im.activity.MessageChatActivity;
import me.elrania.app.im.adapter.GalleryHorizontalScrollView;
import me.elrania.app.im.core.R;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.ImageLoaderWrapper;
import me.elrania.app.im.util.ToolsForImage;

public class ShowGalleryAlert extends SuperDialog implements View.OnClickListener{
	/**
	 * Once this many images are selected, each further attempt to select shows a limit dialog and
	 * leaves the selection unchanged.
	 */
	private static final int MAXIMUM = 20;//最多可选的图片数量
    private Context context;
    private LinearLayout popupLayout;
    private LinearLayout cancelLayout;
    private LinearLayout sendPhotoLayout;
    private LinearLayout takePhotoLayout;
    private LinearLayout choosePhotoLayout;
    private TextView cancelText;
    private TextView send_photo_text;
    private View dilive_line;
	private List<ImageItem> imageList = new ArrayList<ImageItem>();
	HorizontalScrollViewAdapter mAdapter;
	private OnClickDo onClickDo;
	
	/**
	 * Receives the id of whichever registered menu row was tapped, before the dialog dismisses
	 * itself.
	 */
	public interface OnClickDo {
		void onClick(int id);
	}
	
    public ShowGalleryAlert(Context context, int theme, OnClickDo onClickDo) {
		super(context, theme);
		this.context = context;
		this.onClickDo = onClickDo;
		
	}
    
	/**
	 * One gallery entry: the path is used for reading rotation, and the Uri is both the load key
	 * and the selection identity.
	 */
	public class ImageItem {
		private String filePath;
		private Uri fileUri;

		public String getFilePath() {
			return filePath;
		}

		public Uri getFileUri() {
			return fileUri;
		}
		
	}
	
	/**
	 * Binds thumbnails and tracks the selection in two parallel lists, one of paths and one of
	 * Uris, which are added to and removed from together.
	 */
	public class HorizontalScrollViewAdapter {
		private List<ImageItem> imageList = new ArrayList<ImageItem>();
		public List<String> mSelectedImage = new LinkedList<String>();
		public List<Uri> mSelectedImageUri = new ArrayList<Uri>();
		private LayoutInflater mInflater;
		private Context mContext;
		private static final int CACHE_SIZE = 2097152;
		
		public HorizontalScrollViewAdapter(Context context, List<ImageItem> imageList) {
			this.mContext = context;
			this.imageList = imageList;
			mInflater = LayoutInflater.from(context);
			
		}
		
		public int getCount() {
			return this.imageList.size();
		}

		/**
		 * Binds one thumbnail, starts an asynchronous load for it, and installs a tap handler that
		 * toggles selection and updates the send row.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			
			final String imagePath = this.imageList.get(position).getFilePath();
			final Uri imageUri = this.imageList.get(position).getFileUri();
			
			// Each bind builds fresh options: memory caching, RGB_565 decoding (2 bytes per pixel
			// instead of 4 for ARGB_8888), and stretching to the exact target size.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.build();
			
			// View-holder reuse: the child views are looked up once per inflated row, and recycled
			// rows fetch them back from the tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.activity_gallery_list_item, parent,false);
				viewHolder.mImg = (ImageView)convertView.findViewById(R.id.id_item_image);
				viewHolder.mNoImg = (ImageView)convertView.findViewById(R.id.id_no_picture);
				viewHolder.mSelect = (ImageButton)convertView.findViewById(R.id.id_item_select);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder)convertView.getTag();
			}
			final ImageView mImageView = viewHolder.mImg;
			final ImageView mNoImageView = viewHolder.mNoImg;
			final ImageButton imageSelected = viewHolder.mSelect;
			
			// The layout height is used for both sides, so the decode target is square, for
			// example 120x120 when the height is 120.
			int width = mImageView.getLayoutParams().height;
			com.nostra13.universalimageloader.core.assist.ImageSize size = new 
					 com.nostra13.universalimageloader.core.assist.ImageSize(width, width);
			
			ImageLoaderWrapper.getImageLoader().loadImage(imageUri.toString(), size, options, new SimpleImageLoadingListener() {
				
				@Override
				public void onLoadingComplete(String loadedUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(loadedUri, view, loadedImage);

					// The rotation is read from the path and Uri, and a non-zero value rotates the
					// bitmap so it displays upright.
					int degree = ToolsForImage.readPictureDegree(imagePath, imageUri);
					final Bitmap bm;					
					// A bitmap that was already recycled by the time the load finished is skipped,
					// leaving the placeholder visible.
					if (loadedImage.isRecycled()) {
						return;
					}
					
					if (degree != 0) {
						bm =  ToolsForImage.rotateBitmapByDegree(loadedImage, degree);
					}
					else {
						bm = loadedImage;
					}
					
					mNoImageView.setVisibility(View.GONE);
					mImageView.setImageBitmap(bm);
					
				}
			});
			
			
			final ImageView img = viewHolder.mImg;
			// Replaced on every bind, so the handler always captures the path and Uri of the
			// position being bound now.
			viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Selection is keyed by Uri equality, so a second tap on the same image
					// deselects it and hides its check mark.
					if (mSelectedImageUri.contains(imageUri)) {					
						mSelectedImage.remove(imagePath);
						mSelectedImageUri.remove(imageUri);
						imageSelected.setVisibility(View.GONE);
						img.setColorFilter(null);

					}
					else {
						// With 20 already selected, the 21st tap shows the limit dialog and
						// returns before anything is added.
						if (mSelectedImageUri.size() == MAXIMUM) {
							DialogUtil.showChooseGalleryMaxDialog(mContext);
							return;
						}
						mSelectedImage.add(imagePath);
						mSelectedImageUri.add(imageUri);
						imageSelected.setVisibility(View.VISIBLE);
					}

					
					// Shares this list object with the activity, so later changes here are visible
					// there without being assigned again.
					MessageChatActivity.mSelectedImageUri = mSelectedImageUri;
					
					// Any selection swaps the menu for the send row. The count picks the string: 1
					// uses the singular resource, while 3 uses the plural one with 3.
					if (mSelectedImageUri.size() > 0) {
						sendPhotoLayout.setVisibility(View.VISIBLE);
						popupLayout.setVisibility(View.GONE);
						if (mSelectedImageUri.size() == 1) {
							send_photo_text.setText(mContext.getResources().getString(R.string.messages_chat_choose_photo_send, 1));	
						}
						else {
							send_photo_text.setText(mContext.getResources().getString(R.string.messages_chat_choose_photos_send, mSelectedImageUri.size()));
						}
					}
					else if (mSelectedImageUri.size() == 0){
						popupLayout.setVisibility(View.VISIBLE);
						sendPhotoLayout.setVisibility(View.GONE);
					}
				}
			});
			
			return convertView;
		}
		
		public class ViewHolder {
			ImageView mImg;
			ImageView mNoImg;
			ImageButton mSelect;
		}
		
	}
	
	public ShowGalleryAlert(Context context) {
        super(context);
        this.context = context;
    }
    
    /**
     * Must run after setContentView, because every lookup reads from the inflated content.
     */
    public void initView() {
    	choosePhotoLayout = (LinearLayout) findViewById(R.id.popup_choose_photo);
    	takePhotoLayout = (LinearLayout) findViewById(R.id.popup_take_photo);
    	sendPhotoLayout = (LinearLayout) findViewById(R.id.popup_send_photo);

    	popupLayout = (LinearLayout) findViewById(R.id.popup_window);
    	cancelLayout = (LinearLayout) findViewById(R.id.popup_layout);
    	dilive_line = (View) findViewById(R.id.dilive_line);
    	
    	cancelText = (TextView) findViewById(R.id.popup_text);
    	send_photo_text = (TextView) findViewById(R.id.popup_send_photo_text);
    	cancelText.setText(context.getString(R.string.cancel));
        
    }
    
    /**
     * Every registered row reports to the callback and then closes the dialog, whichever row it
     * is.
     */
    @Override
    public void onClick(View v) {
    	int id = v.getId();
    	onClickDo.onClick(id);
    	dismiss();
    }
    
    /**
     * The order matters: initView assigns dilive_line and the row fields that the next lines and
     * setListeners dereference.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.alert_dialog_gallery_menu_layout);
    	initView();
    	GalleryHorizontalScrollView horizontalScrollView = (GalleryHorizontalScrollView)findViewById(R.id.id_horizontalScrollView);
    	horizontalScrollView.setVisibility(View.GONE);
    	dilive_line.setVisibility(View.GONE);
    	choosePhotoLayout.setBackgroundResource(R.drawable.bg_white_table_top);
    	setListeners();
    }
    
    public void setListeners() {
    	
        cancelLayout.setOnClickListener(this);
        takePhotoLayout.setOnClickListener(this);
        sendPhotoLayout.setOnClickListener(this);
        choosePhotoLayout.setOnClickListener(this);
    }
}
