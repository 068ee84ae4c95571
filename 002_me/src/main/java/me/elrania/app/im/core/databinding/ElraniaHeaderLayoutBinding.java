package me.elrania.app.im.core.databinding;

import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ElraniaHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout contactDatatransferWeburlLayout;

  @NonNull
  public TextView contactDatatransferWeburlLayoutText;

  /**
   * Until inflate() is called on this ViewStub, the field holds the stub, not the search layout.
   */
  @NonNull
  public ViewStub elraniaHeaderSearchLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
