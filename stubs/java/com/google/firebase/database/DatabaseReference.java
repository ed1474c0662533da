// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served by
// the registry; its service can't be had here), written from the app's callers: a place in the tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class DatabaseReference {

    private static final String TAG = "DatabaseReference";

    /** Listeners taken off before their read answered; they are told nothing. */
    private static final Set<ValueEventListener> REMOVED = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    @NonNull
    private final String mUrl;

    DatabaseReference(@NonNull final String url) {
        mUrl = url;
    }

    /**
     * Reads the value once, by a GET off the main thread, and hands it to onDataChange on the main
     * thread. A read the server refuses goes to onCancelled; an unreachable server is only logged,
     * as the real client then waits for the network.
     */
    @NonNull
    public ValueEventListener addValueEventListener(@NonNull final ValueEventListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                final HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
                try {
                    final int status = connection.getResponseCode();
                    if (status / 100 != 2) {
                        final DatabaseError error = new DatabaseError("HTTP " + status + " from " + mUrl);
                        main.post(() -> {
                            if (!REMOVED.contains(listener)) listener.onCancelled(error);
                        });
                        return;
                    }
                    final String body = read(connection.getInputStream());
                    final DataSnapshot snapshot = new DataSnapshot(JsonParser.parseString(body));
                    main.post(() -> {
                        if (!REMOVED.contains(listener)) listener.onDataChange(snapshot);
                    });
                } finally {
                    connection.disconnect();
                }
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "cannot read " + mUrl, e);
            }
        }, TAG).start();
        return listener;
    }

    /** Takes the listener off: a read still under way tells it nothing. */
    public void removeEventListener(@NonNull final ValueEventListener listener) {
        REMOVED.add(listener);
    }

    @NonNull
    private static String read(@NonNull final InputStream in) throws IOException {
        try (InputStream stream = in) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            int count;
            while ((count = stream.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
