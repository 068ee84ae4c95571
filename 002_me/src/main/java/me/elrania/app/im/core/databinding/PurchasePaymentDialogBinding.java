package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the payment dialog as public, non-final fields under a FrameLayout root.
 */
public final class PurchasePaymentDialogBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  public Button btnPay;

  @NonNull
  public LinearLayout content;

  @NonNull
  public LinearLayout contentPanel;

  @NonNull
  public ImageView ivClose;

  @NonNull
  public RelativeLayout rlClose;

  @NonNull
  public ListView selectDialogListview;

  @NonNull
  public RelativeLayout titlePanel;

  @NonNull
  public TextView tvTitle;

  @NonNull
  public View viewBottom;

  @NonNull
  public View viewTop;

  /**
   * The root is reachable only through this getter; the child views are read from the fields
   * directly.
   */
  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
