/*
 * Interprets remote-config string values: it substitutes placeholders, resolves choice syntax, and
 * converts the outcome to booleans, times or string arrays. Choice syntax splits on "|". It picks
 * by the weights written as value{n}, or by the first range value[min,max] that contains
 * fixedRandomNumber, so a given number always makes the same range pick. parseStringArray builds
 * on parseWeightedItem and chooseWeighted. Blank or unparseable input returns the caller's
 * default, usually after logging.
 */
package app.remoteconfig;

import android.text.TextUtils;

import app.core2.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public final class ValueParser {
  public static final Logger LOG = new Logger(Logger.createTag(""));

  /**
   * Maps each token to its replacement text; values are cast to String when used.
   */
  public HashMap placeholders;
  /**
   * Range choices are matched against this number; a negative value makes range expressions in
   * resolveChoices resolve to null.
   */
  public int fixedRandomNumber;

  /**
   * Input is trimmed and resolved before matching. "YES" or "true" gives true ignoring case, and
   * an empty result or "false" gives false. Anything else, including a null choice, logs and
   * returns defaultValue. Whitespace-only input is not blank, so it trims to empty and yields
   * false.
   */
  public final boolean parseBoolean(String str, boolean defaultValue) {
    if (isBlank(str)) {
      return defaultValue;
    }

    Logger logger = LOG;

    str = resolveChoices(str.trim());

    if ("YES".equalsIgnoreCase(str) || "true".equalsIgnoreCase(str)) {
      return true;
    } else if ("".equalsIgnoreCase(str) || "false".equalsIgnoreCase(str)) {
      return false;
    } else {
      logger.error("Boolean string " + str + ", return default value", null);
      return defaultValue;
    }
  }

  /**
   * A negative result from parseTimeMillis signals failure and is replaced by defaultValue; a null
   * choice also reaches it and fails.
   */
  public final long parseTimeOrDefault(long defaultValue, String str) {
    if (isBlank(str)) {
      return defaultValue;
    }

    Logger logger = LOG;

    str = resolveChoices(str.trim());

    long time = parseTimeMillis(str);

    if (time < 0) {
      logger.error("Time string is in wrong format: " + str + ", return default value", null);
      time = defaultValue;
    }

    return time;
  }

  /**
   * Any fixed entry (weight -1) outranks weighted ones, so ["A", "B{2}"] returns {"A"}. Only when
   * no fixed entry survives is one weighted value drawn: ["A{1}", "B{3}"] returns {"B"} about
   * three times in four. Entries that parse to null, such as missed ranges, are dropped, and a
   * JSON error returns defaultValue.
   */
  public final String[] parseStringArray(JSONArray array, String[] defaultValue) {
    List<String> fixedValues = null;
    ArrayList<WeightedItem> weightedValues = null;

    try {
      for (int i = 0; i < array.length(); i++) {
        WeightedItem result = parseWeightedItem(array.getString(i));

        if (result != null) {
          String value = result.value;

          // A fixed entry with a null value comes from a choice expression that resolved to
          // nothing, and it is skipped.
          if (result.weight == -1) {
            if (value != null) {
              if (fixedValues == null) {
                fixedValues = new ArrayList<>();
              }

              fixedValues.add(value);
            }
          } else {
            if (weightedValues == null) {
              weightedValues = new ArrayList<>();
            }

            weightedValues.add(result);
          }
        }
      }

      if (fixedValues != null) {
        return fixedValues.toArray(new String[0]);
      } else if (weightedValues != null) {
        String result = chooseWeighted(weightedValues);
        return result == null ? defaultValue : new String[]{result};
      } else {
        return defaultValue;
      }
    } catch (JSONException jsonException) {
      LOG.error(null, jsonException);
    }

    return defaultValue;
  }

  /**
   * Placeholders are tried only when the string contains "${" and the map is non-empty; each key
   * found is replaced by its value. A replaced string is not trimmed, while an untouched one is.
   * The result then passes through resolveChoices, and a null choice returns defaultValue.
   */
  public final String replacePlaceholders(String rawString, String defaultValue) {
    if (isBlank(rawString)) {
      return defaultValue;
    }

    Logger logger = LOG;

    String replaceResult = null;

    if (placeholders != null && placeholders.size() > 0 && rawString.contains("${")) {
      String finalString = rawString;

      if (placeholders != null) {
        Set<String> placeholderNames = placeholders.keySet();

        // Keys are applied in map iteration order, so text inserted by one replacement can still
        // be matched by a later key.
        for (String token : placeholderNames) {
          if (finalString.contains(token)) {
            Object replaceValue = placeholders.get(token);

            if (replaceValue != null) {
              finalString = finalString.replace(token, (String)replaceValue);
            }
          }
        }
      }

      replaceResult = finalString;

      logger.debug("Replace place holder. RawString: " + rawString + ", ReplaceString:" + replaceResult);
    }

    String result = replaceResult == null ? rawString.trim() : replaceResult;

    String choice = resolveChoices(result);
    return choice == null ? defaultValue : choice;
  }

  /**
   * Only null and the empty string count as blank; whitespace does not.
   */
  public final boolean isBlank(String str) {
    return str == null || TextUtils.equals(str, "");
  }

  /**
   * Requires a non-null string, and without "|" returns it unchanged. With "[" present, each part
   * gets a range, and the first range containing fixedRandomNumber wins: "A[0,49]|B[50,99]" with
   * 63 gives "B". Otherwise the parts are weighted, so "A{3}|B" draws A with weight 3 and B with
   * 1. The result is null when nothing matches.
   */
  public final String resolveChoices(String rawString) {
    String result = null;

    final Logger logger = LOG;

    if (rawString.contains("|")) {
      if (rawString.contains("[")) {
        // values in range
        if (rawString.contains("|")) {
          String[] parts = rawString.split("\\|");
          ArrayList<RangedItem> list = new ArrayList<>();

          for (String part : parts) {
            part = part.trim();

            int min = 0;
            int max = 0;

            String r;

            // A part without brackets keeps the range 0 to 0, so it matches only when
            // fixedRandomNumber is 0. A malformed range is logged and its part skipped.
            if (part.contains("[")) {
              try {
                String range = part.substring(part.indexOf("[") + 1, part.indexOf("]"));
                String[] minAndMax = range.trim().split(",");
                if (minAndMax.length != 2) {
                  logger.error("Cannot get range from " + range, null);
                  continue;
                }

                min = Integer.parseInt(minAndMax[0].trim());
                max = Integer.parseInt(minAndMax[1].trim());

                r = part.substring(0, part.indexOf("["));
              } catch (Exception e) {
                logger.error(null, e);
                continue;
              }
            } else {
              r = part;
            }

            RangedItem t = new RangedItem();
            t.value = r;
            t.min = min;
            t.max = max;

            list.add(t);
          }

          int fixedRandomNumber = this.fixedRandomNumber;

          if (fixedRandomNumber >= 0) {
            logger.debug("mFixedRandomNumber: " + fixedRandomNumber);

            int rangeCount = list.size();

            // List order settles overlapping ranges: the earliest matching part is chosen.
            for (int i = 0; i < rangeCount; i++) {
              RangedItem r = list.get(i);

              String value = r.value;
              int min = r.min;
              int max = r.max;


              if (fixedRandomNumber >= min && fixedRandomNumber <= max) {
                logger.debug("Choose " + value);
                result = value;
                break;
              }
            }
          } else {
            logger.error("mFixedRandomNumber not initialized", null);
          }
        }
      } else {
        // normal random text
        if (rawString.contains("|")) {
          String[] parts = rawString.split("\\|");
          ArrayList<WeightedItem> list = new ArrayList<>();

          for (String part : parts) {
            part = part.trim();

            String r;
            int weight;

            // A part without braces gets weight 1; a part whose braces do not parse is left out of
            // the draw.
            if (part.contains("{")) {
              try {
                weight = Integer.parseInt(part.substring(part.indexOf("{") + 1, part.indexOf("}")));

                r = part.substring(0, part.indexOf("{"));
              } catch (Exception e) {
                logger.error(null, e);
                continue;
              }
            } else {
              r = part;
              weight = 1;
            }

            WeightedItem t = new WeightedItem(r, weight);

            list.add(t);
          }

          result = chooseWeighted(list);
        }
      }
    } else {
      result = rawString;
    }

    // The exact string "$$EMPTY$$" yields an empty result, which parseBoolean then reads as false.
    if ("$$EMPTY$$".equals(rawString)) {
      result = "";
    }

    return result;
  }

  // Parses a time string into milliseconds; returns -1 when it cannot be parsed.
  public static long parseTimeMillis(String timeString) {
    Logger logger = LOG;

    if (timeString == null) {
      logger.error("TimeStr is null", null);
      return -1;
    }

    try {
      // A plain integer string is taken as milliseconds as it stands, so "1500" gives 1500.
      return Long.parseLong(timeString);
    } catch (NumberFormatException e) {
      // not a long
    }

    // A non-numeric string shorter than two characters is rejected before any suffix handling.
    if (timeString.length() < 2) {
      logger.error("Wrong format. TimeStr: " + timeString, null);
      return -1;
    }

    long base = 0;
    long multiplier = 0;

    if (timeString.endsWith("")) {
      try {
        base = Long.parseLong(timeString.substring(0, timeString.length() - 2));
      } catch (NumberFormatException e) {
        logger.error(null, e);
        return -1;
      }

      multiplier = 1;
    } else {
      try {
        base = Long.parseLong(timeString.substring(0, timeString.length() - 1));
      } catch (NumberFormatException e) {
        logger.error(null, e);
        return -1;
      }

      if (timeString.endsWith("")) {
        // Seconds
        multiplier = 1000;
      } else if (timeString.endsWith("")) {
        // Minutes
        multiplier = 1000 * 60;
      } else if (timeString.endsWith("")) {
        // Hours
        multiplier = 1000 * 60 * 60;
      } else if (timeString.endsWith("")) {
        // Days
        multiplier = 1000 * 60 * 60 * 24;
      } else {
        // Unexpected
        logger.error("Unexpected timeStr:" + timeString, null);
        return -1;
      }
    }

    return base * multiplier;
  }

  /**
   * Sums the weights, draws a number in [0, total) and walks the cumulative sums. With weights 3
   * and 1 the total is 4: draws 0 to 2 pick the first item and 3 picks the second. An empty list
   * or a non-positive total returns null.
   */
  public static String chooseWeighted(ArrayList<WeightedItem> data) {
    Logger logger = LOG;

    int totalWeight = 0;

    for (WeightedItem d : data) {
      totalWeight += d.weight;
    }

    logger.debug("Total weight: " + totalWeight);

    if (totalWeight <= 0) {
      return null;
    }

    Random random = new Random();
    int randomNumber = random.nextInt(totalWeight);

    logger.debug("randomNumber: " + randomNumber);

    int currentWeightScope = 0;

    for (WeightedItem d : data) {
      int weight = d.weight;
      String value = d.value;

      currentWeightScope += weight;

      if (randomNumber < currentWeightScope) {
        logger.debug("DataWithWeightChosen: " + value);
        return value;
      }
    }

    return null;
  }

  // Parses one entry: value{weight}, value[min,max] or a plain value; weight -1 marks a fixed value.
  public final WeightedItem parseWeightedItem(String rawString) {
    int fixedRandomNumber = this.fixedRandomNumber;

    String result;
    String value;
    int weight = -1;

    result = rawString.trim();

    if (TextUtils.isEmpty(result)) {
      return null;
    }

    Logger logger = LOG;

    // A choice expression is resolved immediately and kept as a fixed value, so it never joins a
    // later weighted draw.
    if (result.contains("|")) {
      WeightedItem item = new WeightedItem((resolveChoices(result)), -1);

      return item;
    } else if (result.contains("[")) {
      try {
        String range = result.substring(result.indexOf("[") + 1, result.indexOf("]"));
        String[] minAndMax = range.trim().split(",");
        if (minAndMax.length != 2) {
          logger.error("Cannot get range from " + range, null);
          return null;
        }

        int min = Integer.parseInt(minAndMax[0].trim());
        int max = Integer.parseInt(minAndMax[1].trim());

        // The range is inclusive at both ends: "A[10,20]" with 15 yields a fixed "A", while 25
        // yields null.
        if (min <= fixedRandomNumber && max >= fixedRandomNumber) {
          value = result.substring(0, result.indexOf("["));
        } else {
          logger.debug("User random number doesn't hit. FixedRandomNumber: " + fixedRandomNumber + ", Range: " + range);
          return null;
        }
      } catch (Exception e) {
        logger.error(null, e);
        return null;
      }
    } else if (result.contains("{")) {
      // If the braces do not parse, weight stays -1 and the whole trimmed string becomes a fixed
      // value.
      try {
        weight = Integer.parseInt(result.substring(result.indexOf("{") + 1, result.indexOf("}")));

        value = result.substring(0, result.indexOf("{"));
      } catch (Exception e) {
        logger.error(null, e);
        value = result;
      }
    } else {
      value = result;
    }

    return new WeightedItem(value, weight);
  }

  /**
   * Pairs a value with its draw weight; a weight of -1 marks a fixed value that bypasses the
   * weighted draw.
   */
  public static final class WeightedItem {

    public final String value;
    public final int weight;

    public WeightedItem(String value, int weight) {
      this.value = value;
      this.weight = weight;
    }
  }

  /**
   * Mutable holder for one choice part and its inclusive range, filled in by resolveChoices.
   */
  public static final class RangedItem {

    public String value;
    public int min;
    public int max;
  }
}
