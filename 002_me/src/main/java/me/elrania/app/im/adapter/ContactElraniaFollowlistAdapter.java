/*
 * Shows the user's follow list as rows, built from a copy of the list that FollowListMgr returns
 * from getValidFollowListForUI. initData fills that copy; the constructor calls it once, and a
 * later refresh must call it again before notifyDataSetChanged. Each row shows the follower's
 * name, the prefixed id, the head image and a gender icon. The gender comes from the
 * ProfileManager cache, or from the contact database when the cache has no entry. Rows with
 * inviteStatus other than 2 show an invite button, which sends a buddy pair request behind a
 * waiting dialog. Tapping a row opens the follower's profile.
 */
package me.elrania.app.im.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.followlist.FollowListMgr;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.invite.InviteFriendUtil;
import me.elrania.app.im.newprofile.activity.ElraniaContactProfileActivity;
import me.elrania.app.im.profile.ProfileManager;
import me.elrania.app.im.util.ToolsForConnect;
import me.syvovik.app.im.datatype.DTFollowerInfo;
import me.syvovik.app.im.datatype.DTUserItem;
import me.syvovik.app.im.datatype.DTUserProfileInfo;

public class ContactElraniaFollowlistAdapter extends BaseAdapter {

    /**
     * Owned copy that initData clears and refills. getCount, getItem and getView all index into
     * this list, not into the manager's list.
     */
    private ArrayList<DTFollowerInfo> m_followlist = new ArrayList<DTFollowerInfo>();

    private DTActivity m_activity;

    /**
     * Label ends with a space, so the id line reads as the label, a space, then the id.
     */
    private String m_dingtoneid_pref;
    
    private Drawable mMaleIcon;
    private Drawable mFemaleIcon;

    
    public class ViewHolder {
		
        TextView nameTextView;
        TextView elraniaIDTextView;
        ImageView photoImageView;
        Button inviteButton;
                
    }
	
	
	 /**
	  * Looks the profile up in the ProfileManager cache first and falls back to the contact
	  * database. Gender 0 shows the male icon, 1 the female icon, and any other value or a missing
	  * profile clears the drawable. The clear is needed because a recycled row would otherwise
	  * keep the previous follower's icon.
	  */
	 private void setProfileIcon(TextView tv, long followid) {
	    	
	    	DTUserProfileInfo profile = ProfileManager.getInstance().getUserProfileByUserId(followid);
	    	if (profile == null) {
	    		profile = DBContactManager.getDTUserProfileByUserId(followid);
	    	}
	    	
	    	if (profile != null ) {
	    		if (profile.gender == 0) {
	    			tv.setCompoundDrawables(null, null, mMaleIcon, null);
	    		} else if (profile.gender == 1) {
	    			tv.setCompoundDrawables(null, null, mFemaleIcon, null);
	    		} else {
	    			tv.setCompoundDrawables(null, null, null, null);
	    		}
	    	} else {
	    		tv.setCompoundDrawables(null, null, null, null);
	    	}
	    }
	
	
    public ContactElraniaFollowlistAdapter(DTActivity activity)
    {
        m_activity = activity;
        m_dingtoneid_pref = m_activity.getResources().getString(R.string.elrania_followlist_dingtoneid) + " ";
        
        // Loads the list before the first getCount call from the list view, so the adapter never
        // starts empty.
        initData();	
        
        mMaleIcon = activity.getResources().getDrawable(R.drawable.contact_male_icon);
        // setCompoundDrawables draws with the bounds already set on the drawable, so the intrinsic
        // size is set here once for every row.
        mMaleIcon.setBounds(0, 0, mMaleIcon.getIntrinsicWidth(), mMaleIcon.getIntrinsicHeight());

        mFemaleIcon = activity.getResources().getDrawable(R.drawable.contact_female_icon);
        mFemaleIcon.setBounds(0, 0, mFemaleIcon.getIntrinsicWidth(), mFemaleIcon.getIntrinsicHeight());
    }     
        
    @Override
	public int getCount() {
		return m_followlist.size();
	}
    

	@Override
	public Object getItem(int position) {
		return m_followlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, so it does not stay tied to one follower after initData
		// reorders or shrinks the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		
		if (null == convertView) 
		{
			// Inflates without a parent and keeps the looked-up views in a holder on the tag, so a
			// recycled row skips findViewById.
			convertView = LayoutInflater.from(m_activity).inflate(R.layout.contacts_elrania_followlist_item, null);
			holder = new ViewHolder();
			holder.photoImageView = (ImageView)convertView.findViewById(R.id.iv_follow_item_photo);
			holder.nameTextView = (TextView)convertView.findViewById(R.id.tv_follower_name);
			holder.elraniaIDTextView = (TextView)convertView.findViewById(R.id.tv_follower_elrania_id);
			holder.inviteButton = (Button)convertView.findViewById(R.id.btn_follow_invite);
			        			        
			convertView.setTag(holder);
		} 
		else 
		{
			holder = (ViewHolder)convertView.getTag();
		}
		
        final DTFollowerInfo follower = m_followlist.get(position);
		// A null entry leaves the recycled row showing its old content.
		if (null != follower) 
		{
			holder.nameTextView.setText(follower.displayName);
                       
            holder.elraniaIDTextView.setText(m_dingtoneid_pref + follower.elraniaID);           
			
			HeadImgMgr.getInstance().displayHeadImage(follower.userID, HeadImgMgr.HeaderType.Elrania, holder.photoImageView, follower.displayName);
			
			// Status 2 hides the invite button. Every other value shows it and gets a new listener
			// on each bind, so a recycled row acts on the current follower.
			if (follower.inviteStatus == 2) {
				holder.inviteButton.setVisibility(View.GONE);
			} else {
				holder.inviteButton.setVisibility(View.VISIBLE);
				
				holder.inviteButton.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						// Without a network the click does nothing.
						if (ToolsForConnect.CheckHasNetwork(getActivity(ContactElraniaFollowlistAdapter.this))) {
											           
				            // If 15000 ms pass first, the timeout listener closes the dialog and
				            // shows a toast saying the server was not reached.
				            m_activity.showWaitingDialog(15000, R.string.wait, new DTActivity.OnTimeoutListener() {
								
								@Override
								public void onTimeout() {
									m_activity.dismissWaitingDialog();
									Toast.makeText(m_activity, R.string.server_response_unreached, Toast.LENGTH_SHORT).show();
								}
							});
				            
				            	InviteFriendUtil.SetBuddyPair(new DTUserItem(follower.userID, follower.elraniaID, follower.displayName));
							
						}
					}					
				});
			
			}	
			
			setProfileIcon(holder.nameTextView, follower.userID);
			
			// Set on each bind so a recycled row opens the profile of the follower it now shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ElraniaContactProfileActivity.start(getActivity(ContactElraniaFollowlistAdapter.this), follower);
				}
			});
            
                        
            // The label is set on every bind, even when the button is hidden.
            holder.inviteButton.setText("+ "+m_activity.getString(R.string.people_you_may_know_add));
		}
		return convertView;	
	
	}


    public void initData() {

        m_followlist.clear();

        m_followlist.addAll(FollowListMgr.getInstance().getValidFollowListForUI());
    }
	
	/**
	 * Static accessor the anonymous listeners use to reach the activity.
	 */
	public static DTActivity getActivity(
			ContactElraniaFollowlistAdapter adapter) {
		return adapter.m_activity;
	}

     
}
