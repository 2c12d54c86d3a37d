// Stand-in for a Firebase Realtime Database reference: a path in the loaded tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** Delivers the value at this path on the main thread; the tree never changes, so that is once. */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (database.error != null) {
                    listener.onCancelled(new DatabaseError(database.error));
                    return;
                }
                // Walks the JSON loaded from the file one path segment at a time. Unlike Firebase,
                // nothing is fetched from a server.
                JsonElement node = database.root;
                for (String part : path.split("/")) {
                    if (part.isEmpty()) {
                        continue;
                    }
                    node = DataSnapshot.child(node, part);
                }
                listener.onDataChange(new DataSnapshot(node));
            }
        });
        return listener;
    }
}
