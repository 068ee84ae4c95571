/*
 * A keypad search result list: setMatchData receives the typed text plus two vectors of contact
 * ids (matched by name and by phone) and turns them into an ordered row list with local favorites
 * first. getView and refreshItemText look each row's id up in ContactDataMgr and build a fresh
 * InviteContactListItemModel holding highlight positions: type 1 for the name or pinyin, type 2
 * for the number. Each row shows the name, the pinyin in brackets for Chinese names, a labelled
 * first phone number and a favorite star. A detail button opens a profile for that contact.
 */
package me.elrania.app.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Vector;

import me.elrania.app.im.core.R;
import me.elrania.app.im.database.ContactSearchManager;
import me.elrania.app.im.database.FavoriteManager;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.InviteContactListItemModel;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.newprofile.activity.ElraniaContactProfileActivity;
import me.elrania.app.im.newprofile.activity.SystemContactProfileActivity;
import me.elrania.app.im.util.GlobalForContactType;
import me.elrania.app.im.util.PingYinUtil;
import me.syvovik.app.im.log.TZLog;

public class KeypadMatchContactSmallListAdapter extends BaseAdapter{
	private static final String tag = "KeypadMatchContactSmallListAdapter";
	
	/**
	 * Holds a copy of the list passed to the constructor or to initData.
	 */
	private ArrayList<InviteContactListItemModel> mMatchContactModels = new ArrayList<InviteContactListItemModel>();
	private Context mContext;
	
	public enum MatchedItemType
	{
		TYPE_NAME,
		TYPE_PHONE;
	};
	
	/**
	 * Both vectors are the caller's own objects, assigned by setMatchData rather than copied, and
	 * their elements are cast to Integer contact ids. getModel checks mNameIds so that a contact
	 * matched by both name and phone is shown only once.
	 */
	private Vector mNameIds = new Vector();
	private Vector mPhoneIds = new Vector();
	/**
	 * Row order for the list: a position indexes this list, and getCount is its size.
	 */
	private ArrayList<MatchedItemInfo> mMatchedItemList = new ArrayList<MatchedItemInfo>(); 
	/**
	 * Searched for inside each row's raw number to place the type 2 highlights.
	 */
	private String mSearchText = "";
	private int mSelectedIndex = -1;
	
	/**
	 * Pairs a contact id with the kind of match that produced the row, which decides how getModel
	 * builds it.
	 */
	public class MatchedItemInfo
	{
		 private Integer mId;
		 private MatchedItemType mType;
		 
		 public MatchedItemInfo(MatchedItemType type, Integer id)
		 {
			 mType = type;
			 mId = id;
		 }
		 
		 public Integer getId()
		 {
			 return mId;
		 }
		 
		 public MatchedItemType getType()
		 {
			 return mType;
		 }
	};
	
	public KeypadMatchContactSmallListAdapter(Context context,ArrayList<InviteContactListItemModel> matchContactlist) {
		mContext = context;
		initData(matchContactlist);
	}
	public class ViewHolder {
		TextView nameTextView;
		TextView pinyinTextView;
		TextView numTextView;
		ImageView ibDetail;
	}
	
	/**
	 * Because setMatchData keeps the caller's vectors, this also empties those vectors.
	 * mSearchText is kept, and the list is not notified of the change.
	 */
	public void clear()
	{
		mNameIds.clear();
		mPhoneIds.clear();
		mMatchedItemList.clear();
	}
	
	@Override
	public int getCount() {
		return this.mMatchedItemList.size();
	}

