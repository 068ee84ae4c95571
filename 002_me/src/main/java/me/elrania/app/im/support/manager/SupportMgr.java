/*
 * Keeps the support records in memory, grouped by their concrete class, with at most 20 per class.
 * It saves them to a log file as one JSON object that maps each name from SupportKeyClassPair to
 * an array of records, and loads them back from it. The file holds Base64 of the JSON unless the
 * build type is 1, and then it holds plain JSON. generateSupportInfo builds the JSON for both the
 * file and an HTML page. That page shows the JSON next to an MD5 hash of it, with its newlines
 * removed and a fixed suffix appended. The synchronized methods guard the shared map. Loading
 * replaces the lists of the classes it finds, so records added earlier for those classes are lost
 * if a load runs after them.
 */
package me.elrania.app.im.support.manager;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.support.BaseSupport;
import me.elrania.app.im.support.PortOutSupport;
import me.elrania.app.im.util.FileHelper;
import me.elrania.app.im.util.MD5;
import me.elrania.app.im.util.SDCardUtil;
import me.elrania.app.im.util.StrUtils;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Support 管理类
 */
public class SupportMgr {

    private static final String TAG = "SupportMgr";
    /**
     * The per-class cap; addItem drops the oldest record once a list holds this many.
     */
    private static final int MAX_COUNT = 20;
    /**
     * Appended to the JSON text before hashing in generateHtmlFile; the same text typed into the
     * page's key box reproduces the shown hash.
     */
    private static final String SUPPORT_MD5_KEY = "906";
    /**
     * The store that readJsonStream loads and writeJsonStream saves.
     */
    private static final String SUPPORT_FILE_LOG = SDCardUtil.SUPPORT_PATH + "supportInfo.log";
    public static final String SUPPORT_FILE_HTML = SDCardUtil.SUPPORT_PATH + "supportInfo.html";

    /**
     * The JVM creates INSTANCE only when this holder is first initialised, on the first
     * getInstance call, and class initialisation makes that happen once even across threads.
     */
    public abstract static class SupportHolder {
        private static final SupportMgr INSTANCE = new SupportMgr();
    }

    private Gson gson;
    //<class, BaseSupport List>
    private Map<Class, List<BaseSupport>> localSupportListMap;
    /**
     * When true, the file content is Base64 text that must be decoded before it is parsed as JSON.
     */
    private static boolean isSupportInfoEncrypt;

    public boolean isFree = false;
    public boolean isRecordForPrivatePhone = false;

    private SupportMgr() {
        init();
    }

    public static SupportMgr getInstance() {
        return SupportMgr.SupportHolder.INSTANCE;
    }

    private void init() {
        // Only fields marked @Expose are written and read, so a new field without that annotation
        // is silently left out of the file.
        gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        localSupportListMap = new HashMap<>();
        isSupportInfoEncrypt = true;
        // The file must be read with the same setting it was written with; plain JSON is not valid
        // input for the Base64 branch, and Base64 is not valid JSON.
        if (DtAppInfo.getInstance().getBuildType() == 1) {
            isSupportInfoEncrypt = false;
        }
    }

    /*
        get interface
    */
    public synchronized List<BaseSupport> getListByClass(Class supportClass) {
        // This returns the internal list itself; a caller that changes it changes the store,
        // outside this lock. It returns null for a class that was never added or loaded.
        TZLog.d(TAG, "Mail Support, getListByClass class name: " + supportClass.getSimpleName());
        if (localSupportListMap != null) {
            List<BaseSupport> supportList = localSupportListMap.get(supportClass);
            return supportList;
        }
        return null;
    }

    /**
     * 取最近一个添加的VO
     */
    public synchronized BaseSupport getRecentItem(Class supportClass) {

        // The last element is the newest, because addItem appends at the end and loading keeps the
        // file order; only a list whose size is above zero yields an item.
        TZLog.d(TAG, "Mail Support, getRecentItem class name: " + supportClass.getSimpleName());

        if (localSupportListMap != null) {
            List<BaseSupport> supportList = localSupportListMap.get(supportClass);
            if(StrUtils.size(supportList) > 0){
                TZLog.d(TAG, "Mail Support, getRecentItem found");
                return supportList.get(supportList.size() - 1);
            }

        }

        TZLog.d(TAG, "Mail Support, getRecentItem not found");
        return null;
    }


