/*
 * Wraps MMKVManager as a preferences store addressed by file name and key, with
 * "me.elrania.app.im" as the file for the overloads that omit one. Almost every call first goes
 * through isInitialized, which tries a lazy init with the application instance. When the store is
 * still not ready, writes do nothing and reads return the type's zero value ("" , 0, false, null)
 * instead of the caller's default. It also stores whole objects with Java serialization plus
 * Base64. The list helpers ignore fileName and pass the JSON to SharedPreferencesUtilForAd,
 * choosing the record by key.
 */
package me.elrania.app.im.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import me.elrania.app.im.manager.DTApplication;
import me.dt.libbase.mmkv.MMKVManager;
import me.syvovik.app.im.log.TZLog;

public class SPUtils {
    private static final String TAG = "SPUtils";
    private static final String DEFAULT_FILE_NAME = "me.elrania.app.im";

    /**
     * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
     *
     * @param context
     * @param key
     * @param object
     */
    public static void put(Context context, String fileName, String key,
                           Object object) {
        if (!isInitialized()) return;
        // The value goes to MMKVManager as is, and the context parameter is not used.
        MMKVManager.getInstance().put(fileName, key, object);
    }

    public static void put(String fileName, String key, Object object) {
        put(DTApplication.getInstance(), fileName, key, object);
    }

    public static void put(String key, Object object) {
        put(DEFAULT_FILE_NAME, key, object);
    }

