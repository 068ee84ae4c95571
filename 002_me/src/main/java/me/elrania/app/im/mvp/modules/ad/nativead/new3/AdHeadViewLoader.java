/*
 * Process-wide singleton that keeps at most one prebuilt ad view together with its type code.
 * getCachedAdView hands the view out and clears it, so each cached view is taken once.
 * canShowNew3Native reports true only when a view is cached and ToolsForAd does not blacklist
 * native ads.
 */
package me.elrania.app.im.mvp.modules.ad.nativead.new3;

import android.content.Context;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

import me.elrania.app.im.ad.util.ToolsForAd;

public class AdHeadViewLoader {
    private static final String TAG = "AdHeadViewLoader";
    private Context context;
    private int mAdPlacement;
    /**
     * Non-null means an ad view is ready to hand out; getCachedAdView and clear both reset it to
     * null.
     */
    private View cachedAdView = null;//广告view
    private List<Integer> adList = new LinkedList<Integer>();

    private AdHeadViewLoaderListener adHeadViewLoaderListener;
    //当前的广告类型
    private int cachedAdType = 0;

    public boolean isNew3InBlackList() {
        return ToolsForAd.isNativeAdInBlackList();
    }

    public boolean isCachedAd() {
        return cachedAdView != null;
    }

    public boolean canShowNew3Native() {
        return isCachedAd() && !isNew3InBlackList();
    }

    public int getCachedAdType() {
        return cachedAdType;
    }

    /**
     * Take-once read: a second call returns null until another view is cached.
     */
    public View getCachedAdView() {
        View view = this.cachedAdView;
        this.cachedAdView = null;
        return view;
    }

    public interface AdHeadViewLoaderListener {
    }


    public void clear() {
        this.cachedAdView = null;
    }


    // SINGLETON ONE
    public abstract static class AdHeadViewLoaderHolder {
        /**
         * Created when the holder class is first initialized, on the first getInstance call, and
         * the JVM's class initialization makes this a single shared instance.
         */
        private static AdHeadViewLoader INTSANCE = new AdHeadViewLoader();

        public static AdHeadViewLoader getInstance() {
            return INTSANCE;
        }
    }

    public static AdHeadViewLoader getInstance() {
        return AdHeadViewLoaderHolder.getInstance();
    }


    public void setAdHeadViewLoaderListener(AdHeadViewLoaderListener adHeadViewLoaderListener) {
        this.adHeadViewLoaderListener = adHeadViewLoaderListener;
    }

    public static class AdHeadViewLoaderListenerAdapter implements AdHeadViewLoaderListener {
    }

    public void setAdPlacement(int adPlacement) {
        this.mAdPlacement = adPlacement;
    }



}
