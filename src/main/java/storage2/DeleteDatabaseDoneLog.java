/*
 * Supplies the tagged message logged once deleteEncryptedDatabase has called deleteDatabase
 * without throwing. It is stateless, with one shared INSTANCE.
 */
package storage2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class DeleteDatabaseDoneLog extends Lambda<String> implements Function0<String> {
   public static final DeleteDatabaseDoneLog INSTANCE = new DeleteDatabaseDoneLog();

   public DeleteDatabaseDoneLog() {
      super(0);
   }

   @Override
   public final String invoke() {
      StringBuilder builder = new StringBuilder();
      builder.append(StorageUtils.getTag());
      builder.append(" deleteEncryptedDatabase(): completed");
      return builder.toString();
   }
}
