/*
 * Holds five compile-time int constants that rise by one from 2131820544 in the sorted order of
 * their names; the class cannot be instantiated.
 */
package com.qualarel.game.pixel;

public final class R$raw {
   public static final int com_android_billingclient_heterodyne_info = 2131820544;
   public static final int com_android_billingclient_registration_info = 2131820545;
   public static final int firebase_common_keep = 2131820546;
   public static final int keep_cronet_api = 2131820547;
   public static final int keyboard = 2131820548;

   private R$raw() {}
}
