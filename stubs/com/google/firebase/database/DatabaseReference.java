// Stand-in for Firebase Realtime Database's DatabaseReference: a path into the tree of
// FirebaseDatabase.file; a single-value read answers on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    private final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = path;
    }

    public DatabaseReference child(String key) {
        List<String> child = new ArrayList<>(path);
        child.add(key);
        return new DatabaseReference(child);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object value;
        String error = null;
        try {
            Object node = new JSONObject(new String(Files.readAllBytes(Paths.get(FirebaseDatabase.file)), StandardCharsets.UTF_8));
            for (String key : path) {
                node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
            }
            // A path with no value is cancelled here with an error, unlike Firebase, which calls
            // onDataChange with a snapshot whose value is null.
            if (node == null) {
                error = "No value at /" + String.join("/", path);
            }
            value = toValue(node);
        } catch (Exception e) {
            value = null;
            error = "Cannot read " + FirebaseDatabase.file + ": " + e;
        }
        final Object answer = value;
        final String message = error;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (message != null) {
                listener.onCancelled(new DatabaseError(message));
            } else {
                listener.onDataChange(new DataSnapshot(answer));
            }
        });
    }

    /** JSON objects become Maps, arrays Lists; other values stay as they are. */
    private static Object toValue(Object node) {
        if (node instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) node).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toValue(((JSONObject) node).opt(key)));
            }
            return map;
        }
        if (node instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) node).length(); i++) {
                list.add(toValue(((JSONArray) node).opt(i)));
            }
            return list;
        }
        // Numbers stay as org.json parses them, such as Integer, where Firebase gives Long for
        // whole numbers.
        return node;
    }
}
