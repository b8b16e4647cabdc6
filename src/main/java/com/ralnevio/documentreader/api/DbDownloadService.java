/*
 * Each start intent either raises the cancel flag or launches one worker thread that runs check or
 * download and then stops the service for that start id. Both paths first fetch the server's
 * description through describe. check compares its version with the one kept in preferences, and
 * download streams the file to temp/db.dat, renames it to db.dat and records the new version.
 */
package com.ralnevio.documentreader.api;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import app.error4.ErrorDetails;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

import org.json.JSONObject;

/**
 * Downloads a database file from the database server of the settings (assets/app.properties,
 * docreader.databaseUrl) into the application path, or only checks whether the server has a newer
 * version than the one installed. Replies through the caller's Messenger: arg1 1 = progress
 * (arg2 percent), 2 = done (Bundle status, message, exception_message), 3 = check (Bundle message:
 * the server's description of a newer database, or none).
 */
public class DbDownloadService extends Service {

    public static class DownloadStatus {
        public final boolean success;
        public final String message;
        public final ErrorDetails exception;

        public DownloadStatus(boolean success, String message, ErrorDetails exception) {
            this.success = success;
            this.message = message;
            this.exception = exception;
        }
    }

    /**
     * Volatile because the main thread sets it in onStartCommand or onBind while the worker thread
     * reads it once per chunk.
     */
    public volatile boolean cancelled;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) return START_NOT_STICKY;
        // A cancel request only sets the flag, which a running download sees at its next chunk;
        // the request itself gets no reply.
        if (intent.getBooleanExtra("cancelDownloadTask", false)) {
            cancelled = true;
            return START_NOT_STICKY;
        }
        // Each new start clears the flag, so a cancel sent before a download begins does not reach
        // it.
        cancelled = false;
        Messenger messenger = intent.getParcelableExtra("Messenger");
        String databaseId = intent.getStringExtra("databaseId");
        String applicationPath = intent.getStringExtra("applicationPath");
        boolean checkOnly = intent.getBooleanExtra("checkOnly", false);
        new Thread(() -> {
            if (checkOnly) check(messenger, databaseId);
            else download(messenger, databaseId, applicationPath);
            // stopSelf with this start id stops the service only when no later start has arrived.
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported and returns null, but a bind intent can still carry the cancel
        // request.
        if (intent != null && intent.getBooleanExtra("cancelDownloadTask", false)) {
            cancelled = true;
        }
        return null;
    }

    public String serverUrl() throws Exception {
        Properties settings = new Properties();
        try (InputStream in = getAssets().open("app.properties")) {
            settings.load(in);
        }
        return settings.getProperty("docreader.databaseUrl");
    }

    /**
     * Maps each database id to the version last installed here.
     */
    public SharedPreferences versions() {
        return getSharedPreferences("docreader.databases", MODE_PRIVATE);
    }

    /** The server's description of the database: {"id", "version", "size"}; its error text on failure. */
    public JSONObject describe(String databaseId) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl() + "/databases/" + databaseId + "/version").openConnection();
        // A non-200 reply has its body in the error stream, which is read so its error field can
        // become the exception text.
        try (InputStream in = connection.getResponseCode() == 200 ? connection.getInputStream() : connection.getErrorStream()) {
            JSONObject reply = new JSONObject(new String(readAll(in), "UTF-8"));
            if (connection.getResponseCode() != 200) throw new Exception(reply.optString("error"));
            return reply;
        } finally {
            connection.disconnect();
        }
    }

    public void check(Messenger messenger, String databaseId) {
        Bundle bundle = new Bundle();
        try {
            JSONObject server = describe(databaseId);
            // A database with no stored version always reports, because the stored null never
            // equals the server's version string.
            if (!server.optString("version").equals(versions().getString(databaseId, null))) {
                bundle.putString("message", server.toString());
            }
        } catch (Exception e) {
            // A failed check gives the same reply as no newer version, with message null.
            bundle.putString("message", null);
        }
        send(messenger, 3, 0, bundle);
    }

    public void download(Messenger messenger, String databaseId, String applicationPath) {
        try {
            JSONObject server = describe(databaseId);
            // Writing to temp first leaves the installed db.dat untouched until the whole file has
            // arrived.
            File temp = new File(applicationPath, "temp/db.dat");
            temp.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl() + "/databases/" + databaseId).openConnection();
            // The server's size wins; without it, Content-Length is used, and a size of 0 or less
            // sends progress 0 throughout.
            long size = server.optLong("size", connection.getContentLengthLong());
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (cancelled) {
                        temp.delete();
                        done(messenger, false, "Database download cancelled", new ErrorDetails("Database download cancelled"));
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    // One progress message per chunk: 4096 of 8192 bytes gives 50, and the long
                    // product does not overflow on large files.
                    send(messenger, 1, size > 0 ? (int) (done * 100 / size) : 0, null);
                }
            } finally {
                connection.disconnect();
            }
            File db = new File(applicationPath, "db.dat");
            // renameTo returns false rather than throwing, so the failure is turned into an
            // exception for the catch below.
            if (!temp.renameTo(db)) throw new Exception("Cannot install " + db);
            // The version is stored only after the file is in place, so a failed download leaves
            // the old version recorded.
            versions().edit().putString(databaseId, server.optString("version")).apply();
            done(messenger, true, "Database " + databaseId + " " + server.optString("version") + " installed", null);
        } catch (Exception e) {
            // Every failure, including a describe error, ends in a done message with status false
            // and the exception text.
            done(messenger, false, e.getMessage(), new ErrorDetails(e.getMessage()));
        }
    }

    public void done(Messenger messenger, boolean status, String message, ErrorDetails error) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("status", status);
        bundle.putString("message", message);
        bundle.putSerializable("exception_message", error);
        send(messenger, 2, 0, bundle);
    }

    public void send(Messenger messenger, int what, int value, Bundle bundle) {
        Message message = Message.obtain();
        message.arg1 = what;
        message.arg2 = value;
        message.obj = bundle;
        try {
            messenger.send(message);
        } catch (RemoteException e) {
            // A caller that has gone away cannot be told; the error is only logged and the worker
            // carries on.
            DocumentReaderManager.getInstance().logger.error(e);
        }
    }

    public static byte[] readAll(InputStream in) throws Exception {
        return in.readAllBytes();
    }
}
