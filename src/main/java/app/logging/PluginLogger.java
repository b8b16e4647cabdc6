package app.logging;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.SetsKt;

import logging.Logger;

public final class PluginLogger {

  // Default plugin logger, created on first access.
  public static final Lazy logger;

  static {
    logger = LazyKt.lazy(LoggerFactory.instance);
  }

  public static final Logger getLogger() {
    return (Logger)logger.getValue();
  }

  /**
   * Each call builds a new Logger with its own LogPrinter instead of reusing the default.
   */
  public static final Logger createLogger(String tag, String subtag) {
    return Logger.Companion.create(tag, subtag, SetsKt.setOf(new LogPrinter()));
  }

}
