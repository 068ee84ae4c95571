/*
 * Shows an invite dialog with caller-supplied styled text, a gift image with rounded top corners
 * and two buttons. The back key and outside touches do nothing, so the join and close buttons are
 * the only ways out. Either button dismisses the dialog and then reports its view id to the
 * Feedback callback, which lets the caller tell join from close.
 */
package me.elrania.app.im.game.views.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.SuperDialog;
import me.elrania.app.im.mvp.modules.point.util.Feedback;
import me.elrania.app.im.util.ScreenUtils;
import me.dt.imageloader.ImageLoadOptions;
import me.dt.imageloader.ImageLoader;
import me.dt.imageloader.transformation.RoundedCornerTransformation;

/**
 * 幸运翻牌 - 入群邀请弹框
 */
public class GameGroupInviteDialog extends SuperDialog implements View.OnClickListener {

    /**
     * Used as the context for loading the gift image.
     */
    private Activity activity;
    private SpannableString content;
    /**
     * May be null; clicks then only dismiss the dialog.
     */
    private Feedback feedback;

    public GameGroupInviteDialog(Activity activity, SpannableString content, Feedback feedback) {
        super(activity, R.style.TranslucentFloatDialog);
        this.activity = activity;
        this.content = content;
        this.feedback = feedback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lottery_group_invite_dialog);
        this.initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        this.findViewById(R.id.btn_join).setOnClickListener(this);
        this.findViewById(R.id.iv_close).setOnClickListener(this);

        TextView tvContent = (TextView) this.findViewById(R.id.tv_content);
        tvContent.setText(this.content);

        // 8dp converted to pixels, applied only to the two top corners of the image.
        int cornerRadius = ScreenUtils.convertDip2Px(8.0F);
        ImageView ivImg = (ImageView) this.findViewById(R.id.iv_img);
        ImageLoader.INSTANCE.loadImage(activity, R.drawable.lottery_img_gift_join, ivImg,
                new ImageLoadOptions.Builder()
                        .placeholder(R.drawable.lottery_img_gift_join)
                        .centerCrop()
                        .setRoundingRadius(cornerRadius, RoundedCornerTransformation.CornerType.TOP)
                        .build());

        // Together with the empty onBackPressed, this leaves the two buttons as the only way to
        // close the dialog.
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * Left empty so the back key does not close the dialog.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_join || viewId == R.id.iv_close) {
            // Dismisses before notifying, so the callback runs with the dialog already closed; it
            // receives either R.id.btn_join or R.id.iv_close.
            this.dismiss();
            if (this.feedback != null) {
                this.feedback.onFeedback(viewId);
            }
        }
    }

}
