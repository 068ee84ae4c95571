package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for <code>custom_btn_with_close_dialog.xml</code> resource.
 */
public final class CustomBtnWithCloseDialogBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView tvClick;

  @NonNull
  public ImageView ivClose;

  @NonNull
  public RelativeLayout rlClose;

  @NonNull
  public TextView tvTitle;

  @NonNull
  public TextView tvContent;

  /**
   * Returns the outer LinearLayout of custom_btn_with_close_dialog.xml, the view to add to a
   * parent or window.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
