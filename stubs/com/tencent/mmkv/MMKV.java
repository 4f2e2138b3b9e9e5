/*
 * Stand-in for Tencent's MMKV key-value store (com.tencent:mmkv), whose native library loads only
 * on Android devices, not under Robolectric. Only the members the app calls. Values are kept in a
 * file under <files dir>/mmkv, written on every change, so they survive a restart of the app.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.*;
import java.util.HashMap;
import java.util.Map;

public class MMKV {
    private static String rootDir;
    private static final String DEFAULT_ID = "mmkv.default";
    private static MMKV defaultInstance;

    private final String mmapID;
    private Map<String, Object> values;
    private String loadedFrom;

    private MMKV(String mmapID) {
        this.mmapID = mmapID;
    }

    /** Sets the folder of the stores; returns it. */
    public static synchronized String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv").getAbsolutePath();
        return rootDir;
    }

    public static synchronized MMKV defaultMMKV() {
        if (rootDir == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        if (defaultInstance == null) defaultInstance = new MMKV(DEFAULT_ID);
        return defaultInstance;
    }

    /** The stored values; read again from the file when the folder changed (a new app start). */
    private synchronized Map<String, Object> values() {
        if (rootDir == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        if (values == null || !rootDir.equals(loadedFrom)) {
            values = new HashMap<>();
            loadedFrom = rootDir;
            File f = file();
            if (f.exists()) {
                try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(f)))) {
                    int n = in.readInt();
                    for (int i = 0; i < n; i++) {
                        String key = in.readUTF();
                        char type = in.readChar();
                        switch (type) {
                            case 'S': values.put(key, in.readUTF()); break;
                            case 'B': values.put(key, in.readBoolean()); break;
                            case 'L': values.put(key, in.readLong()); break;
                            default: throw new IOException("bad type " + type);
                        }
                    }
                } catch (IOException e) {
                    values.clear();
                }
            }
        }
        return values;
    }

    private File file() {
        return new File(rootDir, mmapID);
    }

    /**
     * Each change rewrites the whole file from the map, whereas the library appends updates to a
     * memory-mapped file.
     */
    private synchronized void save() {
        File f = file();
        f.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(f)))) {
            out.writeInt(values.size());
            for (Map.Entry<String, Object> e : values.entrySet()) {
                out.writeUTF(e.getKey());
                Object v = e.getValue();
                if (v instanceof String) { out.writeChar('S'); out.writeUTF((String) v); }
                else if (v instanceof Boolean) { out.writeChar('B'); out.writeBoolean((Boolean) v); }
                else { out.writeChar('L'); out.writeLong((Long) v); }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private synchronized boolean put(String key, Object value) {
        if (value == null) values().remove(key); else values().put(key, value);
        save();
        return true;
    }

    public boolean encode(String key, String value) { return put(key, value); }

    public boolean encode(String key, boolean value) { return put(key, value); }

    public boolean encode(String key, long value) { return put(key, value); }

    public synchronized String decodeString(String key) { return decodeString(key, null); }

    public synchronized String decodeString(String key, String defaultValue) {
        Object v = values().get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public synchronized boolean decodeBool(String key, boolean defaultValue) {
        Object v = values().get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public synchronized long decodeLong(String key, long defaultValue) {
        Object v = values().get(key);
        return v instanceof Long ? (Long) v : defaultValue;
    }

    public synchronized boolean contains(String key) { return values().containsKey(key); }

    public synchronized void remove(String key) {
        if (values().remove(key) != null) save();
    }
}
