/*
 * Places the reader's database file db.dat in a given folder. writeDatabase copies the bundled
 * asset Regula/db.dat only when the app's version code rose or the file is absent; otherwise it
 * writes the caller's bytes over the file. prepareFolder creates the folder. If the folder already
 * exists, it deletes a stale db.dat when the assets hold a replacement, so the copy step that
 * follows finds no file and copies afresh. isAppUpdated also records the current version code, so
 * it reports an update once per version.
 */
package com.ralnevio.documentreader.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import docreader.config.ImageSource;

public class DatabaseInstaller {

    public final String folderPath;
    public final ImageSource dbSource;
    public final Context context;

    public final String assetsFolder = "Regula";
    public final String dbFileName = "db.dat";

    public DatabaseInstaller(Context context, String folderPath, ImageSource source) {
        this.folderPath = folderPath;
        this.dbSource = source;
        this.context = context;
    }

    public static void install(Context context, String path, ImageSource source) {
        DatabaseInstaller installer = new DatabaseInstaller(context, path, source);
        installer.writeDatabase();
    }

    /**
     * Does nothing for a null path. An existing db.dat is removed only when the asset folder lists
     * a file of the same name; listing errors are logged and the file is kept.
     */
    public final void prepareFolder(Context context, String folderPath) {
        if (folderPath == null)
            return;

        File folder = new File(folderPath);

        if (folder.exists()) {
            DocumentReaderManager.getInstance().logger.debug("Folder already exists");
            File[] filesList = folder.listFiles();

            if (filesList != null && filesList.length > 0) {
                for (File file : filesList) {
                    if (file.getName().equals(dbFileName)) {
                        try {
                            if (Arrays.asList(context.getAssets().list(assetsFolder)).contains(file.getName())) {
                                DocumentReaderManager.getInstance().logger.debug("Deleting old support files");
                                file.delete();
                            }
                        } catch (IOException e) {
                            DocumentReaderManager.getInstance().logger.error(e);
                        }
                    }
                }
            }
        } else {
            DocumentReaderManager.getInstance().logger.debug("Creating resources folder");
            folder.mkdirs();
        }
    }

    /**
     * Copies only when the asset folder lists the name; otherwise nothing is written. Data moves
     * in 1024-byte chunks until read returns -1.
     */
    public final void copyAsset(Context context, String fileInFolderName) {
        InputStream inStream;
        OutputStream outStream = null;
        File outFile = new File(folderPath + "/" + fileInFolderName);
        try {
            String assetSourceName = assetsFolder + "/" + fileInFolderName;

            if (context.getAssets().list(assetsFolder) != null && Arrays.asList(context.getAssets().list(assetsFolder)).contains(fileInFolderName)) {
                inStream = context.getAssets().open(assetSourceName);
                outStream = new FileOutputStream(outFile);

                byte[] buffer = new byte[1024];
                int read = inStream.read(buffer);
                while (read != -1) {
                    outStream.write(buffer, 0, read);
                    read = inStream.read(buffer);
                }

                outStream.close();
                inStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // If the output file was opened before the failure, it is deleted so a partial copy is
            // not left behind.
            if (outStream != null)
                outFile.delete();
        }
    }

    public void writeDatabase() {
        File db_dat = new File(folderPath + "/" + dbFileName);
        //no bytes given: copy the bundled database from assets
        if (dbSource == null || dbSource.getBytes() == null) {
            // isAppUpdated is the left operand, so it runs and records the version code on every
            // call of this branch, even when the file is missing.
            if (isAppUpdated(context) || !db_dat.exists()) {
                prepareFolder(context, folderPath);

                // Checked again after prepareFolder, which may have deleted an outdated copy.
                if (!db_dat.exists()) {
                    DocumentReaderManager.getInstance().logger.debug("Copying " + dbFileName + " file");
                    copyAsset(context, dbFileName);
                }
            }
        } else if (dbSource.getBytes() != null) {
            // With bytes given, the file is overwritten on every call regardless of version; any
            // failure is logged, not thrown.
            try {
                prepareFolder(context, folderPath);

                if (!db_dat.exists())
                    db_dat.createNewFile();

                FileOutputStream outputStream = new FileOutputStream(db_dat);
                outputStream.write(dbSource.getBytes());
                outputStream.close();
            } catch (Exception e) {
                DocumentReaderManager.getInstance().logger.exception(e);
            }
        }
    }

    /**
     * Compares the installed package's version code with the one saved under version_code, then
     * saves the current one. Example: saved 0 on first run and version 5 gives true; the next call
     * compares 5 with 5 and gives false. If the package lookup fails, the code stays 0 and is
     * saved as 0.
     */
    public final boolean isAppUpdated(Context context) {
        int appBuildCode = 0;

        try {
            appBuildCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        int installedBuildCode = PreferenceManager.getDefaultSharedPreferences(context).getInt("version_code", 0);

        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("version_code", appBuildCode).apply();

        return (appBuildCode > installedBuildCode);
    }
}
