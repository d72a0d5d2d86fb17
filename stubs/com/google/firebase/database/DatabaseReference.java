// Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a reference to the
// node at a path of the JSON file; its listener is called on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DatabaseReference {
    private final String path;
    private final Set<ValueEventListener> listening = new HashSet<>();

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * Unlike Firebase, which calls a value listener again on each later change, this stub reads
     * once here and calls onDataChange or onCancelled a single time.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        listening.add(listener);
        Handler main = new Handler(Looper.getMainLooper());
        try {
            final DataSnapshot snapshot = new DataSnapshot(read());
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listening.contains(listener)) {
                        listener.onDataChange(snapshot);
                    }
                }
            });
        } catch (IOException | JSONException e) {
            final DatabaseError error = new DatabaseError(e.toString());
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listening.contains(listener)) {
                        listener.onCancelled(error);
                    }
                }
            });
        }
        return listener;
    }

    /** A removed listener is called no more, not even with an answer that is on its way. */
    public void removeEventListener(ValueEventListener listener) {
        listening.remove(listener);
    }

    private Object read() throws IOException, JSONException {
        // The data comes from the file named by this system property and is read anew on each
        // call, not from a server as in Firebase.
        String file = System.getProperty(FirebaseDatabase.FILE_PROPERTY);
        if (file == null) {
            throw new IOException("no database file: set " + FirebaseDatabase.FILE_PROPERTY);
        }
        Object node = new JSONTokener(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).nextValue();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
            }
        }
        return toValue(node);
    }

    /** JSON objects become HashMaps, arrays ArrayLists and whole numbers Longs, as the client gives them. */
    private static Object toValue(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toValue(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(toValue(((JSONArray) json).get(i)));
            }
            return list;
        }
        if (json instanceof Integer || json instanceof Long) {
            return ((Number) json).longValue();
        }
        return json == JSONObject.NULL ? null : json;
    }
}
