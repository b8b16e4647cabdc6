/*
 * Supplies the tagged message logged alongside the caught Throwable when deleteEncryptedDatabase
 * fails. The text ends right after the method name and its colon.
 */
package storage2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class DeleteDatabaseErrorLog extends Lambda<String> implements Function0<String> {
   public static final DeleteDatabaseErrorLog INSTANCE = new DeleteDatabaseErrorLog();

   public DeleteDatabaseErrorLog() {
      super(0);
   }

   @Override
   public final String invoke() {
      StringBuilder builder = new StringBuilder();
      builder.append(StorageUtils.getTag());
      builder.append(" deleteEncryptedDatabase(): ");
      return builder.toString();
   }
}
