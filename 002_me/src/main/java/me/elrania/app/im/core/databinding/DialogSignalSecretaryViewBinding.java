package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes the dialog's root RelativeLayout plus its divider, the close and detail rows, and the
 * title and secretary texts.
 */
public final class DialogSignalSecretaryViewBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public View divider;

  @NonNull
  public RelativeLayout rlClose;

  @NonNull
  public RelativeLayout rlDetail;

  @NonNull
  public TextView tvSecretaryContent;

  @NonNull
  public TextView tvTitle;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
