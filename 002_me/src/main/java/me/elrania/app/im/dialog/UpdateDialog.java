package me.elrania.app.im.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import me.elrania.app.im.core.R;
import me.elrania.app.im.core.databinding.CustomBtnWithCloseDialogBinding;
import me.elrania.app.im.wallet.util.FeedbackListener;

/**
 * Asks the user to update the app: a title, a text and one button, with a close icon. A tap on
 * the button or the close icon tells the listener which one (by view id), then closes the dialog.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {

    private FeedbackListener feedbackListener;

    public UpdateDialog(Context context, String title, String content, String buttonText) {
        super(context, R.style.dialog);
        CustomBtnWithCloseDialogBinding binding = CustomBtnWithCloseDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        binding.tvTitle.setText(title);
        binding.tvContent.setText(content);
        binding.tvClick.setText(buttonText);
        binding.tvClick.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);
        binding.rlClose.setOnClickListener(this);
    }

    public void setFeedbackListener(FeedbackListener feedbackListener) {
        this.feedbackListener = feedbackListener;
    }

    @Override
    public void onClick(View v) {
        if (feedbackListener != null) {
            feedbackListener.onFeedback(v.getId());
        }
        dismiss();
    }
}
