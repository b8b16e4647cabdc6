package app.logging;

import log.Logger2;

import vg.a_2;

import wg.m_2;

public final class LoggerFactory extends m_2<Logger2> implements a_2<Logger2> {
  public static final LoggerFactory instance;

  public LoggerFactory() {
    super(0);
  }

  static {
    instance = new LoggerFactory();
  }

  @Override
  public final Logger2 invoke() {
    // Every logger built here carries this fixed tag and an empty subtag.
    return PluginLogger.createLogger("MoEPluginBase_4.0.2_", "");
  }

}
