/*
 * Holds the list of socket details of one session. The list is stored as given, so it is null when
 * never set.
 */
package me.elrania.app.vpn.data;

import java.io.Serializable;
import java.util.List;

/**
 * Session detail JSON of the native client.
 */
public class SessionDetail implements Serializable {
    private List<SocketsDetail> sockets;

    public List<SocketsDetail> getSockets() {
        return sockets;
    }

    public void setSockets(List<SocketsDetail> sockets) {
        this.sockets = sockets;
    }
}
