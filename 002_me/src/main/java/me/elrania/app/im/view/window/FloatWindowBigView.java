package me.elrania.app.im.view.window;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import me.elrania.app.im.core.R;

/**
 * big dialog
 * Used for explicitly specified title, copy and button text display
 * Click on the X close button to close the window
 * 
 *
 */
public class FloatWindowBigView extends FloatWindowView {
	
	/**
	 * dialog width
	 */
	public static int viewWidth;
	
	/**
	 * dialog height
	 */
	public static int viewHeight;
	
	/**
	 * prompt title
	 */
	private TextView tvTitle;
	
	/**
	 * cue text
	 */
	private TextView tvText;
	
	/**
	 * button at the bottom
	 */
	private Button btnBottom;
	
	/**
	 * X close button
	 */
	private ImageView btnClose;
	
	/**
	 * Identity id, used for lookup and deletion
	 */
	public static final String IDENTIFIER = "FloatWindowBigView";
	
	/**
	 *
	 * @param title title, If the empty string is invisible
	 * @param text prompt text
	 * @param bottomText button text
	 * @param clickListener button listener
	 */
	public FloatWindowBigView(String title, String text, String bottomText, OnClickListener clickListener) {
		
		// Layout children are inflated into this view, so the findViewById calls below search this
		// window.
		LayoutInflater.from(getContext()).inflate(R.layout.float_window_big, this);

		View view = findViewById(R.id.big_window_layout);
		// These static sizes are overwritten by every new instance. They hold layout params
		// values, which can be the MATCH_PARENT or WRAP_CONTENT constants rather than pixels.
		viewWidth = view.getLayoutParams().width;
		viewHeight = view.getLayoutParams().height;
		
		tvTitle = (TextView) findViewById(R.id.dialog_title);
		tvText 	= (TextView) findViewById(R.id.dialog_text);
		btnClose= (ImageView) findViewById(R.id.btn_close);
		btnBottom= (Button) findViewById(R.id.btn_bottom);
		
		// A null or empty title hides the title view with GONE, so it takes no space.
		if (title != null && !("").equals(title)) {
			tvTitle.setText(title);
		} else {
			tvTitle.setText("");
			tvTitle.setVisibility(View.GONE);
		}
		
		tvText.setText(text);
		btnBottom.setText(bottomText);

		btnClose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Removes every window with this identifier, not only this instance.
				FloatWindowManager.getInstance().removeViewWithIdentifier(FloatWindowBigView.IDENTIFIER);
			}
		});
		
		setIdentifier(FloatWindowBigView.IDENTIFIER);
		
		// The bottom button runs only the caller's listener; it does not close the window.
		btnBottom.setOnClickListener(clickListener);
	}

}
