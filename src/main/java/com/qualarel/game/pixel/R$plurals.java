/*
 * Holds one compile-time int constant in a final class that cannot be instantiated.
 */
package com.qualarel.game.pixel;

public final class R$plurals {
   public static final int mtrl_badge_content_description = 2131755008;

   private R$plurals() {}
}
