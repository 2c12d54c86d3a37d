// Stand-in for a Firebase Realtime Database snapshot: one node of the loaded tree.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private static final Gson GSON = new Gson();

    private final JsonElement node;

    DataSnapshot(JsonElement node) {
        this.node = node;
    }

    /** Returns the children, in the file's order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node != null && node.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : node.getAsJsonObject().entrySet()) {
                children.add(new DataSnapshot(entry.getValue()));
            }
        } else if (node != null && node.isJsonArray()) {
            JsonArray array = node.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                children.add(new DataSnapshot(array.get(i)));
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        if (node == null || node.isJsonNull()) {
            return null;
        }
        // Converts with Gson, so field naming and type handling follow Gson rules rather than the
        // Firebase SDK's own class mapper.
        return GSON.fromJson(node, valueType);
    }

    static JsonElement child(JsonElement node, String name) {
        if (node != null && node.isJsonObject()) {
            return ((JsonObject) node).get(name);
        }
        if (node != null && node.isJsonArray() && name.matches("\\d+")) {
            JsonArray array = node.getAsJsonArray();
            int index = Integer.parseInt(name);
            return index < array.size() ? array.get(index) : null;
        }
        return null;
    }
}