    /**
     * 得到保存数据的方法，我们根据默认值得到保存的数据的具体类型，然后调用相对于的方法获取值
     *
     * @param context
     * @param key
     * @param defaultObject
     * @return
     */
    public static Object get(Context context, String fileName, String key,
                             Object defaultObject) {
        // The default's runtime type picks the typed getter: get("k", 5) is an Integer, so it
        // reads through getInt and returns a boxed int. A null default or another type, such as
        // Short, returns null without reading.
        if (defaultObject instanceof String) {
            return getString(fileName, key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return getInt(fileName, key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return getBoolean(fileName, key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return getFloat(fileName, key, (Float) defaultObject);
        } else if (defaultObject instanceof Double) {
            return getDouble(fileName, key, (Double) defaultObject);
        } else if (defaultObject instanceof Long) {
            return getLong(fileName, key, (Long) defaultObject);
        }
        return null;
    }

    public static Object get(String fileName, String key, Object defaultObject) {
        return get(DTApplication.getInstance(), fileName, key, defaultObject);
    }

    public static Object get(String key, Object defaultObject) {
        return get(DEFAULT_FILE_NAME, key, defaultObject);
    }

    public static int getInt(String fileName, String key, int defaultValue) {
        int value = 0;
        // Returns 0 rather than defaultValue when the store cannot be initialised: getInt("k", 7)
        // then gives 0.
        if (!isInitialized()) return value;
        value = MMKVManager.getInstance().getInt(fileName, key, defaultValue);
        return value;
    }

    public static int getInt(String key, int defaultValue) {
        return getInt(DEFAULT_FILE_NAME, key, defaultValue);
    }

    public static long getLong(String fileName, String key, long defaultValue) {
        long value = 0;
        if (!isInitialized()) return value;
        value = MMKVManager.getInstance().getLong(fileName, key, defaultValue);
        return value;
    }

    public static long getLong(String key, long defaultValue) {
        return getLong(DEFAULT_FILE_NAME, key, defaultValue);
    }

    public static String getString(String fileName, String key,
                                   String defaultObject) {
        String value = "";
        // When not ready this returns "", not defaultObject.
        if (!isInitialized()) return value;
        value = MMKVManager.getInstance().getString(fileName, key, defaultObject);
        return value;
    }

    public static String getString(String key, String defaultObject) {
        return getString(DEFAULT_FILE_NAME, key, defaultObject);
    }

    public static boolean getBoolean(String fileName, String key,
                                     boolean defaultObject) {
        boolean value = false;
        // When not ready this returns false, even for a true default.
        if (!isInitialized()) return value;
        value = MMKVManager.getInstance().getBoolean(fileName, key, defaultObject);
        return value;
    }

    public static boolean getBoolean(String key, boolean defaultObject) {
        return getBoolean(DEFAULT_FILE_NAME, key, defaultObject);
    }

    public static double getDouble(String fileName, String key,
                                   double defaultObject) {
        double value = 0;
        if (!isInitialized()) return value;
        value = MMKVManager.getInstance().getDouble(fileName, key, defaultObject);
        return value;
    }

    public static float getFloat(String fileName, String key,
                                 float defaultObject) {
        float value = 0;
        if (!isInitialized()) return value;
        value = MMKVManager.getInstance().getFloat(fileName, key, defaultObject);
        return value;
    }

    /**
     * 返回一个SharedPreferences对象
     *
     * @param fileName
     * @return
     */
    public static SharedPreferences getSharedPreferences(String fileName) {
        SharedPreferences sp = null;
        // Returns null when not ready. The SPUtil* classes call edit() on this result while
        // loading, so they rely on it being non-null.
        if (!isInitialized()) return sp;
        sp = MMKVManager.getInstance().getSharedPreference(fileName);
        return sp;
    }

    /**
     * 将一个对象保存成文本
     *
     * @param fileName
     * @param key,     请按类型_key_name格式命名
     * @param context
     * @param object   can't be null
     */
    public static void saveObject(String fileName, String key, Context context, Object object) {
        // object must be Serializable. If it is not, writeObject throws, the failure is logged and
        // nothing is stored. A null object returns before any write.
        if (!isInitialized()) return;
        ObjectOutputStream oos = null;
        ByteArrayOutputStream bos = null;
        if (object == null) return;
        try {
            bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            // Serialization runs before the store is fetched, so a failure leaves the stored value
            // untouched.
            oos.writeObject(object);
            SharedPreferences sp = MMKVManager.getInstance().getSharedPreference(fileName);
            // The encoding uses NO_PADDING, and getObject decodes with the same flag. The two must
            // change together.
            String encodedObject = new String(Base64.encode(bos.toByteArray(), Base64.NO_PADDING)); //将对象base64后保存sp
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, encodedObject);
            editor.apply();
            TZLog.i(TAG, "sp save object succeed ");
        } catch (Exception e) {
            TZLog.i(TAG, "sp save object fail ");
            e.printStackTrace();
        } finally {
            // Both streams are closed separately in finally, so a failing close on one still lets
            // the other close.
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 从文本读取一个对象
     *
     * @param fileName
     * @param key,     请按类型_key_name格式命名
     * @param context
     * @return
     */
    public static Object getObject(String fileName, String key, Context context) {
        // Returns null when not ready, when the key is missing, or when decoding fails.
        if (!isInitialized()) return null;

        Object result = null;
        ObjectInputStream ois = null;
        ByteArrayInputStream bis = null;
        try {

            SharedPreferences sp = MMKVManager.getInstance().getSharedPreference(fileName);
            String encodedObject = sp.getString(key, null);
            if (encodedObject == null)
                return null;
            byte[] buf = Base64.decode(encodedObject.getBytes(), Base64.NO_PADDING);
            bis = new ByteArrayInputStream(buf);
            ois = new ObjectInputStream(bis);
            // A bad Base64 string or a class that no longer matches the stored bytes throws here,
            // and the catch below turns that into null.
            result = ois.readObject();
        } catch (Exception e) {
            // 读取失败时返回 null
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;

    }

    /**
     * 将一个数据列表保存成文本
     *
     * @param fileName,key
     */
    public static <T> void saveDataList(String fileName, String key, List<T> dataList) {
        // A null list stores nothing. An empty list is stored as "[]".
        if (dataList == null) {
            return;
        }

        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(dataList);


        new StringBuilder().append("setDataList, json:").append(strJson);

        // fileName is not used. "installed_offer_record" goes to the installed record, and any
        // other key goes to the clicked record.
        if (key.equals("installed_offer_record")) {
            SharedPreferencesUtilForAd.saveInstalledOfferRecord(strJson);
        } else {
            SharedPreferencesUtilForAd.saveClickedOfferRecord(strJson);
        }
    }

    /**
     * 读取保存的数据列表
     *
     * @param fileName
     * @param key,     请按类型_key_name格式命名
     * @param clazz
     * @return
     */
    public static <T> List<T> getDataList(String fileName, String key, Class<T> clazz) {
        ArrayList<T> dataList = new ArrayList<>();
        String json = "";
        // The same key routing as saveDataList, so a list reads back only through the key it was
        // saved with.
        if (key.equals("installed_offer_record")) {
            json = SharedPreferencesUtilForAd.getInstalledOfferRecord();
        } else {
            json = SharedPreferencesUtilForAd.getClickedOfferRecord();
        }


        new StringBuilder().append("getDataList, json:").append(json);

        // A missing record gives an empty list, not null.
        if (json == null) {
            return dataList;
        }

        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            // A value that is not a JSON array throws here. When one element fails to convert, the
            // list keeps the elements added before it.
            JsonArray array = parser.parse(json).getAsJsonArray();
            for (final JsonElement elem : array) {
                T t = gson.fromJson(elem, clazz);
                dataList.add(t);
            }
        } catch (Exception e) {
            new StringBuilder().append("Exception : ").append(e.getMessage());
        }

        return dataList;
    }

    public static void init(Context context) {
        MMKVManager.getInstance().init(context);
    }

    public static void migrateFromSharedPreferenceToMMKV(Context context, HashSet<String> hashSet) {
        if (!isInitialized()) return;
        MMKVManager.getInstance().migrateFromSharedPreferences(context, hashSet);
    }

    public static void clear(String fileName) {
        if (!isInitialized()) return;
        MMKVManager.getInstance().removeAll(fileName);
    }

    /**
     * 返回所有的键值对
     *
     * @param fileName
     * @return
     */
    public static Map<String, Object> getAll(String fileName) {
        // Returns an empty map when not ready, otherwise the map from MMKVManager.
        Map<String, Object> map = new HashMap<String, Object>();
        if (!isInitialized()) return map;
        map = MMKVManager.getInstance().getAll(fileName);
        return map;
    }

    /**
     * 查询某个key是否存在
     *
     * @param fileName
     * @param key
     * @return
     */
    public static boolean contains(String fileName, String key) {
        boolean isContains = false;
        // Reports false when the store cannot be initialised, even if the key exists in storage.
        if (isInitialized()) {
            SharedPreferences sp = getSharedPreferences(fileName);
            isContains = sp.contains(key);
        }
        return isContains;
    }


    /**
     * Tries to initialise with the application instance on the first use, then reports the state
     * after that attempt. A false result means the caller skips its storage work.
     */
    public static boolean isInitialized() {
        if (!MMKVManager.getInstance().isInitialized()) {
            SPUtils.init(DTApplication.getInstance());
        }
        return MMKVManager.getInstance().isInitialized();
    }
}
