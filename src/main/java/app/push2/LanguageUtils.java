/*
 * Derives short tags from the device's locale and time zone: a language code checked against a
 * supported list, a region-style code checked against a fixed list, and a GMT offset tag. Codes
 * outside their list become "misc"; the language path gives Chinese a language_country form
 * instead.
 */
package app.push2;

import android.content.Context;

import app.servicestarter.ByteFormatter;
import app.servicestarter.LocaleUtils;

import fancy.lib.main.ui.activity.ChooseLanguageActivity;

import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;

import app.core2.Logger;

import push.PushManager;

public final class LanguageUtils {
   static {
      // Reading the field makes sure the logger class is initialized.
      String tag = Logger.defaultTag;
   }

   public static String getLanguageCode(Context context) {
      String code = Locale.getDefault().getLanguage().trim().toLowerCase();
      PushManager pushManager = PushManager.getInstance(context);
      // If getInstance returns null or licenseInfo is null, these getClass() calls throw
      // NullPointerException before any list lookup.
      pushManager.getClass();
      PushManager.licenseInfo.getClass();
      String[] languageCodes = ChooseLanguageActivity.LANGUAGE_CODES;
      // The first entry of the supported list is skipped.
      if(!Arrays.asList(languageCodes).subList(1, languageCodes.length).contains(code)) {
         code = "misc";
      }

      // A code reaches here only if it passed the list check, since "misc" never starts with "zh";
      // it then becomes the locale's language and country joined by an underscore, passed to
      // ByteFormatter.valueOrDefault with "" as the fallback argument.
      if(code.startsWith("zh")) {
         return ByteFormatter.valueOrDefault(LocaleUtils.getLocale().getLanguage() + "_" + LocaleUtils.getLocale().getCountry(), "");
      }

      return code;
   }

   public static String normalizeLanguage(Context context, String value) {
      value = value.trim().toLowerCase();
      PushManager pushManager = PushManager.getInstance(context);
      pushManager.getClass();
      PushManager.licenseInfo.getClass();
      String[] supported = new String[]{"ar", "au", "at", "by", "be", "br", "bg", "mm", "ca", "cl", "co", "cz", "dk", "eg", "fi", "fr", "de", "gr", "hk", "hu", "in", "id", "iq", "ie", "it", "jp", "kz", "kr", "lu", "my", "mx", "nl", "nz", "no", "pe", "ph", "pl", "pt", "ro", "ru", "sa", "sg", "sk", "za", "es", "se", "ch", "tw", "th", "tr", "ae", "gb", "us", "vn"};
      String result;
      // Matching is exact after trimming and lower-casing, so " US " gives "us" while "uk" gives
      // "misc".
      if(Arrays.asList(supported).contains(value)) {
         result = value;
      } else {
         result = "misc";
      }

      return result;
   }

   public static String getTimeZoneTag() {
      // Integer division truncates toward zero and drops half-hour parts: +5:30 gives 19800000 /
      // 3600000 = 5 and "tz_gmt_plus_5", -3:30 gives -3 and "tz_gmt_minus_3", and UTC gives
      // "tz_gmt_plus_0".
      int offsetHours = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
      StringBuilder builder = new StringBuilder("tz_gmt_");
      if(offsetHours >= 0) {
         builder.append("plus_");
         builder.append(offsetHours);
         return builder.toString();
      } else {
         builder.append("minus_");
         builder.append(-offsetHours);
         return builder.toString();
      }
   }
}
