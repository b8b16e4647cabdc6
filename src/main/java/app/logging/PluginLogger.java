package app.logging;

import ig.f_2;
import ig.g_2;

import jg.d0_2;

import log.Logger2;

public final class PluginLogger {

  // Default plugin logger, created on first access.
  public static final f_2 logger;

  static {
    logger = g_2.a(LoggerFactory.instance);
  }

  public static final Logger2 getLogger() {
    return (Logger2)logger.getValue();
  }

  /**
   * Each call builds a new Logger2 with its own LogPrinter instead of reusing the default.
   */
  public static final Logger2 createLogger(String tag, String subtag) {
    return Logger2.Companion.create(tag, subtag, d0_2.a(new LogPrinter()));
  }

}
