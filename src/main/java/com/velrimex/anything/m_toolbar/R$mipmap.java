/*
 * Holds the integer ids of two mipmap resources, both with type byte 0x0d, at entries 0 and 1.
 */
package com.velrimex.anything.m_toolbar;

public final class R$mipmap {
  public static final int b_toolbar_ic_launcher = 0x7f0d0000;

  public static final int b_toolbar_launcher_rect = 0x7f0d0001;

  private R$mipmap() {
  }
}
