// Stand-in for the Pollfish survey SDK: the settings the SDK starts with.
package com.pollfish.builder;

import com.pollfish.callback.PollfishClosedListener;
import com.pollfish.callback.PollfishOpenedListener;
import com.pollfish.callback.PollfishSurveyCompletedListener;
import com.pollfish.callback.PollfishSurveyNotAvailableListener;
import com.pollfish.callback.PollfishSurveyReceivedListener;
import com.pollfish.callback.PollfishUserNotEligibleListener;
import com.pollfish.callback.PollfishUserRejectedSurveyListener;

public class Params {
    public final String apiKey;
    String requestUUID;
    String userId;
    boolean rewardMode;
    boolean releaseMode;
    public PollfishSurveyReceivedListener surveyReceivedListener;
    public PollfishOpenedListener openedListener;
    public PollfishSurveyCompletedListener surveyCompletedListener;
    public PollfishClosedListener closedListener;
    public PollfishUserNotEligibleListener userNotEligibleListener;
    public PollfishSurveyNotAvailableListener surveyNotAvailableListener;
    public PollfishUserRejectedSurveyListener userRejectedSurveyListener;

    private Params(String apiKey) {
        this.apiKey = apiKey;
    }

    public static class Builder {
        private final Params params;

        public Builder(String apiKey) {
            params = new Params(apiKey);
        }

        public Builder requestUUID(String requestUUID) {
            params.requestUUID = requestUUID;
            return this;
        }

        public Builder userId(String userId) {
            params.userId = userId;
            return this;
        }

        public Builder rewardMode(boolean rewardMode) {
            params.rewardMode = rewardMode;
            return this;
        }

        public Builder releaseMode(boolean releaseMode) {
            params.releaseMode = releaseMode;
            return this;
        }

        public Builder pollfishSurveyReceivedListener(PollfishSurveyReceivedListener listener) {
            params.surveyReceivedListener = listener;
            return this;
        }

        public Builder pollfishOpenedListener(PollfishOpenedListener listener) {
            params.openedListener = listener;
            return this;
        }

        public Builder pollfishSurveyCompletedListener(PollfishSurveyCompletedListener listener) {
            params.surveyCompletedListener = listener;
            return this;
        }

        public Builder pollfishClosedListener(PollfishClosedListener listener) {
            params.closedListener = listener;
            return this;
        }

        public Builder pollfishUserNotEligibleListener(PollfishUserNotEligibleListener listener) {
            params.userNotEligibleListener = listener;
            return this;
        }

        public Builder pollfishSurveyNotAvailableListener(PollfishSurveyNotAvailableListener listener) {
            params.surveyNotAvailableListener = listener;
            return this;
        }

        public Builder pollfishUserRejectedSurveyListener(PollfishUserRejectedSurveyListener listener) {
            params.userRejectedSurveyListener = listener;
            return this;
        }

        public Params build() {
            return params;
        }
    }
}
