/*
 * Supplies the tagged message logged with the caught Throwable when clearEncryptedStorage fails.
 * It is stateless, so the one INSTANCE is shared by every call.
 */
package storage2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class ClearStorageErrorLog extends Lambda<String> implements Function0<String> {
   public static final ClearStorageErrorLog INSTANCE = new ClearStorageErrorLog();

   public ClearStorageErrorLog() {
      super(0);
   }

   @Override
   public final String invoke() {
      StringBuilder builder = new StringBuilder();
      builder.append(StorageUtils.getTag());
      builder.append(" clearEncryptedStorage(): ");
      return builder.toString();
   }
}
