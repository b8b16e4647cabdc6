/*
 * Supplies the tagged message logged as deleteEncryptedDatabase begins, before the database name
 * is derived. The text is rebuilt on every invoke of the shared INSTANCE.
 */
package storage2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class DeleteDatabaseStartLog extends Lambda<String> implements Function0<String> {
   public static final DeleteDatabaseStartLog INSTANCE = new DeleteDatabaseStartLog();

   public DeleteDatabaseStartLog() {
      super(0);
   }

   @Override
   public final String invoke() {
      StringBuilder builder = new StringBuilder();
      builder.append(StorageUtils.getTag());
      builder.append(" deleteEncryptedDatabase(): deleting encrypted storage");
      return builder.toString();
   }
}
