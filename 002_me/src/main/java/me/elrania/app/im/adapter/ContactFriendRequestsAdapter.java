/*
 * Lists the friend requests that InviteFriendMgr holds, copied by initData. Each row shows a head
 * image, a name, the public id and a gender icon. A missing name is replaced by an id label. The
 * two row buttons depend on inviteStatus. Status 0 offers accept and ignore, status 2 turns them
 * into call and message, and status 3 hides them. Each of these three statuses also makes a row
 * tap open contact info. Accepting either agrees at once, when the user's own profile has a full
 * name, or shows a FriendRequestReceived dialog. Ignoring removes the request, broadcasts a follow
 * list refresh and reloads the rows. requesterName and requesterElraniaId are overwritten on every
 * bind, and static getters expose them.
 */
package me.elrania.app.im.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.call.PreCallTestMgr;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.FriendRequestReceived;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.FriendRequestData;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.invite.InviteFriendMgr;
import me.elrania.app.im.invite.InviteFriendUtil;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.ContactUtil;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.newprofile.activity.ElraniaContactProfileActivity;
import me.elrania.app.im.profile.ProfileManager;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.ToolsForConnect;
import me.elrania.app.im.util.ToolsForContact;
import me.elrania.app.im.util.ToolsForNotification;
import me.syvovik.app.im.datatype.DTUserItem;
import me.syvovik.app.im.datatype.DTUserProfileInfo;

public class ContactFriendRequestsAdapter extends BaseAdapter
{
	
	/**
	 * The added field is never assigned here.
	 */
	public class ViewHolder
	{
		ImageView photoIV;
		TextView nameTV;
		TextView elraniaIDTV;
		TextView added;
		ImageView acceptBtn;
		ImageView ignoreBtn;
	}
	
    private ArrayList<FriendRequestData> mFriendRequestList = new ArrayList<FriendRequestData>();
    private DTActivity mActivity;
    /**
     * Overwritten by each getView call, so these hold the most recently bound row, not the clicked
     * one. The static getters return these values.
     */
    private long requesterElraniaId;
    private String requesterName = "";
    
    private String mStrID;
    
    private Drawable mMaleIcon;
    private Drawable mFemaleIcon;
    
    public ContactFriendRequestsAdapter(DTActivity activity)
    {
    	mActivity = activity;
    	mStrID = activity.getResources().getString(R.string.elrania_id_id);
    	
    	  mMaleIcon = activity.getResources().getDrawable(R.drawable.contact_male_icon);
          mMaleIcon.setBounds(0, 0, mMaleIcon.getIntrinsicWidth(), mMaleIcon.getIntrinsicHeight());

          mFemaleIcon = activity.getResources().getDrawable(R.drawable.contact_female_icon);
          mFemaleIcon.setBounds(0, 0, mFemaleIcon.getIntrinsicWidth(), mFemaleIcon.getIntrinsicHeight());
    	
        // Runs after the icons load, so the list is filled before the first getCount call from the
        // list view.
        initData();
    }

