package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.AlwaysMarqueeTextView;

/**
 * Binding rooted at a LinearLayout for one promotion item. Amount from, ends time, starts time,
 * provider info and title are AlwaysMarqueeTextViews. The first three each have a LinearLayout
 * field, plus promInfoPromStartsLayout. promInfoMore is a plain TextView.
 */
public final class LayoutIntetopupSecretaryPromItemInfoBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public AlwaysMarqueeTextView promInfoAmountFrom;

  @NonNull
  public LinearLayout promInfoAmountFromLayout;

  @NonNull
  public AlwaysMarqueeTextView promInfoEndsTime;

  @NonNull
  public LinearLayout promInfoEndsTimeLayout;

  @NonNull
  public TextView promInfoMore;

  @NonNull
  public LinearLayout promInfoPromStartsLayout;

  @NonNull
  public AlwaysMarqueeTextView promInfoProviderInfo;

  @NonNull
  public AlwaysMarqueeTextView promInfoStartsTime;

  @NonNull
  public LinearLayout promInfoStartsTimeLayout;

  @NonNull
  public AlwaysMarqueeTextView promInfoTitle;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
