package me.elrania.app.im.mvp.modules.more.feedback.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.mvp.modules.more.feedback.bean.FeedbackGroupItem;
import me.elrania.app.im.mvp.modules.more.feedback.model.basemodel.IIssuesChoseModel;

/**
 * The issues the feedback page offers, by id: 85 sms not received, 91 missing credits, 93 invite
 * without reward, 98 free phone number (its answer is set by the presenter), 100 signing up with
 * our number on other apps.
 */
public class IssuesChoseModel implements IIssuesChoseModel {

    @Override
    public List<FeedbackGroupItem> getExpanbleListData() {
        Context context = DTApplication.getInstance();
        List<FeedbackGroupItem> list = new ArrayList<>();

        FeedbackGroupItem credits = new FeedbackGroupItem(context.getString(R.string.more_feedback_missing_credits_title));
        credits.addChildItem("91", context.getString(R.string.more_feedback_missing_credits_title), context.getString(R.string.more_feedback_missing_credits_activity_text));
        credits.addChildItem("93", context.getString(R.string.support_invite_no_reward_title), context.getString(R.string.support_invite_no_reward_tip));
        list.add(credits);

        FeedbackGroupItem number = new FeedbackGroupItem(context.getString(R.string.more_feedback_type));
        number.addChildItem("85", context.getString(R.string.feedback_hint_sms_not_received), "");
        number.addChildItem("98", context.getString(R.string.feedback_free_phone_number_title), " ");
        number.addChildItem("100", context.getString(R.string.use_our_number_to_sign_up_for_account), " ");
        list.add(number);
        return list;
    }
}
