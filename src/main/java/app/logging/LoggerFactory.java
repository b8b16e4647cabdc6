/*
 * Zero-argument Kotlin function whose single shared instance builds a logger through
 * PluginLogger.createLogger with a fixed tag and empty subtag; PluginLogger feeds it to its lazy
 * holder.
 */
package app.logging;

import logging.Logger;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class LoggerFactory extends Lambda<Logger> implements Function0<Logger> {
  public static final LoggerFactory instance;

  public LoggerFactory() {
    super(0);
  }

  static {
    instance = new LoggerFactory();
  }

  @Override
  public final Logger invoke() {
    return PluginLogger.createLogger("MoEPluginBase_4.0.2_", "");
  }

}
