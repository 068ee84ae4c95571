// Stand-in for the Pollfish survey SDK: what a survey pays and how long it takes.
package com.pollfish.callback;

public class SurveyInfo {
    private final int rewardValue;
    private final int surveyLoi;

    public SurveyInfo(int rewardValue, int surveyLoi) {
        this.rewardValue = rewardValue;
        this.surveyLoi = surveyLoi;
    }

    public int getRewardValue() {
        return rewardValue;
    }

    public int getSurveyLOI() {
        return surveyLoi;
    }
}