    /**
     * Not synchronized itself; the JSON snapshot is taken under the lock inside
     * generateSupportInfo, and the page is written after that.
     */
    public void generateHtmlFile() {
        String supportInfo = generateSupportInfo();
        if (StringUtils.isEmpty(supportInfo)) {
            return;
        }
        // The page script strips "\n" the same way before hashing its div text, so both sides hash
        // identical input when the content is unchanged.
        String supportInfoStripNewLine = supportInfo.replace("\n", "");
        String supportInfoMD5 = supportInfoStripNewLine + SUPPORT_MD5_KEY;
        try {
            // hash = MD5(JSON without newlines + SUPPORT_MD5_KEY); the page prints it so a reader
            // can enter the key and compare the two values.
            String md5 = MD5.toMD5(supportInfoMD5);
            StringBuffer sb = new StringBuffer();
            sb.append("<html><head><script src=\"http://cdn.bootcss.com/blueimp-md5/1.1.0/js/md5.min.js\"></script> ").append(" <meta http-equiv=\"content-type\" content=\"text/html;charset=utf-8\"><script>function checkMD5()")
                    .append("{var md5key = document.getElementById(\"md5key\").value;var supportInfo = document.getElementById(\"supportInfo\").innerHTML;supportInfo = supportInfo.replace(/\\n/g,\"\");var hash = md5(supportInfo")
                    .append("+ md5key);document.getElementById(\"result\").innerHTML = hash;}</script></head><body><pre><div id=\"supportInfo\">").append(supportInfo)
                    .append("</div></pre><hr><div><label>hash: ").append(md5).append("</label></div><div><label>enter key:</label>&nbsp;<input type=\"text\" id = \"md5key\">")
                    .append("&nbsp;<input type=\"submit\" value=\"MD5 >>\" onclick=\"checkMD5()\">&nbsp;<label id=\"result\" color=\"#0000FF\"></label></div></body></html>");

            FileHelper.writeFile(SUPPORT_FILE_HTML, sb.toString());

        } catch (Exception e) {
            // Any failure while hashing or writing is only logged, and the caller gets no signal.
            TZLog.e(TAG, "Mail Support, generateHtmlFile exception e " + ExceptionUtils.getStackTrace(e));
        }
    }

    /**
     * A list is created the first time a class is seen. When a list holds exactly MAX_COUNT, index
     * 0 is removed before the append. So the 21st add drops the oldest and leaves 20. Adding the
     * same object twice stores it twice.
     */
    public synchronized void addItem(BaseSupport support) {
        if (support == null) {
            return;
        }
        TZLog.d(TAG, "Mail Support, addItem class name: " + support.getClass());
        if (localSupportListMap == null) {
            localSupportListMap = new HashMap<>();
        }
        List<BaseSupport> supportList = localSupportListMap.get(support.getClass());
        if (supportList == null) {
            TZLog.d(TAG, "Mail Support, addItem support list empty, new list");
            supportList = new ArrayList<>();
            localSupportListMap.put(support.getClass(), supportList);
        }
        if (supportList.size() == MAX_COUNT) {
            TZLog.d(TAG, "Mail Support, addItem support list max, remove first");
            supportList.remove(0);
        }
        supportList.add(support);
    }

