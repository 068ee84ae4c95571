/*
 * Base fragment that empties its viewCache map each time its view is destroyed, so no cached
 * lookup outlives the view it came from.
 */
package me.elrania.app.expression;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

public abstract class ExpressionBaseFragment extends Fragment {

    public HashMap viewCache;

    public void clearViewCache() {
        if (viewCache != null) viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
