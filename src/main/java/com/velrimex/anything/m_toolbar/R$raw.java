/*
 * Holds the id of the single raw resource, with type byte 0x0f, at entry 0.
 */
package com.velrimex.anything.m_toolbar;

public final class R$raw {
  public static final int smssdk_pydb = 0x7f0f0000;

  private R$raw() {
  }
}
