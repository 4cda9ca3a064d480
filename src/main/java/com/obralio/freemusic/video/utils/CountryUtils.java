/*
 * Turns a region code into its country name in the default locale, and returns the special code
 * GLOBAL unchanged.
 */
package com.obralio.freemusic.video.utils;

import java.util.Locale;

public class CountryUtils {

  public static String getCountryName(String countryCode) {
    if ("GLOBAL".equals(countryCode)) {
      return "GLOBAL";
    }
    return new Locale("", countryCode).getDisplayCountry();
  }
}
