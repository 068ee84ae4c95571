/*
 * Keeps a list of number prices sent by the server, caches it as JSON in a file in app-private
 * storage, and stores its version number in shared preferences. The single instance loads the
 * stored version and then the cached file when it is built. A login response calls
 * handleOrderPriceFromLogin, which asks TpClient for a new list when the local copy is out of
 * date. The server's reply goes to onGetOrderPriceList, which replaces the list in memory, writes
 * the file in the background and only then records the new version. Every lookup scans the list
 * for the first entry with the wanted priceType, and most fall back to the DEFAULT_ constants
 * below when there is no match.
 */
package me.elrania.app.im.manager;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.FileUtil;
import me.elrania.app.im.util.SPUtils;
import me.syvovik.app.im.datatype.DTGetPhoneNumberPriceListResponse;
import me.syvovik.app.im.datatype.DTLoginResponse;
import me.syvovik.app.im.datatype.NumberPrice;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrivatePhoneOrderPriceManager {
    private static final String TAG = "PrivatePhoneOrderPriceManager";

    /**
     * Fallback prices used when the cached list is null or has no usable entry for a type. Each is
     * written as a whole number times ten. The extra-charge-months lookups further down multiply
     * these again, by ten or by twenty.
     */
    public static final int DEFAULT_PRICE_WILDCHAR = 75 * 10;
    public static final int DEFAULT_ORDER_PRICE_GIFT = 1 * 10;
    public static final int DEFAULT_ORDER_PRICE_US_1_2 = 10 * 10;
    public static final int DEFAULT_ORDER_PRICE_US_3_20 = 40 * 10;
    public static final int DEFAULT_ORDER_PRICE_US_1_3 = 10 * 10;
    public static final int DEFAULT_ORDER_PRICE_US_4_10 = 30 * 10;
    public static final int DEFAULT_ORDER_PRICE_US_11_20 = 50 * 10;
    public static final int DEFAULT_ORDER_PRICE_SPECIAL_EXTRA = 15 * 10;
    public static final int DEFAULT_ORDER_PRICE_TOLLFREE = 75 * 10;
    public static final int DEFAULT_ORDER_PRICE_CA = 5 * 10;
    public static final int DEFAULT_ORDER_PRICE_RUSSIAN = 5 * 10;
    public static final int DEFAULT_ORDER_PRICE_SPAIN = 5 * 10;
    public static final int DEFAULT_ORDER_PRICE_NETHERLANDS = 5 * 10;
    public static final int DEFAULT_ORDER_PRICE_UK = 6 * 10;
    public static final int DEFAULT_ORDER_PRICE_AU = 45 * 10;
    public static final int DEFAULT_ORDER_PRICE_BELGINUM = 5 * 10;
    public static final int DEFAULT_ORDER_PRICE_BICS_FR = 25 * 10;
    public static final int DEFAULT_ORDER_PRICE_BICS_UK = 6 * 10;
    public static final int DEFAULT_ORDER_PRICE_BICS_AT = 40 * 10;
    public static final int DEFAULT_ORDER_PRICE_BICS_SE = 25 * 10;
    public static final int DEFAULT_ORDER_PRICE_BICS_MU = 25 * 10;
    public static final int DEFAULT_ORDER_PRICE_Nexmo_DK = 100 * 10;
    public static final int DEFAULT_ORDER_PRICE_Nexmo_RO = 100 * 10;
    public static final int DEFAULT_ORDER_PRICE_Nexmo_PR = 40 * 10;
    public static final int DEFAULT_ORDER_PRICE_Nexmo_PL = 25 * 10;
    public static final int DEFAULT_ORDER_PRICE_Nexmo_CZ = 40 * 10;
    public static final int DEFAULT_ORDER_PRICE_Nexmo_ID = 40 * 10;
    public static final int DEFAULT_ORDER_PRICE_Nexmo_MY = 55 * 10;
    public static final int DEFAULT_ORDER_PRICE_CHINA = 5 * 10;

    public static final int DEFAULT_ORDER_PRICE_MONTHS_FOR_YEAR = 10;
    /**
     * Months count returned by getPhoneExtraChargeMonthsCountByType when no cached entry matches
     * the type.
     */
    public static final int DEFAULT_ORDER_MONTHS_COUNT = 12;

    /**
     * The preferences file name and the key under which the cached list's version is stored.
     * readOrderPricePreference and saveOrderPricePreference must use the same pair.
     */
    public static final String PREFS_NAME = "OrderPriceConfig";
    private static final String ORDER_PRICE_VERSION = "orderPricVerCode";
    /**
     * The cached entries, or null when the file was missing, empty or could not be parsed. The
     * list is only ever replaced as a whole, never changed in place, so null means "use the
     * defaults" in every lookup.
     */
    private ArrayList<NumberPrice> priceList;
    /**
     * Version of the cached list. It is compared with the server's version at login and is
     * persisted only after a new list has been written.
     */
    private int mOrderPriceVer;
    private int mRoderPriceForUsed;

    /**
     * Reads the version before the file, and both happen synchronously on the thread that first
     * calls getInstance. A version can therefore be loaded while priceList stays null, for example
     * when the file was deleted. handleOrderPriceFromLogin covers that case through its null
     * check.
     */
    public PrivatePhoneOrderPriceManager() {
        readOrderPricePreference();
        initialzie();
    }

    /**
     * Holder idiom: INSTANCE is built the first time the holder class is initialised, which
     * happens on the first getInstance call. JVM class initialisation makes sure it is built once.
     */
    public abstract static class PrivatePhoneOrderPriceManagerHolder {
        private static final PrivatePhoneOrderPriceManager INSTANCE = new PrivatePhoneOrderPriceManager();

        public static PrivatePhoneOrderPriceManager getInstance() {
            return INSTANCE;
        }
    }

    public static PrivatePhoneOrderPriceManager getInstance() {
        return PrivatePhoneOrderPriceManagerHolder.getInstance();
    }


    private String getSavedPath() {
        // Context.getDir creates the order_price directory if it is missing, so only the file
        // inside may be absent. readOrderPriceInfo checks for that.
        String path = DTApplication.getInstance().getDir("order_price", Context.MODE_PRIVATE).getAbsolutePath() + "/order_price.config";
        return path;
    }


    /**
     * Parses the file written by saveVoipConfigData. It is a JSON object whose orderPriceList
     * array holds one string per entry, each handed to the NumberPrice string constructor. It
     * returns null for a missing or empty file and for any exception, so a partly parsed list is
     * thrown away rather than returned. A file holding an empty array gives an empty, non-null
     * list.
     */
    private ArrayList<NumberPrice> readOrderPriceInfo()
    {
        TZLog.d(TAG, "readOrderPriceInfo");
        File targetFile = new File(getSavedPath());
        if (!targetFile.exists()) {
            return null;
        }

        String	jsonData = FileUtil.fileToString(targetFile);

        if(jsonData == null || jsonData.isEmpty()){
            return null;
        }

        TZLog.d(TAG, "readOrderPriceInfo, read jsonData:" + jsonData);
        ArrayList<NumberPrice> priceAllList = new ArrayList<NumberPrice>();
        try {
            JSONObject root = new JSONObject(jsonData);

            JSONArray AllList = root.getJSONArray("orderPriceList");
            for (int i = 0; i < AllList.length(); i++) {
                // The cast requires each array element to be a string, matching how transferToJson
                // puts each toJson result. A nested JSON object here would throw and make the
                // whole read return null.
                String itemData = (String) AllList.get(i);
                NumberPrice item = new NumberPrice(itemData);
                priceAllList.add(item);
            }
            return priceAllList;
        } catch (Exception e) {
            TZLog.d(TAG, "readOrderPriceInfo exception e = " + org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(e));
            return null;
        }
    }

    private void readOrderPricePreference(){
        // Defaults to 0 when nothing has been saved, so any positive server version at login
        // triggers a request.
        mOrderPriceVer = (Integer) SPUtils.get(DTApplication.getInstance(), PREFS_NAME,ORDER_PRICE_VERSION,0);
    }

    /**
     * Only sends the request. The answer arrives separately through onGetOrderPriceList.
     */
    private void requestOrderPriceList(){
        TZLog.d(TAG, "requestOrderPriceList");
        TpClient.getInstance().getPhoneNumberPriceList();
    }


    private void saveOrderPricePreference() {
        TZLog.i(TAG, "saveOrderPricePreference orderPriceVer = " + mOrderPriceVer);
        SPUtils.put(DTApplication.getInstance(), PREFS_NAME, ORDER_PRICE_VERSION,mOrderPriceVer);
    }

    /**
     * Changes only the in-memory version. Nothing is persisted until saveOrderPricePreference
     * runs.
     */
    public void setOrderPriceVer(int orderPriceVer) {
        this.mOrderPriceVer = orderPriceVer;
    }

    /**
     * Writes the list JSON on a background thread, then records and persists the version in
     * onPostExecute. The version therefore never moves ahead of the write attempt. A null or empty
     * string, including a null from transferToJson after a JSONException, returns early, leaving
     * both the file and the stored version as they were.
     */
    private void saveVoipConfigData(final String jsonData, final int orderPriceVer)
    {
        TZLog.d(TAG, "saveVoipConfigData");
        if(jsonData == null || jsonData.isEmpty()){
            return;
        }

        TZLog.i(TAG, "saveVoipConfigData, jsonData:" + jsonData);

        new AsyncTask<Void, Void, Void>(){
            public Void doInBackground(Void... params) {
                FileUtil.save(jsonData, getSavedPath());
                return null;
            };
            public void onPostExecute(Void aa){
                setOrderPriceVer(orderPriceVer);
                saveOrderPricePreference();
            };
        }.execute();
    }
    /**
     * Builds the same {"orderPriceList":[...]} layout that readOrderPriceInfo parses. Each entry
     * is stored as its toJson string, and entries whose toJson is null are left out, so the saved
     * file can hold fewer entries than the list in memory. It returns null if a JSONException is
     * raised.
     */
    private String transferToJson(ArrayList<NumberPrice> list )
    {
        String result = null;
        JSONObject jo = new JSONObject();
        JSONArray ja = null;
        try {
            ja = new JSONArray();
            for(NumberPrice price : list){
                String strPrice = price.toJson();
                if(strPrice != null){
                    ja.put(strPrice );
                }
            }

            jo.put("orderPriceList", ja);
            result = jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Decides whether to ask the server for a new list. Example: local 3 and server 4 gives a
     * request. Local 5 and server 4 with a loaded list in which one entry has extra charge months
     * count 12 gives no request. Local 5 and server 4 with priceList null, or with an empty list,
     * still requests, because a null list takes the else branch and an empty list leaves
     * needRequestPrice true.
     */
    public void handleOrderPriceFromLogin(DTLoginResponse loginResponse) {
        int serverOrderPriceVer = loginResponse.priceVer;
        TZLog.i(TAG, "handleOrderPriceFromLogin, serverOrderPriceVer:" + serverOrderPriceVer + "; localPriceVer:" + mOrderPriceVer);

        boolean needRequestPrice = false;
        // Both the version check and the null check must pass before the cached list can be kept.
        // The version alone cannot show that the file was actually loaded.
        if(mOrderPriceVer >= serverOrderPriceVer && priceList != null) {
            // request again only if no cached item has an extra charge months count
            needRequestPrice = true;
            for(NumberPrice item : priceList) {
                if(item.getExtraChargeMonthsCount() != 0) {
                    needRequestPrice = false;
                    break;
                }
            }
        } else {
            needRequestPrice = true;
        }

        if(needRequestPrice) {
            requestOrderPriceList();
        }

    }

    /**
     * Handles the server's reply. On error code 0 with a non-empty list, it swaps the list in
     * memory at once, then hands the JSON and the reply's version to saveVoipConfigData. A failing
     * code, or a null or empty list, leaves the list, the file and the version unchanged.
     */
    public void onGetOrderPriceList(DTGetPhoneNumberPriceListResponse response) {
        TZLog.i(TAG, "onGetOrderPriceList, response:" + response.toString());
        int errorCode = response.getErrCode();
        if(errorCode == 0) {
            int serverOrderPriceVer = response.priceVersion;
            TZLog.d(TAG, "onGetOrderPriceList, serverOrderPriceVer:" + serverOrderPriceVer);
            ArrayList<NumberPrice> list = response.numberPriceList ;
            TZLog.d(TAG, "onGetOrderPriceList, priceList:" + list);
            if(list != null && list.size() != 0) {
                // Getters see the new list right away, even before the background write has
                // finished and the version has been saved.
                priceList = list;
                String jsonData = transferToJson(priceList);
                saveVoipConfigData(jsonData, serverOrderPriceVer);
            }
        } else {
            TZLog.i(TAG, "onGetOrderPriceList, errorCode:" + errorCode);
        }
    }


    /**
     * Called by the constructor after the version is read. Calling it again reloads from the file
     * and replaces whatever list is in memory.
     */
    public void initialzie(){
        priceList = readOrderPriceInfo();
        TZLog.d(TAG, "priceList:" + priceList);
    }

    // maps the item's pay type (and, for pay type 2, its apply phone type) to a price type
    private int getPricePhoneTypeByItem(PrivatePhoneItemOfMine item){
        // Pay type 2 is refined through the package service's apply phone type. The other pay
        // types map straight to a price type. Example: pay type 2 with phone type 3 gives 6, pay
        // type 1 gives 13, and any unlisted pay type or phone type gives 5.
        int payType = item.getPayType();
        if(payType == 2){
            String serviceId = item.getPackageServiceId();
            // A null service id is replaced with an empty string before the lookup, so the
            // PrivatePhoneNumberManager call is never passed null from here.
            if(serviceId == null){
                serviceId = "";
            }
            int phoneType = PrivatePhoneNumberManager.getInstance().getApplyPhoneTypeByPackageServiceId(serviceId);
            if(phoneType == 2){
                return 5;
            }else if(phoneType == 3){
                return 6;
            }else if(phoneType == 10){
                return 12;
            }else if(phoneType == 5){
                return 11;
            }else if(phoneType == 9){
                return 10;
            }else if(phoneType == 13){
                return 16;
            }else if(phoneType == 6){
                return 8;
            }else if(phoneType == 7){
                return 9;
            }else if(phoneType == 14){
                return 17;
            }else if(phoneType == 15){
                return 18;
            }else if(phoneType == 16){
                return 19;
            }else if(phoneType == 17){
                return 20;
            }else if(phoneType == 18){
                return 21;
            }else if(phoneType == 19){
                return 22;
            }else if(phoneType == 20){
                return 23;
            }else if(phoneType == 21){
                return 24;
            }else if(phoneType == 22){
                return 25;
            }else if(phoneType == 23){
                return 26;
            }else if(phoneType == 24){
                return 27;
            }
            return 5;
        } else if(payType == 3){
            return 4;
        }else if(payType == 1){
            return 13;
        }else if(payType ==  5){
            return 2;
        }else if(payType ==  6){
            return 3;
        }
        return 5;

    }

    /**
     * A null item yields 0 rather than a default price, so callers can tell an invalid item from a
     * real price. A non-null item is first mapped by getPricePhoneTypeByItem and then priced by
     * type.
     */
    public int getOrderPriceByItem(PrivatePhoneItemOfMine item) {
        if(item == null){
            return 0;  //invalid
        }

        int price = 0;
        int numberType = getPricePhoneTypeByItem(item);
        price = getOrderPriceByPriceType(numberType);

        return price;
    }

    /**
     * Returns the first cached entry's price for the type, even when that price is 0. Only when
     * there is no match does it use the table below. Types without their own branch, such as 4, 7
     * and 15, fall through to the default for type 1. Example with no list: type 2 gives 150 + 100
     * = 250, and type 6 gives the BICS UK default of 60.
     */
    public int getOrderPriceByPriceType(int numberType){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == numberType){
                    return item.price;
                }
            }
        }
        if(numberType == 1){
            return DEFAULT_ORDER_PRICE_US_1_2;
        }else if(numberType == 2){
            return DEFAULT_ORDER_PRICE_SPECIAL_EXTRA + DEFAULT_ORDER_PRICE_US_1_2;
        }else if(numberType == 3){
            return DEFAULT_ORDER_PRICE_TOLLFREE;
        }else if (numberType == 5){
            return DEFAULT_ORDER_PRICE_CA;
        }else if (numberType == 6){
            return DEFAULT_ORDER_PRICE_BICS_UK;
        }else if(numberType == 8){
            return DEFAULT_ORDER_PRICE_RUSSIAN;
        }else if(numberType == 9){
            return DEFAULT_ORDER_PRICE_SPAIN;
        }else if(numberType == 10){
            return DEFAULT_ORDER_PRICE_NETHERLANDS;
        }else if(numberType == 11){
            return DEFAULT_ORDER_PRICE_BELGINUM;
        }else if(numberType == 12){
            return DEFAULT_ORDER_PRICE_BICS_UK;
        }else if(numberType == 13){
            return DEFAULT_ORDER_PRICE_GIFT;
        }else if(numberType == 14){
            return DEFAULT_ORDER_PRICE_CHINA;
        }else if(numberType == 16){
            return DEFAULT_ORDER_PRICE_AU;
        }else if(numberType == 17){
            return DEFAULT_ORDER_PRICE_BICS_AT;
        }else if(numberType == 18){
            return DEFAULT_ORDER_PRICE_BICS_FR;
        }else if(numberType == 19){
            return DEFAULT_ORDER_PRICE_BICS_SE;
        }else if(numberType == 20){
            return DEFAULT_ORDER_PRICE_BICS_MU;
        }else if(numberType == 21){
            return DEFAULT_ORDER_PRICE_Nexmo_PL;
        }else if(numberType == 22){
            return DEFAULT_ORDER_PRICE_Nexmo_ID;
        }else if(numberType == 23){
            return DEFAULT_ORDER_PRICE_Nexmo_PR;
        }else if(numberType == 24){
            return DEFAULT_ORDER_PRICE_Nexmo_CZ;
        }else if(numberType == 25){
            return DEFAULT_ORDER_PRICE_Nexmo_MY;
        }else if(numberType == 26){
            return DEFAULT_ORDER_PRICE_Nexmo_DK;
        }else if(numberType == 27){
            return DEFAULT_ORDER_PRICE_Nexmo_RO;
        }
        return DEFAULT_ORDER_PRICE_US_1_2;
    }

    /**
     * The index is zero-based and the entries' start and end are one-based and inclusive, so the
     * index is shifted by one first. Example with no matching entry: index 0 or 1 (positions 1 to
     * 2) gives 100, and index 2 or more gives 400. Any negative index also gives 400.
     */
    public int getUsNormalOrderPrice(int index){
        int indexUs = index + 1;
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 1 && item.start <= indexUs && indexUs <= item.end){
                    return item.price;
                }
            }
        }

        if (1 <= indexUs && indexUs <= 2) {
            return DEFAULT_ORDER_PRICE_US_1_2;
        }

        return DEFAULT_ORDER_PRICE_US_3_20;
    }

    /**
     * Same range match as getUsNormalOrderPrice, but it returns the entry itself, or null when
     * nothing matches. There is no default object.
     */
    public NumberPrice getUsNormalOrderNumberPrice(int index){
        int indexUs = index + 1;
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 1 && item.start <= indexUs && indexUs <= item.end){
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Returns the type 2 entry's own price, even if it is 0, and falls back to the special extra
     * constant alone, not added to the type 1 default.
     */
    public int getUsSpecialOrderPriceFirstUs(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 2){
                    return item.price;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_SPECIAL_EXTRA;
    }

    public NumberPrice getUsSpecialOrderNumberPriceFirstUs(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 2){
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Base price for the position plus the first type 2 entry's price. Example with no list: index
     * 1 gives 100 + 150 = 250, and index 5 gives 400 + 150 = 550.
     */
    public int getUsSpecialOrderPrice(int index){
        int price = getUsNormalOrderPrice(index);
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 2){
                    return price +item.price ;
                }
            }
        }
        return price + DEFAULT_ORDER_PRICE_SPECIAL_EXTRA;
    }

    /**
     * Needs a type 1 entry covering the position and a type 2 entry, otherwise it returns null. It
     * starts from the object returned by copyNumberPrice for the type 1 entry and adds the type 2
     * entry's extra yearly dollar and RMB prices and its price before returning it.
     */
    public NumberPrice getUsSpecialOrderNumberPrice(int index){
        NumberPrice keptNumPriceForNormalPrice = getUsNormalOrderNumberPrice(index);
        NumberPrice normalPrice = null;
        NumberPrice specialPrice = null;
        if(keptNumPriceForNormalPrice == null){
            return null;
        }
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 2){
                    specialPrice = item;
                    if(specialPrice != null){
                        normalPrice = new NumberPrice().copyNumberPrice(keptNumPriceForNormalPrice);
                        if(normalPrice != null){
                            normalPrice.yearDollarPrice += specialPrice.extraYearDollarPrice;
                            normalPrice.yearRMBPrice += specialPrice.extraYearRMBPrice;
                            normalPrice.price += specialPrice.price;
                            return normalPrice;
                        }else{
                            return null;
                        }
                    }else{
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Unlike the CA and UK lookups, this one skips entries priced 0 and keeps scanning. Only a
     * non-zero type 3 price replaces the default of 750.
     */
    public int getUsTollfreeOrderPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 3 && item.price != 0){
                    return item.price;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_TOLLFREE;
    }

    /**
     * Returns the first type 3 entry whatever its price, so it can return an entry that
     * getUsTollfreeOrderPrice ignored for being priced 0.
     */
    public NumberPrice getUsTollfreeOrderNumberPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 3){
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * A type 5 entry priced 0 is returned as 0. The default of 50 is used only when no type 5
     * entry exists.
     */
    public int getCAOrderPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 5){
                    return item.price;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_CA;
    }

    public NumberPrice getCAOrderNumberPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 5){
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Uses type 6 with the UK default of 60. A zero price from the list is returned as is.
     */
    public int getUKOrderPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 6){
                    return item.price;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_UK;
    }

    public NumberPrice getUKOrderNumberPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 6){
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Type 12. Zero-priced entries are skipped, so the BICS UK default of 60 also covers an entry
     * with no price set.
     */
    public int getBicsUkPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 12 && item.price != 0){
                    return item.price;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_BICS_UK;
    }

    public NumberPrice getBicsUkNumberPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 12){
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Type 16. Zero-priced entries are skipped, and the fallback is 450.
     */
    public int getAUPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 16 && item.price != 0){
                    return item.price;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_AU;
    }

    public NumberPrice getAUNumberPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 16){
                    return item;
                }
            }
        }
        return null;
    }


    /**
     * Type 14. Like the CA lookup, it returns a matching entry's price even when it is 0.
     */
    public int getChinaPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 14){
                    return item.price;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_CHINA;
    }

    /**
     * Type 21. Each non-zero lookup from here on follows the same rule: a matching entry priced 0
     * is skipped, and the type's DEFAULT_ constant is used only if no later entry of that type has
     * a price.
     */
    public int getNexmoPLPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 21 && item.price != 0){
                    return item.price;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_Nexmo_PL;
    }

    public NumberPrice getNexmoPLNumberPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 21){
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Type 23, default 400.
     */
    public int getNexmoPRPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 23 && item.price != 0){
                    return item.price;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_Nexmo_PR;
    }

    public NumberPrice getNexmoPRNumberPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 23){
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Type 22, default 400.
     */
    public int getNexmoIDPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 22 && item.price != 0){
                    return item.price;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_Nexmo_ID;
    }

    public NumberPrice getNexmoIDNumberPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 22){
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Type 24, default 400.
     */
    public int getNexmoCZPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 24 && item.price != 0){
                    return item.price;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_Nexmo_CZ;
    }

    public NumberPrice getNexmoCZNumberPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 24){
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Type 25, default 550.
     */
    public int getNexmoMYPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 25 && item.price != 0){
                    return item.price;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_Nexmo_MY;
    }

    public NumberPrice getNexmoMYNumberPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 25){
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Type 26, default 1000.
     */
    public int getNexmoDKPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 26 && item.price != 0){
                    return item.price;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_Nexmo_DK;
    }

    public NumberPrice getNexmoDKNumberPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 26){
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Type 27, default 1000.
     */
    public int getNexmoROPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 27 && item.price != 0){
                    return item.price;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_Nexmo_RO;
    }

    public NumberPrice getNexmoRONumberPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 27){
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * The NumberPrice lookups return the first matching entry whatever its price, or null. Callers
     * must handle null because no default object is built.
     */
    public NumberPrice getBicsFRNumberPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 18){
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Type 18, default 250.
     */
    public int getBicsFRPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 18 && item.price != 0){
                    return item.price;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_BICS_FR;
    }

    public NumberPrice getBicsMUNumberPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 20){
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Type 20, default 250.
     */
    public int getBicsMUPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 20 && item.price != 0){
                    return item.price;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_BICS_MU;
    }

    public NumberPrice getBicsSENumberPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 19){
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Type 19, default 250.
     */
    public int getBicsSEPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 19 && item.price != 0){
                    return item.price;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_BICS_SE;
    }

    public NumberPrice getBilgiumNumberPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 11){
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Type 11, default 50.
     */
    public int getBilgiumPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 11 && item.price != 0){
                    return item.price;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_BELGINUM;
    }

    public NumberPrice getWildCharNumberPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 15){
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Type 15, default 750. This type has no branch in getOrderPriceByPriceType, so pricing type
     * 15 there gives 100 instead.
     */
    public int getWildCharPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 15 && item.price != 0){
                    return item.price;
                }
            }
        }
        return DEFAULT_PRICE_WILDCHAR;
    }

    public NumberPrice getBicsATNumberPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 17){
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Type 17, default 400.
     */
    public int getBicsATPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 17 && item.price != 0){
                    return item.price;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_BICS_AT;
    }

    public NumberPrice getNetherlandsNumberPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 10){
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Type 10, default 50.
     */
    public int getNetherlandsPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 10 && item.price != 0){
                    return item.price;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_NETHERLANDS;
    }

    /**
     * The price depends on the free-number count from PrivatePhoneDataMgr, using only the first
     * type 4 entry. A count of 2 uses priceTwice, more than 2 uses priceThird, and anything else
     * uses price. Example: count 3 with priceThird 0 gives 10 * 3 = 30. Count 2 with priceTwice 0
     * gives 20. With no type 4 entry the result stays 10.
     */
    public int getGiftPhonePrice(){

        int price = DEFAULT_ORDER_PRICE_GIFT;
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 4){
                    if(PrivatePhoneDataMgr.getInstance().getFreeNumberTimes() == 2){
                        price = (item.priceTwice!= 0) ? item.priceTwice : DEFAULT_ORDER_PRICE_GIFT * 2;
                    }else if(PrivatePhoneDataMgr.getInstance().getFreeNumberTimes() > 2){
                        price = (item.priceThird  != 0) ? item.priceThird: DEFAULT_ORDER_PRICE_GIFT * 3;
                    }else{
                        price = item.price;
                    }
                    break;
                }
            }
        }
        // Any zero or negative result, such as an entry whose price is 0 or negative, is turned
        // back into the gift default of 10.
        return price >  0 ? price : DEFAULT_ORDER_PRICE_GIFT;
    }

    /**
     * Serves every price type, despite its name. A matching entry's extraChargeMonthsPrice is
     * returned even when it is 0, without falling back. Without a match it uses the type's
     * DEFAULT_ constant times ten. Example: type 6 with no list gives 60 * 10 = 600, and an
     * unlisted type such as 13 gives the CA value of 500.
     */
    public int getGiftPhoneExtraChargeMonthsPrice(int priceType){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == priceType){
                    return item.extraChargeMonthsPrice;
                }
            }
        }
        if(priceType == 4){
            return DEFAULT_ORDER_PRICE_GIFT  * 10;
        }else if(priceType == 5 /*CA*/){
            return DEFAULT_ORDER_PRICE_CA  * 10;
        }else if(priceType == 6 /*UK*/){
            return DEFAULT_ORDER_PRICE_UK  * 10;
        }else if(priceType == 10 /*Netherlands*/){
            return DEFAULT_ORDER_PRICE_NETHERLANDS  * 10;

        }else if(priceType == 8 /*Russian*/){
            return DEFAULT_ORDER_PRICE_RUSSIAN  * 10;
        }else if(priceType == 9 /*Spain*/){
            return DEFAULT_ORDER_PRICE_SPAIN  * 10;
        }else if(priceType == 16 /*AU*/){
            return DEFAULT_ORDER_PRICE_AU  * 10;
        }else if(priceType == 11/*Belgium*/){
            return DEFAULT_ORDER_PRICE_BELGINUM  * 10;
        }else if(priceType == 12 /*BicsUK*/){
            return DEFAULT_ORDER_PRICE_BICS_UK  * 10;

        }else if(priceType == 17 /*BicsAT*/){
            return DEFAULT_ORDER_PRICE_BICS_AT  * 10;
        }else if(priceType == 18 /*BicsFR*/){
            return DEFAULT_ORDER_PRICE_BICS_FR  * 10;
        }else if(priceType == 14 /*China*/){
            return DEFAULT_ORDER_PRICE_CHINA  * 10;

        }else if(priceType == 20/*BicsMU*/){
            return DEFAULT_ORDER_PRICE_BICS_MU  * 10;
        }else if(priceType == 21 /*NexmoPL*/){
            return DEFAULT_ORDER_PRICE_Nexmo_PL  * 10;

        }else if(priceType == 19 /*BicsSE*/){
            return DEFAULT_ORDER_PRICE_BICS_SE  * 10;
        }else if(priceType == 22 /*NexmoID*/){
            return DEFAULT_ORDER_PRICE_Nexmo_ID  * 10;

        }else if(priceType == 25 /*NexmoMY*/){
            return DEFAULT_ORDER_PRICE_Nexmo_MY  * 10;
        }else if(priceType == 23 /*NexmoPR*/){
            return DEFAULT_ORDER_PRICE_Nexmo_PR  * 10;

        }else if(priceType == 24 /*NexmoCZ*/){
            return DEFAULT_ORDER_PRICE_Nexmo_CZ  * 10;
        }else if(priceType == 26 /*NexmoDK*/){
            return DEFAULT_ORDER_PRICE_Nexmo_DK  * 10;
        }else if(priceType == 27 /*NexmoRO*/){
            return DEFAULT_ORDER_PRICE_Nexmo_RO  * 10;
        }

        return DEFAULT_ORDER_PRICE_CA * 10;
    }

    /**
     * Type 6 only. A matching entry's value is returned even when it is 0. Without a match the
     * default is 600.
     */
    public int getUKPhoneExtraChargeMonthsPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 6 ){
                    return item.extraChargeMonthsPrice;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_UK * 10;
    }


    /**
     * Type 5 only, same rule, with a default of 500.
     */
    public int getCAPhoneExtraChargeMonthsPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 5 ){
                    return item.extraChargeMonthsPrice;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_CA * 10;
    }

    /**
     * Unlike the UK and CA versions, a matching entry with extraChargeMonthsPrice 0 also falls
     * back, to 450 * 10 = 4500.
     */
    public int getAUPhoneExtraChargeMonthsPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 16 ){
                    return item.extraChargeMonthsPrice == 0 ? DEFAULT_ORDER_PRICE_AU * 10 : item.extraChargeMonthsPrice;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_AU * 10;
    }


    /**
     * The fallback here is the Netherlands constant times twenty, 50 * 20 = 1000, while
     * getGiftPhoneExtraChargeMonthsPrice gives 500 for type 10. Which method is called decides the
     * default.
     */
    public int getNetherlandsPhoneExtraChargeMonthsPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 10 ){
                    return item.extraChargeMonthsPrice;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_NETHERLANDS * 20;
    }

    /**
     * Type 8. Zero-priced entries are skipped, and the default is 50.
     */
    public int getRussianPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 8 && item.price != 0){
                    return item.price;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_RUSSIAN;
    }


    /**
     * Type 9. Zero-priced entries are skipped, and the default is 50.
     */
    public int getSpainPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 9 && item.price != 0){
                    return item.price;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_SPAIN;
    }

    /**
     * Type 11 also uses twenty times its constant, so the fallback is 1000 here and 500 through
     * getGiftPhoneExtraChargeMonthsPrice.
     */
    public int getBelgiumPhoneExtraChargeMonthsPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 11 ){
                    return item.extraChargeMonthsPrice;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_BELGINUM * 20;
    }

    /**
     * Type 12. A zero value from the list is returned as is, and the default is 600.
     */
    public int getBICSUKPhoneExtraChargeMonthsPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 12 ){
                    return item.extraChargeMonthsPrice;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_BICS_UK * 10;
    }


    /**
     * This method and the ones after it fall back both when the type is missing and when the
     * entry's extraChargeMonthsPrice is 0. Here that gives 400 * 10 = 4000.
     */
    public int getBicsATPhoneExtraChargeMonthsPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 17 ){
                    return item.extraChargeMonthsPrice == 0 ? DEFAULT_ORDER_PRICE_BICS_AT * 10 : item.extraChargeMonthsPrice;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_BICS_AT * 10;
    }

    /**
     * Type 19, fallback 250 * 10 = 2500.
     */
    public int getBicsSEPhoneExtraChargeMonthsPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 19 ){
                    return item.extraChargeMonthsPrice == 0 ? DEFAULT_ORDER_PRICE_BICS_SE * 10 : item.extraChargeMonthsPrice;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_BICS_SE * 10;
    }

    /**
     * Type 21, fallback 2500.
     */
    public int getNexmoPLPhoneExtraChargeMonthsPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 21 ){
                    return item.extraChargeMonthsPrice == 0 ? DEFAULT_ORDER_PRICE_Nexmo_PL * 10 : item.extraChargeMonthsPrice;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_Nexmo_PL * 10;
    }

    /**
     * Type 23, fallback 4000.
     */
    public int getNexmoPRPhoneExtraChargeMonthsPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 23 ){
                    return item.extraChargeMonthsPrice == 0 ? DEFAULT_ORDER_PRICE_Nexmo_PR * 10 : item.extraChargeMonthsPrice;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_Nexmo_PR * 10;
    }

    /**
     * Type 22, fallback 4000.
     */
    public int getNexmoIDPhoneExtraChargeMonthsPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 22 ){
                    return item.extraChargeMonthsPrice == 0 ? DEFAULT_ORDER_PRICE_Nexmo_ID * 10 : item.extraChargeMonthsPrice;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_Nexmo_ID * 10;
    }

    /**
     * Type 24, fallback 4000.
     */
    public int getNexmoCZPhoneExtraChargeMonthsPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 24 ){
                    return item.extraChargeMonthsPrice == 0 ? DEFAULT_ORDER_PRICE_Nexmo_CZ * 10 : item.extraChargeMonthsPrice;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_Nexmo_CZ * 10;
    }

    /**
     * Type 25, fallback 5500.
     */
    public int getNexmoMYPhoneExtraChargeMonthsPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 25 ){
                    return item.extraChargeMonthsPrice == 0 ? DEFAULT_ORDER_PRICE_Nexmo_MY * 10 : item.extraChargeMonthsPrice;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_Nexmo_MY * 10;
    }

    /**
     * Type 26, fallback 10000.
     */
    public int getNexmoDKPhoneExtraChargeMonthsPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 26 ){
                    return item.extraChargeMonthsPrice == 0 ? DEFAULT_ORDER_PRICE_Nexmo_DK * 10 : item.extraChargeMonthsPrice;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_Nexmo_DK * 10;
    }

    /**
     * Type 27, fallback 10000.
     */
    public int getNexmoROPhoneExtraChargeMonthsPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 27 ){
                    return item.extraChargeMonthsPrice == 0 ? DEFAULT_ORDER_PRICE_Nexmo_RO * 10 : item.extraChargeMonthsPrice;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_Nexmo_RO * 10;
    }

    /**
     * Type 18, fallback 2500.
     */
    public int getBicsFRPhoneExtraChargeMonthsPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 18 ){
                    return item.extraChargeMonthsPrice == 0 ? DEFAULT_ORDER_PRICE_BICS_FR * 10 : item.extraChargeMonthsPrice;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_BICS_FR * 10;
    }

    /**
     * Type 20, fallback 2500.
     */
    public int getBicsMUPhoneExtraChargeMonthsPrice(){
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == 20 ){
                    return item.extraChargeMonthsPrice == 0 ? DEFAULT_ORDER_PRICE_BICS_MU * 10 : item.extraChargeMonthsPrice;
                }
            }
        }
        return DEFAULT_ORDER_PRICE_BICS_MU * 10;
    }

    /**
     * A null item gives 0. Otherwise the item is mapped to a price type the same way as in
     * getOrderPriceByItem, so both methods agree on which entry an item uses.
     */
    public int getPhoneExtraChargeMonthsCountByItem(PrivatePhoneItemOfMine item){
        if(item == null){
            return 0;  //invalid
        }

        int numberType = getPricePhoneTypeByItem(item);
        return getPhoneExtraChargeMonthsCountByType(numberType);
    }

    /**
     * Returns the first matching entry's count, including 0. The default of 12 is used only when
     * the list is null or the type is absent.
     */
    public int getPhoneExtraChargeMonthsCountByType(int priceType) {
        if(priceList != null) {
            for(NumberPrice item : priceList) {
                if(item.priceType == priceType){
                    return item.extraChargeMonthsCount;
                }
            }
        }
        return DEFAULT_ORDER_MONTHS_COUNT;
    }

    /**
     * Maps the item and then uses the per-type table in getGiftPhoneExtraChargeMonthsPrice.
     * Example: a pay type 1 item maps to type 13, which has no branch there, so without a cached
     * type 13 entry it gets 500.
     */
    public int getPhoneExtraChargeMonthsPriceByItem(PrivatePhoneItemOfMine item){
        if(item == null){
            return 0;  //invalid
        }

        int numberType = getPricePhoneTypeByItem(item);
        return getGiftPhoneExtraChargeMonthsPrice(numberType);
    }

}
