/*
 * Binds an AdInstanceConfiguration to one row of a test list. It reads the configuration's status,
 * placement id and provider type and writes text and visibility into six TextViews and the
 * progress bar. Setters record changes as bits in mDirtyFlags and ask for a rebind.
 * executeBindings later copies and clears those bits under a lock. When bit 0x2 (configuration
 * changed) or bit 0x8 (full invalidation) is set, it recomputes every displayed value from the
 * current configuration. The constructor maps the eight views, clears their tags and invalidates
 * everything, so the first pass fills every view.
 */
package me.elrania.app.im.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elrania.adlibrary.R;

import me.elrania.app.im.core.BR;
import me.elrania.app.im.mvp.modules.ad.test.adapter.actionhander.AdListItemActionHandler;
import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;
import me.elrania.baseadlibrary.config.data.AdInstanceStatus;

public class ItemAdConfigurationTestBindingImpl extends ItemAdConfigurationTestBinding  {

    /**
     * No included layouts and no id-only view table are supplied, so mapBindings works from the
     * layout's own binding entries alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;

    /**
     * mapBindings fills eight slots: index 0 is the LinearLayout root, 1 is the progress bar, and
     * 2 through 7 are the TextViews assigned below.
     */
    public ItemAdConfigurationTestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemAdConfigurationTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields are registered, which matches onFieldChange returning false
        // for every call.
        super(bindingComponent, root, 0
            , (ContentLoadingProgressBar) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tag on each bound view is cleared once it is mapped; setRootTag then links this
        // binding to the root view.
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.progressbar.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first binding pass fills every view even before any
        // configuration has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 stands for full invalidation. It is one of the two bits that
                // executeBindings tests with the mask 0xa.
                mDirtyFlags = 0x8L;
        }
        // requestRebind schedules a later binding pass through the base class rather than updating
        // the views right away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit still set means a change that has not yet been applied to the views.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id that belongs to none of the three variables, so callers can tell
        // that this layout does not use it. A value of the wrong type fails with
        // ClassCastException in the cast.
        boolean variableSet = true;
        if (BR.isShowCongfiguration == variableId) {
            setIsShowCongfiguration((Boolean) variable);
        }
        else if (BR.adInstanceConfiguration == variableId) {
            setAdInstanceConfiguration((AdInstanceConfiguration) variable);
        }
        else if (BR.actionHandler == variableId) {
            setActionHandler((AdListItemActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsShowCongfiguration(@Nullable Boolean IsShowCongfiguration) {
        // Stores the value only; it neither sets a dirty bit nor requests a rebind.
        this.mIsShowCongfiguration = IsShowCongfiguration;
    }

    @Override
    public void setAdInstanceConfiguration(@Nullable AdInstanceConfiguration AdInstanceConfiguration) {
        // Sets bit 0x2 under the same lock that executeBindings uses, then notifies observers of
        // this property and schedules a rebind. A null configuration is accepted and produces the
        // default values in every view.
        this.mAdInstanceConfiguration = AdInstanceConfiguration;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.adInstanceConfiguration);
        super.requestRebind();
    }

    public void setActionHandler(@Nullable AdListItemActionHandler ActionHandler) {
        // Stores the value only; it neither sets a dirty bit nor requests a rebind.
        this.mActionHandler = ActionHandler;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to react to and no rebind is
        // requested from here.
        return false;
    }

    @Override
    public void executeBindings() {
        // Every displayed value starts at a default (null, 0 or false). That default stays in
        // effect when the configuration or its status is null.
        long dirtyFlags = 0;
        String adInstanceConfigurationAdPlacementId = null;
        int adInstanceStatusIsStartLoadViewGONEViewVISIBLE = 0;
        long adInstanceStatusLoadSpendTime = 0L;
        boolean adInstanceStatusIsStartLoad = false;
        String adInstanceConfigurationAdProviderTypeAndroidStringVarDivider = null;
        String adInstanceStatusErrorMsg = null;
        int adInstanceStatusIsLoadSuccessViewGONEViewVISIBLE = 0;
        String adInstanceStatusIsPlayClosedPlayClosed = null;
        boolean adInstanceStatusIsLoadSuccess = false;
        String androidStringAdplacementidVarDivider = null;
        boolean adInstanceStatusIsStartLoadNot = false;
        int adInstanceStatusIsStartLoadViewVISIBLEViewGONE = 0;
        AdInstanceStatus adInstanceStatus = null;
        String adInstanceConfigurationAdPlacementIdAndroidStringAdplacementidVarDivider = null;
        String adInstanceConfigurationAdProviderTypeAndroidStringProvidertypeVarDivider = null;
        boolean adInstanceStatusIsPlayClosed = false;
        boolean adInstanceStatusIsLoadSuccessNot = false;
        int adInstanceConfigurationAdProviderType = 0;
        String adInstanceStatusIsLoadSuccessLoadSfF = null;
        String adInstanceStatusLoadSpendTimeAndroidStringStrDivider = null;
        String androidStringProvidertypeVarDivider = null;

        synchronized(this) {
            // Copying and clearing inside the lock means a setter that runs during this pass sets
            // a fresh bit and triggers another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AdInstanceConfiguration adInstanceConfiguration = mAdInstanceConfiguration;
        // Mask 0xa combines 0x2 and 0x8. Right after construction the flags are 0x8, and 0x8 & 0xa
        // is 0x8, so this block runs. With neither bit set it is skipped, and the views keep their
        // previous values.
        if ((dirtyFlags & 0xaL) != 0) {

                // With a null configuration, status and placement id stay null and the provider
                // type stays 0.
                if (adInstanceConfiguration != null) {
                    // read adInstanceConfiguration.adInstanceStatus
                    adInstanceStatus = adInstanceConfiguration.adInstanceStatus;
                    // read adInstanceConfiguration.adPlacementId
                    adInstanceConfigurationAdPlacementId = adInstanceConfiguration.adPlacementId;
                    // read adInstanceConfiguration.adProviderType
                    adInstanceConfigurationAdProviderType = adInstanceConfiguration.adProviderType;
                }


                // read adInstanceStatus.isStartLoad()
                adInstanceStatusIsStartLoad = adInstanceStatus != null ? adInstanceStatus.isStartLoad() : false;
                // Records in the local copy only which result isStartLoad gave; the same pattern
                // repeats below for isPlayClosed, isLoadSuccess and their negations.
                if((dirtyFlags & 0xaL) != 0) {
                    if(adInstanceStatusIsStartLoad) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if(adInstanceStatus != null) {
                    // read adInstanceStatus.getLoadSpendTime()
                    adInstanceStatusLoadSpendTime = adInstanceStatus.getLoadSpendTime();
                }
                // read adInstanceStatus.isPlayClosed()
                adInstanceStatusIsPlayClosed = adInstanceStatus != null ? adInstanceStatus.isPlayClosed() : false;
                if((dirtyFlags & 0xaL) != 0) {
                    if(adInstanceStatusIsPlayClosed) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if(adInstanceStatus != null) {
                    // read adInstanceStatus.getErrorMsg()
                    adInstanceStatusErrorMsg = adInstanceStatus.getErrorMsg();
                }
                // read adInstanceStatus.isLoadSuccess()
                adInstanceStatusIsLoadSuccess = adInstanceStatus != null ? adInstanceStatus.isLoadSuccess() : false;
                if((dirtyFlags & 0xaL) != 0) {
                    if(adInstanceStatusIsLoadSuccess) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                // read ("adPlacementId\uff1a") + (adInstanceConfiguration.adPlacementId)
                adInstanceConfigurationAdPlacementIdAndroidStringAdplacementidVarDivider = ("adPlacementId\uff1a") + (adInstanceConfigurationAdPlacementId);
                // read (adInstanceConfiguration.adProviderType) + (mboundView6.getResources().getString(R.string.databindingStrDivider))
                adInstanceConfigurationAdProviderTypeAndroidStringProvidertypeVarDivider = (adInstanceConfigurationAdProviderType) + (mboundView6.getResources().getString(R.string.databindingStrDivider));

                // read adInstanceStatus.isStartLoad() ? View.VISIBLE : View.GONE
                adInstanceStatusIsStartLoadViewGONEViewVISIBLE = ((adInstanceStatusIsStartLoad) ? (View.VISIBLE) : (View.GONE));
                // read !adInstanceStatus.isStartLoad()
                adInstanceStatusIsStartLoadNot = !adInstanceStatusIsStartLoad;
                // read String.valueOf(adInstanceStatus.getLoadSpendTime())
                adInstanceStatusLoadSpendTimeAndroidStringStrDivider = String.valueOf(adInstanceStatusLoadSpendTime);
                // read adInstanceStatus.isPlayClosed() ? ("play closed\uff1a") : ("")
                adInstanceStatusIsPlayClosedPlayClosed = ((adInstanceStatusIsPlayClosed) ? ("play closed\uff1a") : (""));
                // read adInstanceStatus.isLoadSuccess() ? ("load s\uff1a") : ("load f\uff1a")
                adInstanceStatusIsLoadSuccessLoadSfF = ((adInstanceStatusIsLoadSuccess) ? ("load s\uff1a") : ("load f\uff1a"));
                // read !adInstanceStatus.isLoadSuccess()
                adInstanceStatusIsLoadSuccessNot = !adInstanceStatusIsLoadSuccess;
                // read (adInstanceConfigurationAdPlacementIdAndroidStringAdplacementidVarDivider) + (mboundView7.getResources().getString(R.string.databindingStrDivider))
                androidStringAdplacementidVarDivider = (adInstanceConfigurationAdPlacementIdAndroidStringAdplacementidVarDivider) + (mboundView7.getResources().getString(R.string.databindingStrDivider));
                // read String.valueOf(adInstanceConfigurationAdProviderTypeAndroidStringProvidertypeVarDivider)
                adInstanceConfigurationAdProviderTypeAndroidStringVarDivider = String.valueOf(adInstanceConfigurationAdProviderTypeAndroidStringProvidertypeVarDivider);
                // The provider text is built in three steps: the provider type number is joined
                // with the divider string resource, passed through String.valueOf, then given the
                // label prefix. With a null configuration the result is the label, then 0, then
                // the divider.
                androidStringProvidertypeVarDivider = ("adProvidertype\uff1a") + (adInstanceConfigurationAdProviderTypeAndroidStringVarDivider);
                // Branch bits for the negated flags are set only after both negations have been
                // computed above.
                if((dirtyFlags & 0xaL) != 0) {
                    if(adInstanceStatusIsStartLoadNot) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0xaL) != 0) {
                    if(adInstanceStatusIsLoadSuccessNot) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // read !adInstanceStatus.isStartLoad() ? View.VISIBLE : View.GONE
                adInstanceStatusIsStartLoadViewVISIBLEViewGONE = ((adInstanceStatusIsStartLoadNot) ? (View.VISIBLE) : (View.GONE));
                // read !adInstanceStatus.isLoadSuccess() ? View.VISIBLE : View.GONE
                adInstanceStatusIsLoadSuccessViewGONEViewVISIBLE = ((adInstanceStatusIsLoadSuccessNot) ? (View.VISIBLE) : (View.GONE));
        }

        // Uses the same mask as the computation, so the views are written only in a pass where
        // their values were recomputed.
        if ((dirtyFlags & 0xaL) != 0) {
            // mboundView2 shows the error message and is visible only when the load did not
            // succeed. With a null status the text is null and the view is visible.
            TextViewBindingAdapter.setText(this.mboundView2, adInstanceStatusErrorMsg);
            this.mboundView2.setVisibility(adInstanceStatusIsLoadSuccessViewGONEViewVISIBLE);
            // mboundView3 shows the success or failure label and is visible only while loading has
            // not started. For example, isStartLoad true hides it, and the progress bar is shown
            // instead.
            TextViewBindingAdapter.setText(this.mboundView3, adInstanceStatusIsLoadSuccessLoadSfF);
            this.mboundView3.setVisibility(adInstanceStatusIsStartLoadViewVISIBLEViewGONE);
            // The load time is shown in its String.valueOf form, so a null status shows 0.
            TextViewBindingAdapter.setText(this.mboundView4, adInstanceStatusLoadSpendTimeAndroidStringStrDivider);
            // The text is empty unless isPlayClosed is true.
            TextViewBindingAdapter.setText(this.mboundView5, adInstanceStatusIsPlayClosedPlayClosed);
            TextViewBindingAdapter.setText(this.mboundView6, androidStringProvidertypeVarDivider);
            // The placement text ends with the divider resource. A null placement id appears as
            // null, because Java string concatenation prints null that way.
            TextViewBindingAdapter.setText(this.mboundView7, androidStringAdplacementidVarDivider);
            // The progress bar is visible only while isStartLoad is true, which is the reverse of
            // mboundView3's visibility.
            this.progressbar.setVisibility(adInstanceStatusIsStartLoadViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
