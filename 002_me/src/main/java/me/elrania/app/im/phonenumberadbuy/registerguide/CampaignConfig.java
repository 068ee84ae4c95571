/*
 * Holds campaign settings as a plain mutable data object: top-level numbers and texts for the free
 * trial, product discount, pending time and package recommendation, plus a list of guide entries.
 * Each guide entry carries string filter lists and three nested beans for colors, images and
 * titles. Every value sits in a public field with a getter and setter that pass it through
 * unchanged, with no validation. The only derived value is the test-mode check. Nothing needs a
 * particular call order, but unset ints read as 0 and unset strings, lists and beans read as null,
 * so readers must allow for nulls at every level.
 */
package me.elrania.app.im.phonenumberadbuy.registerguide;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The androidx Keep annotation stops code shrinking from removing or renaming this class and its
 * members, so their names stay as written in the built app; each nested class repeats it because
 * the annotation is applied per class.
 */
@Keep
public class CampaignConfig {

    /**
     * These three int constants are plain values with no link, inside this class, to any field.
     * DISABLE_200_CREDITS and QUARTER share no meaning here beyond being distinct numbers 1, 2 and
     * 3.
     */
    public static final int DISABLE_200_CREDITS = 1;
    public static final int QUARTER = 2;
    public static final int MONTH = 3;

    /**
     * Every int field starts at 0 when never set, so 0 cannot be told apart from a missing value
     * by reading the field alone.
     */
    public int disablePurchase200Credits;
    public int freeTrialTestMode;
    public String freeTrialText;
    public String freeTrialDesc;
    public int packageProductDiscount;
    public int annualProductFreeTrialDays;
    /**
     * Stored and returned as given; no unit or range is enforced here, so negative values pass
     * through unchanged.
     */
    public int pendingTime;
    public int packageRecommendTypeForNormalUser;
    public int packageRecommendTypeForAdUser;
    /**
     * Null until set; the getter hands back this exact list, so callers should null-check before
     * iterating.
     */
    public List<GuideInfoConfigBean> guideInfoConfig;
    public me.elrania.app.im.entity.FromADUserPurchaseViewConfig fromADUserPurchaseViewConfig;


    public int getDisablePurchase200Credits() {
        return disablePurchase200Credits;
    }

    public void setDisablePurchase200Credits(int disablePurchase200Credits) {
        this.disablePurchase200Credits = disablePurchase200Credits;
    }


    public int getFreeTrialTestMode() {
        return freeTrialTestMode;
    }

    public void setFreeTrialTestMode(int freeTrialTestMode) {
        this.freeTrialTestMode = freeTrialTestMode;
    }

    public String getFreeTrialText() {
        return freeTrialText;
    }

    public void setFreeTrialText(String freeTrialText) {
        this.freeTrialText = freeTrialText;
    }

    public String getFreeTrialDesc() {
        return freeTrialDesc;
    }

    public void setFreeTrialDesc(String freeTrialDesc) {
        this.freeTrialDesc = freeTrialDesc;
    }

    public int getPackageProductDiscount() {
        return packageProductDiscount;
    }

    public void setPackageProductDiscount(int packageProductDiscount) {
        this.packageProductDiscount = packageProductDiscount;
    }

    public int getAnnualProductFreeTrialDays() {
        return annualProductFreeTrialDays;
    }

    public void setAnnualProductFreeTrialDays(int annualProductFreeTrialDays) {
        this.annualProductFreeTrialDays = annualProductFreeTrialDays;
    }

    /**
     * Compares the raw int with exactly 1. A value of 1 gives true, while 0 (the unset default), 2
     * or -1 all give false, so any nonzero value other than 1 does not enable test mode.
     */
    public boolean isFreeTrialTestMode() {
        return getFreeTrialTestMode() == 1;
    }

    public int getPendingTime() {
        return pendingTime;
    }

    public void setPendingTime(int pendingTime) {
        this.pendingTime = pendingTime;
    }

    public int getPackageRecommendTypeForNormalUser() {
        return packageRecommendTypeForNormalUser;
    }

    public void setPackageRecommendTypeForNormalUser(int packageRecommendTypeForNormalUser) {
        this.packageRecommendTypeForNormalUser = packageRecommendTypeForNormalUser;
    }

    public int getPackageRecommendTypeForAdUser() {
        return packageRecommendTypeForAdUser;
    }

    public void setPackageRecommendTypeForAdUser(int packageRecommendTypeForAdUser) {
        this.packageRecommendTypeForAdUser = packageRecommendTypeForAdUser;
    }

    /**
     * Returns the stored reference itself, so adding to or removing from the returned list changes
     * this config's contents.
     */
    public List<GuideInfoConfigBean> getGuideInfoConfig() {
        return guideInfoConfig;
    }

    /**
     * Keeps the caller's list reference rather than a copy; later changes the caller makes to that
     * list show up here, and passing null clears the field.
     */
    public void setGuideInfoConfig(List<GuideInfoConfigBean> guideInfoConfig) {
        this.guideInfoConfig = guideInfoConfig;
    }

