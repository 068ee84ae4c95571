/*
 * Integer ids for the backup-rules and network-security-config XML resources.
 */
package me.elrania.app.im;

public final class R$xml {
    public static int backup_rules = 2132082688;
    public static int network_security_config = 2132082692;
}
