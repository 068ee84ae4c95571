package me.elrania.app.im.restcall;

import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.datatype.DTCommonRestCallCmd;
import me.syvovik.app.im.datatype.DTRestCallBase;

/**
 * Base of the rest call encoders: turns a command into the common rest call the core sends, carrying the
 * command's cookie and the client's device id and login token; each encoder adds its api name and parameters.
 */
public class RestCallEncoder {
    private final DTRestCallBase restCallCmd;

    public RestCallEncoder(DTRestCallBase restCallCmd) {
        this.restCallCmd = restCallCmd;
    }

    public DTRestCallBase getRestCallCmd() {
        return restCallCmd;
    }

    public DTCommonRestCallCmd encode() {
        DTCommonRestCallCmd cmd = new DTCommonRestCallCmd();
        cmd.setCommandCookie(restCallCmd.getCommandCookie());
        cmd.setCommandTag(restCallCmd.getCommandTag());
        cmd.setDeviceId(TpClient.getInstance().getDeviceId());
        cmd.setLoginToken(TpClient.getInstance().getLoginToken());
        return cmd;
    }
}
