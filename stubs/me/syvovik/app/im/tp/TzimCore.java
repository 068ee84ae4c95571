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
    private long activateTime;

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
            userId = 10000000L + (Math.abs(deviceId.hashCode()) % 89999999L) + usersMade++;
        }
        if (activateTime == 0) {
            activateTime = System.currentTimeMillis();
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

    /**
     * Offers free numbers of an area code that the account does not hold yet; none when the area code is not one of
     * the country's (the numbers are not valid there, as libphonenumber knows them).
     */
    public synchronized List<String> offerNumbers(int countryCode, int areaCode, int count) {
        List<String> out = new ArrayList<>();
        int area = areaCode > 0 ? areaCode : 201;
        for (int i = 0; out.size() < count && i < 100; i++) {
            String number = (countryCode > 0 ? countryCode : 1) + "" + area + String.format("%07d", 5550100 + i);
            if (validNumber(number) && !privateNumbers.containsKey(number)) {
                out.add(number);
            }
        }
        return out;
    }

    /** Whether the number (its country code and digits) is one that libphonenumber knows as valid. */
    private static boolean validNumber(String number) {
        com.google.i18n.phonenumbers.PhoneNumberUtil util = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance();
        try {
            return util.isValidNumber(util.parse("+" + number, null));
        } catch (com.google.i18n.phonenumbers.NumberParseException e) {
            return false;
        }
    }

    /** The area code the server offers first in a country where the account's phone number is not. */
    private static final Map<String, Integer> FIRST_AREA_CODES = Map.of("US", 201, "CA", 416);

    /**
     * The area code nearest the account in the country (ISO code): its phone number's when that is of the country,
     * else the first the server offers there; 0 when the server has no numbers there.
     */
    public synchronized int nearestAreaCode(String isoCC) {
        com.google.i18n.phonenumbers.PhoneNumberUtil util = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance();
        for (Map.Entry<String, Long> account : accounts.entrySet()) {
            try {
                com.google.i18n.phonenumbers.Phonenumber.PhoneNumber number = util.parse("+" + account.getKey(), null);
                int length = util.getLengthOfGeographicalAreaCode(number);
                if (account.getValue() == userId && length > 0 && isoCC.equals(util.getRegionCodeForNumber(number))) {
                    return Integer.parseInt(util.getNationalSignificantNumber(number).substring(0, length));
                }
            } catch (com.google.i18n.phonenumbers.NumberParseException e) {
                // an email or another id, not a number
            }
        }
        return FIRST_AREA_CODES.getOrDefault(isoCC, 0);
    }

    /** Gives a number to the account for the price; returns false when the balance can't pay it. */
    public synchronized boolean orderNumber(String number, float price) {
        if (number == null || privateNumbers.containsKey(number) || !spendCredits(price)) {
            return false;
        }
        privateNumbers.put(number, 1);
        newNumberRecord(number);
        return true;
    }

    public synchronized boolean deleteNumber(String number) {
        numberRecords.remove(number);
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
        CallDetail detail = new CallDetail();
        detail.startTime = System.currentTimeMillis();
        detail.rate = callRate(number);
        callDetails.put(id, detail);
        return id;
    }

    /** What the server keeps of a call: when it began (ms), how long it lasted (s), its rate per minute and its cost (balance). */
    public static class CallDetail {
        public long transactionId;
        public boolean incoming;
        public long startTime;
        public int duration;
        public float rate;
        public float cost;
    }

    /** Call records' details: record id -> detail. */
    private final Map<Long, CallDetail> callDetails = new LinkedHashMap<>();

    public synchronized CallDetail getCallDetail(long id) {
        return callDetails.get(id);
    }

    /**
     * The app's call of the transaction (for an answered call that came in, its session) ended: it lasted from its
     * start until now and is charged at its rate for each minute begun (the balance goes no lower than 0); returns the
     * cost.
     */
    public synchronized float endCall(long transactionId) {
        for (Map.Entry<Long, CallDetail> call : callDetails.entrySet()) {
            CallDetail detail = call.getValue();
            // a call that came in is known by its session once it was answered
            if ((detail.incoming ? call.getKey() == transactionId && answeredCalls.contains(transactionId)
                    : detail.transactionId == transactionId) && detail.duration == 0) {
                detail.duration = (int) Math.max(1, (System.currentTimeMillis() - detail.startTime) / 1000);
                detail.cost = ((detail.duration + 59) / 60) * detail.rate;
                balance = Math.max(0, balance - detail.cost);
                return detail.cost;
            }
        }
        return 0;
    }

    public synchronized Map<Long, String> getCallRecords() {
        return new LinkedHashMap<>(callRecords);
    }

    public synchronized boolean deleteCallRecord(long id) {
        callDetails.remove(id);
        return callRecords.remove(id) != null;
    }

    /** The credits a daily check-in gives. */
    public static final int CHECKIN_CREDITS = 1;
    /** The account's check-ins by mode (1 the daily check-in, 2 "feeling lucky"): mode -> their times. */
    private final Map<Integer, List<Long>> checkins = new LinkedHashMap<>();

    /**
     * A check-in of the mode: the first of a day (in the client's time zone, e.g. "GMT+05:30") gives CHECKIN_CREDITS;
     * returns false for another one that day, which gives nothing.
     */
    public synchronized boolean checkin(int mode, String timeZone) {
        List<Long> times = checkins.computeIfAbsent(mode, k -> new ArrayList<>());
        long now = System.currentTimeMillis();
        if (!times.isEmpty()) {
            java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US);
            day.setTimeZone(java.util.TimeZone.getTimeZone(timeZone == null ? "GMT" : timeZone));
            if (day.format(new java.util.Date(times.get(times.size() - 1))).equals(day.format(new java.util.Date(now)))) {
                return false;
            }
        }
        times.add(now);
        addCredits(CHECKIN_CREDITS * CREDIT_EXCHANGE_RATIO);
        return true;
    }

    /** The times of the account's check-ins of the mode, the oldest first. */
    public synchronized List<Long> getCheckins(int mode) {
        return new ArrayList<>(checkins.getOrDefault(mode, new ArrayList<>()));
    }

    /** When this device's account was activated (0: not yet). */
    public synchronized long getActivateTime() {
        return activateTime;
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
        if (p.equals("/auth/grayswitch")) {
            // of the switches asked for, those open for the account
            List<String> open = new ArrayList<>();
            for (String key : String.valueOf(queryValue(query, "keys")).split(",")) {
                if (openGraySwitches.contains(key)) {
                    open.add(key);
                }
            }
            return "{\"ErrCode\":0,\"Reason\":\"\",\"Result\":1,\"data\":{\"openKeys\":" + new org.json.JSONArray(open) + "}}";
        }
        if (p.startsWith("/point/")) {
            return pointRequest(p, queryValue(query, "uid"));
        }
        if (p.equals("/campaign/list")) {
            StringBuilder sb = new StringBuilder("{\"ErrCode\":0,\"Reason\":\"\",\"Result\":1,\"data\":[");
            for (int i = 0; i < CAMPAIGNS.length; i++) {
                sb.append(i > 0 ? "," : "").append("{\"campaignId\":").append(i + 1).append(",\"desc\":\"").append(CAMPAIGNS[i][0])
                        .append("\",\"status\":").append(CAMPAIGNS[i][1]).append(",\"statusDesc\":\"").append(CAMPAIGNS[i][2])
                        .append("\",\"url\":\"").append(CAMPAIGN_URL).append(i + 1).append("\"}");
            }
            return sb.append("]}").toString();
        }
        if (p.equals("/campaign/entry")) {
            // The activity centre's entry in the messages: the events going on, the first one as its title; its version
            // changes with them.
            List<String> ongoing = new ArrayList<>();
            for (String[] campaign : CAMPAIGNS) {
                if ("3".equals(campaign[1])) {
                    ongoing.add(campaign[0]);
                }
            }
            if (ongoing.isEmpty()) {
                return "{\"ErrCode\":0,\"Reason\":\"\",\"Result\":1}";
            }
            return "{\"ErrCode\":0,\"Reason\":\"\",\"Result\":1,\"data\":{\"title\":\"" + ongoing.get(0) + "\",\"desc\":\""
                    + String.join(", ", ongoing) + "\",\"verCode\":" + Math.abs(ongoing.hashCode()) + "}}";
        }
        if (p.equals("/billing/product/v3/get")) {
            // The credit packages and the remove-ads subscription (type 120), sold in the app store under the same product ids.
            StringBuilder sb = new StringBuilder("{\"ErrCode\":0,\"Reason\":\"\",\"Result\":1,\"data\":{\"paymentTypes\":[],\"products\":[");
            for (int i = 0; i < CREDIT_PACKAGES.length; i++) {
                int[] pack = CREDIT_PACKAGES[i];
                sb.append(i > 0 ? "," : "").append("{\"id\":\"credits_").append(pack[0]).append("\",\"gpProductId\":\"credits_").append(pack[0])
                        .append("\",\"name\":\"").append(pack[0]).append(" credits\",\"subject\":\"").append(pack[0]).append(" credits\",\"type\":1,\"amount\":")
                        .append(pack[0]).append(",\"price\":").append(pack[1] / 100f).append(",\"price_USD\":").append(pack[1] / 100f).append(",\"currency\":\"USD\"}");
            }
            sb.append(",{\"id\":\"").append(REMOVE_AD_PRODUCT).append("\",\"gpProductId\":\"").append(REMOVE_AD_PRODUCT)
                    .append("\",\"name\":\"Remove ads\",\"type\":120,\"price\":2.99,\"price_USD\":2.99,\"currency\":\"USD\",\"expiration\":30,\"removeAdMonth\":1}");
            return sb.append("]}}").toString();
        }
        if (p.equals("/web/subscribe/querySubscribeList")) {
            return subscribeList();
        }
        if (p.equals("/number/lock")) {
            return "{\"ErrCode\":0,\"Reason\":\"\",\"Result\":1,\"data\":true}";
        }
        if (p.equals("/pstn/getNumberCountries")) {
            // The countries the server has numbers of: the US and Canada sell best.
            return "{\"ErrCode\":0,\"Reason\":\"\",\"Result\":1,\"data\":{\"recommend\":[],\"bestSell\":[{\"cc\":\"1\"},{\"cc\":\"1-CA\"}],"
                    + "\"other\":[{\"cc\":\"44\"}]}}";
        }
        if (p.equals("/pstn/getNearestAreaCode") || p.equals("/pstn/getRandomPhoneNumber")) {
            // The area code nearest the account in the country, and one of its free numbers picked at random.
            String isoCC = String.valueOf(queryValue(query, "isoCC")).toUpperCase(java.util.Locale.US);
            int area = nearestAreaCode(isoCC);
            int countryCode = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance().getCountryCodeForRegion(isoCC);
            if (area == 0) {
                return "{\"ErrCode\":1,\"Reason\":\"no numbers in the country\",\"Result\":0}";
            }
            if (p.endsWith("/getNearestAreaCode")) {
                return "{\"ErrCode\":0,\"Reason\":\"\",\"Result\":1,\"data\":{\"areaCode\":\"" + area + "\"}}";
            }
            List<String> free = offerNumbers(countryCode, area, 10);
            return "{\"ErrCode\":0,\"Reason\":\"\",\"Result\":1,\"data\":{\"phoneNumber\":\""
                    + (free.isEmpty() ? "" : free.get(new java.util.Random().nextInt(free.size()))) + "\",\"countryCode\":" + countryCode
                    + ",\"areaCode\":" + area + ",\"isoCountryCode\":\"" + isoCC + "\",\"packageServiceId\":\"DT01001\",\"providerId\":2000}}";
        }
        if (p.equals("/plan/query/productinfo")) {
            // The number packages sold in the store: a year (type 1) and a quarter (type 2).
            return "{\"ErrCode\":0,\"Reason\":\"\",\"Result\":1,\"data\":[{\"productId\":\"" + NUMBER_PACKAGE_YEAR + "\",\"type\":1},"
                    + "{\"productId\":\"" + NUMBER_PACKAGE_QUARTER + "\",\"type\":2}]}";
        }
        if (p.equals("/pstn/v2/getNumberPrice")) {
            // Once paid with credits for a year; or the number packages of a year (type 1) and a quarter (type 2), sold in the store.
            // The number's grade (its stars) is the vanity search's, from its last seven digits.
            String priced = String.valueOf(queryValue(query, "phoneNumber")).replaceAll("[^0-9]", "");
            return "{\"ErrCode\":0,\"Reason\":\"\",\"Result\":1,\"data\":{\"grade\":" + vanityGrade(priced.substring(Math.max(0, priced.length() - 7)))
                    + ",\"oncePayPrice\":[{\"productId\":\"" + NUMBER_CREDIT_PRODUCT
                    + "\",\"type\":1,\"creditPrice\":" + NUMBER_CREDIT_PRICE + ",\"dollarPrice\":4.99}],\"subscriptionPrice\":["
                    + numberSubscriptionPrice(NUMBER_PACKAGE_YEAR, 1) + "," + numberSubscriptionPrice(NUMBER_PACKAGE_QUARTER, 2) + "]}}";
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
                NumberRecord record = getNumberRecord(numbers.get(i));
                sb.append(i > 0 ? "," : "").append("{\"phoneNumber\":\"").append(numbers.get(i)).append("\"")
                        .append(record.notDisturbSettings != null ? ",\"notDisturbSettings\":" + record.notDisturbSettings : "").append("}");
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
            case "recoverPassword":
                return recoverPassword(queryValue(params, "json"));
            case "glb/ip2loc":
                return "{" + ok + ",\"countryCode\":1,\"areaCode\":201,\"isoCountryCode\":\"US\"}";
            case "billing/product/buy":
                return "{" + ok + ",\"balance\":" + balance + ",\"callPlans\":[]}";
            case "/pstn/share/PayPortoutCredits": {
                String number = queryValue(params, "phoneNumber");
                int code = payPortout(number);
                return code == 0 ? "{" + ok + ",\"phoneNumber\":\"" + number + "\"}"
                        : "{\"ErrCode\":" + code + ",\"Reason\":\"the port-out can't be paid\",\"Result\":0}";
            }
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

    /** Users' profile photos: user id -> {small picture's url, big picture's url, version}. */
    private final Map<Long, String[]> userHdImages = new LinkedHashMap<>();

    /** Keeps the user's new profile photo (the urls of its uploaded pictures); returns its version, one more than before. */
    public synchronized int setUserHdImage(long userId, String smallImage, String bigImage) {
        String[] old = userHdImages.get(userId);
        int version = old == null ? 1 : Integer.parseInt(old[2]) + 1;
        userHdImages.put(userId, new String[]{smallImage, bigImage, String.valueOf(version)});
        return version;
    }

    /** The user's profile photo {small url, big url, version}, or null when the user set none. */
    public synchronized String[] getUserHdImage(long userId) {
        return userHdImages.get(userId);
    }

    // Resource server: the chat backgrounds, numbered 1 to 15 in a folder per screen size, served at the folder's size
    private static final String CHAT_BACKGROUNDS = "https://res-im.messenger.example/chatbackground/";
    private static final String[][] CHAT_BACKGROUND_FOLDERS = {{"480", "480", "854"}, {"iphone2x", "640", "960"}, {"720", "720", "1280"}, {"1080", "1080", "1920"}};
    public static final int CHAT_BACKGROUND_COUNT = 15;
    /** Background n's colour: the colour of its tile, the picker's n-th after the default one (paper, sky, squares...). */
    private static final int[] CHAT_BACKGROUND_COLOURS = {0xf5ebd0, 0x87ceeb, 0xb0c4de, 0xa0522d, 0x4682b4, 0x98fb98, 0x3cb371,
            0x228b22, 0x8b5a2b, 0xffc87c, 0xff8c42, 0xc74b6b, 0x707070, 0x191970, 0xd2b48c};

    /** The resource at url, or null when the server has none there. */
    public byte[] getResource(String url) {
        if (url == null || !url.startsWith(CHAT_BACKGROUNDS)) {
            return null;
        }
        String[] path = url.substring(CHAT_BACKGROUNDS.length()).split("/");
        for (String[] folder : CHAT_BACKGROUND_FOLDERS) {
            if (path.length == 2 && folder[0].equals(path[0]) && path[1].matches("([1-9]|1[0-5])\\.jpg")) {
                int number = Integer.parseInt(path[1].substring(0, path[1].indexOf('.')));
                java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(Integer.parseInt(folder[1]), Integer.parseInt(folder[2]), java.awt.image.BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = image.createGraphics();
                g.setColor(new java.awt.Color(CHAT_BACKGROUND_COLOURS[number - 1]));
                g.fillRect(0, 0, image.getWidth(), image.getHeight());
                g.dispose();
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                try {
                    javax.imageio.ImageIO.write(image, "jpg", out);
                } catch (java.io.IOException e) {
                    return null;
                }
                return out.toByteArray();
            }
        }
        return null;
    }

    // Backup space: the account's storage root url, and the objects (backup parts) stored below it: url -> server copy
    private String spaceUrl = "";
    private final Map<String, java.io.File> spaceObjects = new LinkedHashMap<>();

    public synchronized String getSpaceUrl() {
        return spaceUrl;
    }

    public synchronized void setSpaceUrl(String url) {
        spaceUrl = url == null ? "" : url;
    }

    /** A new storage root for the account. */
    public synchronized String createSpaceRootUrl(String accountId) {
        return "https://storage.local/" + accountId + "/space-" + UUID.randomUUID().toString().substring(0, 8);
    }

    /** Keeps a copy of the file as the object key below rootUrl; returns its url, or null when the file can't be read. */
    public synchronized String storeObject(String rootUrl, String key, String filePath) {
        try {
            java.io.File copy = java.io.File.createTempFile("space", ".obj");
            java.nio.file.Files.copy(java.nio.file.Paths.get(filePath), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            String url = rootUrl + "/" + key;
            spaceObjects.put(url, copy);
            storedFiles.put(url, copy.getPath());
            return url;
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** The objects below rootUrl whose key starts with prefix: key -> size. */
    public synchronized Map<String, Long> listObjects(String rootUrl, String prefix) {
        Map<String, Long> out = new LinkedHashMap<>();
        for (Map.Entry<String, java.io.File> object : spaceObjects.entrySet()) {
            if (object.getKey().startsWith(rootUrl + "/" + prefix)) {
                out.put(object.getKey().substring(rootUrl.length() + 1), object.getValue().length());
            }
        }
        return out;
    }

    /** Deletes the objects below rootUrl whose key starts with prefix; false when rootUrl is not the account's space. */
    public synchronized boolean deleteObjects(String rootUrl, String prefix) {
        if (rootUrl == null || !rootUrl.equals(spaceUrl)) {
            return false;
        }
        for (String key : listObjects(rootUrl, prefix).keySet()) {
            spaceObjects.remove(rootUrl + "/" + key).delete();
            storedFiles.remove(rootUrl + "/" + key);
        }
        return true;
    }

    // Voice messages: the recorded voice data the core sends with each, kept by the server under its voice object id
    private final Map<Long, byte[]> voiceObjects = new LinkedHashMap<>();
    private long nextVoiceObjectId = 1;

    /** Takes the voice data of the file; returns its voice object id, or 0 when there is no file to send. */
    public synchronized long storeVoice(String filePath) {
        try {
            byte[] data = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(filePath));
            long id = nextVoiceObjectId++;
            voiceObjects.put(id, data);
            return id;
        } catch (java.io.IOException | RuntimeException e) {
            return 0;
        }
    }

    public synchronized byte[] getVoice(long voiceObjectId) {
        return voiceObjects.get(voiceObjectId);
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

    /** Call rates in balance per minute by country calling code; other countries pay the default rate. */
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
    public static final String CAMPAIGN_URL = "https://events.primary-app.example/campaign/";
    /** The server's events, campaign id 1 on: {description, status (3 ongoing, 2 will start, 1 finished), status text}. */
    public static final String[][] CAMPAIGNS = {{"Check in every day", "3", "Ongoing"}, {"Invite friends", "2", "Coming"}};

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

    /** The account has bought credits in the app store (a paid purchase was delivered). */
    public synchronized boolean hasPurchasedCredits() {
        return !deliveredTokens.isEmpty();
    }

    /** The account has called a phone through a gateway. */
    public synchronized boolean hasMadePstnCall() {
        return !callTransactions.isEmpty();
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

    /** Messages of the Assistant that the server's pushes announced, held for the account until the app asks: {type, content}. */
    private final List<String[]> assistantMessages = new ArrayList<>();

    /**
     * The server sends a push (its data): an Assistant push (199, or 181 shown as the Assistant's, not in scheme 4 or 5)
     * leaves its message with the account; an offer's push (29) pays the account the credits its metaData names.
     */
    public synchronized void push(Map<String, String> data) {
        String type = data.get("msgType");
        String content = data.get("content");
        if ("29".equals(type) && data.get("metaData") != null) {
            try {
                addCredits((float) new org.json.JSONObject(data.get("metaData")).optDouble("credits", 0) * CREDIT_EXCHANGE_RATIO);
            } catch (org.json.JSONException e) {
                // metaData that is no JSON names no credits
            }
        }
        if (content != null && !content.isEmpty() && ("199".equals(type)
                || ("181".equals(type) && !"4".equals(data.get("sc")) && !"5".equals(data.get("sc"))))) {
            assistantMessages.add(new String[]{type, content});
        }
    }

    /** The app asks for the web offline messages: the Assistant messages held for the account, each given once. */
    public synchronized List<String[]> takeAssistantMessages() {
        List<String[]> held = new ArrayList<>(assistantMessages);
        assistantMessages.clear();
        return held;
    }

    /** The credits a user may buy in the app store within one quota period, and that period in seconds. */
    public static final int PURCHASE_QUOTA_CREDITS = 5000;
    public static final int PURCHASE_QUOTA_SECONDS = 24 * 3600;

    /** The credit packages the store sells: {credits, price in US cents}. */
    private static final int[][] CREDIT_PACKAGES = {{100, 199}, {550, 999}, {1200, 1999}};

    public int[][] getCreditPackages() {
        return CREDIT_PACKAGES;
    }

    /** A product the app store sells under one of this server's product ids (the developer set it up there as here). */
    public static class StoreProduct {
        public final String productId;
        /** A subscription ("subs") or a one-time purchase ("inapp"). */
        public final String type;
        public final int priceCents;
        /** A subscription's billing period (ISO 8601), and the days of free trial before it (0: none). */
        public final String period;
        public final int trialDays;

        StoreProduct(String productId, String type, int priceCents, String period, int trialDays) {
            this.productId = productId;
            this.type = type;
            this.priceCents = priceCents;
            this.period = period;
            this.trialDays = trialDays;
        }
    }

    /** The number packages' prices in US cents and billing periods (the store sells them as subscriptions). */
    private static final Map<String, Object[]> NUMBER_PACKAGE_PRICES = new LinkedHashMap<>();

    static {
        NUMBER_PACKAGE_PRICES.put("campaign_new_default_1", new Object[]{599, "P1M"});
        NUMBER_PACKAGE_PRICES.put("campaign_new_default_2", new Object[]{599, "P1M"});
        NUMBER_PACKAGE_PRICES.put(NUMBER_PACKAGE_YEAR, new Object[]{4999, "P1Y"});
        NUMBER_PACKAGE_PRICES.put(NUMBER_PACKAGE_QUARTER, new Object[]{1499, "P3M"});
    }

    /** A number package as the number's price lists it: its store price in dollars and its period type (1 a year, 2 a quarter). */
    private static String numberSubscriptionPrice(String productId, int type) {
        return "{\"productId\":\"" + productId + "\",\"type\":" + type + ",\"productType\":201,\"dollarPrice\":"
                + (Integer) NUMBER_PACKAGE_PRICES.get(productId)[0] / 100.0 + "}";
    }

    /** What the app store sells for the app: the credit packages, the remove-ads subscription, the share call plans and the number packages. */
    public List<StoreProduct> getStoreProducts() {
        List<StoreProduct> out = new ArrayList<>();
        for (int[] pack : CREDIT_PACKAGES) {
            out.add(new StoreProduct("credits_" + pack[0], "inapp", pack[1], null, 0));
        }
        out.add(new StoreProduct(REMOVE_AD_PRODUCT, "subs", 299, "P1M", 0));
        for (Map.Entry<String, double[]> plan : SHARE_CALL_PLANS.entrySet()) {
            out.add(new StoreProduct(plan.getKey(), "subs", (int) Math.round(plan.getValue()[0] * 100), plan.getValue()[1] >= 365 ? "P1Y" : "P1M", 0));
        }
        for (Map.Entry<String, Object[]> pack : NUMBER_PACKAGE_PRICES.entrySet()) {
            out.add(new StoreProduct(pack.getKey(), "subs", (Integer) pack.getValue()[0], (String) pack.getValue()[1], NUMBER_PACKAGES.get(pack.getKey())));
        }
        return out;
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

    /** The conferences as the server describes them (JSON, status 0: scheduled): conference id -> description. */
    private final Map<String, String> conferenceDescriptions = new LinkedHashMap<>();

    /** Sets up a conference with its plan and its attendees (JSON of the app's users, phone numbers and emails); returns its id. */
    public synchronized String createConference(String theme, long planTime, String outline, int remind, String attendeesJson) {
        String id = createConference(theme);
        com.google.gson.JsonObject description = attendeesJson == null ? new com.google.gson.JsonObject()
                : com.google.gson.JsonParser.parseString(attendeesJson).getAsJsonObject();
        description.addProperty("conferenceId", id);
        description.addProperty("theme", theme);
        description.addProperty("planTime", planTime);
        description.addProperty("outline", outline);
        description.addProperty("remind", remind);
        description.addProperty("status", 0);
        description.addProperty("creatorId", String.valueOf(userId));
        conferenceDescriptions.put(id, description.toString());
        return id;
    }

    public synchronized List<String> getConferenceDescriptions() {
        return new ArrayList<>(conferenceDescriptions.values());
    }

    // Where the server locates this client when its phone has no SIM: the country of its address
    private String clientIsoCountryCode = "US";

    /** What the server tells the client about itself at login, as JSON: the country of its address, that of the phone's network (its SIM's country). */
    public synchronized String clientInfo() {
        android.content.Context phone = me.elrania.app.im.manager.DTApplication.getInstance();
        String sim = phone == null ? null : ((android.telephony.TelephonyManager) phone.getSystemService(android.content.Context.TELEPHONY_SERVICE)).getSimCountryIso();
        return "{\"isoCountryCode\":\"" + (sim == null || sim.isEmpty() ? clientIsoCountryCode : sim.toUpperCase(java.util.Locale.US)) + "\"}";
    }

    // Sign-up and sign-in: the access codes sent, the accounts' names (phone number with its country code, email,
    // Facebook or WeChat id) and passwords
    /** The code the server's SMS, voice call or email carries. */
    public static final int ACCESS_CODE = 1234;
    /** Error codes: a wrong access code; a name of another user's account; a wrong password (the answer tells the tries left). */
    public static final int ERR_WRONG_ACCESS_CODE = 60203;
    public static final int ERR_OTHER_ACCOUNT = 60211;
    public static final int ERR_WRONG_PASSWORD = 60303;
    public static final int PASSWORD_TRIES = 5;
    /** Codes sent: name -> code. */
    private final Map<String, Integer> sentCodes = new LinkedHashMap<>();
    /** Account names -> user id. */
    private final Map<String, Long> accounts = new LinkedHashMap<>();
    /** Passwords: user id -> password. */
    private final Map<Long, String> passwords = new LinkedHashMap<>();
    /** Wrong password tries left: user id -> tries (PASSWORD_TRIES when none yet). */
    private final Map<Long, Integer> passwordTries = new LinkedHashMap<>();
    private long usersMade;

    /** Sends the access code to the name (a phone number by SMS or voice call, an email by mail). */
    public synchronized void sendAccessCode(String name) {
        sentCodes.put(name, ACCESS_CODE);
    }

    /** Number types the server tells on registering a number: a landline, which can't take an SMS and gets its code by a voice call, or another number. */
    public static final int NUMBER_TYPE_OTHER = 1;
    public static final int NUMBER_TYPE_LANDLINE = 2;

    /** The type of a phone number given with its country code (digits), as its numbering plan says. */
    public int phoneNumberType(String wholePhoneNumber) {
        com.google.i18n.phonenumbers.PhoneNumberUtil util = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance();
        try {
            return util.getNumberType(util.parse("+" + wholePhoneNumber, null))
                    == com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberType.FIXED_LINE ? NUMBER_TYPE_LANDLINE : NUMBER_TYPE_OTHER;
        } catch (com.google.i18n.phonenumbers.NumberParseException e) {
            return NUMBER_TYPE_OTHER;
        }
    }

    public synchronized boolean checkAccessCode(String name, int code) {
        Integer sent = sentCodes.get(name);
        return sent != null && sent == code;
    }

    /** The user whose account has the name (a phone number also without its country code), 0 when none. */
    public synchronized long accountUser(String name) {
        for (Map.Entry<String, Long> account : accounts.entrySet()) {
            if (account.getKey().equals(name) || name != null && name.matches("[0-9]{6,}") && account.getKey().endsWith(name)) {
                return account.getValue();
            }
        }
        return 0;
    }

    /** Signs this device in with the name: the device takes the user of its account, or a new user whose account it becomes. */
    public synchronized long signIn(String name) {
        userId = accountUser(name);
        activate();
        accounts.put(name, userId);
        return userId;
    }

    /** Adds the name to the account of this device; returns 0, or ERR_OTHER_ACCOUNT when another user's account has it. */
    public synchronized int link(String name) {
        long user = accountUser(name);
        if (user != 0 && user != userId) {
            return ERR_OTHER_ACCOUNT;
        }
        accounts.put(name, userId);
        return 0;
    }

    /** Takes the name off the account of this device. */
    public synchronized void unlink(String name) {
        accounts.remove(name, userId);
    }

    public synchronized void setPassword(String password) {
        passwords.put(userId, password);
    }

    /** Changes the password of the account of user (this device's when 0, else the one just recovered), when one of the current passwords given is its password (empty when it has none). */
    public synchronized boolean changePassword(long user, String current, String current2, String newPassword) {
        long account = user != 0 ? user : userId != 0 ? userId : recoveredUser;
        String right = passwords.getOrDefault(account, "");
        if (!right.equals(current) && !right.equals(current2)) {
            return false;
        }
        passwords.put(account, newPassword);
        return true;
    }

    /** Checks the password of the name's account: -1 when it is right, else the tries left (a run of wrong ones locks it until a recovery). */
    public synchronized int checkPassword(String name, String password) {
        long user = accountUser(name);
        String right = passwords.get(user);
        int tries = passwordTries.getOrDefault(user, PASSWORD_TRIES);
        if (tries > 0 && right != null && right.equals(password)) {
            passwordTries.remove(user);
            recoveredUser = 0;
            return -1;
        }
        passwordTries.put(user, Math.max(0, tries - 1));
        return passwordTries.get(user);
    }

    /** Password recovery: a code goes to the phone number or email of an account, whose password it then gives (empty when it has none; null: a wrong code). */
    private String recoverPassword(String json) {
        String name = recoveryName(json);
        if (accountUser(name) == 0) {
            return "{\"ErrCode\":1,\"Reason\":\"no account has this phone number or email\",\"Result\":0}";
        }
        sendAccessCode(name);
        return "{\"ErrCode\":0,\"Reason\":\"\",\"Result\":1}";
    }

    public synchronized String recoveredPassword(String json, int code) {
        String name = recoveryName(json);
        if (!checkAccessCode(name, code)) {
            return null;
        }
        recoveredUser = accountUser(name);
        passwordTries.remove(recoveredUser);
        return passwords.getOrDefault(recoveredUser, "");
    }

    /** The account whose recovery code was last right: a device signed in to no account changes its password. */
    private long recoveredUser;

    private static String recoveryName(String json) {
        try {
            org.json.JSONObject account = new org.json.JSONObject(json);
            return account.has("email") ? account.getString("email") : account.optString("phoneNumber");
        } catch (Exception e) {
            return "";
        }
    }

    // Private numbers' terms and settings: expiry and renewal, call forwarding, voicemail, blocked numbers (the filter
    // setting), do-not-disturb, port-out
    /** What the server keeps of a private number of the account besides the number itself. */
    public static class NumberRecord {
        /** When the account got the number. */
        public long gainTime;
        public long expireTime;
        public int payType = 2;
        public String displayName;
        public boolean primary;
        public boolean silent;
        public boolean suspend;
        public boolean callForward;
        public String forwardNumber;
        public int forwardCountryCode;
        public int useVoicemail;
        public int defaultGreetings;
        public boolean voicemailOrdered;
        public long voicemailExpireTime;
        public boolean autoRenew;
        public String filterSetting;
        public String notDisturbSettings;
        public boolean portoutPaid;
        public String subscriberName;
        public String zipCode;
        public int portStatus;
    }

    private final Map<String, NumberRecord> numberRecords = new LinkedHashMap<>();
    public static final long YEAR_MILLIS = 365L * 24 * 3600 * 1000;
    /**
     * Error codes: the account holds no such number; the balance can't pay; a number forwards to one of the account's own;
     * a number forwards to one that is no phone number.
     */
    public static final int NUMBER_NOT_HELD = 1;
    public static final int LOW_BALANCE = 632;
    public static final int FORWARD_TO_OWN_NUMBER = 680;
    public static final int FORWARD_NUMBER_NOT_VALID = 681;
    /** A year of voicemail costs this many credits. */
    public static final int VOICEMAIL_CREDIT_PRICE = 100;
    /** Porting a number out costs this many credits. */
    public static final int PORTOUT_CREDIT_PRICE = 500;
    /** Port status of a port-out request the carrier has not answered yet. */
    public static final int PORT_STATUS_PENDING = 0;

    private NumberRecord newNumberRecord(String number) {
        NumberRecord record = new NumberRecord();
        record.gainTime = System.currentTimeMillis();
        record.expireTime = record.gainTime + YEAR_MILLIS;
        numberRecords.put(number, record);
        return record;
    }

    /** The record of a number the account holds, or null. */
    public synchronized NumberRecord getNumberRecord(String number) {
        if (number == null || !privateNumbers.containsKey(number)) {
            return null;
        }
        NumberRecord record = numberRecords.get(number);
        // a number that renews by itself is renewed at the end of its term, while the balance pays for it
        while (record != null && record.autoRenew && record.expireTime < System.currentTimeMillis()
                && spendCredits(NUMBER_CREDIT_PRICE * CREDIT_EXCHANGE_RATIO)) {
            record.expireTime += YEAR_MILLIS;
        }
        return record != null ? record : newNumberRecord(number);
    }

    /**
     * Keeps the settings of the number; returns 0 or the error code. A number can't forward to one of the account's own,
     * nor to one (its country code first) that libphonenumber finds invalid.
     */
    public synchronized int setNumberSettings(String number, NumberRecord settings) {
        NumberRecord record = getNumberRecord(number);
        if (record == null) {
            return NUMBER_NOT_HELD;
        }
        if (settings.callForward && settings.forwardNumber != null && privateNumbers.containsKey(settings.forwardNumber)) {
            return FORWARD_TO_OWN_NUMBER;
        }
        if (settings.callForward && settings.forwardNumber != null && !validNumber(settings.forwardNumber)) {
            return FORWARD_NUMBER_NOT_VALID;
        }
        record.displayName = settings.displayName;
        record.primary = settings.primary;
        record.silent = settings.silent;
        record.suspend = settings.suspend;
        record.callForward = settings.callForward;
        record.forwardNumber = settings.forwardNumber;
        record.forwardCountryCode = settings.forwardCountryCode;
        record.useVoicemail = settings.useVoicemail;
        record.defaultGreetings = settings.defaultGreetings;
        record.autoRenew = settings.autoRenew;
        record.filterSetting = settings.filterSetting;
        return 0;
    }

    /** Sets the number's expiry (as when its term has run down). */
    public synchronized void setExpireTime(String number, long expireTime) {
        NumberRecord record = getNumberRecord(number);
        if (record != null) {
            record.expireTime = expireTime;
        }
    }

    /**
     * Renews the number for years at the price of a year of a number bought with credits; the new term runs on from the
     * old expiry, or from now when that has passed. Returns 0 or the error code.
     */
    public synchronized int renewNumber(String number, int years) {
        NumberRecord record = getNumberRecord(number);
        if (record == null) {
            return NUMBER_NOT_HELD;
        }
        if (years < 1 || !spendCredits(years * NUMBER_CREDIT_PRICE * CREDIT_EXCHANGE_RATIO)) {
            return LOW_BALANCE;
        }
        record.expireTime = Math.max(record.expireTime, System.currentTimeMillis()) + years * YEAR_MILLIS;
        return 0;
    }

    /** Orders voicemail for the number for years, paid with credits, and turns it on; returns 0 or the error code. */
    public synchronized int orderVoicemail(String number, int years) {
        NumberRecord record = getNumberRecord(number);
        if (record == null) {
            return NUMBER_NOT_HELD;
        }
        if (years < 1 || !spendCredits(years * VOICEMAIL_CREDIT_PRICE * CREDIT_EXCHANGE_RATIO)) {
            return LOW_BALANCE;
        }
        record.voicemailOrdered = true;
        record.voicemailExpireTime = Math.max(record.voicemailExpireTime, System.currentTimeMillis()) + years * YEAR_MILLIS;
        record.useVoicemail = 1;
        return 0;
    }

    /** Keeps the number's do-not-disturb settings (JSON); returns 0 or the error code. */
    public synchronized int setNotDisturb(String number, String settings) {
        NumberRecord record = getNumberRecord(number);
        if (record == null) {
            return NUMBER_NOT_HELD;
        }
        record.notDisturbSettings = settings;
        return 0;
    }

    /**
     * The app server's /websvr/setNotDisturb: keeps the do-not-disturb settings (JSON) of the number of this device's
     * account; answers the JSON body.
     */
    public synchronized String notDisturbRequest(String deviceId, String phoneNumber, String notDisturbSettings) {
        int code = userId == 0 || !this.deviceId.equals(deviceId) || notDisturbSettings == null ? NUMBER_NOT_HELD
                : setNotDisturb(phoneNumber, notDisturbSettings);
        return code == 0 ? "{\"result\":1,\"errCode\":0,\"reason\":\"\"}"
                : "{\"result\":0,\"errCode\":" + code + ",\"reason\":\"the setting can't be kept\"}";
    }

    /** Pays the port-out of the number with credits, once; returns 0 or the error code. */
    public synchronized int payPortout(String number) {
        NumberRecord record = getNumberRecord(number);
        if (record == null) {
            return NUMBER_NOT_HELD;
        }
        if (!record.portoutPaid) {
            if (!spendCredits(PORTOUT_CREDIT_PRICE * CREDIT_EXCHANGE_RATIO)) {
                return LOW_BALANCE;
            }
            record.portoutPaid = true;
        }
        return 0;
    }

    /** Asks the carrier to port the paid number out for its subscriber; returns 0 or the error code. */
    public synchronized int applyPortout(String number, String subscriberName, String zipCode) {
        NumberRecord record = getNumberRecord(number);
        if (record == null) {
            return NUMBER_NOT_HELD;
        }
        if (!record.portoutPaid || subscriberName == null || subscriberName.isEmpty() || zipCode == null || zipCode.isEmpty()) {
            return 1;
        }
        record.subscriberName = subscriberName;
        record.zipCode = zipCode;
        record.portStatus = PORT_STATUS_PENDING;
        return 0;
    }

    // Users of the server, user search, friend requests and friend lists (contacts and friends)
    /** Another account on the server: its user id, public id, name, country code and phone number (without its country code). */
    public static class User {
        public final long userId;
        public final long publicId;
        public final String name;
        public final int countryCode;
        public final String phoneNumber;

        User(long userId, long publicId, String name, int countryCode, String phoneNumber) {
            this.userId = userId;
            this.publicId = publicId;
            this.name = name;
            this.countryCode = countryCode;
            this.phoneNumber = phoneNumber;
        }
    }

    private final Map<Long, User> users = new LinkedHashMap<>();
    /** Friend requests the account sent and the user has not answered: user id -> hello text. */
    private final Map<Long, String> friendRequests = new LinkedHashMap<>();
    /** The version of the account's friend list: one more at each new friend. */
    private int friendVersion;

    public synchronized int getFriendVersion() {
        return friendVersion;
    }

    /** Signs another user up on the server. */
    public synchronized User addUser(long userId, long publicId, String name, int countryCode, String phoneNumber) {
        User user = new User(userId, publicId, name, countryCode, phoneNumber);
        users.put(userId, user);
        return user;
    }

    public synchronized User getUser(long userId) {
        return users.get(userId);
    }

    /** Profiles the accounts uploaded (JSON): user id -> profile. */
    private final Map<Long, String> profiles = new LinkedHashMap<>();

    /** Keeps the profile (JSON) the signed-in account uploaded: its fields that carry a value replace the kept ones. */
    public synchronized void setProfile(String json) {
        if (userId == 0 || json == null) {
            return;
        }
        try {
            org.json.JSONObject kept = new org.json.JSONObject(profiles.getOrDefault(userId, "{}"));
            org.json.JSONObject upload = new org.json.JSONObject(json);
            for (java.util.Iterator<String> keys = upload.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = upload.get(key);
                if (!"".equals(value) && !(value instanceof Number && ((Number) value).doubleValue() == 0)) {
                    kept.put(key, value);
                }
            }
            profiles.put(userId, kept.put("userID", userId).toString());
        } catch (org.json.JSONException e) {
            // not a profile: nothing is kept
        }
    }

    /**
     * The profile of the user as the server gives it (JSON): the one the account uploaded, else the server's user with its
     * ids and name; null when the server has no such user.
     */
    public synchronized String getProfile(long user) {
        if (profiles.containsKey(user)) {
            return profiles.get(user);
        }
        User known = users.get(user);
        if (known == null) {
            return null;
        }
        org.json.JSONObject profile = new org.json.JSONObject();
        try {
            profile.put("userID", known.userId).put("elraniaID", known.publicId).put("fullName", known.name);
        } catch (org.json.JSONException e) {
            return null;
        }
        return profile.toString();
    }

    /**
     * The users a search item finds. Type 3 (digits) and 7 (text as typed) match the public id or the phone number,
     * with or without its country code (7 also a '+' before it, or the whole name, in any case); 2 matches the md5 of
     * the number with its country code, 6 a comma list of md5s of the number with or without it; 1 (md5 of an email)
     * finds no one: the users here have no email.
     */
    public synchronized List<User> searchUsers(int type, String key) {
        List<User> found = new ArrayList<>();
        String k = key == null ? "" : key.trim();
        for (User user : users.values()) {
            String full = user.countryCode + user.phoneNumber;
            boolean match;
            switch (type) {
                case 2:
                    match = k.equalsIgnoreCase(md5(full));
                    break;
                case 3:
                case 7:
                    String digits = k.startsWith("+") && type == 7 ? k.substring(1) : k;
                    match = digits.equals(String.valueOf(user.publicId)) || digits.equals(user.phoneNumber) || digits.equals(full)
                            || (type == 7 && k.equalsIgnoreCase(user.name));
                    break;
                case 6:
                    match = false;
                    for (String hash : k.split(",")) {
                        match |= hash.equalsIgnoreCase(md5(user.phoneNumber)) || hash.equalsIgnoreCase(md5(full));
                    }
                    break;
                default:
                    match = false;
            }
            if (match && !found.contains(user)) {
                found.add(user);
            }
        }
        return found;
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** The account asks the user to be its friend; returns false when the server has no such user. */
    public synchronized boolean requestFriend(long userId, String hello) {
        if (!users.containsKey(userId)) {
            return false;
        }
        friendRequests.put(userId, hello == null ? "" : hello);
        return true;
    }

    public synchronized Map<Long, String> getFriendRequests() {
        return new LinkedHashMap<>(friendRequests);
    }

    /**
     * Makes the account and the user friends (one agreed to the other's request); returns false when the server has
     * no such user.
     */
    public synchronized boolean pairFriend(long userId) {
        if (!users.containsKey(userId)) {
            return false;
        }
        friendRequests.remove(userId);
        if (!friends.contains(userId)) {
            addFriend(userId);
            friendVersion++;
        }
        return true;
    }

    /** Ends the friendship of the account and the user (and the alias the account gave them); returns false when they were not friends. */
    public synchronized boolean removeFriend(long userId) {
        if (!friends.remove(userId)) {
            return false;
        }
        friendNicknames.remove(userId);
        friendVersion++;
        return true;
    }

    /** The aliases the account gave its friends: user id -> alias. */
    private final Map<Long, String> friendNicknames = new LinkedHashMap<>();

    /** Keeps the alias the account gives the friend (an empty one drops it); returns false when they are not friends. */
    public synchronized boolean setFriendNickname(long userId, String nickname) {
        if (!friends.contains(userId)) {
            return false;
        }
        if (nickname == null || nickname.isEmpty()) {
            friendNicknames.remove(userId);
        } else {
            friendNicknames.put(userId, nickname);
        }
        return true;
    }

    public synchronized String getFriendNickname(long userId) {
        return friendNicknames.get(userId);
    }

    // Groups' types and members (groups)
    /** Group id -> type (1 and 6 are in the friend list); group id -> its members' user ids. */
    private final Map<Long, Integer> groupTypes = new LinkedHashMap<>();
    private final Map<Long, List<Long>> groupMembers = new LinkedHashMap<>();
    private final Map<Long, Long> groupVersions = new LinkedHashMap<>();

    public synchronized void setGroupType(long groupId, int type) {
        groupTypes.put(groupId, type);
    }

    public synchronized int getGroupType(long groupId) {
        return groupTypes.getOrDefault(groupId, 0);
    }

    /** The groups of the account's friend list (types 1 and 6): group id -> name. */
    public synchronized Map<Long, String> getFriendListGroups() {
        Map<Long, String> out = new LinkedHashMap<>();
        for (Map.Entry<Long, String> group : groups.entrySet()) {
            int type = getGroupType(group.getKey());
            if (type == 1 || type == 6) {
                out.put(group.getKey(), group.getValue());
            }
        }
        return out;
    }

    public synchronized String getGroupName(long groupId) {
        return groups.get(groupId);
    }

    /** The id of the account's group of that name, or 0 when it has none. */
    public synchronized long getGroupId(String name) {
        for (Map.Entry<Long, String> group : groups.entrySet()) {
            if (group.getValue() != null && group.getValue().equals(name)) {
                return group.getKey();
            }
        }
        return 0;
    }

    /** Adds and removes members of the group; returns its member count, or -1 when the account has no such group. */
    public synchronized int updateGroupMembers(long groupId, List<Long> added, List<Long> removed) {
        if (!groups.containsKey(groupId)) {
            return -1;
        }
        List<Long> members = groupMembers.computeIfAbsent(groupId, k -> new ArrayList<>());
        for (Long user : added) {
            if (!members.contains(user)) {
                members.add(user);
            }
        }
        members.removeAll(removed);
        groupVersions.merge(groupId, 1L, Long::sum);
        return members.size();
    }

    /** The group's version: 1 when made, one more at each change of its members. */
    public synchronized long getGroupVersion(long groupId) {
        return groupVersions.getOrDefault(groupId, 1L);
    }

    public synchronized List<Long> getGroupMembers(long groupId) {
        return new ArrayList<>(groupMembers.getOrDefault(groupId, new ArrayList<>()));
    }

    /** Group id -> whether its members can add no one without the owner ("Confirm members invited by others"). */
    private final Map<Long, Boolean> groupMemberAddDisabled = new LinkedHashMap<>();

    /** Keeps the group's member-adding setting; false when the account has no such group. */
    public synchronized boolean setGroupMemberAddUserDisabled(long groupId, boolean disabled) {
        if (!groups.containsKey(groupId)) {
            return false;
        }
        groupMemberAddDisabled.put(groupId, disabled);
        return true;
    }

    public synchronized boolean isGroupMemberAddUserDisabled(long groupId) {
        return groupMemberAddDisabled.getOrDefault(groupId, false);
    }

    // Subscriptions (billing server): the orders made for store subscriptions (developer payload -> the order's request
    // and its time), and the account's subscriptions delivered from a paid store purchase: product -> server type (120 removes ads)
    private final Map<String, org.json.JSONObject> subsOrders = new LinkedHashMap<>();
    private final Map<String, Long> subsOrderTimes = new LinkedHashMap<>();
    private final Map<String, Integer> subscriptions = new LinkedHashMap<>();
    /** The remove-ads subscription: a month for $2.99. */
    public static final String REMOVE_AD_PRODUCT = "remove_ads_month";
    /** The subscriptions the server sells: product -> its type. */
    private static final Map<String, Integer> SUBSCRIPTION_TYPES = new LinkedHashMap<>();

    static {
        SUBSCRIPTION_TYPES.put(REMOVE_AD_PRODUCT, 120);
    }

    /**
     * The billing server's http api (order and delivery of store subscriptions): answers a POST of jsonBody to path
     * with the body the server sends, or null for a path it doesn't serve.
     */
    public synchronized String billingRequest(String path, String jsonBody) {
        org.json.JSONObject bd;
        try {
            bd = new org.json.JSONObject(jsonBody).getJSONObject("BD");
        } catch (org.json.JSONException e) {
            return "{\"errCode\":1,\"reason\":\"bad request\"}";
        }
        if (!deviceId.equals(bd.optString("deviceId"))) {
            return "{\"errCode\":1,\"reason\":\"unknown device\"}";
        }
        if (path.endsWith("/dtpay/subscription/v2/create")) {
            String productId = bd.optString("productId");
            if (!SUBSCRIPTION_TYPES.containsKey(productId) && !isNumberPackage(productId) && !SHARE_CALL_PLANS.containsKey(productId)) {
                return "{\"errCode\":1,\"reason\":\"no such subscription\"}";
            }
            if (isNumberPackage(productId) && numberPackageRefusal(productId) != null) {
                return numberPackageRefusal(productId);
            }
            String payload = "subs-" + UUID.randomUUID();
            subsOrders.put(payload, bd);
            subsOrderTimes.put(payload, System.currentTimeMillis());
            return "{\"errCode\":0,\"reason\":\"\",\"data\":{\"developerPayload\":\"" + payload + "\"}}";
        }
        if (path.endsWith("/dtpay/subscription/v2/deliver")) {
            // The purchase is checked with the app store: a paid purchase of the order's product since the order.
            String payload = bd.optString("developerPayload");
            org.json.JSONObject order = subsOrders.get(payload);
            String productId = order == null ? null : order.optString("productId");
            String token = bd.optString("purchaseToken");
            for (com.android.billingclient.api.Purchase purchase : me.dt.gpsub.GPManager.getPaidPurchases()) {
                if (productId != null && token.equals(purchase.getPurchaseToken()) && purchase.getProducts().contains(productId)
                        && purchase.getPurchaseTime() >= subsOrderTimes.get(payload)) {
                    subsOrders.remove(payload);
                    if (isNumberPackage(productId)) {
                        return numberPackageDelivered(order) ? "{\"errCode\":0,\"reason\":\"\",\"data\":{\"orderStatus\":1}}"
                                : "{\"errCode\":1,\"reason\":\"the number can't be had\",\"data\":{\"orderStatus\":7}}";
                    }
                    if (SHARE_CALL_PLANS.containsKey(productId)) {
                        unboundPlans.put(productId, SHARE_CALL_PLAN_COUNTRY);
                        return "{\"errCode\":0,\"reason\":\"\",\"data\":{\"orderStatus\":1}}";
                    }
                    subscriptions.put(productId, SUBSCRIPTION_TYPES.get(productId));
                    return "{\"errCode\":0,\"reason\":\"\",\"data\":{\"orderStatus\":1}}";
                }
            }
            return "{\"errCode\":1,\"reason\":\"the store has no payment for this purchase\",\"data\":{\"orderStatus\":0}}";
        }
        return null;
    }

    /** The account's subscriptions in force, as /web/subscribe/querySubscribeList lists them (status 1: in force). */
    private synchronized String subscribeList() {
        StringBuilder sb = new StringBuilder("{\"ErrCode\":0,\"Reason\":\"\",\"Result\":1,\"data\":[");
        int i = 0;
        for (Map.Entry<String, Integer> sub : subscriptions.entrySet()) {
            sb.append(i++ > 0 ? "," : "").append("{\"type\":").append(sub.getValue()).append(",\"status\":1}");
        }
        return sb.append("]}").toString();
    }

    public synchronized List<String> getSubscriptions() {
        return new ArrayList<>(subscriptions.keySet());
    }

    // Share call plan (billing server and gateway): the unlimited plans a store subscription brings before any number, and
    // the account's plans that no number is bound to yet: product -> the country (ISO code) of the numbers it may bind
    /** The share call plans the server sells: product -> {price in US dollars, days}. */
    private static final Map<String, double[]> SHARE_CALL_PLANS = new LinkedHashMap<>();
    public static final String SHARE_CALL_PLAN_MONTH = "unlimited_plan_month";
    public static final String SHARE_CALL_PLAN_YEAR = "unlimited_plan_year";
    /** The plans are for numbers of the US and Canada (+1). */
    public static final String SHARE_CALL_PLAN_COUNTRY = "US";
    private final Map<String, String> unboundPlans = new LinkedHashMap<>();

    static {
        SHARE_CALL_PLANS.put(SHARE_CALL_PLAN_MONTH, new double[]{9.99, 30});
        SHARE_CALL_PLANS.put(SHARE_CALL_PLAN_YEAR, new double[]{99.99, 365});
    }

    /** The gateway's /plan/query/subAdvanceProductinfo: the share call plans on sale, for this device's account. */
    public synchronized String subAdvanceProducts(String user) {
        if (userId == 0 || !String.valueOf(userId).equals(user)) {
            return "{\"result\":0,\"errCode\":1,\"reason\":\"not activated\"}";
        }
        org.json.JSONArray products = new org.json.JSONArray();
        for (Map.Entry<String, double[]> plan : SHARE_CALL_PLANS.entrySet()) {
            products.put(new org.json.JSONObject(java.util.Map.of("productId", plan.getKey(), "price", plan.getValue()[0],
                    "expire", (int) plan.getValue()[1], "freeTrial", 0, "extraCredit", 0, "type", 0)));
        }
        return "{\"result\":1,\"errCode\":0,\"reason\":\"\",\"data\":" + products + "}";
    }

    /** The gateway's /web/user/getUnbinds: the account's plans with no number bound yet. */
    public synchronized String unbindProducts(String user) {
        if (userId == 0 || !String.valueOf(userId).equals(user)) {
            return "{\"result\":0,\"errCode\":1,\"reason\":\"not activated\"}";
        }
        org.json.JSONArray products = new org.json.JSONArray();
        for (Map.Entry<String, String> plan : unboundPlans.entrySet()) {
            products.put(new org.json.JSONObject(java.util.Map.of("productId", plan.getKey(), "country", plan.getValue())));
        }
        return "{\"result\":1,\"errCode\":0,\"reason\":\"\",\"data\":{\"products\":" + products + "}}";
    }

    /** Error code of a bind: the account's plans can't bind a number of that country. */
    public static final int ERR_BIND_COUNTRY = 11001;

    /**
     * The gateway's /web/user/bindPhoneNumber (JSON body): binds the number to one of the account's plans that no number is
     * bound to yet; the number becomes the account's. The plans are for numbers of country code 1 only.
     */
    public synchronized String bindPhoneNumber(String jsonBody) {
        org.json.JSONObject request;
        try {
            request = new org.json.JSONObject(jsonBody);
        } catch (org.json.JSONException e) {
            return "{\"result\":0,\"errCode\":1,\"reason\":\"bad request\"}";
        }
        String number = request.optString("phoneNumber");
        if (userId == 0 || !String.valueOf(userId).equals(request.optString("userId")) || unboundPlans.isEmpty()) {
            return "{\"result\":0,\"errCode\":1,\"reason\":\"no plan to bind\"}";
        }
        if (request.optInt("countryCode") != 1) {
            return "{\"result\":0,\"errCode\":" + ERR_BIND_COUNTRY + ",\"reason\":\"the plan can't bind a number of this country\"}";
        }
        if (number.isEmpty() || privateNumbers.containsKey(number)) {
            return "{\"result\":0,\"errCode\":1,\"reason\":\"the number can't be had\"}";
        }
        unboundPlans.remove(unboundPlans.keySet().iterator().next());
        privateNumbers.put(number, 1);
        newNumberRecord(number);
        return "{\"result\":1,\"errCode\":0,\"reason\":\"\"}";
    }

    public synchronized Map<String, String> getUnboundPlans() {
        return new LinkedHashMap<>(unboundPlans);
    }

    // International top-up: the countries whose phones the top-up can recharge: ISO code -> {local currency, its units per
    // US dollar, the carrier recharged}
    private static final Map<String, Object[]> TOPUP_COUNTRIES = new LinkedHashMap<>();
    /** The top-ups sold, in US dollars. */
    public static final int[] TOPUP_AMOUNTS = {5, 10, 20};

    static {
        TOPUP_COUNTRIES.put("MX", new Object[]{"MXN", 17, "Mobile MX"});
        TOPUP_COUNTRIES.put("IN", new Object[]{"INR", 83, "Mobile IN"});
        TOPUP_COUNTRIES.put("PH", new Object[]{"PHP", 56, "Mobile PH"});
        TOPUP_COUNTRIES.put("NG", new Object[]{"NGN", 1500, "Mobile NG"});
        TOPUP_COUNTRIES.put("CO", new Object[]{"COP", 3900, "Mobile CO"});
    }

    public boolean isTopupCountry(String isoCountryCode) {
        return TOPUP_COUNTRIES.containsKey(isoCountryCode);
    }

    /**
     * The top-ups of a phone of the country (JSON, as the product list gives them): each amount in US dollars with what
     * it recharges in the local currency; null for a country the top-up doesn't serve.
     */
    public String topupProducts(String isoCountryCode) {
        Object[] country = TOPUP_COUNTRIES.get(isoCountryCode);
        if (country == null) {
            return null;
        }
        org.json.JSONArray products = new org.json.JSONArray();
        try {
            for (int amount : TOPUP_AMOUNTS) {
                String productId = "topup_" + isoCountryCode + "_" + amount;
                products.put(new org.json.JSONObject().put("productId", productId).put("amount", amount).put("currencyCode", "USD")
                        .put("localAmount", amount * (Integer) country[1]).put("localCurrency", country[0]).put("carrier", country[2])
                        .put("productInfo", new org.json.JSONObject().put("productId", productId).toString()));
            }
        } catch (org.json.JSONException e) {
            return null;
        }
        return products.toString();
    }

    // Number packages (billing server): store subscriptions that come with the private number their order names
    /** The number packages the billing server sells: product -> days of free trial (0: none). */
    private static final Map<String, Integer> NUMBER_PACKAGES = new LinkedHashMap<>();
    /** The account has had its one free trial of a number package. */
    private boolean numberTrialUsed;
    /** The numbers that came with a number package: number -> the package's product. */
    private final Map<String, String> subscribedNumbers = new LinkedHashMap<>();
    public static final int ERR_TRIAL_USED = 2;

    static {
        NUMBER_PACKAGES.put("campaign_new_default_1", 7);
        NUMBER_PACKAGES.put("campaign_new_default_2", 0);
        NUMBER_PACKAGES.put(NUMBER_PACKAGE_YEAR, 0);
        NUMBER_PACKAGES.put(NUMBER_PACKAGE_QUARTER, 0);
    }

    public static boolean isNumberPackage(String productId) {
        return NUMBER_PACKAGES.containsKey(productId);
    }

    /** Null when the order may be made, else the billing server's refusal: a free trial is had once per account. */
    private String numberPackageRefusal(String productId) {
        if (NUMBER_PACKAGES.get(productId) > 0 && numberTrialUsed) {
            return "{\"errCode\":" + ERR_TRIAL_USED + ",\"reason\":\"the free trial has been used\"}";
        }
        return null;
    }

    /** A paid number package: the number its order names (extParams) goes to the account; false when it can't be had. */
    private boolean numberPackageDelivered(org.json.JSONObject order) {
        String number;
        try {
            number = new org.json.JSONObject(order.optString("extParams", "{}")).optString("phoneNumber", "");
        } catch (org.json.JSONException e) {
            return false;
        }
        if (number.isEmpty() || privateNumbers.containsKey(number)) {
            return false;
        }
        numberTrialUsed |= NUMBER_PACKAGES.get(order.optString("productId")) > 0;
        privateNumbers.put(number, 1);
        newNumberRecord(number);
        subscribedNumbers.put(number, order.optString("productId"));
        return true;
    }

    /**
     * The gateway's /plan/query/number/getSubList: the account's numbers held by a number package, each with its product
     * and whether the package is a free trial (freeTrail 1).
     */
    public synchronized String subNumbers(String user, String device) {
        if (userId == 0 || !deviceId.equals(device) || !String.valueOf(userId).equals(user)) {
            return "{\"result\":0,\"errCode\":1,\"reason\":\"not activated\"}";
        }
        org.json.JSONArray numbers = new org.json.JSONArray();
        for (Map.Entry<String, String> sub : subscribedNumbers.entrySet()) {
            if (privateNumbers.containsKey(sub.getKey())) {
                numbers.put(new org.json.JSONObject(java.util.Map.of("phoneNum", sub.getKey(), "productId", sub.getValue(),
                        "freeTrail", NUMBER_PACKAGES.get(sub.getValue()) > 0 ? 1 : 0)));
            }
        }
        return "{\"result\":1,\"errCode\":0,\"reason\":\"\",\"data\":" + numbers + "}";
    }

    public synchronized boolean isNumberTrialUsed() {
        return numberTrialUsed;
    }

    // Client config (the gateway's /config/client): the settings the server gives the app, by group
    private final Map<String, Object> commonConfig = new LinkedHashMap<>();
    /** The ad group: which ad kinds are on (1), how long a splash ad may stay (seconds) and what ads pay. */
    private final Map<String, Object> adConfig = new LinkedHashMap<>();

    /** The version of the client's config. */
    public static final int CONFIG_VERSION = 1;
    /** The most numbers an account may hold. */
    public static final int MAX_NUMBERS = 3;
    /** The countries whose numbers may be ported out. */
    private final List<String> portoutCountries = List.of("US", "CA");
    /** The in-app free trial the app offers: the number package with a trial, billed each month. */
    public static final String IN_APP_FT_PRODUCT = "campaign_new_default_1";
    /** Voicemail: the days of its free trial, and the messages a day kept on a trial or a one-time payment. */
    public static final int VOICEMAIL_TRIAL_DAYS = 7;
    public static final int VOICEMAIL_MESSAGES_A_DAY = 3;
    /** The share apps offered for invites, in their order. */
    private final List<String> inviteShareApps = List.of("Whatsapp", "Telegram", "LINE", "Viber");

    {
        // do-not-disturb is offered to every user (100: the share of users it is on for)
        commonConfig.put("showNoDisturbSwitch", 100);
        // the daily lottery: its rules, that it is offered, and the day from which a newly activated account may not play
        commonConfig.put("lotterySetting", Map.of("lotteryTicketPriceCredits", LOTTERY_TICKET_PRICE, "oneLotteryLimit", LOTTERY_ROUND_LIMIT,
                "onePurchaseLimit", 50, "oneLotteryCostRate", 0.5, "lotteryLifeDays", 7, "lotteryRunHourGMT", LOTTERY_RUN_HOUR_GMT));
        commonConfig.put("lotterySettingConfig", Map.of("showDailyLottery", 1));
        commonConfig.put("ticketNewRegister", LOTTERY_NEW_REGISTER_DAY);
        // the activity centre's entry in the messages is posted again once a day (ms), or when its events change
        commonConfig.put("appCommonConfig", Map.of("maxGetPhoneCount", MAX_NUMBERS, "activityCenterEntryPointExpiredTime", 24L * 3600 * 1000,
                "vanityPhoneNumberConfig", Map.of("enableNumberVanityGrade", 1),
                "PortOutConfig", Map.of("overall", "1", "supportPortOutList", portoutCountries)));
        commonConfig.put("inAppFTGuide", Map.of("enable", 1, "userCC", List.of("all"), "productInfo",
                Map.of("productId", IN_APP_FT_PRODUCT, "billingPeriodDays", 30)));
        commonConfig.put("appInviteConfig", Map.of("inviteShareTypeList", inviteShareApps));
        commonConfig.put("voicemailConfig", Map.of("freeTrialDayCount", VOICEMAIL_TRIAL_DAYS,
                "timesforFreeTrialOneDay", VOICEMAIL_MESSAGES_A_DAY, "timesforPayOnceOneDay", VOICEMAIL_MESSAGES_A_DAY));
        for (String kind : new String[]{"splashAdEnable", "videoAdEnable", "interstitialAdEnable", "rewardInterstitialAdEnable", "bannerAdEnable"}) {
            adConfig.put(kind, 1);
        }
        adConfig.put("splashForceCloseTime", 5);
        // what an ad's tap, an install and a video offer pay, and the multiple a video gives the lucky box's credits
        adConfig.put("commonConfig", Map.of("newOfferConfig", Map.of("clickValue", 1, "installValue", 5,
                "videoOfferClickValue", 1, "gpTimes", 2), "rewardMultiple", 2));
    }

    /** The ad group's config (the app's ad list request). */
    public synchronized String adConfig() {
        return new org.json.JSONObject(adConfig).toString();
    }

    /** The config of the group ("common", "ad"), or null for a group the server keeps none of. */
    public synchronized String configClient(String group) {
        Map<String, Object> config = "common".equals(group) ? commonConfig : "ad".equals(group) ? adConfig : null;
        if (config == null) {
            return null;
        }
        return "{\"result\":1,\"errCode\":0,\"reason\":\"\",\"data\":{\"version\":\"1\",\"config\":"
                + new org.json.JSONObject(config) + "}}";
    }

    // Vanity numbers (the gateway's special-number search, /number/query/list/specialV2)
    /** The area codes searched when a vanity search names none. */
    private static final int[] VANITY_AREA_CODES = {201, 212, 415};
    private static final int VANITY_RESULTS = 10;

    /**
     * Numbers of the area code (or of each of VANITY_AREA_CODES) whose last seven digits hold the wildcard's digits
     * (a letter as its keypad digit),
     * filled out with one repeated digit; only numbers no account holds, of at least the grade asked. Each comes with
     * its grade (goodNumberLevel) and the digits that make it special. Null ids: the caller has no account here.
     */
    public synchronized String vanityNumbers(String user, String device, String areaCode, String wildcard, String grade) {
        if (userId == 0 || !deviceId.equals(device) || !String.valueOf(userId).equals(user)) {
            return "{\"result\":0,\"errCode\":1,\"reason\":\"not activated\"}";
        }
        StringBuilder keyed = new StringBuilder();
        for (char c : (wildcard == null ? "" : wildcard.toUpperCase(java.util.Locale.US)).toCharArray()) {
            // a letter stands for its keypad digit
            keyed.append(c >= 'A' && c <= 'Z' ? "22233344455566677778889999".charAt(c - 'A') : c);
        }
        String digits = keyed.toString().replaceAll("[^0-9]", "");
        int minGrade = grade == null || grade.isEmpty() ? 1 : Integer.parseInt(grade);
        int[] areas = areaCode == null || areaCode.isEmpty() ? VANITY_AREA_CODES : new int[]{Integer.parseInt(areaCode)};
        StringBuilder list = new StringBuilder();
        int count = 0;
        for (int area : areas) {
            for (int fill = 9; fill >= 2 && count < VANITY_RESULTS; fill--) {
                for (int at = 7 - digits.length(); at >= 0 && count < VANITY_RESULTS; at--) {
                    String local = repeat(fill, at) + digits + repeat(fill, 7 - at - digits.length());
                    String number = "1" + area + local;
                    int level = vanityGrade(local);
                    if (local.charAt(0) < '2' || level < minGrade || privateNumbers.containsKey(number)
                            || list.indexOf("\"" + number + "\"") >= 0) {
                        continue;
                    }
                    list.append(count++ > 0 ? "," : "").append("{\"areaCode\":").append(area).append(",\"category\":1,\"countryCode\":1,")
                            .append("\"goodNumberLevel\":").append(level).append(",\"isoCC\":\"US\",\"packageServiceId\":\"vanity\",")
                            .append("\"phoneNumber\":\"").append(number).append("\",\"providerId\":1,\"source\":0,\"specialNumberString\":\"")
                            .append(digits.isEmpty() ? longestRun(local) : digits).append("\",\"state\":\"\"}");
                }
            }
        }
        return "{\"result\":1,\"errCode\":0,\"reason\":\"\",\"data\":{\"count\":" + count + ",\"phoneList\":[" + list + "]}}";
    }

    /** A number's grade, 1 to 5 stars: by its longest run of one digit (2 or less: 1 star, 6 or more: 5). */
    public static int vanityGrade(String local) {
        return Math.max(1, Math.min(5, longestRun(local).length() - 1));
    }

    private static String longestRun(String s) {
        String best = "";
        for (int i = 0, j; i < s.length(); i = j) {
            for (j = i; j < s.length() && s.charAt(j) == s.charAt(i); j++) {
            }
            if (j - i > best.length()) {
                best = s.substring(i, j);
            }
        }
        return best;
    }

    private static String repeat(int digit, int times) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < times; i++) {
            sb.append(digit);
        }
        return sb.toString();
    }

    // Incoming calls: a phone calls the account's number and the phone gateway passes the call to the connected app
    /** The connected client, told of each call that comes in. */
    public interface IncomingCallListener {
        void onIncomingCall(long sessionId, String callerNumber, String calledNumber);
    }

    private IncomingCallListener incomingCallListener;
    /** Calls that came in: session id -> caller's number; the sessions the app answered. */
    private final Map<Long, String> incomingCalls = new LinkedHashMap<>();
    private final List<Long> answeredCalls = new ArrayList<>();

    public synchronized void setIncomingCallListener(IncomingCallListener listener) {
        incomingCallListener = listener;
    }

    /** The connected client, told of each call the server dropped because the called number's filter blocks its caller. */
    public interface BlockedCallListener {
        void onBlockedCall(long sessionId, String callerNumber, String calledNumber, long time);
    }

    private BlockedCallListener blockedCallListener;

    public synchronized void setBlockedCallListener(BlockedCallListener listener) {
        blockedCallListener = listener;
    }

    /**
     * A phone calls calledNumber: the call is kept with its record, at the rate the account pays for the number called,
     * and passed to the signed-in client; returns its session id. A call to one of the account's private numbers whose
     * filter blocks the caller is dropped instead, and the client gets the blocked call's record. A call from a user the
     * account blocked is not passed on (session id 0).
     */
    public long placeIncomingCall(String callerNumber, String calledNumber) {
        long sessionId;
        IncomingCallListener listener;
        BlockedCallListener blockedListener;
        synchronized (this) {
            for (Long blockedUser : blockedUsers) {
                User user = users.get(blockedUser);
                if (user != null && callerNumber.equals(user.countryCode + user.phoneNumber)) {
                    return 0;
                }
            }
            NumberRecord called = getNumberRecord(calledNumber);
            if (called != null && called.suspend) {
                return 0;
            }
            sessionId = call(callerNumber);
            callDetails.get(sessionId).incoming = true;
            callDetails.get(sessionId).rate = callRate(calledNumber);
            boolean blocked = rejects(calledNumber, callerNumber);
            if (!blocked) {
                incomingCalls.put(sessionId, callerNumber);
            }
            listener = loggedIn && !blocked ? incomingCallListener : null;
            blockedListener = loggedIn && blocked ? blockedCallListener : null;
        }
        if (listener != null) {
            listener.onIncomingCall(sessionId, callerNumber, calledNumber);
        }
        if (blockedListener != null) {
            blockedListener.onBlockedCall(sessionId, callerNumber, calledNumber, System.currentTimeMillis());
        }
        return sessionId;
    }

    /**
     * Whether the filter setting the app keeps for the account's number rejects the caller (call block handle 3):
     * a caller on its block list, or any caller but the allowed ones when it blocks all calls (setting bit 1).
     */
    private boolean rejects(String number, String caller) {
        NumberRecord record = getNumberRecord(number);
        if (record == null || record.filterSetting == null) {
            return false;
        }
        try {
            org.json.JSONObject filter = new org.json.JSONObject(record.filterSetting);
            int setting = filter.optInt("callBlockSetting");
            if (setting == 0 || filter.optInt("callBlockHandle") != 3) {
                return false;
            }
            if ((setting & 1) != 0) {
                return !listed(filter.optJSONArray("blockAllWhiteList"), caller);
            }
            return listed(filter.optJSONArray("blockNumberList"), caller);
        } catch (org.json.JSONException e) {
            return false;
        }
    }

    private static boolean listed(org.json.JSONArray numbers, String number) {
        for (int i = 0; numbers != null && i < numbers.length(); i++) {
            if (number.equals(numbers.optString(i))) {
                return true;
            }
        }
        return false;
    }

    /** The app answers the call: the gateway connects it once, and its length and charge begin. */
    public synchronized boolean answerIncomingCall(long sessionId) {
        if (!incomingCalls.containsKey(sessionId) || answeredCalls.contains(sessionId)) {
            return false;
        }
        answeredCalls.add(sessionId);
        callDetails.get(sessionId).startTime = System.currentTimeMillis();
        return true;
    }

    public synchronized List<Long> getAnsweredCalls() {
        return new ArrayList<>(answeredCalls);
    }

    /** The sessions the app declined (the gateway then ends them). */
    private final List<Long> declinedCalls = new ArrayList<>();

    public synchronized boolean declineIncomingCall(long sessionId) {
        if (!incomingCalls.containsKey(sessionId) || answeredCalls.contains(sessionId) || declinedCalls.contains(sessionId)) {
            return false;
        }
        declinedCalls.add(sessionId);
        return true;
    }

    public synchronized List<Long> getDeclinedCalls() {
        return new ArrayList<>(declinedCalls);
    }

    // Free calls: the app calls another user of the server, whose phone rings until they answer or the call ends
    /** Free calls ringing: session id -> the called user. */
    private final Map<Long, Long> ringingCalls = new LinkedHashMap<>();

    /** The app's free call of the session rings the user; false when the server has no such user. */
    public synchronized boolean ringUser(long sessionId, long userId) {
        if (!users.containsKey(userId)) {
            return false;
        }
        ringingCalls.put(sessionId, userId);
        return true;
    }

    /** The user answers the free call that rings them; its session id, or 0 when none does. */
    public synchronized long answerUserCall(long userId) {
        for (Map.Entry<Long, Long> call : ringingCalls.entrySet()) {
            if (call.getValue() == userId) {
                ringingCalls.remove(call.getKey());
                return call.getKey();
            }
        }
        return 0;
    }

    /** The app cancelled or ended the free call: it rings no more. */
    public synchronized void endUserCall(long sessionId) {
        ringingCalls.remove(sessionId);
    }

    // Call recordings: the server records a call from the app's start request to its stop request and keeps the recording
    public static class Recording {
        public long id;
        public long transactionId;
        public String phoneNumber;
        public long createTime;
        public long duration;
        public String url;
        /** The AES-128 key the storage encrypts the recording's pieces with. */
        public byte[] key;
        /** Bought: played in full and forwarded; unbought ones play their first minute only. */
        public boolean paid;
        /** The addresses the recording was forwarded to. */
        public final List<String> forwardedTo = new ArrayList<>();
    }

    /** How long the server keeps a recording, and how long a signed url of it lasts (seconds). */
    public static final int RECORDING_LIFE = 30 * 24 * 3600;
    public static final int RECORDING_URL_LIFE = 24 * 3600;
    /** The price of buying a recording, in dollars (the client shows it in credits). */
    public static final float RECORDING_PRICE = 0.1f;
    private final Map<Long, Recording> recordings = new LinkedHashMap<>();
    /** Recordings going on: call session id -> recording. */
    private final Map<Long, Recording> recordingCalls = new LinkedHashMap<>();
    private long nextRecordingId = 1;
    /** Outgoing calls by the app's transaction id: transaction id -> called number. */
    private final Map<Long, String> callTransactions = new LinkedHashMap<>();

    /**
     * Connects the app's call of the transaction (no audio); returns the record id, or 0 when the gateway refuses a
     * number that libphonenumber finds invalid (no record, no charge).
     */
    public synchronized long call(String number, long transactionId) {
        if (!validNumber(number.replace("|", ""))) {
            return 0;
        }
        callTransactions.put(transactionId, number);
        long id = call(number);
        callDetails.get(id).transactionId = transactionId;
        return id;
    }

    /**
     * Starts recording the call of the session; returns the call's transaction id (the request's, or for a call
     * that came in, which the app knows none of, the session's).
     */
    public synchronized long startRecording(long sessionId, long transactionId) {
        Recording recording = new Recording();
        recording.id = nextRecordingId++;
        recording.transactionId = transactionId != 0 ? transactionId : sessionId;
        String number = transactionId != 0 ? callTransactions.get(transactionId) : callRecords.get(sessionId);
        recording.phoneNumber = number == null ? "" : number.replace("|", "");
        recording.createTime = System.currentTimeMillis();
        recordingCalls.put(sessionId, recording);
        return recording.transactionId;
    }

    /** Stops recording the call of the session and keeps the recording; returns its transaction id, or 0 when none was going on. */
    public synchronized long stopRecording(long sessionId) {
        Recording recording = recordingCalls.remove(sessionId);
        if (recording == null) {
            return 0;
        }
        recording.duration = Math.max(1, (System.currentTimeMillis() - recording.createTime) / 1000);
        recording.key = new byte[16];
        new java.security.SecureRandom().nextBytes(recording.key);
        String playlist = RecordingStorage.playlistUrl(userId, recording.id);
        recording.url = playlist != null ? playlist : "https://storage.local/" + userId + "/recording-" + recording.id + ".mp3";
        recordings.put(recording.id, recording);
        return recording.transactionId;
    }

    public synchronized List<Recording> getRecordings() {
        return new ArrayList<>(recordings.values());
    }

    /** Buys a recording: its price is taken from the balance; null when it isn't kept or the balance is short. */
    public synchronized Recording buyRecording(long id) {
        Recording recording = recordings.get(id);
        if (recording == null || (!recording.paid && !spendCredits(RECORDING_PRICE))) {
            return null;
        }
        recording.paid = true;
        return recording;
    }

    public synchronized boolean deleteRecording(long id) {
        return recordings.remove(id) != null;
    }

    /** Sends the recording to the addresses (comma or semicolon separated); false when the server has no such recording. */
    public synchronized boolean forwardRecording(long id, String mails) {
        Recording recording = recordings.get(id);
        if (recording == null || mails == null || mails.trim().isEmpty()) {
            return false;
        }
        for (String mail : mails.split("[,;]")) {
            if (!mail.trim().isEmpty()) {
                recording.forwardedTo.add(mail.trim());
            }
        }
        return true;
    }

    // Wallet points (the wallet page): the account's points, its grade by them, and the weekly reward
    private double walletPoints;
    /** The last gain of points: {points, type}; the time the weekly reward was last given. */
    private double[] lastPointGain;
    private long lastWeekReward;
    /** Points needed for grades 0 to 4; points are worth POINT_DOLLAR each; the weekly reward. */
    public static final int[] WALLET_GRADE_POINTS = {0, 100, 500, 2000, 10000};
    public static final double POINT_DOLLAR = 0.01;
    public static final int WEEK_POINTS = 100;
    public static final long WEEK_MILLIS = 7L * 24 * 3600 * 1000;
    /** Point type of the weekly reward; error code of a weekly reward asked again within the week. */
    public static final int POINT_TYPE_WEEK = 1;
    public static final int ERR_WEEK_REWARD_GIVEN = 3;

    private int walletGrade() {
        int grade = 0;
        while (grade + 1 < WALLET_GRADE_POINTS.length && walletPoints >= WALLET_GRADE_POINTS[grade + 1]) {
            grade++;
        }
        return grade;
    }

    /** The wallet (walletGet): a points wallet (type 2) of the account's grade and points. */
    public synchronized String walletGet() {
        StringBuilder grades = new StringBuilder();
        for (int i = 0; i < WALLET_GRADE_POINTS.length; i++) {
            grades.append(i > 0 ? "," : "").append('"').append(i).append("\":").append(WALLET_GRADE_POINTS[i]);
        }
        return "{\"errCode\":0,\"result\":1,\"content\":{\"isEnable\":1,\"walletType\":2,\"isExclusive\":0,\"needUpdate\":0,\"grade\":"
                + walletGrade() + ",\"tokenNumber\":" + walletPoints + ",\"dollar\":" + walletPoints * POINT_DOLLAR + "},\"gradeList\":{" + grades + "}}";
    }

    /** The points (walletPointInfo): total, their worth, the grade and the last gain. */
    public synchronized String walletPointInfo() {
        String last = lastPointGain == null ? "null" : "{\"pointNumber\":" + lastPointGain[0] + ",\"type\":" + (int) lastPointGain[1] + "}";
        return "{\"errCode\":0,\"result\":1,\"content\":{\"grade\":" + walletGrade() + ",\"totalPoint\":" + walletPoints + ",\"dollar\":"
                + walletPoints * POINT_DOLLAR + ",\"lastGetPoint\":" + last + ",\"sowingmap\":[]}}";
    }

    /** The weekly reward (walletPointWeek): WEEK_POINTS once in WEEK_MILLIS; the points and their whole dollars. */
    public synchronized String walletPointWeek() {
        long now = System.currentTimeMillis();
        if (lastWeekReward != 0 && now - lastWeekReward < WEEK_MILLIS) {
            return "{\"errCode\":" + ERR_WEEK_REWARD_GIVEN + ",\"result\":0,\"reason\":\"the weekly reward has been given\"}";
        }
        lastWeekReward = now;
        walletPoints += WEEK_POINTS;
        lastPointGain = new double[]{WEEK_POINTS, POINT_TYPE_WEEK};
        pointRecords.add(0, "{\"pointNumber\":" + WEEK_POINTS + ",\"type\":" + POINT_TYPE_WEEK + ",\"desc\":\"\",\"date\":\""
                + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date(now)) + "\"}");
        return "{\"errCode\":0,\"result\":1,\"point\":" + WEEK_POINTS + ",\"dollar\":" + (int) (WEEK_POINTS * POINT_DOLLAR) + "}";
    }

    /** The account's point gains, latest first (walletPointDetail). */
    private final List<String> pointRecords = new ArrayList<>();

    public synchronized String walletPointDetail() {
        return "{\"errCode\":0,\"result\":1,\"content\":[" + String.join(",", pointRecords) + "]}";
    }

    /** The wallet's rights, "010" to "090", and the grade each needs (walletGetRewardDetail). */
    public static final String[] WALLET_RIGHTS = {"010", "020", "030", "040", "050", "060", "070", "080", "090"};
    public static final int[] WALLET_RIGHT_GRADES = {1, 1, 2, 2, 3, 3, 4, 4, 4};

    /** The rights and the grade each needs; those the account's grade reaches are received. */
    public synchronized String walletGetRewardDetail() {
        StringBuilder all = new StringBuilder();
        List<String> received = new ArrayList<>();
        for (int i = 0; i < WALLET_RIGHTS.length; i++) {
            all.append(i > 0 ? "," : "").append("{\"type\":\"").append(WALLET_RIGHTS[i]).append("\",\"power\":").append(WALLET_RIGHT_GRADES[i]).append('}');
            if (walletGrade() >= WALLET_RIGHT_GRADES[i]) {
                received.add(WALLET_RIGHTS[i]);
            }
        }
        return "{\"errCode\":0,\"result\":1,\"isIsoCC\":0,\"receivedPower\":\"" + String.join(",", received) + "\",\"allPower\":[" + all + "]}";
    }

    /** The gray switches open for the account: the point system. */
    private final List<String> openGraySwitches = new ArrayList<>(List.of("newPointSystem"));

    /** The page of the point system the app opens (its hybrid app's home page). */
    public static final String POINT_HOME_PAGE = "https://events.local/point/home";

    /** The wallet's config (walletPointInviteConfig): the point system's home page. */
    public synchronized String walletPointInviteConfig() {
        return "{\"errCode\":0,\"result\":1,\"walletConfig\":{\"hybridConfig\":{\"hybridApp\":{\"pointHomePage\":\"" + POINT_HOME_PAGE + "\"}}}}";
    }

    public synchronized double getWalletPoints() {
        return walletPoints;
    }

    /** The point system (edge /point/summary, /point/gradeinfo): the account's point id; its points and grade. */
    private String pointRequest(String path, String uid) {
        String pointUid = "p" + userId;
        if (path.equals("/point/summary")) {
            return "{\"ErrCode\":0,\"Reason\":\"\",\"Result\":1,\"data\":{\"uid\":\"" + pointUid + "\"}}";
        }
        if (path.equals("/point/gradeinfo") && pointUid.equals(uid)) {
            return "{\"ErrCode\":0,\"Reason\":\"\",\"Result\":1,\"data\":{\"validPoint\":" + walletPoints + ",\"userGrade\":"
                    + walletGrade() + ",\"benefits\":[]}}";
        }
        return "{\"ErrCode\":1,\"Reason\":\"no such point account\",\"Result\":0}";
    }

    // Lottery (the daily draw): the round on sale, the rounds this account bought tickets in and their outcome
    /** Credits a ticket costs. */
    public static final int LOTTERY_TICKET_PRICE = 3;
    /** Tickets the account may hold in one round. */
    public static final int LOTTERY_ROUND_LIMIT = 100;
    /** Accounts activated from this day on may not play the daily lottery (the client config's ticketNewRegister). */
    public static final String LOTTERY_NEW_REGISTER_DAY = "2099-12-31";
    /** The hour of the day (GMT) at which a round is drawn (the client config's lotteryRunHourGMT). */
    public static final int LOTTERY_RUN_HOUR_GMT = 12;
    private static final long DAY_MILLIS = 24L * 3600 * 1000;
    private long lotteryRound = 1;
    private long lotteryRunTime = nextLotteryRunTime(System.currentTimeMillis());
    private final Map<Long, LotteryEntry> lotteryEntries = new LinkedHashMap<>();

    /** The account's part in one round: its tickets, and once drawn its prize (the round's pot: the stand-in sells to this account only). */
    private static final class LotteryEntry {
        long runTime;
        int tickets;
        boolean drawn;
        boolean queried;
        boolean received;
        int prizeCredits;
    }

    /** Buys tickets of the round on sale (purchaseTickets): the tickets, the round and when it is drawn. */
    public synchronized String lotteryPurchase(int count) {
        drawDueLotteries();
        LotteryEntry entry = lotteryEntries.get(lotteryRound);
        int held = entry == null ? 0 : entry.tickets;
        if (count <= 0 || held + count > LOTTERY_ROUND_LIMIT || !spendCredits(count * LOTTERY_TICKET_PRICE * CREDIT_EXCHANGE_RATIO)) {
            return "{\"errCode\":1,\"result\":0,\"reason\":\"the tickets can't be bought\"}";
        }
        if (entry == null) {
            entry = new LotteryEntry();
            entry.runTime = lotteryRunTime;
            lotteryEntries.put(lotteryRound, entry);
        }
        entry.tickets += count;
        return "{\"errCode\":0,\"result\":1,\"lotteryID\":" + lotteryRound + ",\"runTime\":" + entry.runTime + ",\"totalCount\":" + entry.tickets + "}";
    }

    /** Draws the round on sale (the server does it at the round's run time) and opens the next one. */
    public synchronized void drawLottery() {
        LotteryEntry entry = lotteryEntries.get(lotteryRound);
        if (entry != null) {
            entry.drawn = true;
            entry.prizeCredits = entry.tickets * LOTTERY_TICKET_PRICE;
        }
        lotteryRound++;
        lotteryRunTime += DAY_MILLIS;
    }

    /** The first draw hour (GMT) after the given time. */
    private static long nextLotteryRunTime(long time) {
        long runTime = time - time % DAY_MILLIS + LOTTERY_RUN_HOUR_GMT * 3600 * 1000L;
        return runTime > time ? runTime : runTime + DAY_MILLIS;
    }

    /** Draws each round whose run time has come, as the server does at that hour. */
    private void drawDueLotteries() {
        while (System.currentTimeMillis() >= lotteryRunTime) {
            drawLottery();
        }
    }

    /** The round on sale and the account's rounds, the latest first (getLotteryList). */
    public synchronized String lotteryList() {
        drawDueLotteries();
        StringBuilder list = new StringBuilder();
        String latest = "null";
        List<Long> rounds = new ArrayList<>(lotteryEntries.keySet());
        for (int i = rounds.size() - 1; i >= 0; i--) {
            String game = lotteryGame(rounds.get(i));
            list.append(list.length() > 0 ? "," : "").append(game);
            if (i == rounds.size() - 1) {
                latest = game;
            }
        }
        return "{\"errCode\":0,\"result\":1,\"correctingTimeGMT\":" + System.currentTimeMillis() + ",\"currentLotteryID\":" + lotteryRound
                + ",\"lotteryList\":[" + list + "],\"latestLottery\":" + latest + "}";
    }

    private String lotteryGame(long round) {
        LotteryEntry entry = lotteryEntries.get(round);
        boolean win = entry.drawn && entry.prizeCredits > 0;
        return "{\"lotteryId\":" + round + ",\"runTime\":" + entry.runTime + ",\"expireTime\":" + (entry.runTime + 7 * DAY_MILLIS)
                + ",\"totalCount\":" + entry.tickets + ",\"runStatus\":\"" + (entry.drawn ? "complete" : "waiting") + "\",\"hasQueriedResult\":"
                + entry.queried + ",\"isWinPrize\":" + (win && entry.queried) + ",\"prizeCredits\":" + (entry.queried ? entry.prizeCredits : 0)
                + ",\"hasReceivedPrize\":" + entry.received + ",\"isExpired\":" + lotteryExpired(entry) + "}";
    }

    /** The outcome of a drawn round (queryLotteryStatus); asking marks the result as seen. */
    public synchronized String lotteryStatus(long round) {
        LotteryEntry entry = lotteryEntries.get(round);
        if (entry == null || !entry.drawn) {
            return "{\"errCode\":1,\"result\":0,\"reason\":\"the round has not been drawn\"}";
        }
        entry.queried = true;
        return "{\"errCode\":0,\"result\":1,\"lotteryID\":" + round + ",\"winPrize\":" + (entry.prizeCredits > 0) + ",\"prizeCredits\":"
                + entry.prizeCredits + ",\"hasReceivedPrize\":" + (entry.received ? 1 : 0) + ",\"expired\":" + lotteryExpired(entry) + ",\"expireTime\":" + (entry.runTime + 7 * DAY_MILLIS) + "}";
    }

    /** Pays a won round's prize once (receiveLotteryPrize). */
    public synchronized String lotteryReceivePrize(long round) {
        LotteryEntry entry = lotteryEntries.get(round);
        if (entry == null || !entry.queried || entry.prizeCredits <= 0 || entry.received || lotteryExpired(entry)) {
            return "{\"errCode\":1,\"result\":0,\"reason\":\"no prize to receive\"}";
        }
        entry.received = true;
        addCredits(entry.prizeCredits * CREDIT_EXCHANGE_RATIO);
        return "{\"errCode\":0,\"result\":1,\"lotteryID\":" + round + ",\"winPrize\":true,\"prizeCredits\":" + entry.prizeCredits + ",\"expired\":false}";
    }

    private static boolean lotteryExpired(LotteryEntry entry) {
        return entry.drawn && System.currentTimeMillis() > entry.runTime + 7 * DAY_MILLIS;
    }

    public synchronized int getLotteryTickets(long round) {
        LotteryEntry entry = lotteryEntries.get(round);
        return entry == null ? 0 : entry.tickets;
    }

    // Access numbers for local calls (DIN): the server's local numbers {country code, area code, number}, and the one the account chose
    private static final String[][] ACCESS_NUMBERS = {
            {"1", "201", "12015550900"}, {"1", "201", "12015550901"}, {"1", "212", "12125550900"},
            {"1", "646", "16465550900"}, {"1", "415", "14155550900"}, {"44", "20", "442075550900"}};
    private String chosenAccessNumber;

    /** The access numbers of the area code and of its neighbours (comma separated), in that order. */
    public synchronized List<String[]> accessNumbers(String countryCode, String areaCode, String neighbours) {
        List<String[]> out = new ArrayList<>();
        List<String> areas = new ArrayList<>();
        areas.add(areaCode);
        if (neighbours != null && !neighbours.isEmpty()) {
            areas.addAll(java.util.Arrays.asList(neighbours.split(",")));
        }
        for (String area : areas) {
            for (String[] number : ACCESS_NUMBERS) {
                if (number[0].equals(countryCode) && number[1].equals(area.trim())) {
                    out.add(number);
                }
            }
        }
        return out;
    }

    /** The account dials local calls through the access number; false when the server has no such number. */
    public synchronized boolean chooseAccessNumber(String number) {
        for (String[] accessNumber : ACCESS_NUMBERS) {
            if (accessNumber[2].equals(number)) {
                chosenAccessNumber = number;
                return true;
            }
        }
        return false;
    }

    public synchronized String getChosenAccessNumber() {
        return chosenAccessNumber;
    }

    // Invites (share the app): each account's invite key, which the shared links carry, and the invites the app reports
    private final Map<Long, String> inviteKeys = new LinkedHashMap<>();
    private final List<String> invites = new ArrayList<>();

    /** The signed-in account's invite key, made on its first request; empty when no account is signed in. */
    public synchronized String getInviteKey() {
        if (userId == 0) {
            return "";
        }
        if (!inviteKeys.containsKey(userId)) {
            inviteKeys.put(userId, UUID.randomUUID().toString().replace("-", "").substring(0, 8));
        }
        return inviteKeys.get(userId);
    }

    /** Records an invite reported with the account's key as "type count url"; false (nothing kept) for another key. */
    public synchronized boolean sendToInvitee(String key, int type, int count, String url) {
        if (userId == 0 || !key.equals(inviteKeys.get(userId))) {
            return false;
        }
        invites.add(type + " " + count + " " + url);
        return true;
    }

    public synchronized List<String> getInvites() {
        return new ArrayList<>(invites);
    }

    /** Answers of an invite reward claim: the user joined with no invitation of the account; no user has the id. */
    public static final int SUPPORT_INVITE_NOT_INVITED = 1000000;
    public static final int SUPPORT_INVITE_UNKNOWN_USER = 1000008;

    /**
     * The account claims the invite reward for the user of the public id. No one signs up here from an invitation, so
     * a user that exists joined with none of the account's and brings no credits; an id of no user is refused.
     */
    public synchronized int supportInvite(String publicId) {
        for (User user : users.values()) {
            if (String.valueOf(user.publicId).equals(publicId)) {
                return SUPPORT_INVITE_NOT_INVITED;
            }
        }
        return SUPPORT_INVITE_UNKNOWN_USER;
    }
}
