/*
 * Shows a screen of feedback issue types in an expandable list. onCreate sets the layout, finds
 * the views, then creates and starts the presenter, which hands back a ready adapter through
 * setExpanbleListData. That method expands every group, blocks collapsing and forwards child taps
 * to the presenter by position. The back button sends a tracking event and closes the screen, and
 * launch opens the screen from a given context.
 */
package me.elrania.app.im.mvp.modules.more.feedback.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.mvp.libs.utils.checknull.CheckUtils;
import me.elrania.app.im.mvp.modules.more.feedback.FeedbackPromoteContract;
import me.elrania.app.im.mvp.modules.more.feedback.Presenter.IssuesChosePresenter;
import me.elrania.app.im.mvp.modules.more.feedback.adapter.FeedbackExpandableListViewAdapter;

import me.elrania.app.im.tracker.EventTracker;

/***
 *
 * the feedback  issues tpes chosen view
 * it holds expanble list view to manage and show the issues types
 *
 */

public class FeedBackChoseIssueTypeActivity extends DTActivity implements View.OnClickListener, FeedbackPromoteContract.IIssuesChoseView
{

    private ExpandableListView expandableListView = null;
    private View backButton =  null;

    public void finishActivity() {
        finish();
    }

    @Override
    public void setPresenter(FeedbackPromoteContract.IIssuesChosePresenter presenter) {
        this.issuesChosePresenter = presenter;
    }

    /**
     * Static accessor used by the anonymous child click listener to reach the current presenter
     * field.
     */
    public static FeedbackPromoteContract.IIssuesChosePresenter getPresenter(FeedBackChoseIssueTypeActivity activity){
        return  activity.issuesChosePresenter;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    public static void launch(Context context){
        Context contextActivity = CheckUtils.checkNotNull(context);
        Intent intent = new Intent(contextActivity,FeedBackChoseIssueTypeActivity.class);
        contextActivity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.feedback_issuestypechose_back){
            // The tracking event is sent before the activity finishes.
            EventTracker.getInstance().sendEvent(TAG, "ClickAction", "Back", 0L);
            finishActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_issuestypelist_layout);
        // initView runs before the presenter is created so that expandableListView is already set
        // when setExpanbleListData uses it.
        initView();
        issuesChosePresenter = new IssuesChosePresenter(this);
        issuesChosePresenter.start();
    }

    private void initView() {
        expandableListView = (ExpandableListView) findViewById(R.id.more_feedback_issuetype_listview);
        backButton = findViewById(R.id.feedback_issuestypechose_back);
        backButton.setOnClickListener(this);
    }

    @Override
    public void setExpanbleListData(FeedbackExpandableListViewAdapter adapter) {
        expandableListView.setAdapter(adapter);
        // Right after setAdapter every group is collapsed, so the row count is used as the group
        // count; 4 groups give 4 rows and groups 0 to 3 are expanded.
        int groupCount = expandableListView.getCount();
        for (int i = 0; i < groupCount; i++) {
            expandableListView.expandGroup(i);
        }

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returns false, so the click is reported to the list as not consumed.
                getPresenter(FeedBackChoseIssueTypeActivity.this).clickedChildItem(groupPosition,childPosition);
                return false;
            }
        });

        // Groups stay expanded; consume group clicks so they cannot collapse
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    public static final  String TAG = "FeedBackChoseIssueTypeActivity";
    /**
     * Set in onCreate and also through setPresenter; the child click listener reads whichever
     * value is current when a tap arrives.
     */
    private FeedbackPromoteContract.IIssuesChosePresenter issuesChosePresenter = null;


}
