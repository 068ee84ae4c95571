/*
 * Data holder for top-promotion settings: a string blacklist plus a list of content entries. Each
 * entry gives a promoted item's slot position, id, enable flag, show and click counts, image and
 * action URLs, reward amount, ratio, a cross-rec bean, a whitelist, a showing duration and a
 * start/end window. @Keep stops code shrinking from removing or renaming the classes and their
 * members, which reflection-based mapping needs.
 */
package me.elrania.app.im.mvp.modules.ad.toppromotion;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.app.core.im.mvp.modules.ad.crossrec.CrossRecAppBean;

@Keep
public class TopPromotionInfo {
/**
 * Both lists start empty rather than null, so toString works on a fresh object. If a setter passes
 * null, toString throws NullPointerException.
 */
public List<String> blackList = new ArrayList<>();
public List<ContentBean> content = new ArrayList<>();

public List<String> getBlackList() {
    return blackList;
}

public List<ContentBean> getContent() {
    return content;
}

public void setBlackList(List<String> blackList) {
    this.blackList = blackList;
}

public void setContent(List<ContentBean> content) {
    this.content = content;
}

@Override
public String toString() {
    // Each list is turned into an array and printed with Arrays.toString, so content entries show
    // through ContentBean.toString.
    return "TopPromotionInfo{" +
            "blackList=" + Arrays.toString(blackList.toArray()) +
            ", content=" + Arrays.toString(content.toArray()) +
            '}';
}
/**
 * One promoted entry. Every field is public and mutable, and the counters and flags are plain ints
 * with no range checks.
 */
@Keep
public static class ContentBean {
    public int position;
    public String id;
    public int enable;
    public int showTimes;
    public int clickTimes;
    public String imgUrl;
    public String actionUrl;
    public double rewardAmount;
    public int ratio;
    /**
     * Starts as a fresh CrossRecAppBean, so it is non-null unless setCrossRecAppBean sets null.
     */
    public CrossRecAppBean crossRecAppBean =new CrossRecAppBean();
    public List<String> whiteList = new ArrayList<>();
    public int showingSecond;
    /**
     * The start and end seconds have getters but no setters. They are written only through the
     * public fields.
     */
    public long startSecond;
    public long endSecond;

    public long getStartSecond() {
        return startSecond;
    }

    public long getEndSecond() {
        return endSecond;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public int getClickTimes() {
        return clickTimes;
    }

    public CrossRecAppBean getCrossRecAppBean() {
        return crossRecAppBean;
    }

    public int getEnable() {
        return enable;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getPosition() {
        return position;
    }

    public int getRatio() {
        return ratio;
    }

    public double getRewardAmount() {
        return rewardAmount;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public int getShowingSecond() {
        return showingSecond;
    }

    public List<String> getWhiteList() {
        return whiteList;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setClickTimes(int clickTimes) {
        this.clickTimes = clickTimes;
    }

    public void setCrossRecAppBean(CrossRecAppBean crossRecAppBean) {
        this.crossRecAppBean = crossRecAppBean;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setRewardAmount(double rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    public void setShowingSecond(int showingSecond) {
        this.showingSecond = showingSecond;
    }

    public void setWhiteList(List<String> whiteList) {
        this.whiteList = whiteList;
    }

    @Override
    public String toString() {
        // Prints only the scalar fields. crossRecAppBean, whiteList, startSecond and endSecond are
        // left out.
        return "ContentBean{" +
                "position=" + position +
                ", id='" + id + '\'' +
                ", enable=" + enable +
                ", showTimes=" + showTimes +
                ", clickTimes=" + clickTimes +
                ", imgUrl='" + imgUrl + '\'' +
                ", actionUrl='" + actionUrl + '\'' +
                ", rewardAmount=" + rewardAmount +
                ", ratio=" + ratio +
                ", showingSecond=" + showingSecond +
                '}';
    }
}
}