    /**
     * Installs a click listener on the view rather than navigating at once. On tap it opens the
     * contact list entry if the contact list has this user. Otherwise it uses the cached profile,
     * and failing that it opens the profile screen with just the user id.
     */
    private void gotoContactInfoActivity(View v, final long userId)
    {
        v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
		        {		       
		            ContactListItemModel contactModel = ContactDataMgr.getInstance().getContactListItemModelByUserId(userId);
		            if (contactModel != null) {
		            	ElraniaContactProfileActivity.start(mActivity, contactModel);
		            } else {
		            	DTUserProfileInfo profile = ProfileManager.getInstance().getUserProfileByUserId(userId);
		            	if (profile != null) {
			                ToolsForContact.navigateToContactInfoActivity(mActivity, profile);
		            	}else {
		            		ElraniaContactProfileActivity.start(mActivity, userId);
		            	}
		            }
		        }
			}
		});

    }
    
    /**
     * Like the follow list version, except the fallback profile comes from the pending request
     * data in InviteFriendMgr rather than the database. Gender 0 is male, 1 is female, and
     * anything else or no profile clears the icon of a recycled row.
     */
    private void setProfileIcon(final TextView tv, long userId) {
    	
    	DTUserProfileInfo profile = ProfileManager.getInstance().getUserProfileByUserId(userId);
    	if (profile == null) {
    		profile = InviteFriendMgr.getInstance().getRequestProfileInfo(userId);
    	}
    	
    	if (profile != null ) {
    		if (profile.gender == 0) {
    			tv.setCompoundDrawables(null, null, mMaleIcon, null);
    		} else if (profile.gender == 1) {
    			tv.setCompoundDrawables(null, null, mFemaleIcon, null);
    		}else {
    			tv.setCompoundDrawables(null, null, null, null);
    		}
    	}else {
    		tv.setCompoundDrawables(null, null, null, null);
    	}
    }
    
    @Override
    public int getCount()
    {
        return mFriendRequestList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mFriendRequestList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position is the id, so ids shift after initData removes a request.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	ViewHolder viewHolder = null;
    	if (convertView == null)
    	{
        	// Holder pattern: views are looked up once per inflated row and reused through the
        	// tag.
        	convertView = LayoutInflater.from(mActivity).inflate(R.layout.contacts_elrania_friend_request_list_item, null);
        	viewHolder = new ViewHolder();
        	viewHolder.photoIV = (ImageView)convertView.findViewById(R.id.friend_request_item_photo);
        	viewHolder.nameTV = (TextView)convertView.findViewById(R.id.friend_request_item_name);
        	viewHolder.elraniaIDTV = (TextView)convertView.findViewById(R.id.friend_request_item_id);
        	viewHolder.acceptBtn = (ImageView)convertView.findViewById(R.id.friend_request_item_accept);
        	viewHolder.ignoreBtn = (ImageView)convertView.findViewById(R.id.friend_request_item_ignore);
        	
            convertView.setTag(viewHolder);     		
    	}
    	else
    	{
    		viewHolder = (ViewHolder)convertView.getTag();
    	}
    	
        final FriendRequestData requestItem = mFriendRequestList.get(position);
        if (requestItem != null)
        {
        	requesterName = requestItem.name;
        	long requesterUserId = requestItem.userId;
        	requesterElraniaId = requestItem.publicId;

            if (requesterName == null || requesterName.equals("")) {
    	    	// A request with no name is labelled with the Elrania id string followed by the
    	    	// public id. For example, public id 123456 gives that label followed by 123456.
    	    	requesterName = DTApplication.getInstance().getResources().getString(R.string.elrania_id) + requesterElraniaId;
    	    }

            // Name and id of this row, so the accept handler does not pick up a later row's values
            final String itemName = requesterName;
            final long itemElraniaId = requesterElraniaId;
    	    
        	// Gets the same name as the text view, including the id label fallback.
        	HeadImgMgr.getInstance().displayHeadImage(requesterUserId, HeadImgMgr.HeaderType.Elrania, viewHolder.photoIV, requesterName);

            viewHolder.nameTV.setText(requesterName);
            viewHolder.elraniaIDTV.setText(mStrID + " " + requesterElraniaId);
        	
		    int itemStatus = requestItem.inviteStatus;
		    // Status 0 is a pending request. The images are set again here because a recycled row
		    // may still show the call and message images from status 2.
		    if (itemStatus == 0)
		    {
		        viewHolder.acceptBtn.setImageResource(R.drawable.friend_request_accept);
		        viewHolder.ignoreBtn.setImageResource(R.drawable.friend_request_ignore);
		        viewHolder.acceptBtn.setVisibility(View.VISIBLE);
		        viewHolder.acceptBtn.setOnClickListener(new View.OnClickListener(){

	                @Override
	                public void onClick(View v) {
	                	
	                    // Without a network the click does nothing.
	                    if (ToolsForConnect.CheckHasNetwork(mActivity)) {
	                        
	                    	me.elrania.app.im.tracker.EventTracker.getInstance().sendEvent("friend", "add_friend_agree", null, 0L);
                           
	                        // If 15000 ms pass first, the timeout listener closes the dialog and
	                        // shows a toast saying the server was not reached.
	                        mActivity.showWaitingDialog(15000, R.string.wait, new DTActivity.OnTimeoutListener() {
								
								@Override
								public void onTimeout() {
									mActivity.dismissWaitingDialog();
									Toast.makeText(mActivity, R.string.server_response_unreached, Toast.LENGTH_SHORT).show();
								}
							});
	                        
	                         // With a non-empty full name the request is accepted at once.
	                         // Otherwise the FriendRequestReceived dialog is shown with this row's
	                         // name and ids.
	                         String fullName = MyProfileMgr.getMyProfile().getFullName();
	                         if (fullName != null && !fullName.isEmpty()) {
	                             
	                        	 InviteFriendUtil.AgreeToBeFriend(String.valueOf(requestItem.userId), false);
	                        	 // The buddy pair is set only for users not yet in the contact
	                        	 // list, so an existing contact is not paired again.
	                        	 if( ContactUtil.getContactListItemModelByUserId(requestItem.userId) == null) {
	                        		 InviteFriendUtil.SetBuddyPair(new DTUserItem(requestItem.userId, itemElraniaId, itemName));
	                        	 }
	                     	   
        		        	 } else {
        		        		// The dialog is shown only while the app is in the foreground. In
        		        		// the background the click shows the waiting dialog but sends
        		        		// nothing.
        		        		if ( mActivity != null && !DTApplication.getInstance().isAppInBackground()){
        		        		   final FriendRequestReceived frr = 
        		                	new FriendRequestReceived(mActivity, itemName, requesterUserId, itemElraniaId);
        		        		   

        		        		   frr.show();
        		                   // Outside taps cannot dismiss the dialog, so the user must act
        		                   // on its buttons.
        		                   frr.setCanceledOnTouchOutside(false);
                            	}
        		        	 }
	                     	   	                       
	                    }
	                }           
	        	                
	           	});
		        
		        viewHolder.ignoreBtn.setVisibility(View.VISIBLE);	        		        
		        
		        viewHolder.ignoreBtn.setOnClickListener(new View.OnClickListener(){

		        	@Override
		            public void onClick(View v) 
		            {		  		         	
		                if (ToolsForConnect.CheckHasNetwork(mActivity)) {
		                	
		                	me.elrania.app.im.tracker.EventTracker.getInstance().sendEvent("friend", "add_friend_reject", null, 0L);
		                	
                            // Clear the last request
                            InviteFriendUtil.setLastRequestUserId("");

                            // The request is removed by the user id as a string.
                            InviteFriendMgr.getInstance().removeFriendRequest(String.valueOf(requestItem.userId), false);
                            
                			// The broadcast tells follow list screens to refresh. initData then
                			// rebuilds this list from the manager, and notifyDataSetChanged
                			// removes the ignored row.
                			DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_FOLLOWLIST));
                			ToolsForNotification.cancelFriendRequestNotification();
                			initData();
                			notifyDataSetChanged();
		            	}
		            }
		            
		        });
		        
		        gotoContactInfoActivity(convertView, requestItem.userId);
		        
		    }else if (itemStatus == 2) {
		    	
		    	// Status 2 reuses both buttons: accept starts a free call after a network quality
		    	// check, and ignore opens the chat with this user.
		    	viewHolder.acceptBtn.setImageResource(R.drawable.contacts_calls);
		    	viewHolder.acceptBtn.setVisibility(View.VISIBLE);
		    	viewHolder.acceptBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						PreCallTestMgr.CheckNetworkQualityBeforeStartFreeElraniaCall(ContactFriendRequestsAdapter.this.mActivity, requestItem.userId);
					}
				});
		    	
		    	viewHolder.ignoreBtn.setImageResource(R.drawable.contacts_messages);
		    	viewHolder.ignoreBtn.setVisibility(View.VISIBLE);
		    	viewHolder.ignoreBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ChatMgr.getInstance().chanageViewToChat(String.valueOf(requestItem.userId), ContactFriendRequestsAdapter.this.mActivity);
					}
				});
		    	
		    	gotoContactInfoActivity(convertView, requestItem.userId);

		    } 
		    else if (itemStatus == 3) {
		    	viewHolder.acceptBtn.setVisibility(View.GONE);
		    	viewHolder.ignoreBtn.setVisibility(View.GONE);

		    	gotoContactInfoActivity(convertView, requestItem.userId);
		    }
        	
        	// Runs for every non-null row, whatever its status.
        	setProfileIcon(viewHolder.nameTV, requestItem.userId);
        }
        	         
        return convertView;
    }

    /**
     * Replaces the rows with the manager's current request list. Call notifyDataSetChanged
     * afterwards so the view redraws.
     */
    public void initData() {
        mFriendRequestList.clear();
        
        mFriendRequestList.addAll(InviteFriendMgr.getInstance().getFriendRequestList());
    }

	public static DTActivity getActivity(
			ContactFriendRequestsAdapter adapter) {
		return adapter.mActivity;
	}

	/**
	 * Returns the id from the last getView call, which may belong to a different row than the one
	 * the user tapped.
	 */
	public static long getRequesterElraniaId(
			ContactFriendRequestsAdapter adapter) {
		return adapter.requesterElraniaId;
	}

	public static String getRequesterName(ContactFriendRequestsAdapter adapter) {
		return adapter.requesterName;
	}
}
