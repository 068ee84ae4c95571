// Stand-in for the Pollfish survey SDK: start and showing of surveys. No survey server can be reached, so no survey is ever
// available: starting reports that at once, and show() shows nothing.
package com.pollfish;

import android.app.Activity;

import com.pollfish.builder.Params;

import adsdk.standin.AdPlaceholder;

public class Pollfish {
    private static Params params;

    public static void initWith(Activity activity, Params startParams) {
        params = startParams;
        if (params.surveyNotAvailableListener != null) {
            AdPlaceholder.post(params.surveyNotAvailableListener::onPollfishSurveyNotAvailable);
        }
    }

    public static void show() {
    }
}
