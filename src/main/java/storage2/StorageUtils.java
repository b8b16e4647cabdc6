/*
 * Derives per-instance names for the plain and encrypted preference files and databases, wipes the
 * encrypted copies, and encrypts or decrypts strings with AES-256-GCM when the instance's remote
 * encryption config enables it. Each name joins a fixed base and the instance id, and drops the id
 * for the default instance. clearEncryptedStorage is the wipe entry point: it clears the encrypted
 * preferences first and then deletes the encrypted database. Each step logs its start, end and
 * errors through the instance logger, using this package's lambda classes, all prefixed with
 * getTag(). Every encryption or decryption call fetches its key anew from EncryptionKeyProvider.
 */
package storage2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.io.File;

import logging.Logger;
import app.core.InstanceMeta;
import app.core.SdkInstance;
import network.NetworkPolicy;
import network.RetryConfig;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.text.Charsets;

import app.core.Encryptor;
import app.core.EncryptionAlgorithm;
import app.core.InitConfig;
public final class StorageUtils {
   /**
    * Prefix placed at the start of every log message in this package, through getTag().
    */
   public static final String TAG = "Core_StorageUtils";

   /**
    * Deletes this instance's encrypted preferences file. Any Throwable raised inside the try is
    * passed to sdkInstance.logger at level 1 instead of being thrown. Unlike the other public
    * methods, it makes no null checks of its own.
    */
   public static final void clearEncryptedSharedPreferences(Context context, SdkInstance sdkInstance) {
      try {
         Logger.log$default(sdkInstance.logger, 0, null, ClearSharedPrefsStartLog.INSTANCE, 3, null);
         String preferenceName = getEncryptedPreferenceName(sdkInstance.getInstanceMeta());

         // Local message supplier that captures the preference name so the log line names the file
         // being deleted. It is built fresh on each call because it holds per-call state, unlike
         // the shared INSTANCE lambdas.
         class DeletePrefsLog extends Lambda<String> implements Function0<String> {
            final String $preferenceName;

            DeletePrefsLog(String preferenceName) {
               super(0);
               this.$preferenceName = preferenceName;
            }

            @Override
            public final String invoke() {
               StringBuilder builder = new StringBuilder();
               builder.append(getTag());
               builder.append(" clearEncryptedSharedPreferences(): deleting shared preferences : ");
               builder.append(this.$preferenceName);
               return builder.toString();
            }
         }

         Logger.log$default(sdkInstance.logger, 0, null, new DeletePrefsLog(preferenceName), 3, null);
         // Goes through the public deleteSharedPreferences, so the version-specific deletion path
         // there applies.
         deleteSharedPreferences(context, preferenceName);
      } catch (Throwable error) {
         sdkInstance.logger.log(1, error, ClearSharedPrefsErrorLog.INSTANCE);
      }

   }

   /**
    * Wipes both encrypted stores of the instance, preferences before the database. Each called
    * method catches its own errors, so a failure while clearing preferences is logged there and
    * the database is still deleted afterwards.
    */
   public static final void clearEncryptedStorage(Context context, SdkInstance sdkInstance) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");

