package me.elrania.app.vpn.data;

import java.io.Serializable;

/**
 * Traffic by type of the current session, parsed from the native client's JSON.
 */
public class SessionTrafficTypeBeans implements Serializable {
}
