/*
 * Supplies the tagged message logged before clearEncryptedStorage clears the preferences and the
 * database. The string is built on each invoke, and the INSTANCE is shared.
 */
package storage2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class ClearStorageStartLog extends Lambda<String> implements Function0<String> {
   public static final ClearStorageStartLog INSTANCE = new ClearStorageStartLog();

   public ClearStorageStartLog() {
      super(0);
   }

   @Override
   public final String invoke() {
      StringBuilder builder = new StringBuilder();
      builder.append(StorageUtils.getTag());
      builder.append(" clearEncryptedStorage(): will clear storage");
      return builder.toString();
   }
}
