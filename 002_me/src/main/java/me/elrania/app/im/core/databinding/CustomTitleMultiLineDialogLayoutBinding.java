package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for <code>custom_title_multi_line_dialog_layout.xml</code> resource.
 */
public final class CustomTitleMultiLineDialogLayoutBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  public LinearLayout buttonPanel;

  /**
   * btnOk is the only button bound here. There is no second or third button as there is in
   * CustomDialogLayoutBinding.
   */
  @NonNull
  public Button btnOk;

  @NonNull
  public TextView tvMessage;

  @NonNull
  public RelativeLayout titlePanel;

  @NonNull
  public TextView tvTitle;

  @NonNull
  public LinearLayout contentPanel;

  @NonNull
  public LinearLayout content;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
