/*
 * Response holding one ContentBean of eight int settings, one for each named task or share action.
 * The values can only be read through the getters.
 */
package me.elrania.app.im.datatype;

public class DTWalletPointGetRateConfigResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    private ContentBean content;
    /**
     * Returns null if the content field was never set, so chained calls such as
     * getContent().getInviteTask() need a check first.
     */
    public ContentBean getContent() {
        return content;
    }
    /**
     * The eight fields are independent ints with no setters and no defaults other than 0, so an
     * instance built with new reports 0 for every setting.
     */
    public static class ContentBean {
        private int newbieTask;
        private int inviteTask;
        private int lotteryTask;
        private int lotteryJoinGroupConfigAfterPrize;
        private int lotteryJoinGroupConfigAfterPurchase;
        private int supportMaterialPrize;
        private int wechatQRImageShare;
        private int fbShareShortLink;
        public int getNewbieTask() {
            return newbieTask;
        }
        public int getInviteTask() {
            return inviteTask;
        }
        public int getLotteryTask() {
            return lotteryTask;
        }
        public int getLotteryJoinGroupConfigAfterPrize() {
            return lotteryJoinGroupConfigAfterPrize;
        }
        public int getLotteryJoinGroupConfigAfterPurchase() {
            return lotteryJoinGroupConfigAfterPurchase;
        }
        public int getSupportMaterialPrize() {
            return supportMaterialPrize;
        }
        public int getWechatQRImageShare() {
            return wechatQRImageShare;
        }
        public int getFbShareShortLink() {
            return fbShareShortLink;
        }
    }
}
