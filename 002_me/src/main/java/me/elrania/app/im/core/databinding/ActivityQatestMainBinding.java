/*
 * Declares the typed views of the QA test screen, three buttons and a content frame, plus a
 * bindable activity variable that a concrete subclass pushes into the views when bindings run.
 */
package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import me.elrania.app.im.mvp.modules.ad.test.QATestMainActivity;

public abstract class ActivityQatestMainBinding extends ViewDataBinding {
  @NonNull
  public final Button btnInit1;

  @NonNull
  public final Button btnLoad1;

  @NonNull
  public final Button btnPlay1;

  @NonNull
  public final FrameLayout flContent;

  /**
   * Assigned only through setActivity; the subclass reads it during executeBindings to build the
   * buttons' shared click listener.
   */
  @Bindable
  protected QATestMainActivity mActivity;

  public ActivityQatestMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnInit1, Button btnLoad1, Button btnPlay1, FrameLayout flContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnInit1 = btnInit1;
    this.btnLoad1 = btnLoad1;
    this.btnPlay1 = btnPlay1;
    this.flContent = flContent;
  }

  /**
   * Implementations store the activity and schedule a rebind; a null activity leaves the buttons
   * without a listener.
   */
  public abstract void setActivity(@Nullable QATestMainActivity activity);
}
