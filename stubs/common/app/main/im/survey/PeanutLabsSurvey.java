// Stand-in for the Peanut Labs survey SDK wrapper: no survey server can be reached, so there is never a survey to show.
package common.app.main.im.survey;

public class PeanutLabsSurvey {

    public void show() {
    }
}
