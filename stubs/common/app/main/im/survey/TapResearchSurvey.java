// Stand-in for the TapResearch survey SDK wrapper: no survey server can be reached, so it never reports a survey
// to its activity and show() shows nothing.
package common.app.main.im.survey;

import android.app.Activity;

public class TapResearchSurvey {
    private Activity activity;

    public TapResearchSurvey(Activity activity) {
        this.activity = activity;
    }

    public void show() {
    }

    public void destroy() {
        activity = null;
    }
}
