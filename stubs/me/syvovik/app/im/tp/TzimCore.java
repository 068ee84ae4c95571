// Stand-in for the native core library "tzim" and the server behind it: it keeps one account (device id,
// user id, login token, balance, private numbers, friends, messages, call records) and answers each request
// of the client from that state. A call connects without audio.
package me.syvovik.app.im.tp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TzimCore {

    private static final TzimCore instance = new TzimCore();

    public static TzimCore getInstance() {
        return instance;
    }

    private final long ptr = 1;
    private String deviceId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    private long userId;
    private String loginToken = "";
    private boolean loggedIn;
    private short[] version = {0, 0, 0};
    private float balance = 10.0f;
    private long nextMessageId = 1;
    private long nextRecordId = 1;
    /** Private numbers of the account: number -> months paid. */
    private final Map<String, Integer> privateNumbers = new LinkedHashMap<>();
    private final List<Long> friends = new ArrayList<>();
    private final List<Long> blockedUsers = new ArrayList<>();
    /** Sent messages: message id -> content. */
    private final Map<Long, String> messages = new LinkedHashMap<>();
    /** Call records: record id -> called number. */
    private final Map<Long, String> callRecords = new LinkedHashMap<>();
    private int checkinCount;

    public long getPtr() {
        return ptr;
    }

    public void init() {
    }

    public void heartbeat() {
    }

    public void setVersion(short major, short minor, short revision) {
        version = new short[]{major, minor, revision};
    }

    public synchronized String getDeviceId() {
        return deviceId;
    }

    public synchronized String getLoginToken() {
        return loginToken;
    }

    public synchronized long getUserId() {
        return userId;
    }

    public synchronized boolean isLoggedIn() {
        return loggedIn;
    }

    /** Activates the account on this device: the server gives a user id. */
    public synchronized long activate() {
        if (userId == 0) {
            userId = 10000000L + (Math.abs(deviceId.hashCode()) % 89999999L);
        }
        return userId;
    }

    public synchronized void deactivate() {
        userId = 0;
        loggedIn = false;
        loginToken = "";
    }

    /**
     * Signs the account in; returns 0, or an error code when the client names no account. The server keeps
     * the accounts, so an account activated in an earlier run of the client is known.
     */
    public synchronized int login(long accountId) {
        if (accountId == 0) {
            return 1;
        }
        if (userId == 0) {
            userId = accountId;
        } else if (userId != accountId) {
            return 2;
        }
        loggedIn = true;
        loginToken = UUID.randomUUID().toString().replace("-", "");
        return 0;
    }

    public synchronized float getBalance() {
        return balance;
    }

    /** Adds credits (rewards, gifts, check-ins); returns the new balance. */
    public synchronized float addCredits(float amount) {
        balance += amount;
        return balance;
    }

    /** Takes credits for a purchase; returns false and keeps the balance when it is too low. */
    public synchronized boolean spendCredits(float amount) {
        if (amount > balance) {
            return false;
        }
        balance -= amount;
        return true;
    }

    public synchronized long allocMessageId() {
        return nextMessageId++;
    }

    public synchronized long storeMessage(String content) {
        long id = nextMessageId++;
        messages.put(id, content);
        return id;
    }

    public synchronized List<String> getMessages() {
        return new ArrayList<>(messages.values());
    }

    public synchronized List<String> getPrivateNumbers() {
        return new ArrayList<>(privateNumbers.keySet());
    }

    /** Offers free numbers of an area code that the account does not hold yet. */
    public synchronized List<String> offerNumbers(int countryCode, int areaCode, int count) {
        List<String> out = new ArrayList<>();
        int area = areaCode > 0 ? areaCode : 201;
        for (int i = 0; out.size() < count && i < 100; i++) {
            String number = (countryCode > 0 ? countryCode : 1) + "" + area + String.format("%07d", 5550100 + i);
            if (!privateNumbers.containsKey(number)) {
                out.add(number);
            }
        }
        return out;
    }

    /** Gives a number to the account for the price; returns false when the balance can't pay it. */
    public synchronized boolean orderNumber(String number, float price) {
        if (number == null || privateNumbers.containsKey(number) || !spendCredits(price)) {
            return false;
        }
        privateNumbers.put(number, 1);
        return true;
    }

    public synchronized boolean deleteNumber(String number) {
        return privateNumbers.remove(number) != null;
    }

    public synchronized void addFriend(long friendId) {
        if (!friends.contains(friendId)) {
            friends.add(friendId);
        }
    }

    public synchronized List<Long> getFriends() {
        return new ArrayList<>(friends);
    }

    public synchronized void setBlocked(long user, boolean blocked) {
        blockedUsers.remove(user);
        if (blocked) {
            blockedUsers.add(user);
        }
    }

    public synchronized List<Long> getBlockedUsers() {
        return new ArrayList<>(blockedUsers);
    }

    /** Connects a call (no audio) and keeps its record; returns the record id. */
    public synchronized long call(String number) {
        long id = nextRecordId++;
        callRecords.put(id, number);
        return id;
    }

    public synchronized Map<Long, String> getCallRecords() {
        return new LinkedHashMap<>(callRecords);
    }

    public synchronized boolean deleteCallRecord(long id) {
        return callRecords.remove(id) != null;
    }

    /** A daily check-in gives one credit; returns the number of check-ins so far. */
    public synchronized int checkin() {
        checkinCount++;
        addCredits(1);
        return checkinCount;
    }

    /**
     * The edge server's http api: answers the request of path (its query holds deviceId, userId and token)
     * with the JSON body the server sends, or null when the caller has no account on this device.
     */
    public synchronized String edgeRequest(String path, String query) {
        if (query == null || !query.contains("deviceId=" + deviceId)) {
            return null;
        }
        String p = path.startsWith("/") ? path : "/" + path;
        if (p.equals("/billing/gpiab/createOrder")) {
            String orderId = "order-" + UUID.randomUUID();
            storeOrders.put(orderId, queryValue(query, "productId"));
            orderTimes.put(orderId, System.currentTimeMillis());
            return "{\"ErrCode\":0,\"Reason\":\"\",\"Result\":1,\"errCode\":0,\"result\":1,\"developerPayload\":\"" + orderId
                    + "\",\"maxQuota\":" + PURCHASE_QUOTA_CREDITS + ",\"usedQuota\":0}";
        }
        if (p.equals("/billing/gpiab/verifyPurchaseData") || p.equals("/billing/gpiab/deliver")) {
            // Purchases are checked with the app store: only an order of ours that the store holds a payment for passes.
            for (Map.Entry<String, String> order : storeOrders.entrySet()) {
                String token = paidToken(order.getValue(), order.getKey());
                if (token != null) {
                    if (p.endsWith("/verifyPurchaseData")) {
                        return "{\"ErrCode\":0,\"Reason\":\"\",\"Result\":1,\"errCode\":0,\"result\":1}";
                    }
                    storeOrders.remove(order.getKey());
                    deliveredTokens.add(token);
                    int credits = Integer.parseInt(order.getValue().replaceAll("[^0-9]", ""));
                    addCredits(credits * CREDIT_EXCHANGE_RATIO);
                    return "{\"ErrCode\":0,\"Reason\":\"\",\"Result\":1,\"errCode\":0,\"result\":1,\"duplicate\":false,"
                            + "\"purchase\":{\"product\":{\"amount\":" + credits + "}}}";
                }
            }
            return "{\"ErrCode\":1,\"Reason\":\"the store has no payment for this purchase\",\"Result\":0,\"errCode\":1,\"result\":0}";
        }
        if (p.endsWith("/trade/verify")) {
            // Purchases are checked with the app store, which has no payment for them.
            return "{\"ErrCode\":1,\"Reason\":\"the store has no payment for this purchase\",\"Result\":0}";
        }
        if (p.equals("/campaign/list")) {
            // The server's events: one going on, one to start (status 3 ongoing, 2 will start, 1 finished).
            return "{\"ErrCode\":0,\"Reason\":\"\",\"Result\":1,\"data\":["
                    + "{\"campaignId\":1,\"desc\":\"Check in every day\",\"status\":3,\"statusDesc\":\"Ongoing\",\"url\":\"" + CAMPAIGN_URL + "1\"},"
                    + "{\"campaignId\":2,\"desc\":\"Invite friends\",\"status\":2,\"statusDesc\":\"Coming\",\"url\":\"" + CAMPAIGN_URL + "2\"}]}";
        }
        if (p.equals("/billing/product/v3/get")) {
            // The credit packages, sold in the app store under the same product ids.
            StringBuilder sb = new StringBuilder("{\"ErrCode\":0,\"Reason\":\"\",\"Result\":1,\"data\":{\"paymentTypes\":[],\"products\":[");
            for (int i = 0; i < CREDIT_PACKAGES.length; i++) {
                int[] pack = CREDIT_PACKAGES[i];
                sb.append(i > 0 ? "," : "").append("{\"id\":\"credits_").append(pack[0]).append("\",\"gpProductId\":\"credits_").append(pack[0])
                        .append("\",\"name\":\"").append(pack[0]).append(" credits\",\"subject\":\"").append(pack[0]).append(" credits\",\"type\":1,\"amount\":")
                        .append(pack[0]).append(",\"price\":").append(pack[1] / 100f).append(",\"price_USD\":").append(pack[1] / 100f).append(",\"currency\":\"USD\"}");
            }
            return sb.append("]}}").toString();
        }
        if (p.equals("/number/lock")) {
            return "{\"ErrCode\":0,\"Reason\":\"\",\"Result\":1,\"data\":true}";
        }
        if (p.equals("/pstn/getNumberCountries")) {
            // The countries the server has numbers of: the US and Canada sell best.
            return "{\"ErrCode\":0,\"Reason\":\"\",\"Result\":1,\"data\":{\"recommend\":[],\"bestSell\":[{\"cc\":\"1\"},{\"cc\":\"1-CA\"}],"
                    + "\"other\":[{\"cc\":\"44\"}]}}";
        }
        if (p.equals("/plan/query/productinfo")) {
            // The number packages sold in the store: a year (type 1) and a quarter (type 2).
            return "{\"ErrCode\":0,\"Reason\":\"\",\"Result\":1,\"data\":[{\"productId\":\"" + NUMBER_PACKAGE_YEAR + "\",\"type\":1},"
                    + "{\"productId\":\"" + NUMBER_PACKAGE_QUARTER + "\",\"type\":2}]}";
        }
        if (p.equals("/pstn/v2/getNumberPrice")) {
            return "{\"ErrCode\":0,\"Reason\":\"\",\"Result\":1,\"data\":{\"oncePayPrice\":[{\"productId\":\"" + NUMBER_CREDIT_PRODUCT
                    + "\",\"type\":1,\"creditPrice\":" + NUMBER_CREDIT_PRICE + ",\"dollarPrice\":4.99}],\"subscriptionPrice\":[]}}";
        }
        if (p.equals("/pstn/share/orderPrivateNumber")) {
            // Credits are paid in balance at the exchange ratio.
            String number = queryValue(query, "phoneNumber");
            if (!NUMBER_CREDIT_PRODUCT.equals(queryValue(query, "productId")) || !orderNumber(number, NUMBER_CREDIT_PRICE * CREDIT_EXCHANGE_RATIO)) {
                return "{\"ErrCode\":1,\"Reason\":\"the number can't be ordered\",\"Result\":0}";
            }
            return "{\"ErrCode\":0,\"Reason\":\"\",\"Result\":1,\"phoneNumber\":\"" + number + "\",\"payType\":2,\"payFlag\":2,\"expireTime\":"
                    + (System.currentTimeMillis() + 365L * 24 * 3600 * 1000) + "}";
        }
        if (p.startsWith("/pstn/share/getPrivateNumber")) {
            StringBuilder sb = new StringBuilder("{\"numberList\":[");
            List<String> numbers = getPrivateNumbers();
            for (int i = 0; i < numbers.size(); i++) {
                sb.append(i > 0 ? "," : "").append("{\"phoneNumber\":\"").append(numbers.get(i)).append("\"}");
            }
            return sb.append("],\"numberExList\":[]}").toString();
        }
        return "{\"ErrCode\":0,\"Reason\":\"\",\"Result\":1}";
    }

    /** A private number for a year, paid with credits: its product and price in credits. */
    public static final String NUMBER_CREDIT_PRODUCT = "number_credit_year";
    public static final int NUMBER_CREDIT_PRICE = 200;
    /** The number packages (subscriptions) the store sells. */
    public static final String NUMBER_PACKAGE_YEAR = "number_package_year";
    public static final String NUMBER_PACKAGE_QUARTER = "number_package_quarter";
    /** Balance per credit. */
    public static final float CREDIT_EXCHANGE_RATIO = 0.02f;

    private static String queryValue(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                try {
                    return java.net.URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    /**
     * The server's rest api: answers the call apiName (its parameters are params) with the JSON body the
     * server sends.
     */
    public synchronized String restCall(String apiName, String params) {
        String ok = "\"ErrCode\":0,\"Reason\":\"\",\"Result\":1";
        if (userId == 0 && !"recoverPassword".equals(apiName) && !"glb/ip2loc".equals(apiName)) {
            return "{\"ErrCode\":1,\"Reason\":\"not activated\",\"Result\":0}";
        }
        switch (apiName) {
            case "glb/ip2loc":
                return "{" + ok + ",\"countryCode\":1,\"areaCode\":201,\"isoCountryCode\":\"US\"}";
            case "billing/product/buy":
                return "{" + ok + ",\"balance\":" + balance + ",\"callPlans\":[]}";
            case "/pstn/share/PayPortoutCredits":
                return "{" + ok + ",\"phoneNumber\":\"\"}";
            default:
                return "{" + ok + "}";
        }
    }

    /** Files uploaded to the server's storage: url -> local path. */
    private final Map<String, String> storedFiles = new LinkedHashMap<>();

    /** Uploads the file to the server's storage under name (its file name when null); returns its url. */
    public synchronized String storeFile(String filePath, String name) {
        String fileName = name != null && !name.isEmpty() ? name : new java.io.File(filePath).getName();
        String url = "https://storage.local/" + userId + "/" + fileName;
        storedFiles.put(url, filePath);
        return url;
    }

    public synchronized String getStoredFile(String url) {
        return storedFiles.get(url);
    }

    /** Groups the account made: group id -> name. */
    private final Map<Long, String> groups = new LinkedHashMap<>();
    private long nextGroupId = 1;

    public synchronized long createGroup(String name) {
        long id = (userId << 8) + nextGroupId++;
        groups.put(id, name);
        return id;
    }

    public synchronized boolean renameGroup(long groupId, String name) {
        if (!groups.containsKey(groupId)) {
            return false;
        }
        groups.put(groupId, name);
        return true;
    }

    public synchronized boolean deleteGroup(long groupId) {
        return groups.remove(groupId) != null;
    }

    /** Call rates in credits per minute by country calling code; other countries pay the default rate. */
    private final Map<String, Float> callRates = new LinkedHashMap<>();
    private static final float DEFAULT_CALL_RATE = 0.05f;

    {
        callRates.put("1", 0.01f);
        callRates.put("44", 0.02f);
        callRates.put("86", 0.02f);
    }

    /** The rate of calling number (with its country code, no '+'), or of the country code itself. */
    public synchronized float callRate(String numberOrCountryCode) {
        if (numberOrCountryCode == null) {
            return DEFAULT_CALL_RATE;
        }
        String digits = numberOrCountryCode.replaceAll("[^0-9]", "");
        for (int len = Math.min(3, digits.length()); len > 0; len--) {
            Float rate = callRates.get(digits.substring(0, len));
            if (rate != null) {
                return rate;
            }
        }
        return DEFAULT_CALL_RATE;
    }

    /** Where the server's event pages are. */
    public static final String CAMPAIGN_URL = "https://events.local/campaign/";

    /** App store orders made and not yet delivered: order id -> product id; the purchase tokens delivered. */
    private final Map<String, String> storeOrders = new LinkedHashMap<>();
    private final List<String> deliveredTokens = new ArrayList<>();
    private final Map<String, Long> orderTimes = new LinkedHashMap<>();

    /** The token of a purchase the store has a payment for, of the order's product, made since the order and not delivered yet. */
    private String paidToken(String productId, String orderId) {
        for (com.android.billingclient.api.Purchase purchase : me.dt.gpsub.GPManager.getPaidPurchases()) {
            if (purchase.getProducts().contains(productId) && purchase.getPurchaseTime() >= orderTimes.get(orderId)
                    && !deliveredTokens.contains(purchase.getPurchaseToken())) {
                return purchase.getPurchaseToken();
            }
        }
        return null;
    }

    /** Credits given to other users: receiver -> credits. */
    private final Map<Long, Integer> giftedCredits = new LinkedHashMap<>();
    /** A gift the balance can't cover. */
    public static final int GIFT_OVER_BALANCE = 20;

    /** Gives quantity credits of the balance to the receiver; returns 0 or the error code. */
    public synchronized int giftCredits(long receiver, int quantity) {
        if (quantity <= 0 || !spendCredits(quantity * CREDIT_EXCHANGE_RATIO)) {
            return GIFT_OVER_BALANCE;
        }
        giftedCredits.merge(receiver, quantity, Integer::sum);
        return 0;
    }

    public synchronized int getGiftedCredits(long receiver) {
        return giftedCredits.getOrDefault(receiver, 0);
    }

    /** Reward codes the server gives out: code -> credits; a code is redeemed once. */
    private final Map<String, Integer> rewardCodes = new LinkedHashMap<>();
    private final List<String> redeemedCodes = new ArrayList<>();
    /** Error codes of a redemption: the code is unknown, or already used. */
    public static final int REDEEM_UNKNOWN_CODE = 84101;
    public static final int REDEEM_CODE_USED = 102;

    public synchronized void addRewardCode(String code, int credits) {
        rewardCodes.put(code, credits);
    }

    /** Redeems the reward code: its credits go to the balance; returns 0 or the error code. */
    public synchronized int redeemCode(String code) {
        String key = code == null ? "" : code.trim();
        if (!rewardCodes.containsKey(key)) {
            return REDEEM_UNKNOWN_CODE;
        }
        if (redeemedCodes.contains(key)) {
            return REDEEM_CODE_USED;
        }
        redeemedCodes.add(key);
        addCredits(rewardCodes.get(key) * CREDIT_EXCHANGE_RATIO);
        return 0;
    }

    /** The credits a user may buy in the app store within one quota period, and that period in seconds. */
    public static final int PURCHASE_QUOTA_CREDITS = 5000;
    public static final int PURCHASE_QUOTA_SECONDS = 24 * 3600;

    /** The credit packages the store sells: {credits, price in US cents}. */
    private static final int[][] CREDIT_PACKAGES = {{100, 199}, {550, 999}, {1200, 1999}};

    public int[][] getCreditPackages() {
        return CREDIT_PACKAGES;
    }

    /** Conference calls the account set up: conference id -> theme. */
    private final Map<String, String> conferences = new LinkedHashMap<>();

    public synchronized String createConference(String theme) {
        String id = userId + "-" + (conferences.size() + 1);
        conferences.put(id, theme);
        return id;
    }

    public synchronized Map<String, String> getConferences() {
        return new LinkedHashMap<>(conferences);
    }
}
