/*
 * Binds the activity_qatest_change_configurations layout by walking its view tree once with
 * mapBindings. Views with ids land in slots 1 to 15 of an array and the root ScrollView lands in
 * slot 0; the constructor casts those slots into the base class fields. invalidateAll sets the
 * dirty flag and requests a rebind, and executeBindings simply clears the flag, because the layout
 * has no variables or expressions. setVariable and onFieldChange accept nothing that would change
 * the views.
 */
package me.elrania.app.im.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.elrania.app.im.core.R;

public class ActivityQatestChangeConfigurationsBindingImpl extends ActivityQatestChangeConfigurationsBinding  {

    /**
     * There are no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_coupon, 1);
        sViewsWithIds.put(R.id.btn_coupon_bonus, 2);
        sViewsWithIds.put(R.id.btn_save, 3);
        sViewsWithIds.put(R.id.cb_use_server_config, 4);
        sViewsWithIds.put(R.id.et_configuration_adposition_list, 5);
        sViewsWithIds.put(R.id.et_configuration_duration, 6);
        sViewsWithIds.put(R.id.et_configuration_dynamic_video_list, 7);
        sViewsWithIds.put(R.id.et_configuration_list, 8);
        sViewsWithIds.put(R.id.et_configuration_list_new, 9);
        sViewsWithIds.put(R.id.et_configuration_list_old, 10);
        sViewsWithIds.put(R.id.et_configuration_pelmevex, 11);
        sViewsWithIds.put(R.id.et_configuration_placement_id, 12);
        sViewsWithIds.put(R.id.et_configuration_placement_id_times, 13);
        sViewsWithIds.put(R.id.et_configuration_playtimes, 14);
        sViewsWithIds.put(R.id.et_configuration_vpn_list, 15);
    }
    /**
     * Starts with all bits set until the constructor's invalidateAll replaces it with 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ScrollView mboundView0;

    public ActivityQatestChangeConfigurationsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array length: the root in slot 0 plus the 15 views with ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityQatestChangeConfigurationsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (Button) bindings[2]
            , (Button) bindings[3]
            , (CheckBox) bindings[4]
            , (EditText) bindings[5]
            , (EditText) bindings[6]
            , (EditText) bindings[7]
            , (EditText) bindings[8]
            , (EditText) bindings[9]
            , (EditText) bindings[10]
            , (EditText) bindings[11]
            , (EditText) bindings[12]
            , (EditText) bindings[13]
            , (EditText) bindings[14]
            , (EditText) bindings[15]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the tag on the root view before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that a first executeBindings pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guarded because requestRebind may lead to executeBindings running on another thread.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has cleared the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing anything, because the layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields, so no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags; no view is changed.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