	@Override
	public Object getItem(int position) {
		return getModel(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, not the contact id.
		return position;
	}

	/**
	 * Returns null for a position at or past the end, or when ContactDataMgr has no contact for
	 * the id.
	 */
	private ContactListItemModel getContactModel(int position)
	{
		if (position < this.mMatchedItemList.size())
		{
			int id = this.mMatchedItemList.get(position).getId();
			return ContactDataMgr.getInstance().getSearchContactById(id);		
		}
		
		return null;
	}
	
	/**
	 * Builds a new model on every call, so nothing is cached between binds. Returns null when the
	 * lookup fails, and for a phone row whose id is also in mNameIds.
	 */
	private InviteContactListItemModel getModel(int position)
	{
		ContactListItemModel contactModel = getContactModel(position);
		MatchedItemInfo item = this.mMatchedItemList.get(position);
		MatchedItemType type = item.getType();
		
		if (type == MatchedItemType.TYPE_NAME)
		{
			int id = (Integer)item.getId();
			if (contactModel != null)
			{
				InviteContactListItemModel inviteModel = new InviteContactListItemModel();
				Vector hilightvec = new Vector();
				// getPinyin fills hilightvec with Integer positions, which are copied as the type
				// 1 highlight letters.
				String pinyin = ContactSearchManager.getInstance().getPinyin(id, hilightvec);
				ArrayList<Integer> index = new ArrayList<Integer>();
				String name = contactModel.getContactNameRaw();
				
				for (int i=0; i<hilightvec.size(); i++)
				{
					Integer idx = (Integer)hilightvec.get(i);
					index.add(idx);
				}
				
				inviteModel.addHilightType((byte) 1);
				inviteModel.setHilightLetters((byte) 1, index);
				inviteModel.setContactName(name);
				inviteModel.setPinyin(pinyin);
				inviteModel.setContactId(contactModel.getContactId());
				
				ArrayList<ContactListItemModel.ContactDataEntry> contactDataEntryArray = contactModel.getPhoneNumberArray();
				// Only the first phone number is shown, and a contact with no numbers gets no
				// number or number highlight.
				if (contactDataEntryArray != null && contactDataEntryArray.size() > 0){
					ContactListItemModel.ContactDataEntry dataEntry = contactModel.getPhoneNumberArray().get(0);
					String data = dataEntry.getData();
					inviteModel.setData(dataEntry.getmOriginalData());
					inviteModel.setRawData(data);
					inviteModel.setDataType(dataEntry.getType());
					
					// Example: raw number "5551234" with search "123" gives ispos 4, so positions
					// 4, 5 and 6 are highlighted. When the search text is absent, no type 2
					// highlight is added.
					int ispos = data.indexOf(mSearchText);
					if (ispos >=0){
						inviteModel.addHilightType((byte) 2);
						ArrayList<Integer> indexnumber = new ArrayList<Integer>();
						for(int j=0;j<mSearchText.length();j++){
							indexnumber.add(ispos+j);
						}
						inviteModel.setHilightLetters((byte) 2, indexnumber);
					}
				}
				return inviteModel;
			}
		} else if (item.getType() == MatchedItemType.TYPE_PHONE)
		{
			Integer id = (Integer)item.getId();
			// A phone match whose id is also a name match gives a null model; setMatchData leaves
			// such ids out, so no row gets one.
			if (!this.mNameIds.contains(id) && contactModel != null)
			{
				ArrayList<Integer> index = new ArrayList<Integer>();
				String name = contactModel.getContactNameRaw();
				InviteContactListItemModel inviteModel = new InviteContactListItemModel();
				inviteModel.setContactName(name);
				inviteModel.setContactId(contactModel.getContactId());
				
				// A phone row always shows the contact's first number.
				ContactListItemModel.ContactDataEntry dataEntry = contactModel.getPhoneNumberArray().get(0);
				String data = dataEntry.getData();
				inviteModel.setData(dataEntry.getmOriginalData());
				inviteModel.setRawData(data);
				inviteModel.setDataType(dataEntry.getType());
				
				int ispos = data.indexOf(mSearchText);
				if (ispos >=0){
					inviteModel.addHilightType((byte) 2);
					ArrayList<Integer> indexnumber = new ArrayList<Integer>();
					for(int j=0;j<mSearchText.length();j++){
						indexnumber.add(ispos+j);
					}
					inviteModel.setHilightLetters((byte) 2, indexnumber);
				}
				return inviteModel;
			}
		}

		return null;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.keypad_match_contact_small_item, parent,false);
			viewHolder = new ViewHolder();
			viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.keypad_match_contact_small_name);
			viewHolder.pinyinTextView = (TextView) convertView.findViewById(R.id.keypad_match_contact_pinyin);
			viewHolder.numTextView  = (TextView) convertView.findViewById(R.id.keypad_match_contact_small_num);	
			viewHolder.ibDetail  = (ImageView) convertView.findViewById(R.id.ib_detail);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Views are recycled, so every field is rewritten on each bind.
		refreshItemText(convertView,position);
		
