/*
 * Log adapter that forwards entries to LogWriter, swallowing any throwable raised while writing,
 * and decides loggability from feature flags.
 */
package app.logging;

import app.core.FeatureFlags;


public final class LogPrinter implements LogAdapter {
  @Override
  public void log(int logLevel, String tag, String subTag,
      String message, Throwable e) {
    try {
      LogWriter.write(logLevel, tag, subTag, message, e);
    } catch (Throwable ignored) {
      // Errors while logging are ignored.
    } 
  }

  @Override
  public boolean isLoggable(int logLevel) {
    FeatureFlags featureFlags = FeatureFlags.INSTANCE;
    // The default-enabled flag is required; after that either the primary flag or LogWriter being
    // enabled is enough.
    return ((featureFlags.isDefaultEnabledFlag() && (featureFlags.isPrimaryFlag() || LogWriter.isEnabled())));
  }

}
