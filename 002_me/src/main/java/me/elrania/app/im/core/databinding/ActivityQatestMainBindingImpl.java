/*
 * Connects the QA test layout to a QATestMainActivity variable. Setting the activity marks a dirty
 * bit and requests a rebind; executeBindings later reads and clears the bits under a lock and
 * points all three buttons at one shared listener that forwards each click to the activity's click
 * method. Views are found once through mapBindings into a five-slot array, and the listener
 * instance is created lazily and reused across rebinds.
 */
package me.elrania.app.im.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import me.elrania.app.im.core.BR;
import me.elrania.app.im.core.R;

public class ActivityQatestMainBindingImpl extends ActivityQatestMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 4 of the bindings array receives the content frame by this id; the root and the
        // three buttons fill the other slots, which the private constructor casts by index.
        sViewsWithIds.put(R.id.fl_content, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private me.elrania.app.im.core.databinding.ActivityQatestMainBindingImpl.OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;

    public ActivityQatestMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five is the array size, one more than the highest slot index 4 used here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityQatestMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            );
        // After mapping, the views' tags are reset to null.
        this.btnInit1.setTag(null);
        this.btnLoad1.setTag(null);
        this.btnPlay1.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves only the 0x2 bit set, so the first executeBindings runs the listener block even
        // if no activity was ever set, giving all buttons a null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, so any pending activity bit is replaced; 0x2 alone
                // still passes the 0x3 mask in executeBindings, so the activity is re-read anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false and leaves the binding unchanged.
        if (BR.activity == variableId) {
            setActivity((me.elrania.app.im.mvp.modules.ad.test.QATestMainActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable me.elrania.app.im.mvp.modules.ad.test.QATestMainActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x1 marks the activity as changed; the OR keeps any bit already pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setActivity that runs during this pass
            // sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.elrania.app.im.mvp.modules.ad.test.QATestMainActivity activity = mActivity;
        me.elrania.app.im.core.databinding.ActivityQatestMainBindingImpl.OnClickListenerImpl activityClickAndroidViewViewOnClickListener = null;

        // Example: after setActivity(a), dirtyFlags is 0x1, and 0x1 & 0x3 is non-zero, so the
        // cached listener is created if absent, given a, and returned; with a null activity the
        // local stays null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (activity != null) {
                // read activity::click
                activityClickAndroidViewViewOnClickListener = (((mActivityClickAndroidViewViewOnClickListener == null) ? (mActivityClickAndroidViewViewOnClickListener = new me.elrania.app.im.core.databinding.ActivityQatestMainBindingImpl.OnClickListenerImpl()) : mActivityClickAndroidViewViewOnClickListener).setValue(activity));
            }
        }
        // With a null activity the three buttons receive a null listener, which removes any click
        // handler set before.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnInit1.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.btnLoad1.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.btnPlay1.setOnClickListener(activityClickAndroidViewViewOnClickListener);
        }
    }

    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private me.elrania.app.im.mvp.modules.ad.test.QATestMainActivity value;
        public OnClickListenerImpl setValue(me.elrania.app.im.mvp.modules.ad.test.QATestMainActivity value) {
            this.value = value;
            // Returning null for a null value lets the caller clear the buttons' listener instead
            // of installing one that would dereference null on click.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is installed, because setValue returns null
            // otherwise.
            this.value.click(arg0); 
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then overwrites it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