      try {
         Logger.log$default(sdkInstance.logger, 0, null, ClearStorageStartLog.INSTANCE, 3, null);
         clearEncryptedSharedPreferences(context, sdkInstance);
         deleteEncryptedDatabase(context, sdkInstance);
         Logger.log$default(sdkInstance.logger, 0, null, ClearStorageDoneLog.INSTANCE, 3, null);
      } catch (Throwable error) {
         sdkInstance.logger.log(1, error, ClearStorageErrorLog.INSTANCE);
      }

   }

   /**
    * Encrypts data with AES-256-GCM, using the UTF-8 bytes of the key string that
    * EncryptionKeyProvider returns for this context and instance. Exceptions from the key lookup
    * or from encryption are not caught here and reach the caller.
    */
   public static final String encryptData(Context context, SdkInstance sdkInstance, String data) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
      Intrinsics.checkNotNullParameter(data, "data");
      Encryptor encryptor = Encryptor.INSTANCE;
      EncryptionAlgorithm algorithm = EncryptionAlgorithm.AES_256_GCM;
      byte[] key = new EncryptionKeyProvider().getEncryptionKey(context, sdkInstance).getBytes(Charsets.UTF_8);
      Intrinsics.checkNotNullExpressionValue(key, "this as java.lang.String).getBytes(charset)");
      return encryptor.encrypt(algorithm, key, data);
   }

   /**
    * Returns data unchanged when encryption is off in the instance's remote config, and otherwise
    * returns the encryptData result. The flag is read on every call, and decryptIfEnabled checks
    * the same flag, so stored text must be read back under the flag value it was written with.
    */
   public static final String encryptIfEnabled(Context context, SdkInstance sdkInstance, String data) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
      Intrinsics.checkNotNullParameter(data, "data");
      String result = data;
      if (sdkInstance.getConfig().getRemoteConfig().getEncryptionConfig().isEncryptionEnabled()) {
         result = encryptData(context, sdkInstance, data);
      }

      return result;
   }

   /**
    * Deletes this instance's encrypted database and logs the start and the completion. Any
    * Throwable is caught and logged at level 1.
    */
   public static final void deleteEncryptedDatabase(Context context, SdkInstance sdkInstance) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");

      try {
         Logger.log$default(sdkInstance.logger, 0, null, DeleteDatabaseStartLog.INSTANCE, 3, null);
         // Builds a throwaway SdkInstance from this instance's meta and sdk context, plus a new
         // InitConfig for the same instance id with a retry-enabled network policy. Only its
         // instance meta is used, to derive the encrypted database name.
         InitConfig requestBuilder = new InitConfig(sdkInstance.getInstanceMeta().getInstanceId());
         requestBuilder.setNetworkPolicy(new NetworkPolicy(new RetryConfig(true)));
         deleteDatabase(context, getEncryptedDatabaseName((new SdkInstance(sdkInstance.getInstanceMeta(), requestBuilder, sdkInstance.getSdkContext())).getInstanceMeta()));
         Logger.log$default(sdkInstance.logger, 0, null, DeleteDatabaseDoneLog.INSTANCE, 3, null);
      } catch (Throwable error) {
         sdkInstance.logger.log(1, error, DeleteDatabaseErrorLog.INSTANCE);
      }

   }

   /**
    * Removes a preferences file by name. On API 24 (N) and later the platform call deletes it.
    * Earlier versions lack that call, so the stored values are cleared first and the XML file is
    * then deleted directly. The results of both deletions are ignored.
    */
   public static final void deleteSharedPreferences(Context context, String name) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(name, "name");
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
         context.deleteSharedPreferences(name);
      } else {
         // apply() makes the clear visible in memory at once and writes it to disk asynchronously.
         context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().apply();
         // Follows the platform layout dataDir/shared_prefs/<name>.xml, so for the name
         // pref_moe_abc the file is shared_prefs/pref_moe_abc.xml.
         File directory = new File(context.getApplicationInfo().dataDir, "shared_prefs");
         (new File(directory, name + ".xml")).delete();
      }

   }

   /**
    * Reverses encryptData with the same algorithm and the same key source, so decryption needs the
    * provider to return the key that was used to encrypt. Exceptions reach the caller.
    */
   public static final String decryptData(Context context, SdkInstance sdkInstance, String data) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
      Intrinsics.checkNotNullParameter(data, "data");
      Encryptor encryptor = Encryptor.INSTANCE;
      EncryptionAlgorithm algorithm = EncryptionAlgorithm.AES_256_GCM;
      byte[] key = new EncryptionKeyProvider().getEncryptionKey(context, sdkInstance).getBytes(Charsets.UTF_8);
      Intrinsics.checkNotNullExpressionValue(key, "this as java.lang.String).getBytes(charset)");
      return encryptor.decrypt(algorithm, key, data);
   }

   /**
    * Mirrors encryptIfEnabled: data is returned as is unless the same remote flag is on.
    */
   public static final String decryptIfEnabled(Context context, SdkInstance sdkInstance, String data) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
      Intrinsics.checkNotNullParameter(data, "data");
      String result = data;
      if (sdkInstance.getConfig().getRemoteConfig().getEncryptionConfig().isEncryptionEnabled()) {
         result = decryptData(context, sdkInstance, data);
      }

      return result;
   }

   /**
    * Picks the database name that matches the instance's current encryption flag. For example, the
    * default instance with encryption on gives MOEInteractions_Encrypted, and an instance with id
    * abc and encryption off gives MOEInteractions_abc.
    */
   public static final String resolveDatabaseName(SdkInstance sdkInstance) {
      Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
      String name;
      if (sdkInstance.getConfig().getRemoteConfig().getEncryptionConfig().isEncryptionEnabled()) {
         name = getEncryptedDatabaseName(sdkInstance.getInstanceMeta());
      } else {
         name = getDatabaseName(sdkInstance.getInstanceMeta());
      }

      return name;
   }

   /**
    * Plain database name: the base alone for the default instance, otherwise the base, an
    * underscore and the instance id. The four name builders below follow the same rule, so
    * different non-default ids give different names.
    */
   public static final String getDatabaseName(InstanceMeta instanceMeta) {
      Intrinsics.checkNotNullParameter(instanceMeta, "instanceMeta");
      String name;
      if (instanceMeta.isDefaultInstance()) {
         name = "MOEInteractions";
      } else {
         StringBuilder builder = new StringBuilder();
         builder.append("MOEInteractions_");
         builder.append(instanceMeta.getInstanceId());
         name = builder.toString();
      }

      return name;
   }

   /**
    * Encrypted counterpart of getDatabaseName. The _Encrypted part keeps this name apart from the
    * plain database of the same instance.
    */
   public static final String getEncryptedDatabaseName(InstanceMeta instanceMeta) {
      Intrinsics.checkNotNullParameter(instanceMeta, "instanceMeta");
      String name;
      if (instanceMeta.isDefaultInstance()) {
         name = "MOEInteractions_Encrypted";
      } else {
         StringBuilder builder = new StringBuilder();
         builder.append("MOEInteractions_Encrypted_");
         builder.append(instanceMeta.getInstanceId());
         name = builder.toString();
      }

      return name;
   }

   /**
    * Name of the encrypted preferences file that clearEncryptedSharedPreferences deletes, built by
    * the same default-or-id rule.
    */
   public static final String getEncryptedPreferenceName(InstanceMeta instanceMeta) {
      Intrinsics.checkNotNullParameter(instanceMeta, "instanceMeta");
      String name;
      if (instanceMeta.isDefaultInstance()) {
         name = "pref_moe_encrypted";
      } else {
         StringBuilder builder = new StringBuilder();
         builder.append("pref_moe_encrypted_");
         builder.append(instanceMeta.getInstanceId());
         name = builder.toString();
      }

      return name;
   }

   /**
    * Name of the plain per-instance preferences file, for example pref_moe for the default
    * instance or pref_moe_abc for id abc.
    */
   public static final String getPreferenceName(InstanceMeta instanceMeta) {
      Intrinsics.checkNotNullParameter(instanceMeta, "instanceMeta");
      String name;
      if (instanceMeta.isDefaultInstance()) {
         name = "pref_moe";
      } else {
         StringBuilder builder = new StringBuilder();
         builder.append("pref_moe_");
         builder.append(instanceMeta.getInstanceId());
         name = builder.toString();
      }

      return name;
   }

   /**
    * Returns TAG, which every log message in this package uses as its first part.
    */
   public static final String getTag() {
      return TAG;
   }

   /**
    * Delegates to Context.deleteDatabase and drops its boolean result, so a missing database goes
    * unreported.
    */
   public static final void deleteDatabase(Context context, String databaseName) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(databaseName, "databaseName");
      context.deleteDatabase(databaseName);
   }

   /**
    * Opens the private preferences file pref_moe_common. The name carries no instance id, so every
    * caller gets the same file whatever its instance.
    */
   public static final SharedPreferences getCommonPreferences(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      SharedPreferences sharedPreferences = context.getSharedPreferences("pref_moe_common", Context.MODE_PRIVATE);
      Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026EF, Context.MODE_PRIVATE)");
      return sharedPreferences;
   }

   /**
    * Opens a private preferences file of any name. The Kotlin check throws if the platform returns
    * null.
    */
   public static final SharedPreferences getSharedPreferences(Context context, String name) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(name, "name");
      SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
      Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026me, Context.MODE_PRIVATE)");
      return sharedPreferences;
   }
}
