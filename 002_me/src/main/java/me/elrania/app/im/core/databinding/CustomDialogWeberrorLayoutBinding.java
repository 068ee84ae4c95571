package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for <code>custom_dialog_weberror_layout.xml</code> resource.
 */
public final class CustomDialogWeberrorLayoutBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  public TextView message;

  @NonNull
  public ScrollView scrollView;

  @NonNull
  public RelativeLayout titlePanel;

  @NonNull
  public TextView titleMessage;

  /**
   * The close control is a LinearLayout, not the ImageButton titleMessageCancel of the other
   * dialog layouts.
   */
  @NonNull
  public LinearLayout titleBtnClose;

  @NonNull
  public LinearLayout contentPanel;

  @NonNull
  public ScrollView listScrollView;

  @NonNull
  public FrameLayout customPanel;

  @NonNull
  public LinearLayout listContentPanel;

  @NonNull
  public LinearLayout content;

  @NonNull
  public FrameLayout custom;

  @NonNull
  public View buttonDivider2;

  @NonNull
  public View buttonDivider1;

  @NonNull
  public TextView note;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
