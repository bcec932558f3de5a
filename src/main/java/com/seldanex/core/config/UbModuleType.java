/*
 * Names the module kinds a configuration can pick; AppModule is the only one.
 */
package com.seldanex.core.config;

public enum UbModuleType {
  AppModule
}
