package me.elrania.app.im.event;

public class GetSMSGatewayEvent {
    private boolean success;
    public boolean isSuccess() {
        return success;
    }
}
