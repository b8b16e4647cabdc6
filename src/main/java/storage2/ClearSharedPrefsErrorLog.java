/*
 * Zero-argument Kotlin function that builds the message logged with the caught error when clearing
 * the encrypted shared preferences fails: the tag, the method name, then a colon. One shared
 * INSTANCE is reused.
 */
package storage2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class ClearSharedPrefsErrorLog extends Lambda<String> implements Function0<String> {
   public static final ClearSharedPrefsErrorLog INSTANCE = new ClearSharedPrefsErrorLog();

   public ClearSharedPrefsErrorLog() {
      super(0);
   }

   @Override
   public final String invoke() {
      StringBuilder builder = new StringBuilder();
      builder.append(StorageUtils.getTag());
      builder.append(" clearEncryptedSharedPreferences(): ");
      return builder.toString();
   }
}
