/*
 * Exercises the database download path of DocumentReaderManager under Robolectric. The reader asks
 * Android to start DbDownloadService, and the test plays Android's part by building that service
 * from the captured intent. Results come back through the shared callback, which keeps every
 * progress value and one "success message" string per completion. DatabaseServer holds the bytes
 * the download must write to db.dat. Each test starts from a new reader singleton and a reset
 * CoreWrapper, and covers a full download with update checks before and after it, a cancellation
 * partway through, and the failures for a null, unknown or doubly requested database.
 */
package com.ralnevio.documentreader.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.error4.ErrorDetails;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import result.ScanError;

@RunWith(RobolectricTestRunner.class)
public class DbDownloadServiceTest {
    Application app;
    /**
     * Progress values in arrival order; the first test requires them never to fall and to end at
     * 100.
     */
    final List<Integer> progress = new ArrayList<>();
    /**
     * One entry per completion, built as success plus the error message, so a success without
     * error reads "true null" and the list prints as "[true null]".
     */
    final List<String> done = new ArrayList<>();

    final listeners.DbProgressCallback callback = new listeners.DbProgressCallback() {
        @Override
        public void onProgress(int value) {
            progress.add(value);
        }

        @Override
        public void onDbComplete(boolean success, ErrorDetails error) {
            done.add(success + " " + (error == null ? null : error.getMessage()));
        }
    };

    @Before
    public void freshReader() throws Exception {
        // Starts the server whose files map is compared byte for byte with the downloaded db.dat.
        DatabaseServer.start();
        // Clearing the singleton makes getInstance build a new reader, so no dbDownloading flag or
        // pending callback from an earlier test carries over.
        DocumentReaderManager.instance = null;
        CoreWrapper.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
    }

    /** Android starts the service the reader asked for; here the test does, once the reader has asked. */
    ServiceController<DbDownloadService> startedService() throws Exception {
        // The reader issues the start request on its own threads, so the intent may not be queued
        // yet; await polls for it for up to about five seconds.
        DocumentReaderManagerTest.await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent intent = shadowOf(app).getNextStartedService();
        // Runs onCreate and then onStartCommand with flags 0 and start id 1, the order Android
        // uses for a started service.
        return Robolectric.buildService(DbDownloadService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void prepareDatabaseDownloadsWithProgressAndCheckSeesNoUpdateAfterwards() throws Exception {
        DocumentReaderManager reader = DocumentReaderManager.getInstance();
        List<String> checks = new ArrayList<>();
        // The update check also goes through the service, which is why startedService follows;
        // with nothing installed, the server offers version 1 of "Main".
        reader.checkDatabaseUpdate2(app, "Main", update -> checks.add(update.databaseId + " " + update.version));
        startedService();
        DocumentReaderManagerTest.await(() -> checks.size() == 1);
        assertEquals("Main 1", checks.get(0));

        reader.prepareDatabase(app, "Main", callback);
        startedService();
        DocumentReaderManagerTest.await(() -> !done.isEmpty());
        assertEquals("[true null]", done.toString());
        assertTrue(progress.size() > 1);
        assertEquals(100, (int) progress.get(progress.size() - 1));
        // Each value must be at least the one before it.
        for (int i = 1; i < progress.size(); i++) assertTrue(progress.get(i) >= progress.get(i - 1));
        assertArrayEquals(DatabaseServer.files.get("Main"), Files.readAllBytes(new File(reader.appPath, "db.dat").toPath()));
        // The flag has to drop once the download completes, or the next prepare would be refused
        // as already in progress, as the third test shows.
        assertFalse(reader.dbDownloading);

        // installed: the core needs no download now, and the server has nothing newer
        done.clear();
        // No service is built here, so this completion has to come from the reader alone; a
        // pending service start would leave done empty and await would time out.
        reader.prepareDatabase(app, "Main", callback);
        DocumentReaderManagerTest.await(() -> !done.isEmpty());
        assertEquals("[true null]", done.toString());
        reader.checkDatabaseUpdate2(app, "Main", update -> checks.add(update == null ? null : update.version));
        startedService();
        DocumentReaderManagerTest.await(() -> checks.size() == 2);
        // A null update means the server has nothing newer than the installed version.
        assertNull(checks.get(1));
        // Removes the file this test downloaded.
        new File(reader.appPath, "db.dat").delete();
    }

    @Test
    public void cancelStopsARunningDownload() throws Exception {
        DocumentReaderManager reader = DocumentReaderManager.getInstance();
        reader.prepareDatabase(app, "Main", callback);
        ServiceController<DbDownloadService> service = startedService();
        // Waiting for the first progress value ensures the download is running, so the cancel path
        // is tested rather than a finished download.
        DocumentReaderManagerTest.await(() -> !progress.isEmpty());
        assertTrue(reader.cancelDatabaseDownload(app));
        // what Android hands the running service for the reader's bindService
        service.get().onBind(new Intent(app, DbDownloadService.class).putExtra("cancelDownloadTask", true));
        DocumentReaderManagerTest.await(() -> !done.isEmpty());
        assertEquals("[false Database download cancelled]", done.toString());
        // A last value below 100 shows the download stopped partway.
        assertTrue(progress.get(progress.size() - 1) < 100);
        assertFalse(new File(reader.appPath, "db.dat").exists());
        // The partial file under temp must be removed as well as the final one.
        assertFalse(new File(reader.appPath, "temp/db.dat").exists());
    }

    @Test
    public void unknownOrMissingDatabaseAndASecondPrepareFail() throws Exception {
        DocumentReaderManager reader = DocumentReaderManager.getInstance();
        // A null id fails at once, before any service starts, so done is checked without waiting.
        reader.prepareDatabase(app, null, callback);
        assertEquals("[false Database cannot be null]", done.toString());

        done.clear();
        reader.prepareDatabase(app, "Nope", callback);
        // The second call is refused straight away while the first still waits for its service, so
        // its error becomes done's first entry.
        reader.prepareDatabase(app, "Nope", callback);
        assertEquals("[false prepareDatabase already in progress]", done.toString());
        startedService();
        // The first call's failure arrives only after the service runs, which makes two entries.
        DocumentReaderManagerTest.await(() -> done.size() == 2);
        assertEquals("false Database Nope not found", done.get(1));
        // An unknown database never starts transferring, so no progress is reported.
        assertTrue(progress.isEmpty());
    }
}
