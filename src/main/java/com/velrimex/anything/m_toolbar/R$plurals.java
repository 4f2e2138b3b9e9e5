/*
 * Holds the id of the single plurals resource, with type byte 0x0e, at entry 0.
 */
package com.velrimex.anything.m_toolbar;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 0x7f0e0000;

  private R$plurals() {
  }
}
