package me.elrania.app.im.core.databinding;

import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.newuserguide.EarnCreditGuideView;

/**
 * The root is a FrameLayout. messageLayout is a separate FrameLayout held in its own field.
 */
public final class MainMessagesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout messageLayout;

  @NonNull
  public final LinearLayout messagesFirst;

  @NonNull
  public final LinearLayout messagesFirstList;

  @NonNull
  public final EarnCreditGuideView viewEarnCreditEntrance;

  /**
   * After inflation the stub leaves the hierarchy, but this reference stays on the stub. Use the
   * view returned by inflate() instead.
   */
  @NonNull
  public final ViewStub vsExtendNumberPeriodEntrance;

  private MainMessagesBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout messageLayout,
      @NonNull LinearLayout messagesFirst, @NonNull LinearLayout messagesFirstList,
      @NonNull EarnCreditGuideView viewEarnCreditEntrance,
      @NonNull ViewStub vsExtendNumberPeriodEntrance) {
    this.rootView = rootView;
    this.messageLayout = messageLayout;
    this.messagesFirst = messagesFirst;
    this.messagesFirstList = messagesFirstList;
    this.viewEarnCreditEntrance = viewEarnCreditEntrance;
    this.vsExtendNumberPeriodEntrance = vsExtendNumberPeriodEntrance;
  }

  /**
   * Typed as FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
