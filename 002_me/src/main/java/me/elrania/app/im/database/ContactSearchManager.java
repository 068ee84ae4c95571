package me.elrania.app.im.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.elrania.app.im.util.PingYinUtil;

/**
 * The keypad search over the system contacts: digits typed on the keypad match a contact's phone
 * number, or its name through the letters on the keys (T9; a Chinese name by its pinyin). Contacts
 * are added by id (ContactDataMgr); searchDefault fills the matching name ids and phone ids and
 * tells the listener, from a background thread.
 */
public class ContactSearchManager {

    public interface ContactSearchListener {
        void onSearchComplete(String searchText);
    }

    private static final String[] KEYS = {"", "", "abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz"};
    private static final ContactSearchManager INSTANCE = new ContactSearchManager();

    private static class Entry {
        String pinyin;
        String keyDigits;
        String phoneDigits;
    }

    private final Map<Integer, Entry> entries = new ConcurrentHashMap<>();
    /** Where the last name search matched, by contact id: the positions in the pinyin. */
    private final Map<Integer, List<Integer>> lastMatches = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile boolean initialized;

    public static ContactSearchManager getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized() {
        initialized = true;
    }

    public void addContact(int id, String name, String phone) {
        Entry entry = new Entry();
        String pinyin = name == null ? "" : PingYinUtil.getPingYin(name);
        entry.pinyin = pinyin == null ? "" : pinyin.toLowerCase(Locale.US);
        StringBuilder digits = new StringBuilder();
        for (char c : entry.pinyin.toCharArray()) {
            digits.append(keyOf(c));
        }
        entry.keyDigits = digits.toString();
        entry.phoneDigits = phone == null ? "" : phone.replaceAll("\\D", "");
        entries.put(id, entry);
    }

    private static char keyOf(char c) {
        if (c >= '0' && c <= '9') {
            return c;
        }
        for (int k = 2; k < KEYS.length; k++) {
            if (KEYS[k].indexOf(c) >= 0) {
                return (char) ('0' + k);
            }
        }
        return ' ';
    }

    /**
     * Adds to nameIds the contacts whose name keys hold the digits, and to phoneIds those whose
     * number holds them; then tells the listener.
     */
    @SuppressWarnings("unchecked")
    public void searchDefault(final String digits, final Vector nameIds, final Vector phoneIds, final ContactSearchListener listener) {
        executor.execute(() -> {
            lastMatches.clear();
            if (digits != null && !digits.isEmpty()) {
                for (Map.Entry<Integer, Entry> e : entries.entrySet()) {
                    Entry entry = e.getValue();
                    int pos = entry.keyDigits.indexOf(digits);
                    if (pos >= 0) {
                        List<Integer> matched = new ArrayList<>();
                        for (int i = pos; i < pos + digits.length(); i++) {
                            matched.add(i);
                        }
                        lastMatches.put(e.getKey(), matched);
                        nameIds.add(e.getKey());
                    } else if (entry.phoneDigits.contains(digits)) {
                        phoneIds.add(e.getKey());
                    }
                }
            }
            if (listener != null) {
                listener.onSearchComplete(digits);
            }
        });
    }

    /**
     * The contact's name as searched (its pinyin); hilightvec gets the positions the last search
     * matched.
     */
    @SuppressWarnings("unchecked")
    public String getPinyin(int id, Vector hilightvec) {
        Entry entry = entries.get(id);
        List<Integer> matched = lastMatches.get(id);
        if (matched != null && hilightvec != null) {
            hilightvec.addAll(matched);
        }
        return entry == null ? "" : entry.pinyin;
    }
}
