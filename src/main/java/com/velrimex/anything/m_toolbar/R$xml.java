/*
 * Holds the ids of six XML resources with type byte 0x13, numbered 0 through 5 in name order.
 */
package com.velrimex.anything.m_toolbar;

public final class R$xml {
  public static final int b_toolbar_access = 0x7f130000;

  /**
   * standalone_badge comes before its longer variants because a string sorts before any string
   * that it prefixes.
   */
  public static final int standalone_badge = 0x7f130001;

  public static final int standalone_badge_gravity_bottom_end = 0x7f130002;

  public static final int standalone_badge_gravity_bottom_start = 0x7f130003;

  public static final int standalone_badge_gravity_top_start = 0x7f130004;

  public static final int standalone_badge_offset = 0x7f130005;

  private R$xml() {
  }
}
