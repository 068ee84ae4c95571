package shared.app.common.feature.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import me.elrania.app.im.core.databinding.DialogConfirmQuitOfferwallBinding;

/**
 * Asks a first-time visitor of the offer wall why they leave without trying an offer. For "no
 * storage" and "not easy" a way out is shown and the dialog stays; the other answers close it. The
 * activity, when it is a QuitReasonDialogListener, is told which answer (its layout id) was picked.
 */
public class QuitReasonDialog extends Dialog implements View.OnClickListener {

    public interface QuitReasonDialogListener {
        void onQuitReasonDialogItemClick(int layoutId);
    }

    private final Activity mActivity;
    private DialogConfirmQuitOfferwallBinding mBinding;

    public QuitReasonDialog(Activity activity, int theme) {
        super(activity, theme);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DialogConfirmQuitOfferwallBinding.inflate(LayoutInflater.from(mActivity));
        setContentView(mBinding.getRoot());
        mBinding.llSolutionToStorage.setVisibility(View.GONE);
        mBinding.llSolutionToNotEasy.setVisibility(View.GONE);
        mBinding.llReasonStorage.setOnClickListener(this);
        mBinding.llReasonNotEasy.setOnClickListener(this);
        mBinding.llReasonNotLike.setOnClickListener(this);
        mBinding.llReasonNoReason.setOnClickListener(this);
        mBinding.tvOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == mBinding.tvOk.getId()) {
            dismiss();
            return;
        }
        mBinding.ivCheckboxStorage.setSelected(v == mBinding.llReasonStorage);
        mBinding.ivCheckboxNotEasy.setSelected(v == mBinding.llReasonNotEasy);
        mBinding.ivCheckboxNotLike.setSelected(v == mBinding.llReasonNotLike);
        mBinding.ivCheckboxNoReason.setSelected(v == mBinding.llReasonNoReason);
        mBinding.llSolutionToStorage.setVisibility(v == mBinding.llReasonStorage ? View.VISIBLE : View.GONE);
        mBinding.llSolutionToNotEasy.setVisibility(v == mBinding.llReasonNotEasy ? View.VISIBLE : View.GONE);
        if (mActivity instanceof QuitReasonDialogListener) {
            ((QuitReasonDialogListener) mActivity).onQuitReasonDialogItemClick(id);
        }
        if (v == mBinding.llReasonNotLike || v == mBinding.llReasonNoReason) {
            dismiss();
        }
    }
}
