/*
 * Defines the base type of components, each reporting the interface class it is identified by.
 */
package com.seldanex.core.block;

public interface UbBlock { public Class<? extends UbBlock> getType(); }