    /**
     * One guide entry: four string lists plus color, image and title beans, a local image name and
     * an int plan value. Any of the references may be null if never set.
     */
    @Keep
    public static class GuideInfoConfigBean {
        public List<String> keyword;
        public List<String> country;
        public List<String> channel;
        public List<String> osType;
        public ColorInfoBean colorInfo;
        public ImageDictBean imageDict;
        public TitleDictBean titleDict;
        public String localImageName;
        /**
         * An int, so an entry that never sets it reads 0.
         */
        public int defaultPlan;

        public List<String> getKeyword() {
            return keyword;
        }

        public void setKeyword(List<String> keyword) {
            this.keyword = keyword;
        }

        public List<String> getCountry() {
            return country;
        }

        public void setCountry(List<String> country) {
            this.country = country;
        }

        public List<String> getChannel() {
            return channel;
        }

        public void setChannel(List<String> channel) {
            this.channel = channel;
        }

        public List<String> getOsType() {
            return osType;
        }

        public void setOsType(List<String> osType) {
            this.osType = osType;
        }

        public ColorInfoBean getColorInfo() {
            return colorInfo;
        }

        public void setColorInfo(ColorInfoBean colorInfo) {
            this.colorInfo = colorInfo;
        }

        public ImageDictBean getImageDict() {
            return imageDict;
        }

        public void setImageDict(ImageDictBean imageDict) {
            this.imageDict = imageDict;
        }

        public TitleDictBean getTitleDict() {
            return titleDict;
        }

        public void setTitleDict(TitleDictBean titleDict) {
            this.titleDict = titleDict;
        }

        public String getLocalImageName() {
            return localImageName;
        }

        public void setLocalImageName(String localImageName) {
            this.localImageName = localImageName;
        }

        public int getDefaultPlan() {
            return defaultPlan;
        }

        public void setDefaultPlan(int defaultPlan) {
            this.defaultPlan = defaultPlan;
        }

        /**
         * Gradient-style color data kept as strings and lists. No parsing or checks happen here,
         * so the color strings and the locationArr numbers reach callers exactly as stored.
         */
        @Keep
        public static class ColorInfoBean {
            public String startPoint;
            public String endPoint;
            public List<String> colorArr;
            public String orienation;
            /**
             * Elements are boxed Integer values and may be null; unboxing a null element to int
             * throws NullPointerException.
             */
            public List<Integer> locationArr;

            public String getStartPoint() {
                return startPoint;
            }

            public void setStartPoint(String startPoint) {
                this.startPoint = startPoint;
            }

            public String getEndPoint() {
                return endPoint;
            }

            public void setEndPoint(String endPoint) {
                this.endPoint = endPoint;
            }

            public List<String> getColorArr() {
                return colorArr;
            }

            public void setColorArr(List<String> colorArr) {
                this.colorArr = colorArr;
            }

            public String getOrienation() {
                return orienation;
            }

            public void setOrienation(String orienation) {
                this.orienation = orienation;
            }

            public List<Integer> getLocationArr() {
                return locationArr;
            }

            public void setLocationArr(List<Integer> locationArr) {
                this.locationArr = locationArr;
            }
        }

        /**
         * Seven independent String slots, each with a matching getter and setter. A key that was
         * never set returns null, and no fallback from one key to another happens here.
         */
        @Keep
        public static class ImageDictBean {
            public String en;
            public String cn;
            public String es;
            public String pt;
            public String fr;
            public String tr;
            public String cnt;

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getCn() {
                return cn;
            }

            public void setCn(String cn) {
                this.cn = cn;
            }

            public String getEs() {
                return es;
            }

            public void setEs(String es) {
                this.es = es;
            }

            public String getPt() {
                return pt;
            }

            public void setPt(String pt) {
                this.pt = pt;
            }

            public String getFr() {
                return fr;
            }

            public void setFr(String fr) {
                this.fr = fr;
            }

            public String getTr() {
                return tr;
            }

            public void setTr(String tr) {
                this.tr = tr;
            }

            public String getCnt() {
                return cnt;
            }

            public void setCnt(String cnt) {
                this.cnt = cnt;
            }
       }

        /**
         * Has the same seven keys as ImageDictBean but is a separate type, so adding a key to one
         * does not add it to the other.
         */
        @Keep
        public static class TitleDictBean {
            public String en;
            public String cn;
            public String es;
            public String pt;
            public String fr;
            public String tr;
            public String cnt;

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getCn() {
                return cn;
            }

            public void setCn(String cn) {
                this.cn = cn;
            }

            public String getEs() {
                return es;
            }

            public void setEs(String es) {
                this.es = es;
            }

            public String getPt() {
                return pt;
            }

            public void setPt(String pt) {
                this.pt = pt;
            }

            public String getFr() {
                return fr;
            }

            public void setFr(String fr) {
                this.fr = fr;
            }

            public String getTr() {
                return tr;
            }

            public void setTr(String tr) {
                this.tr = tr;
            }

            /**
             * Like every accessor in this bean, it returns the field directly and yields null when
             * the value was never set.
             */
            public String getCnt() {
                return cnt;
            }

            public void setCnt(String cnt) {
                this.cnt = cnt;
            }
        }
    }
}
