package me.elrania.app.im.mvp.modules.ad.superofferwall.promoteselfapp.data.source.local;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.mvp.modules.ad.superofferwall.promoteselfapp.data.PromoteInfo;
import me.elrania.app.im.mvp.modules.ad.superofferwall.promoteselfapp.utils.PromoteSharedPreferencesUtils;

/**
 * The stored promote info of one promoted app, read from PromoteSharedPreferencesUtils.
 */
public class PromoteLocalDataSource {
    private final String app;

    PromoteLocalDataSource(String app) {
        this.app = app;
    }

    public boolean isEnabled() {
        return PromoteSharedPreferencesUtils.isEnabled(app);
    }

    /**
     * The stored info, or an empty one when nothing is stored.
     */
    public PromoteInfo getPromoteGoDapInfo() {
        String json = PromoteSharedPreferencesUtils.getPromoteInfo(app);
        PromoteInfo info = json == null ? null : new Gson().fromJson(json, PromoteInfo.class);
        return info != null ? info : new PromoteInfo();
    }

    /**
     * The steps whose credits were not given yet.
     */
    public List<PromoteInfo.Step> getUnRewardedData() {
        List<PromoteInfo.Step> steps = new ArrayList<PromoteInfo.Step>();
        for (PromoteInfo.Step step : getPromoteGoDapInfo().getSteps()) {
            if (!step.isRewarded()) {
                steps.add(step);
            }
        }
        return steps;
    }
}
