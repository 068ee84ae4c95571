package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of a dialog with a LinearLayout root. ivClose and rlClose are separate fields,
 * an ImageView and a RelativeLayout.
 */
public final class InviteFbGroupDialogBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnTry;

  @NonNull
  public ImageView ivClose;

  @NonNull
  public RelativeLayout rlClose;

  @NonNull
  public TextView tvContent;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
