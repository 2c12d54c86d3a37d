// Stand-in for Firebase Realtime Database: reads its tree from the JSON file named by the system property firebase.database.file.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FirebaseDatabase {

    private static final String FILE_PROPERTY = "firebase.database.file";

    final JsonElement root;
    final String error;

    private FirebaseDatabase(JsonElement root, String error) {
        this.root = root;
        this.error = error;
    }

    /** Returns the database, loading the tree from the file. */
    public static FirebaseDatabase getInstance() {
        // Each call rereads the file and builds a new instance, unlike Firebase, where getInstance
        // returns one shared instance for the default app.
        String file = System.getProperty(FILE_PROPERTY);
        if (file == null || file.isEmpty()) {
            return new FirebaseDatabase(null, "System property " + FILE_PROPERTY + " is not set");
        }
        try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            JsonElement root = JsonParser.parseReader(reader);
            if (!root.isJsonObject()) {
                return new FirebaseDatabase(null, "Database file " + file + " does not hold a JSON object");
            }
            return new FirebaseDatabase(root, null);
        } catch (Exception e) {
            return new FirebaseDatabase(null, "Cannot read database file " + file + ": " + e);
        }
    }

    /** Returns the reference at the given path. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
