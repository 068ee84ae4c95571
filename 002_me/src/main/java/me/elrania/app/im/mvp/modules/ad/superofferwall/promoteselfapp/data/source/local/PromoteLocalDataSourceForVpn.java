package me.elrania.app.im.mvp.modules.ad.superofferwall.promoteselfapp.data.source.local;

/**
 * The stored promote info of the promoted VPN app.
 */
public class PromoteLocalDataSourceForVpn extends PromoteLocalDataSource {
    private static final PromoteLocalDataSourceForVpn INSTANCE = new PromoteLocalDataSourceForVpn();

    private PromoteLocalDataSourceForVpn() {
        super("vpn");
    }

    public static PromoteLocalDataSourceForVpn getInstance() {
        return INSTANCE;
    }
}
