/*
 * Builds the lost-star notice from a LostStarTipEntity. The constructor inflates the layout, picks
 * from the type which shortfall lines to show, and fills each number from the entity, counted over
 * entity.getDays() days. The two recovery lines are filled whatever the type.
 */
package me.elrania.app.im.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import me.elrania.app.im.core.R;
import me.elrania.app.im.core.databinding.DialogLostStarTipViewBinding;
import me.elrania.app.im.entity.LostStarTipEntity;
import me.elrania.app.im.manager.coupon.CheckinManager;

/**
 * Tells the user a check-in star was lost: the check-in count and the credits that keep a star
 * within the window, depending on what fell short (the type, one of CheckinManager.LOST_STAR_*),
 * and how to win it back. The close button closes it.
 */
public class LostStarTipDialog extends Dialog {

    public LostStarTipDialog(Context context, int theme, LostStarTipEntity entity, int type) {
        super(context, theme);
        DialogLostStarTipViewBinding binding = DialogLostStarTipViewBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());

        // LOST_STAR_LOW_CHECK_IN_TIME_AND_CREDITS sets both flags, so both shortfall lines show. A
        // type that matches none of the three constants hides both, and only the recovery lines
        // remain.
        boolean lowCheckin = type == CheckinManager.LOST_STAR_LOW_CHECK_IN_TIME
                || type == CheckinManager.LOST_STAR_LOW_CHECK_IN_TIME_AND_CREDITS;
        boolean lowCredits = type == CheckinManager.LOST_STAR_LOW_EARN_CREDITS
                || type == CheckinManager.LOST_STAR_LOW_CHECK_IN_TIME_AND_CREDITS;
        if (lowCheckin) {
            binding.checkinMessage.setText(context.getString(R.string.lost_star_dialog_tip_1,
                    String.valueOf(entity.getKeepMinCheckIn()), String.valueOf(entity.getDays())));
        } else {
            binding.checkinMessage.setVisibility(View.GONE);
        }
        if (lowCredits) {
            binding.lostMessage.setText(context.getString(R.string.lost_star_dialog_tip_2,
                    String.valueOf(entity.getKeepMinEarn()), String.valueOf(entity.getDays())));
        } else {
            binding.lostMessage.setVisibility(View.GONE);
        }
        // The recovery lines reuse the two shortfall strings with the recover minimums: tip_2
        // carries the credits needed and tip_1 the check-ins needed.
        binding.lostMessageRecovery.setText(context.getString(R.string.lost_star_dialog_tip_2,
                String.valueOf(entity.getRecoverMinEarn()), String.valueOf(entity.getDays())));
        binding.lostMessageRecovery2.setText(context.getString(R.string.lost_star_dialog_tip_1,
                String.valueOf(entity.getRecoverMinCheckIn()), String.valueOf(entity.getDays())));
        binding.buttonCloseAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
