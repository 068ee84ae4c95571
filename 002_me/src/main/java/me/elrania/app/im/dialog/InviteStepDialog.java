package me.elrania.app.im.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import me.elrania.app.im.core.R;
import me.elrania.app.im.core.databinding.InviteStepDialogBinding;
import me.elrania.app.im.invite.InviteFriendMgr;

/**
 * Explains the steps of an invite and the credits each step brings: up to three steps, one row
 * each. The close icon closes it.
 */
public class InviteStepDialog extends Dialog {

    private static final int MAX_STEPS = 3;

    /**
     * Whether a step list of this size can be shown: one to three steps.
     */
    public static boolean isValid(int stepCount) {
        return stepCount > 0 && stepCount <= MAX_STEPS;
    }

    public InviteStepDialog(Activity activity, List<InviteFriendMgr.InviteStep> steps) {
        super(activity, R.style.dialog);
        InviteStepDialogBinding binding = InviteStepDialogBinding.inflate(LayoutInflater.from(activity));
        setContentView(binding.getRoot());
        LinearLayout[] rows = {binding.llFirstStep, binding.llSecondStep, binding.llThirdStep};
        TextView[] details = {binding.tvFirstStepDetail, binding.tvSecondStepDetail, binding.tvThirdStepDetail};
        TextView[] credits = {binding.tvFirstStepCredit, binding.tvSecondStepCredit, binding.tvThirdStepCredit};
        for (int i = 0; i < MAX_STEPS; i++) {
            if (steps != null && i < steps.size()) {
                details[i].setText(steps.get(i).detail);
                credits[i].setText(String.valueOf(steps.get(i).credit));
            } else {
                rows[i].setVisibility(View.GONE);
            }
        }
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        binding.ivClose.setOnClickListener(close);
        binding.rlClose.setOnClickListener(close);
    }
}
