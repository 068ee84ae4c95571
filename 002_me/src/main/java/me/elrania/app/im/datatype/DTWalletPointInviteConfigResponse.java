/*
 * Invite configuration tree rooted at walletConfig. WalletConfigBean groups six sections, and
 * these are built from two reusable shapes: ShareLinkInfoBean and PosterBean. Both shapes hold a
 * ShareLinkInfoBean.ConfigInfoBean, so share links and posters reach the same lists of strings and
 * the same posterInfoList of PosterListBean entries. PosterListBean is the only type here with
 * setters: code can adjust each poster's position, size, font, colour and drawable after reading
 * it, and can attach a local file that is not part of the response.
 */
package me.elrania.app.im.datatype;

public class DTWalletPointInviteConfigResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    private WalletConfigBean walletConfig;
    /**
     * Returns the root of the tree, or null if the field was never set.
     */
    public WalletConfigBean getWalletConfig() {
        return walletConfig;
    }
    /**
     * Holds one ConfigInfoBean of the same type that ShareLinkInfoBean uses, so poster sections
     * and share sections are read the same way.
     */
    public static class PosterBean {
        private me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse.ShareLinkInfoBean.ConfigInfoBean configInfo;
        public me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse.ShareLinkInfoBean.ConfigInfoBean getConfigInfo() {
            return configInfo;
        }
        /**
         * Declares no fields; it only scopes PosterListBean, whose instances live in
         * ConfigInfoBean.posterInfoList.
         */
        public static class PosterConfigInfoBean {
            /**
             * One poster entry. postUrl has only a getter, but geometry, font, colour, drawable
             * and file can be replaced after reading, and the changes stay on the shared entry
             * that other readers of the list see.
             */
            public static class PosterListBean {
                private String postUrl;
                /**
                 * Geometry and font size are floats with no stated units; the setters store
                 * whatever they are given without range checks, so callers own any scaling.
                 */
                private float centerX;
                private float centerY;
                private float width;
                private float height;
                private float font;
                private String fontColor;
                /**
                 * Stays 0 until setDrawableRes is called.
                 */
                private int drawableRes;
                // the poster downloaded here, not a field of the server's answer
                private transient java.io.File file;
                public String getPostUrl() {
                    return postUrl;
                }
                public float getCenterX() {
                    return centerX;
                }
                public float getCenterY() {
                    return centerY;
                }
                public float getWidth() {
                    return width;
                }
                public float getHeight() {
                    return height;
                }
                public void setCenterX(float centerX) {
                    this.centerX = centerX;
                }
                public void setCenterY(float centerY) {
                    this.centerY = centerY;
                }
                public void setWidth(float width) {
                    this.width = width;
                }
                public void setHeight(float height) {
                    this.height = height;
                }
                public void setFont(float font) {
                    this.font = font;
                }
                public void setFontColor(String fontColor) {
                    this.fontColor = fontColor;
                }
                public void setDrawableRes(int drawableRes) {
                    this.drawableRes = drawableRes;
                }
                public void setFile(Object p0) {
                }
                /**
                 * Stores the reference as given. Because the field is transient, Java
                 * serialization and Gson's default settings leave it out, so a copy made that way
                 * has no file and needs it set again.
                 */
                public void setFile(java.io.File file) {
                    this.file = file;
                }
                public float getFont() {
                    return font;
                }
                /**
                 * Returns the colour string typed as Object, so callers cast it or call toString
                 * to use it as text.
                 */
                public Object getFontColor() {
                    return fontColor;
                }
                public java.io.File getFile() {
                    return file;
                }
                public int getDrawableRes() {
                    return drawableRes;
                }
            }
        }
    }
    /**
     * Wraps a single ConfigInfoBean; getConfigInfo returns null if the field was never set.
     */
    public static class ShareLinkInfoBean {
        private me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse.ShareLinkInfoBean.ConfigInfoBean configInfo;
        public me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse.ShareLinkInfoBean.ConfigInfoBean getConfigInfo() {
            return configInfo;
        }
        /**
         * Holds three lists of strings and one list of poster entries. The getters return the
         * stored lists themselves, so a caller's edits, such as setFile on a poster entry, remain
         * in this response.
         */
        public static class ConfigInfoBean {
            private java.util.List<String> domain;
            private java.util.List<String> businessList;
            private java.util.List<String> moduleName;
            private java.util.List<me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse.PosterBean.PosterConfigInfoBean.PosterListBean> posterInfoList;
            public java.util.List<String> getDomain() {
                return domain;
            }
            public java.util.List<String> getBusinessList() {
                return businessList;
            }
            public java.util.List<String> getModuleName() {
                return moduleName;
            }
            public java.util.List<me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse.PosterBean.PosterConfigInfoBean.PosterListBean> getPosterInfoList() {
                return posterInfoList;
            }
        }
    }
    /**
     * Six independent sections; any of the getters returns null if its field was never set, so
     * each must be checked on its own.
     */
    public static class WalletConfigBean {
        private AssistanceConfig assistanceConfig;
        private CommonInviteConfigBean commonInviteConfig;
        private HybridConfig hybridConfig;
        private LottteryConfigBean lottteryConfig;
        private WalletGreenhandInviteTaskBean walletGreenhandInviteTask;
        private WalletInviteTaskBean walletInviteTask;
        public AssistanceConfig getAssistanceConfig() {
            return assistanceConfig;
        }
        public CommonInviteConfigBean getCommonInviteConfig() {
            return commonInviteConfig;
        }
        public HybridConfig getHybridConfig() {
            return hybridConfig;
        }
        public LottteryConfigBean getLottteryConfig() {
            return lottteryConfig;
        }
        public WalletGreenhandInviteTaskBean getWalletGreenhandInviteTask() {
            return walletGreenhandInviteTask;
        }
        public WalletInviteTaskBean getWalletInviteTask() {
            return walletInviteTask;
        }
        /**
         * Three share-link sections of the same ShareLinkInfoBean shape, told apart only by the
         * field they sit in.
         */
        public static class AssistanceConfig {
            private me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse.ShareLinkInfoBean qAActivityShare;
            private me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse.ShareLinkInfoBean creditShare;
            private me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse.ShareLinkInfoBean numberShare;
            public me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse.ShareLinkInfoBean getQAActivityShare() {
                return qAActivityShare;
            }
            public me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse.ShareLinkInfoBean getCreditShare() {
                return creditShare;
            }
            public me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse.ShareLinkInfoBean getNumberShare() {
                return numberShare;
            }
        }
        /**
         * Two poster sections of the same PosterBean shape.
         */
        public static class CommonInviteConfigBean {
            private me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse.PosterBean checkInWeChatPoster;
            private me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse.PosterBean checkInPoster;
            public me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse.PosterBean getCheckInWeChatPoster() {
                return checkInWeChatPoster;
            }
            public me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse.PosterBean getCheckInPoster() {
                return checkInPoster;
            }
        }
        /**
         * Holds one string two levels down, read as getHybridApp().getPointHomePage(); either step
         * can be null.
         */
        public static class HybridConfig {
            private HybridAppBean hybridApp;
            public HybridAppBean getHybridApp() {
                return hybridApp;
            }
            public static class HybridAppBean {
                private String pointHomePage;
                public String getPointHomePage() {
                    return pointHomePage;
                }
            }
        }
        /**
         * Three more share-link sections of the ShareLinkInfoBean shape.
         */
        public static class LottteryConfigBean {
            private me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse.ShareLinkInfoBean entityPrizeShare;
            private me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse.ShareLinkInfoBean lotteryTaskShare;
            private me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse.ShareLinkInfoBean lotteryTaskFacebook;
            public me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse.ShareLinkInfoBean getEntityPrizeShare() {
                return entityPrizeShare;
            }
            public me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse.ShareLinkInfoBean getLotteryTaskShare() {
                return lotteryTaskShare;
            }
            public me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse.ShareLinkInfoBean getLotteryTaskFacebook() {
                return lotteryTaskFacebook;
            }
        }
        /**
         * Same shape as WalletInviteTaskBean: one PosterBean read through getPoster.
         */
        public static class WalletGreenhandInviteTaskBean {
            private me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse.PosterBean poster;
            public me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse.PosterBean getPoster() {
                return poster;
            }
        }
        public static class WalletInviteTaskBean {
            private me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse.PosterBean poster;
            public me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse.PosterBean getPoster() {
                return poster;
            }
        }
    }
}
