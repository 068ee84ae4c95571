/*
 * A single-button dialog that shows a title and a message, with the OK button only dismissing it.
 * The constructor stores the three strings, and onCreate inflates the layout and then calls
 * initView to bind them, so the views exist only after onCreate has run.
 */
package me.elrania.app.im.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.elrania.app.im.core.R;

public class CustomAlertWithTitleMultiLineDialog extends SuperDialog implements View.OnClickListener {
	private String title;
	private String message;
	private String btnText;
	
	public CustomAlertWithTitleMultiLineDialog(Context context,String title,String message,String btnText) {
		super(context, R.style.TranslucentFloatDialog);
		this.title = title;
		this.message = message;
		this.btnText = btnText;
	}
	
	private void initView() {
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		TextView tvMessage = (TextView) findViewById(R.id.tv_message);
		Button btnOk = (Button) findViewById(R.id.btn_ok);
		// Lets a long message scroll inside its text view instead of making the dialog taller.
		tvMessage.setMovementMethod(new ScrollingMovementMethod());
		btnOk.setOnClickListener(this);
		
		tvTitle.setText(title);
		tvMessage.setText(message);
		btnOk.setText(btnText);
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_ok) {
			dismiss();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_title_multi_line_dialog_layout);
		initView();
	}


}
