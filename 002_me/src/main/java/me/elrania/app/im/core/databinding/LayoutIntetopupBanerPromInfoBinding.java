/*
 * Binds layout_intetopup_baner_prom_info, a LinearLayout root with ten required descendants: eight
 * TextViews, one LinearLayout and one FrameLayout. Both inflate overloads inflate the resource and
 * hand the root to bind, after attaching it if asked. bind finds each id under the root in field
 * order, throws on the first one absent and otherwise builds the binding, which afterwards only
 * stores the references.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LayoutIntetopupBanerPromInfoBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView promBonusLabel;

  /**
   * bind refers to R.id.prom_bonus_mutiple directly, so renaming that id in the layout without
   * updating bind stops this class from compiling.
   */
  @NonNull
  public TextView promBonusMutiple;

  /**
   * The prom_info_amount_from, prom_info_ends_time, prom_info_provider_info and prom_info_title
   * ids are bound as plain TextViews here but as AlwaysMarqueeTextViews in
   * LayoutIntetopupSecretaryPromItemInfoBinding; each binding searches only its own root.
   */
  @NonNull
  public TextView promInfoAmountFrom;

  @NonNull
  public TextView promInfoAmountLabel;

  @NonNull
  public LinearLayout promInfoBonus;

  @NonNull
  public TextView promInfoEndsTime;

  @NonNull
  public FrameLayout promInfoLayout;

  @NonNull
  public TextView promInfoMore;

  @NonNull
  public TextView promInfoProviderInfo;

  @NonNull
  public TextView promInfoTitle;

  private LayoutIntetopupBanerPromInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView promBonusLabel, @NonNull TextView promBonusMutiple,
      @NonNull TextView promInfoAmountFrom, @NonNull TextView promInfoAmountLabel,
      @NonNull LinearLayout promInfoBonus, @NonNull TextView promInfoEndsTime,
      @NonNull FrameLayout promInfoLayout, @NonNull TextView promInfoMore,
      @NonNull TextView promInfoProviderInfo, @NonNull TextView promInfoTitle) {
    this.rootView = rootView;
    this.promBonusLabel = promBonusLabel;
    this.promBonusMutiple = promBonusMutiple;
    this.promInfoAmountFrom = promInfoAmountFrom;
    this.promInfoAmountLabel = promInfoAmountLabel;
    this.promInfoBonus = promInfoBonus;
    this.promInfoEndsTime = promInfoEndsTime;
    this.promInfoLayout = promInfoLayout;
    this.promInfoMore = promInfoMore;
    this.promInfoProviderInfo = promInfoProviderInfo;
    this.promInfoTitle = promInfoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntetopupBanerPromInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntetopupBanerPromInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching follows through addView and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_intetopup_baner_prom_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntetopupBanerPromInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ten lookups run in field order; the first null breaks out, so only that id appears in the
      // error even when several are absent, for example prom_info_bonus is reported ahead of
      // prom_info_more.
      id = R.id.prom_bonus_label;
      TextView promBonusLabel = ViewBindings.findChildViewById(rootView, id);
      if (promBonusLabel == null) {
        break missingId;
      }

      id = R.id.prom_bonus_mutiple;
      TextView promBonusMutiple = ViewBindings.findChildViewById(rootView, id);
      if (promBonusMutiple == null) {
        break missingId;
      }

      id = R.id.prom_info_amount_from;
      TextView promInfoAmountFrom = ViewBindings.findChildViewById(rootView, id);
      if (promInfoAmountFrom == null) {
        break missingId;
      }

      id = R.id.prom_info_amount_label;
      TextView promInfoAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (promInfoAmountLabel == null) {
        break missingId;
      }

      id = R.id.prom_info_bonus;
      LinearLayout promInfoBonus = ViewBindings.findChildViewById(rootView, id);
      if (promInfoBonus == null) {
        break missingId;
      }

      id = R.id.prom_info_ends_time;
      TextView promInfoEndsTime = ViewBindings.findChildViewById(rootView, id);
      if (promInfoEndsTime == null) {
        break missingId;
      }

      id = R.id.prom_info_layout;
      // promInfoLayout is a FrameLayout and promInfoBonus a LinearLayout; they are bound by id
      // like the text fields.
      FrameLayout promInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (promInfoLayout == null) {
        break missingId;
      }

      id = R.id.prom_info_more;
      TextView promInfoMore = ViewBindings.findChildViewById(rootView, id);
      if (promInfoMore == null) {
        break missingId;
      }

      id = R.id.prom_info_provider_info;
      TextView promInfoProviderInfo = ViewBindings.findChildViewById(rootView, id);
      if (promInfoProviderInfo == null) {
        break missingId;
      }

      id = R.id.prom_info_title;
      TextView promInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (promInfoTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after every child
      // was found.
      return new LayoutIntetopupBanerPromInfoBinding((LinearLayout) rootView, promBonusLabel,
          promBonusMutiple, promInfoAmountFrom, promInfoAmountLabel, promInfoBonus,
          promInfoEndsTime, promInfoLayout, promInfoMore, promInfoProviderInfo, promInfoTitle);
    }
    // id still names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
