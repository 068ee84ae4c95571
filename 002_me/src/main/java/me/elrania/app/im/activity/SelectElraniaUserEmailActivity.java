/*
 * Lets the user pick one or more contact email addresses to invite and returns them, comma-joined,
 * to the calling activity. The list is rebuilt from ContactInviteMgr's invite email list whenever
 * the activity starts or a refresh broadcast arrives. Each rebuild keeps earlier picks by matching
 * raw data. Rows toggle on tap directly, or through a SearchActivity round trip that comes back in
 * onActivityResult. listModels holds the rows shown, in favorites-first order. selectModels holds
 * the picked rows themselves, and the status text and the Done result are both read from it.
 */
package me.elrania.app.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.adapter.SectionCatelogInterface;
import me.elrania.app.im.adapter.SelectElraniaUsersEmailAdapter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.database.FavoriteManager;
import me.elrania.app.im.entity.InviteContactListItemModel;
import me.elrania.app.im.manager.ContactInviteMgr;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.EmailUtil;
import me.elrania.app.im.view.NewContactsSideBar;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class SelectElraniaUserEmailActivity extends DTActivity
        implements View.OnClickListener {

    private static final String screenTag = "SelectElraniaUserEmailActivity";
    private LinearLayout mBackLayout;
    private LinearLayout mDoneLayout;
    private TextView mStatusTextView;
    private FrameLayout mListLayout;
    private ListView mListView;
    private NewContactsSideBar mIndexBar;
    /**
     * Set by setSideBar and read by the global layout listener, so the sidebar comes back after
     * the keyboard closes only if the list qualified for it.
     */
    private boolean isSideBarNeedToShow = false;
    /**
     * Guards against stacking another global layout listener on every refresh.
     */
    private boolean isLayoutListenerAdded = false;
    private View mNoContactTextView;
    private SelectElraniaUsersEmailAdapter adapter;
    private String[] catalogs;
    private EditText mSearchEditText;
    private LinearLayout rootView;
    private ProgressBar mProgressBar; 

    private ArrayList<InviteContactListItemModel> listModels = new ArrayList<InviteContactListItemModel>();
    /**
     * Holds the same instances that are in listModels, so the remove calls match and setSelected
     * flags stay in step with this list.
     */
    private ArrayList<InviteContactListItemModel> selectModels = new ArrayList<InviteContactListItemModel>();
    private static final int SEARCH_RESULT_CODE = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_elrania_users_email);
        EventTracker.getInstance().trackScreen(screenTag);
        // The receiver stays registered until onDestroy unregisters it; each broadcast reruns
        // setListener.
        adjustResize(this);
        IntentFilter filter = new IntentFilter(BroadcastAction.REFRESH_INVITE_SMS_OR_EMAIL_LIST);
        registerReceiver(mReceiver, filter);

        initView();
        setListener();

        // The keyboard starts hidden and the window resizes when it opens; the layout listener's
        // height check relies on this.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void initView() {
        mBackLayout = (LinearLayout) findViewById(R.id.select_email_back);
        mDoneLayout = (LinearLayout) findViewById(R.id.select_email_done);
        mStatusTextView = (TextView) findViewById(R.id.select_email_status);
        mListLayout = (FrameLayout) findViewById(R.id.select_email_list_layout);
        mListView = (ListView) findViewById(R.id.select_email_list);
        mIndexBar = (NewContactsSideBar) findViewById(R.id.select_email_sidebar);
        mNoContactTextView = (View) findViewById(R.id.select_email_no_contact);
        mProgressBar = (ProgressBar) findViewById(R.id.select_email_progressBar);
        mSearchEditText = (EditText) findViewById(R.id.search_contact_edit);
        rootView = (LinearLayout) findViewById(R.id.root_view);
    }

    private void setListener() {
        mBackLayout.setOnClickListener(this);
        mDoneLayout.setOnClickListener(this);
        // The spinner shows only while DBContactManager reports emails still loading; a later
        // refresh broadcast calls this again to update it.
        if(DBContactManager.isLoadingEmail) {
        	mProgressBar.setVisibility(View.VISIBLE);
        } else {
        	mProgressBar.setVisibility(View.GONE);
        }        
        setListenerForList();
    }

    private void setListenerForList() {
        // Carries picks across a rebuild: each old pick is matched by raw data to the first new
        // row with the same value, which is flagged and collected again. For example, if b@x was
        // picked and the refreshed list still has b@x, that new row is selected; picks missing
        // from the new list are dropped.
        resetListData();
        ArrayList<InviteContactListItemModel> oldSelect = new ArrayList<InviteContactListItemModel>(selectModels);
        selectModels.clear();
        for (InviteContactListItemModel old : oldSelect) {
            for (InviteContactListItemModel item : listModels) {
                if (old.getRawData() != null && old.getRawData().equals(item.getRawData())) {
                    item.setSelected(true);
                    selectModels.add(item);
                    break;
                }
            }
        }
        showOrGoneForStatusText();

        if (listModels != null && listModels.size() > 0) {
            mListLayout.setVisibility(View.VISIBLE);
            mNoContactTextView.setVisibility(View.GONE);

            // The adapter is built only once. Later
            // refreshes hand new data to the existing adapter.
            if (adapter == null) {
                selectModels.clear();
                adapter = new SelectElraniaUsersEmailAdapter(this, listModels);
                adapter.setSideBar(mIndexBar);
                mListView.setAdapter(adapter);
                mListView.setOnScrollListener(adapter);
            } else {
                adapter.setListData(listModels);
                adapter.notifyDataSetChanged();
            }
            
            // The listeners below are set again on every refresh; the setters replace the previous
            // ones, except the layout listener, which the flag keeps to one.
            setSideBar(adapter, mIndexBar, catalogs);
                    
            mIndexBar.setOnTouchingLetterChangedListener(new NewContactsSideBar.OnTouchingLetterChangedListener() {

                @Override
                public void onTouchingLetterChanged(String s) {
                    // The sidebar's special top entry is not a letter, so it jumps to the first
                    // row instead of looking up a section.
                    if (s.equals("\u2729")){
                        mListView.setSelection(0);
                        return;
                    }
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if(position != -1){
                        mListView.setSelection(position);
                    }
                }
            });
            
            if (!isLayoutListenerAdded) {
            isLayoutListenerAdded = true;
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {  

                @Override  
                public void onGlobalLayout() {  
                    // A large height difference means the soft keyboard is showing
                    int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();  
                    // Both heights are in pixels; a gap above 100 counts as the keyboard being
                    // open, and the sidebar is hidden so it does not crowd the shrunken list.
                    if (heightDiff > 100) {  
                        mIndexBar.setVisibility(View.INVISIBLE);
                    } else {  
                        if(isSideBarNeedToShow) {
                            mIndexBar.setVisibility(View.VISIBLE);
                        }
                    }       
                }  
            });  

            }
            // Search opens only while rows exist; when the list is empty the field is made
            // unclickable, and onClick checks the size again.
            mSearchEditText.setClickable(true);
            mSearchEditText.setOnClickListener(this);
            
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  

                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id)  
                {  
                    // The position indexes listModels directly because the adapter was given this
                    // same list.
                    InviteContactListItemModel clickedItem = listModels.get(position);
                    clickRadioButton(view, clickedItem);
                }  
            });  
        } else {
            mListLayout.setVisibility(View.GONE);
            mNoContactTextView.setVisibility(View.VISIBLE);
            mSearchEditText.setClickable(false);
        }
    }

    /**
     * The radio's current state, not the model flag, decides the direction of the toggle, so a
     * checked row is unpicked and removed from selectModels, and an unchecked row is picked and
     * appended.
     */
    private void clickRadioButton(final View view, InviteContactListItemModel clickedItem) {
        RadioButton radio = (RadioButton) view.findViewById(R.id.email_item_radio);
        if (radio.isChecked()){
            radio.setChecked(false);
            clickedItem.setSelected(false);
            selectModels.remove(clickedItem);
        } else {
            radio.setChecked(true);
            clickedItem.setSelected(true);
            selectModels.add(clickedItem);
        }
        
        showOrGoneForStatusText();
    }

    private void setSideBar(SectionCatelogInterface adapter, NewContactsSideBar indexBar, String[] catalogs1) {
        // The sidebar shows only when there are at least 15 rows and DtUtil reports at least 3
        // index entries; otherwise it is hidden and the layout listener will not bring it back.
        if (adapter.getCount() >= 15) {
            String[] currentCalogs = DtUtil.getCatalogForSideBar(adapter);
            indexBar.setCatalogs(currentCalogs);
            int indexNumber = DtUtil.getIndexBarNumber(currentCalogs);
            if(indexNumber >= 3) {
                indexBar.setVisibility(View.VISIBLE);
                isSideBarNeedToShow = true;
            } else {
                indexBar.setVisibility(View.GONE);
                isSideBarNeedToShow = false;
            }
        } else {
            indexBar.setVisibility(View.GONE);
            isSideBarNeedToShow = false;
        }
    }
    
    /**
     * Keeps only entries with non-null data that EmailUtil accepts as an email and a non-null
     * contact name. Each kept entry is cloned before it is ordered.
     */
    private void resetListData() {
        listModels.clear();
        ArrayList<InviteContactListItemModel> tempList = new ArrayList<InviteContactListItemModel>();
        int count = ContactInviteMgr.getInstance().getInviteEmailList().size();
        for(int i = 0; i < count; i++) {
            InviteContactListItemModel m = (InviteContactListItemModel) ContactInviteMgr.getInstance().getInviteEmailList().get(i);
            if(m != null && m.getData() != null && EmailUtil.isValidateEmail(m.getData()) && (m.getContactName() != null)) {
                tempList.add((InviteContactListItemModel) m.clone());
            }
        }
        
        addLocalContactByFavorite(tempList, listModels);
    }

    /**
     * Stable partition: local favorites first, then the rest, each group in its original order.
     * For example, A, B(fav), C, D(fav) becomes B, D, A, C. The target list is cleared first, and
     * null lists are left untouched.
     */
    private void addLocalContactByFavorite(ArrayList<InviteContactListItemModel> originalList, ArrayList<InviteContactListItemModel> objectList) {
        if(objectList == null || originalList == null) {
            return;
        }
        objectList.clear();
        ArrayList<InviteContactListItemModel> otherList = new ArrayList<InviteContactListItemModel>();
        for(InviteContactListItemModel item : originalList) {
            boolean isFavoriteContact = FavoriteManager.getInstance().isLocalFavorite(item.getContactId());
            if(isFavoriteContact) {
                objectList.add(item);
                
            } else {
                otherList.add(item);
            }
        }

        objectList.addAll(otherList);
        otherList.clear();
    }
    
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.select_email_back) {
            finish();

        } else if (i == R.id.select_email_done) {
            int size = selectModels.size();
            // With nothing picked, Done does nothing and the screen stays open.
            if (size <= 0) {
                return;
            }
            // Joins raw data with commas and no spaces, so picks a@x and b@y give "a@x,b@y" under
            // the "mails" extra.
            String mails = selectModels.get(0).getRawData();
            for (int w = 1; w < size; w++) {
                mails += "," + selectModels.get(w).getRawData();
            }
            Intent mData = new Intent();
            mData.putExtra("mails", mails);
            setResult(RESULT_OK, mData);
            finish();
        } else if (i == R.id.search_contact_edit) {
            if (listModels != null && listModels.size() > 0) {
                TZLog.d("SelectEmail", "sousou list size=" + listModels.size());
                // The current rows are handed to SearchActivity before it starts; its pick comes
                // back through onActivityResult under SEARCH_RESULT_CODE.
                SearchActivity.InitSearchForEmail(11, listModels);
                Intent intent = new Intent(this,SearchActivity.class);
                startActivityForResult(intent,SEARCH_RESULT_CODE);
            }
        } 
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        if (requestCode == SEARCH_RESULT_CODE && resultCode == RESULT_OK) {
            // The search result is matched to a row by raw data, because it arrives as a
            // deserialized object rather than the row instance.
            InviteContactListItemModel searchResult = (InviteContactListItemModel) data.getSerializableExtra("ClickedUser");
            for(int i = 0; i < adapter.getCount(); i ++) {
                InviteContactListItemModel tempContact = (InviteContactListItemModel) adapter.getItem(i);
                if(searchResult.getRawData().equals(tempContact.getRawData())) {
                    // Child views are indexed from the first visible row
                    View view = mListView.getChildAt(i - mListView.getFirstVisiblePosition());
                    // ListView.getChildAt returns null for a row that is not on screen. In that
                    // case only the model and selectModels are toggled, using the model flag
                    // instead of a radio.
                    if(view == null) {
                        if(tempContact.isSelected()) {
                            tempContact.setSelected(false);
                            selectModels.remove(tempContact);
                        } else {
                            tempContact.setSelected(true);
                            selectModels.add(tempContact);
                        }
                        showOrGoneForStatusText();
                        // Stops at the first off-screen match. A match on a visible row toggles it
                        // and also stops.
                        return;
                    }
                    clickRadioButton(view, tempContact);
                    return;
                }
            }
        }
    }

    private void showOrGoneForStatusText() {
        int size = selectModels.size();
        if (size > 0) {
            // The selected string resource is filled with the pick count, e.g. 3 picks gives its
            // text with 3 in place.
            String statusString = String.format(getResources().getString(R.string.selected), size);
            mStatusTextView.setText(statusString);
            mStatusTextView.setVisibility(View.VISIBLE);
        } else {
            mStatusTextView.setVisibility(View.GONE);
            // With nothing picked the label is hidden and cleared.
            mStatusTextView.setText("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A refresh reruns setListener so the loading spinner and the list both follow the new
            // data.
            if (action.equals(BroadcastAction.REFRESH_INVITE_SMS_OR_EMAIL_LIST)) {
                setListener();
            }
        }
    };
}
