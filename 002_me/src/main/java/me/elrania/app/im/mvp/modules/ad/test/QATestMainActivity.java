/*
 * QA screen that drives one AdMob interstitial ad instance by hand with three buttons: init, load
 * and play. Init builds an AdInstanceConfiguration from VideoInterstitialConfig, has
 * AdInstanceGenerator produce the instance, stores it in mAdInstanceService and initializes it.
 * Load and play act on that stored instance and do nothing until an init has produced one. The
 * stored instance is destroyed with the activity.
 */
package me.elrania.app.im.mvp.modules.ad.test;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.elrania.adcore.ad.scheme.watchvideo.AdInstanceClassMapManager;
import com.elrania.adcore.ad.scheme.watchvideo.VideoInterstitialConfig;

import me.elrania.app.im.adinterface.AdProviderType;
import me.elrania.app.im.core.R;
import me.elrania.app.im.core.databinding.ActivityQatestMainBinding;
import me.elrania.app.im.mvp.modules.ad.test.base.ToolbarActivity;
import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdInstanceService;
import me.elrania.baseadlibrary.ad.data.EnumAdType;
import me.elrania.baseadlibrary.ad.generator.AdInstanceGenerator;
import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;

/**
 * QA 测试页：三个按钮分别初始化、加载、播放一个广告实例
 */
public class QATestMainActivity extends ToolbarActivity {
    public static final String TAG = "QATestMainActivity";
    private static final int AD_PROVIDER_TYPE = AdProviderType.AD_PROVIDER_TYPE_ADMOB;

    private ActivityQatestMainBinding mBinding;
    private AdInstanceService mAdInstanceService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_qatest_main);
        mBinding.setActivity(this);
        // These labels are set in code, replacing any text the layout gives the buttons.
        mBinding.btnInit1.setText("init");
        mBinding.btnLoad1.setText("load");
        mBinding.btnPlay1.setText("play");
    }

    public void click(View view) {
        int id = view.getId();
        if (id == R.id.btn_init1) {
            // The key, placement id and instance class are all looked up by AD_PROVIDER_TYPE, so
            // changing that constant switches the whole configuration to another provider at once.
            AdInstanceConfiguration configuration = new AdInstanceConfiguration.Builder()
                    .setActivity(this)
                    .setKey(VideoInterstitialConfig.getInstance().getAppId(AD_PROVIDER_TYPE))
                    .setUserId(VideoInterstitialConfig.getInstance().getUserId())
                    .setAdPlacementId(VideoInterstitialConfig.getInstance().getInterstitialPlacementId(AD_PROVIDER_TYPE, 0))
                    .setAdProviderType(AD_PROVIDER_TYPE)
                    .setAdType(EnumAdType.AD_TYPE_INTERSTITIAL)
                    .setDebug(true)
                    .setClazz(AdInstanceClassMapManager.getAdInstanceClassWithAdproviderType(AD_PROVIDER_TYPE))
                    .build();
            // A null result leaves mAdInstanceService null, so load and play stay no-ops. Pressing
            // init again replaces the reference held here.
            mAdInstanceService = AdInstanceGenerator.newInstance().produceAdInstance(configuration);
            if (mAdInstanceService != null) {
                mAdInstanceService.initAD();
            }
        } else if (id == R.id.btn_load1) {
            if (mAdInstanceService != null) {
                mAdInstanceService.startLoadAD();
            }
        } else if (id == R.id.btn_play1) {
            if (mAdInstanceService != null) {
                mAdInstanceService.startPlayAD();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Only the instance from the most recent init is held, so only that one is destroyed here.
        if (mAdInstanceService != null) {
            mAdInstanceService.destroyADInstance();
        }
        super.onDestroy();
    }
}