    /**
     * When sync is false, each call starts its own thread and returns at once with no completion
     * signal. Overlapping loads run one after another because the private method is synchronized.
     */
    public void readJsonStream(boolean sync) {
        if (sync) {
            readJsonStream();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    readJsonStream();
                }
            }).start();
        }
    }

    /**
     * Reads the file and decodes it if needed. For each known name, it parses the array into a new
     * list and puts that list in place of the class's current one. Unknown names are skipped, and
     * classes absent from the file keep their in-memory lists.
     */
    private synchronized void readJsonStream() {

        InputStream in = null;
        InputStream fileIn = null;
        JsonReader reader = null;
        try {
            // fileIn keeps the file stream so that finally can close it, even after in has been
            // swapped for the decoded stream.
            fileIn = in = FileHelper.readFile(SUPPORT_FILE_LOG);
            //读到字符串 base64 debode
            if (in != null) {
                if (isSupportInfoEncrypt) {
                    //双层流转换 base64decode + UTF-8
                    byte[] dataArray = FileHelper.readAll(in);
                    if (dataArray.length > 0) {
                        // Base64.DEFAULT matches flag 0 used by writeJsonStream.
                        byte[] dataDecode = Base64.decode(dataArray, Base64.DEFAULT);

                        if (dataDecode.length > 0) {
                            String dataJsonStrDecode = new String(dataDecode);
                            in = new ByteArrayInputStream(dataJsonStrDecode.getBytes());
                        } else {
                            in = null;
                        }
                    } else {
                        in = null;
                    }
                }
                // An empty file or an empty decode returns here and leaves the map untouched.
                if (in == null) {
                    return;
                }
                if (in.available() == 0) {
                    return;
                }
                if (localSupportListMap == null) {
                    localSupportListMap = new HashMap<>();
                }

                reader = new JsonReader(new InputStreamReader(in, "UTF-8"));
                // The top level must be an object; any other shape throws. The exception is logged
                // in the catch.
                reader.beginObject();
                while (reader.hasNext()) {
                    String supportKey = reader.nextName();
                    // A thrown exception part way through leaves the lists already put for earlier
                    // names in place, so a load can be partial.
                    Class supportClass = SupportKeyClassPair.SUPPORT_KEY_CLASS_MAP.get(supportKey);
                    if (supportClass != null) {
                        List<BaseSupport> supportList = new ArrayList<>();
                        reader.beginArray();
                        while (reader.hasNext()) {
                            // Each call reads one array element as an instance of the mapped
                            // class, using the Expose-only Gson.
                            BaseSupport support = gson.fromJson(reader, supportClass);
                            supportList.add(support);
                        }
                        reader.endArray();
                        localSupportListMap.put(supportClass, supportList);
                    } else {
                        // Unrecognised names have their whole value skipped, so new names in a
                        // file do not break older readers.
                        reader.skipValue();
                    }
                }
                reader.endObject();
                reader.close();
            }
        } catch (Exception e) {
            TZLog.e(TAG, "Mail Support, readJsonStream exception e " + ExceptionUtils.getStackTrace(e));
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    TZLog.e(TAG, "Mail Support, reader close exception e " + ExceptionUtils.getStackTrace(e));
                }
            }
            if (fileIn != null) {
                try {
                    fileIn.close();
                } catch (IOException e) {
                    TZLog.e(TAG, "Mail Support, input close exception e " + ExceptionUtils.getStackTrace(e));
                }
            }
        }
    }

    /**
     * When sync is false, a new thread does the write, and it is not ordered against other reads
     * or writes; the file ends up with whichever write finishes last.
     */
    public void writeJsonStream(boolean sync) {
        if (sync) {
            writeJsonStream();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    writeJsonStream();
                }
            }).start();
        }
    }

    private void writeJsonStream() {
        String fileName = SUPPORT_FILE_LOG;
        TZLog.d(TAG, "Mail Support, writeJsonStream file path: " + fileName);
        // The snapshot is taken under the lock, but the file write below runs without it.
        String supportInfo = generateSupportInfo();
        if (StringUtils.isEmpty(supportInfo)) {
            // Nothing is written when the map is empty or serialisation failed, so the previous
            // file stays as it was.
            return;
        }
        if (isSupportInfoEncrypt) {
            try {
                byte[] jsonDecodeArray = supportInfo.getBytes("UTF-8");
                // Flag 0 is Base64.DEFAULT, the same mode readJsonStream decodes with.
                String jsonDecodeStr = Base64.encodeToString(jsonDecodeArray, 0);
                supportInfo = jsonDecodeStr;
            } catch (UnsupportedEncodingException e) {
                TZLog.e(TAG, "Mail Support, writeJsonStream exception e " + ExceptionUtils.getStackTrace(e));
                return;
            }
        }
        FileHelper.writeFile(fileName, supportInfo);
    }

    /**
     * Builds the JSON with a two-space indent, so the output holds newlines, which
     * generateHtmlFile removes before hashing. Names follow HashMap iteration order, so their
     * order in the output is not fixed. On any Throwable it returns null and sends a tracker
     * event.
     */
    private synchronized String generateSupportInfo() {
        TZLog.d(TAG, "Mail Support, generateSupportInfo");
        String jsonStr = null;
        JsonWriter writer = null;
        if (localSupportListMap != null && localSupportListMap.size() > 0) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                writer = new JsonWriter(new OutputStreamWriter(out, "UTF-8"));
                writer.setIndent("  ");
                writer.beginObject();
                for (Class supportClass : localSupportListMap.keySet()) {
                    List<BaseSupport> supportList = localSupportListMap.get(supportClass);
                    // Empty lists are left out of the file entirely.
                    if (StrUtils.size(supportList) > 0) {
                        String supportKey = SupportKeyClassPair.getSupportKeyByClass(supportClass);
                        // A class with no name in SupportKeyClassPair is left out, but the log
                        // line below still reports it with a null key.
                        if (!StringUtils.isEmpty(supportKey)) {
                            writer.name(supportKey);
                            writer.beginArray();
                            for (BaseSupport support : supportList) {
                                // Serialising with the runtime class includes any exposed subclass
                                // fields.
                                gson.toJson(support, support.getClass(), writer);

                            }
                            writer.endArray();
                        }
                        TZLog.d(TAG, "Mail Support, generateSupportInfo key name: "
                                + supportKey + " class name: " + supportClass.getSimpleName() + " write size: " + supportList.size());
                    }
                }
                writer.endObject();

                // Closing flushes the OutputStreamWriter into out; without it, buffered characters
                // would be missing from toByteArray.
                writer.close();
                //write over
                byte[] dataEncode = out.toByteArray();
                jsonStr = new String(dataEncode);
                TZLog.d(TAG, "Mail Support, generateSupportInfo json string:\n" + jsonStr);
                out.close();
            } catch (Throwable e) {
                jsonStr = null;
                TZLog.e(TAG, "Mail Support, generateSupportInfo exception e " + ExceptionUtils.getStackTrace(e));
                EventTracker.getInstance().sendEvent(TAG, "exception_generateSupportInfo", null, 0L);
            } finally {

                // Releases the writer when an exception hit mid-document; closing an unfinished
                // JsonWriter throws an IOException, which is logged at debug level.
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        TZLog.d(TAG, "Mail Support, writer close exception e" + ExceptionUtils.getStackTrace(e));
                    }
                }
            }
        }
        return jsonStr;
    }

    /**
     * Scans this class's list from oldest to newest and returns the first record whose number
     * equals phoneNumber and whose payment-success flag is true. For example, with [A(123,
     * unpaid), B(123, paid), C(123, paid)] it returns B. It returns null for an empty phoneNumber
     * or when nothing matches. It iterates the live list outside the lock.
     */
    public PortOutSupport getPortOutRequestItemByPhoneNumber(String phoneNumber) {
        List<BaseSupport> portOutRequestList = getListByClass(PortOutSupport.class);

        PortOutSupport portOutRequestItem = null;
        if (StrUtils.size(portOutRequestList) > 0 && !StringUtils.isEmpty(phoneNumber)) {
            for (BaseSupport portOutRequest : portOutRequestList) {
                portOutRequestItem = (PortOutSupport) portOutRequest;
                if (portOutRequestItem.getPhoneNumber().equals(phoneNumber)
                        && portOutRequestItem.isIsPaySuccess()) {
                    //find reocrd
                    return portOutRequestItem;
                }
            }
        }
        return null;
    }
}
