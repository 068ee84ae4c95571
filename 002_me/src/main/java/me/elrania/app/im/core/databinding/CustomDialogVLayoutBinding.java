package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for <code>custom_dialog_v_layout.xml</code> resource.
 */
public final class CustomDialogVLayoutBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  public LinearLayout buttonPanel;

  @NonNull
  public Button button1;

  @NonNull
  public LinearLayout leftSpacer;

  @NonNull
  public Button button2;

  @NonNull
  public View buttonDivider1;

  @NonNull
  public Button button3;

  @NonNull
  public View buttonDivider2;

  @NonNull
  public LinearLayout rightSpacer;

  @NonNull
  public TextView message;

  @NonNull
  public RelativeLayout titlePanel;

  @NonNull
  public TextView titleMessage;

  @NonNull
  public ImageButton titleMessageCancel;

  @NonNull
  public CheckBox checkBox;

  @NonNull
  public FrameLayout customView;

  @NonNull
  public LinearLayout contentPanel;

  @NonNull
  public ScrollView listScrollView;

  @NonNull
  public FrameLayout flCheckBox;

  @NonNull
  public FrameLayout customPanel;

  @NonNull
  public LinearLayout listContentPanel;

  @NonNull
  public LinearLayout content;

  @NonNull
  public FrameLayout custom;

  @NonNull
  public TextView note;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
