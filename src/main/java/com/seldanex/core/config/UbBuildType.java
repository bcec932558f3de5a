/*
 * Names the build types a configuration can pick; Release is the only one.
 */
package com.seldanex.core.config;

public enum UbBuildType {
  Release
}
