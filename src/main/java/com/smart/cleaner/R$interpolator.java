/*
 * Holds int identifiers for interpolator resources as static constants in a class that cannot be
 * instantiated.
 */
package com.smart.cleaner;

public final class R$interpolator {

  private R$interpolator() {}

  /**
   * The four values are consecutive, one per name.
   */
  public static final int mtrl_fast_out_linear_in = 0x7f0b0000;
  public static final int mtrl_fast_out_slow_in = 0x7f0b0001;
  public static final int mtrl_linear = 0x7f0b0002;
  public static final int mtrl_linear_out_slow_in = 0x7f0b0003;
}
