/*
 * Zero-argument Kotlin function that supplies the log line written as
 * clearEncryptedSharedPreferences starts. The text is built only when invoke runs, and the single
 * shared INSTANCE is reused.
 */
package storage2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class ClearSharedPrefsStartLog extends Lambda<String> implements Function0<String> {
   public static final ClearSharedPrefsStartLog INSTANCE = new ClearSharedPrefsStartLog();

   public ClearSharedPrefsStartLog() {
      super(0);
   }

   @Override
   public final String invoke() {
      StringBuilder builder = new StringBuilder();
      builder.append(StorageUtils.getTag());
      builder.append(" clearEncryptedSharedPreferences(): clearing shared preferences");
      return builder.toString();
   }
}