		return convertView;
	}
	
	/**
	 * Returns early on a null view, a null model or a view without a ViewHolder tag. The texts are
	 * set first because the highlight steps read them back to build spans.
	 */
	public void refreshItemText(View convertView,int position){
		if(convertView == null){
			return ;
		}
		
		InviteContactListItemModel model = (InviteContactListItemModel) getModel(position);
		if(model == null){
			return ;
		}
		
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		if(viewHolder==null){
			return ;
		}
		ContactListItemModel contactModel = getContactModel(position);
		setDetailBtnClickListener(viewHolder.ibDetail,contactModel);		
		
		
		Resources res = DTApplication.getInstance().getResources();
		boolean hasChines = PingYinUtil.containsChinese(model.getContactName());
		
		viewHolder.nameTextView.setText(model.getContactName());
		if(hasChines && model.getPinyin() != null){
			viewHolder.pinyinTextView.setText("(" +  model.getPinyin() + ")");
		}else {
			viewHolder.pinyinTextView.setText("");
		}
		
	
		int typeId =GlobalForContactType.getResourceIdByPhoneType(model.getDataType());	
		String btnTxt;

		// The label plus ": " prefixes the number, and its length is the offset that the number
		// highlights are shifted by.
		btnTxt = res.getString(typeId) + ": ";
		
		// getData decides whether a number is shown, but the text shown is getRawData.
		if (model.getData() != null){
			viewHolder.numTextView.setText(btnTxt + model.getRawData());
		}else {
			viewHolder.numTextView.setText("");
		}
		
		@SuppressWarnings("deprecation")
		int color = res.getColor(R.color.keypad_match_hilight);

		if (model.getHilightLetters((byte) 1) != null)
		{
			
			// Chinese names get their highlights on the pinyin line; other names are highlighted
			// directly.
			if (hasChines)
			{
				// pinyin text is wrapped in parentheses, so highlight positions are shifted by one
				String txt = viewHolder.pinyinTextView.getText().toString();
				SpannableStringBuilder builder = new SpannableStringBuilder(txt);			
				for (Integer index : model.getHilightLetters((byte) 1))
				{		
					// Example: pinyin "zhang" is shown as "(zhang)", so index 0 becomes span 1 to
					// 2, covering 'z'.
					builder.setSpan(new ForegroundColorSpan(color), index+1, index+2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);				
					viewHolder.pinyinTextView.setText(builder);
				}
			} else{
				String txt = viewHolder.nameTextView.getText().toString();
				SpannableStringBuilder builder = new SpannableStringBuilder(txt);			
				for (Integer index : model.getHilightLetters((byte) 1))
				{		
					// Highlight indexes count letters only, so spaces before them are added back.
					// Example: "Ann Lee" with index 3 gives one space, so the span lands at 4, on
					// 'L'.
					int nSpaces = calSpaces(txt, index);
					builder.setSpan(new ForegroundColorSpan(color), index+nSpaces, index+nSpaces+1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);				
					viewHolder.nameTextView.setText(builder);
				}
			}

		}
		
		
		if (model.getHilightLetters((byte) 2) != null)
		{
			String txt = viewHolder.numTextView.getText().toString();
			SpannableStringBuilder builder = new SpannableStringBuilder(txt);		
			int headerLen = btnTxt.length();
			for (Integer index : model.getHilightLetters((byte) 2))
			{		
					// Positions beyond the shown text are logged and skipped, so that setSpan is
					// not given an end past the text.
					if ((headerLen+index) >= txt.length())
					{
						TZLog.e(tag, "index out of boundary - str=" + txt + ", startIndex=" + headerLen + ", i=" + index);
						continue;
					}
					builder.setSpan(new ForegroundColorSpan(color), headerLen+index, headerLen+index+1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);				
				    viewHolder.numTextView.setText(builder);
			}
		}
		
		// The star goes on whichever line carries the name (pinyin when shown) and is removed from
		// the other, since a recycled view may still hold one.
		if(FavoriteManager.getInstance().isLocalFavorite(model.getContactId()))
		{
			if(hasChines && model.getPinyin() != null){
				FavoriteManager.getInstance().addFavoriteStarToTextView(viewHolder.pinyinTextView, 10);
				FavoriteManager.getInstance().removeFavoriteStarFromTextView(viewHolder.nameTextView);
			}else {
				FavoriteManager.getInstance().addFavoriteStarToTextView(viewHolder.nameTextView, 10);
				FavoriteManager.getInstance().removeFavoriteStarFromTextView(viewHolder.pinyinTextView);
			}
		}else
		{
			FavoriteManager.getInstance().removeFavoriteStarFromTextView(viewHolder.nameTextView);
			FavoriteManager.getInstance().removeFavoriteStarFromTextView(viewHolder.pinyinTextView);
		}
	}
	
	public void resetSelectedIndex()
	{
		mSelectedIndex = -1;
	}
	
	// counts the spaces before the letter at index, so highlight positions can skip them
	private int calSpaces(String text, int index)
	{
		// Returns 0 for null or empty text and for index 0, even when the text starts with a
		// space.
		if(null == text || text.length() ==0 || index <= 0)
			return 0;
		
		int nSpaces = 0;
		int i = 0;
		// The bound grows with each space found, so index counts non-space characters. Example:
		// for "Ann Lee" and index 3, the loop stops after i = 4 with one space found.
		for(; i <= index + nSpaces && i < text.length(); i++)
		{
			if(text.charAt(i) == ' ')
				nSpaces++;
		}
		
		return nSpaces;
	}
	
	/**
	 * A null list leaves the current copy alone; otherwise the contents are replaced.
	 */
	public void initData(ArrayList<InviteContactListItemModel> matchContactlist){
		if(matchContactlist !=null){
			mMatchContactModels.clear();
			mMatchContactModels.addAll(matchContactlist);
		}
	}
	
	
	/**
	 * Rebuilds the rows from scratch: favorite name matches, then favorite phone matches, then the
	 * remaining name and phone matches in the same order. Ids with no contact are dropped, and the
	 * caller must refresh the list. Example: nameIds [3, 7] with 7 a favorite, and numberIds [7,
	 * 9], give rows 7 (name), 3 (name), 9 (phone).
	 */
	public void setMatchData(String searchText, Vector nameIds, Vector numberIds)
	{
		this.mSearchText = searchText;
		this.mNameIds = nameIds;
		this.mPhoneIds = numberIds;
		mMatchedItemList.clear();
		
		// favorites go first, the remaining matches are appended afterwards
		ArrayList<MatchedItemInfo> ids = new ArrayList<MatchedItemInfo>();
		

		for (Object object : nameIds) 
		{
			int id = (Integer)object;

			ContactListItemModel model = ContactDataMgr.getInstance().getSearchContactById(id);
			if(null != model)
			{
				if(FavoriteManager.getInstance().isLocalFavorite(model.getContactId()))
				{
					mMatchedItemList.add(new MatchedItemInfo(MatchedItemType.TYPE_NAME, (Integer)object));
				}else
				{
					ids.add(new MatchedItemInfo(MatchedItemType.TYPE_NAME, (Integer)object));						
				}
			}
		}
		
		for (Object object : numberIds) 
		{	
			int id = (Integer)object;
			
			ContactListItemModel model = ContactDataMgr.getInstance().getSearchContactById(id);
			
			// contains compares with Integer equals, so a phone id that is also a name match gets
			// no second row.
			if(null != model && !nameIds.contains(object))
			{
				if(FavoriteManager.getInstance().isLocalFavorite(model.getContactId()))
				{
					mMatchedItemList.add(new MatchedItemInfo(MatchedItemType.TYPE_PHONE, (Integer)object));
				}else
				{
					ids.add(new MatchedItemInfo(MatchedItemType.TYPE_PHONE, (Integer)object));							
				}
			}
		}
		
		// Appending the non-favorites after the favorites already added keeps favorites on top.
		mMatchedItemList.addAll(ids);
		ids.clear();
	}
	
	/**
	 * mContext must be an Activity for the cast in onClick. A contact with a Elrania id above 0
	 * opens the Elrania profile, and any other contact opens the system profile. A null contact
	 * makes the click do nothing.
	 */
	private void setDetailBtnClickListener(View view,final ContactListItemModel contact){
		view.setOnClickListener(new View.OnClickListener() {		
			
			@Override
			public void onClick(View v) {
				if(contact == null)
					return ;
				
				if(contact.getElraniaId() > 0)
				{
					ElraniaContactProfileActivity.start((Activity) mContext, contact);
				}				
				else
				{
					SystemContactProfileActivity.start((Activity) mContext, contact);
				}
			}
		});
	}

}
