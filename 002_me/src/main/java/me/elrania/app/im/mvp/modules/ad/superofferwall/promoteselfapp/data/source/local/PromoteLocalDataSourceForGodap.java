/*
 * Single shared promote data source keyed "godap", so its reads use the "godap_enabled" and
 * "godap_info" preference keys.
 */
package me.elrania.app.im.mvp.modules.ad.superofferwall.promoteselfapp.data.source.local;

/**
 * The stored promote info of the promoted Godap app.
 */
public class PromoteLocalDataSourceForGodap extends PromoteLocalDataSource {
    private static final PromoteLocalDataSourceForGodap INSTANCE = new PromoteLocalDataSourceForGodap();

    private PromoteLocalDataSourceForGodap() {
        super("godap");
    }

    public static PromoteLocalDataSourceForGodap getInstance() {
        return INSTANCE;
    }
}
