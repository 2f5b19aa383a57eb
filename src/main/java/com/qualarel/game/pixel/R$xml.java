/*
 * Holds six compile-time int constants, 2132082688 through 2132082693, one step apart in name
 * order; the private constructor blocks instances.
 */
package com.qualarel.game.pixel;

public final class R$xml {
   public static final int com_android_billingclient_phenotype = 2132082688;
   public static final int file_paths = 2132082689;
   public static final int ga_ad_services_config = 2132082690;
   public static final int gma_ad_services_config = 2132082691;
   public static final int image_share_filepaths = 2132082692;
   public static final int remote_config_defaults = 2132082693;

   private R$xml() {}
}
