/*
 * Carries a success flag, set only by the boolean constructor; the no-arg form leaves it false.
 */
package me.elrania.app.im.event;

public class GetSMSGatewayEvent {
    private boolean success;
    public GetSMSGatewayEvent() {
    }
    public GetSMSGatewayEvent(boolean success) {
        this.success = success;
    }
    public boolean isSuccess() {
        return success;
    }
}
