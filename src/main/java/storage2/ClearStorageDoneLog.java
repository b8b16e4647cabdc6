/*
 * Supplies, on invoke, the tagged message logged after clearEncryptedStorage has returned from
 * both the preference step and the database step. It is stateless, so one INSTANCE is shared.
 */
package storage2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class ClearStorageDoneLog extends Lambda<String> implements Function0<String> {
   public static final ClearStorageDoneLog INSTANCE = new ClearStorageDoneLog();

   public ClearStorageDoneLog() {
      super(0);
   }

   @Override
   public final String invoke() {
      StringBuilder builder = new StringBuilder();
      builder.append(StorageUtils.getTag());
      builder.append(" clearEncryptedStorage(): completed");
      return builder.toString();
   }
}
