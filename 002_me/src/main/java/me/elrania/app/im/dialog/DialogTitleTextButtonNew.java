/*
 * A dialog with an optional title, HTML-rendered body text, a left button, an optional right
 * button and a close icon. The five-argument constructor stores the texts and makes the dialog
 * non-cancelable. onCreate inflates the layout, looks up the views and applies the texts. The
 * click-listener and close-image setters do nothing until onCreate has found the views, so callers
 * must use them after the dialog is created. A DialogTitleTextButtonNewListener set through
 * setListener is told when the dialog stops or is detached.
 */
package me.elrania.app.im.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.syvovik.app.im.log.TZLog;

public class DialogTitleTextButtonNew extends SuperDialog {
    private static final String TAG = "DialogTitleTextButtonNew";
    private TextView tvTitle;
    private ImageView btnClose;

    private TextView tvText;

    private LinearLayout btnLeftLayout;
    private LinearLayout btnRightLayout;

    private Button btnLeft;
    private Button btnRight;

    private String title;
    private String text;
    /**
     * Applied to the body text in onCreate.
     */
    private int gravity = Gravity.LEFT;
    private String btnLeftText;
    private String btnRightText;
    
    private DialogTitleTextButtonNewListener mListener;

    /**
     * Callback for when the dialog stops or leaves the window. It can fire more than once for the
     * same dialog, so implementations should tolerate repeats.
     */
    public interface DialogTitleTextButtonNewListener{
    	public void onDialogStop(Dialog dialog);
    }

    /**
     * Leaves every text null and keeps the default style and cancel behaviour. onCreate then hides
     * the title and shows an empty body and no right button.
     */
    public DialogTitleTextButtonNew(Context context) {
        super(context);
    }

    public DialogTitleTextButtonNew(Context context, String title, String text, String btnLeftText, String btnRightText) {
        super(context, R.style.dialog_new);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
        this.title = title;
        this.text = text;
        this.btnLeftText = btnLeftText;
        this.btnRightText = btnRightText;
    }

    public Button getBtnRight() {
        return btnRight;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_title_text_btn_new);

        tvTitle = (TextView) findViewById(R.id.dialog_title);
        tvText = (TextView) findViewById(R.id.dialog_text);

        btnClose = (ImageView) findViewById(R.id.btn_close);
        btnLeftLayout = (LinearLayout) findViewById(R.id.btn_left_layout);
        btnLeft = (Button) findViewById(R.id.btn_left);
        btnRightLayout = (LinearLayout) findViewById(R.id.btn_right_layout);
        btnRight = (Button) findViewById(R.id.btn_right);

        // A null or empty title hides the title view entirely instead of leaving a blank row.
        if(title != null && !"".equals(title)){
            tvTitle.setText(title);
        }else{
            tvTitle.setText("");
            tvTitle.setVisibility(View.GONE);
        }

        tvText.setGravity(gravity);
        // Newlines become <br> because Html.fromHtml collapses raw line breaks. For example,
        // "a\nb" becomes "a<br>b" and shows on two lines. Null text becomes an empty string.
        text = text == null ? "" : text.replaceAll("\n", "<br>");
        tvText.setText(Html.fromHtml(text));

        // The left button is always shown, while the right one appears only for a non-empty label.
        btnLeftLayout.setVisibility(View.VISIBLE);
        btnLeft.setText(btnLeftText);
        if(btnRightText != null && !btnRightText.isEmpty()) {
        	btnRightLayout.setVisibility(View.VISIBLE);
        	btnRight.setText(btnRightText);
        }else {
        	btnRightLayout.setVisibility(View.GONE);
        }
        
        btnClose.setImageResource(R.drawable.btn_pop_closed);
        // The default close action just dismisses. setBtnCloseOnClickListener replaces this
        // listener.
        btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

    }
    
    /**
     * Both this method and onStop notify the listener, so a single dismissal can call onDialogStop
     * twice.
     */
    @Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
        if(mListener != null) {
        	mListener.onDialogStop(this);
        }
	}
    
    @Override
   	public void onStop() {
   		super.onStop();
   		TZLog.d(TAG, "onStop");
        if(mListener != null) {
        	mListener.onDialogStop(this);
        }
   	}

    public void setBtnCloseImage(int res) {
        // btnClose is null before onCreate, so an early call is silently ignored.
        if(btnClose != null) {
            btnClose.setImageResource(res);
        }
    }

    public void setBtnCloseOnClickListener(View.OnClickListener listener){
        if(btnClose == null){
            return;
        }
        btnClose.setOnClickListener(listener);
    }

    public void setBtnLeftOnClickListener(View.OnClickListener listener){
        if(btnLeft == null){
            return;
        }
        btnLeft.setOnClickListener(listener);
    }

    public void setBtnRightOnClickListener(View.OnClickListener listener){
        if(btnRight == null){
            return;
        }
        btnRight.setOnClickListener(listener);
    }
    
    public void setListener(DialogTitleTextButtonNewListener listener) {
    	mListener = listener;
    }
}
