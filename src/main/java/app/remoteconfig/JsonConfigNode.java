/*
 * Typed reader over one JSON object. Each getter asks the resolver for the value under a key,
 * coerces it to the wanted type, and falls back to a default when the value is missing or cannot
 * be converted. Booleans and times are stringified and handed to the resolver's value parser,
 * which resolves choice syntax. Ints and longs are converted here, and arrays are wrapped so their
 * elements can be parsed one by one.
 */
package app.remoteconfig;

import app.core2.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonConfigNode {
	public final JSONObject json;
	public final ConfigValueResolver config;
	public final JSONObject data;
	public final ConfigValueResolver resolver;

	static {
		String tag = Logger.defaultTag;
	}

	public JsonConfigNode(JSONObject json, ConfigValueResolver config) {
		this.json = json;
		this.config = config;
		this.data = json;
		this.resolver = config;
	}

	/**
	 * Non-string values are stringified first, so a JSON true becomes "true"; a missing value
	 * reaches the parser as null and yields false.
	 */
	public final boolean getBoolean(String main) {
		ConfigValueResolver config = this.config;
		JSONObject json = this.json;

		String str = null;

		Object value = config.getValueForKey(main, json);

		if (value instanceof String) {
			str = (String) value;
		} else if (value != null) {
			str = String.valueOf(value);
		}

		return config.valueParser.parseBoolean(str, false);
	}

	/**
	 * A string is parsed as a double and truncated, so "3.9" gives 3 and "1e3" gives 1000. A
	 * string that does not parse, or a value of any other type, returns def.
	 */
	public final int getInt(String main, int def) {
		ConfigValueResolver config = this.config;

		Object value = config.getValueForKey(main, json);

		Integer result = null;

		if (value instanceof Integer) {
			result = (int) value;
		} else if (value instanceof Number) {
			result = ((Number) value).intValue();
		} else if (value instanceof String) {
			try {
				result = (int) Double.parseDouble((String) value);
			} catch (NumberFormatException ignored) {
			}
		}

		return result != null ? result : def;
	}

	/**
	 * Returns null unless the value is a JSONArray; strings holding array text are not converted.
	 */
	public final JsonArrayConfig getArray(String main) {
		ConfigValueResolver config = this.config;
		JSONObject json = this.json;

		JSONArray r = null;

		Object value = config.getValueForKey(main, json);

		if (value instanceof JSONArray) {
			r = (JSONArray) value;
		}

		if (r == null) {
			return null;
		}
		return new JsonArrayConfig(r, config);
	}

	public final long getTime(long def, String main) {
		ConfigValueResolver config = this.config;
		JSONObject json = this.json;

		String str = null;

		Object value = config.getValueForKey(main, json);

		if (value instanceof String) {
			str = (String) value;
		} else if (value != null) {
			str = String.valueOf(value);
		}

		return config.valueParser.parseTimeOrDefault(def, str);
	}

	/**
	 * Converts the same way as getInt but keeps the long range, so "2.5e9" gives 2500000000 here.
	 */
	public final long getLong(String main, long def) {
		ConfigValueResolver config = this.config;

		Object value = config.getValueForKey(main, json);

		Long result = null;

		if (value instanceof Long) {
			result = (long) value;
		} else if (value instanceof Number) {
			result = ((Number) value).longValue();
		} else if (value instanceof String) {
			try {
				result = (long) Double.parseDouble((String) value);
			} catch (NumberFormatException ignored) {
			}
		}

		return result != null ? result : def;
	}

	/**
	 * Unlike JsonArrayConfig.getString, the value comes back as stored, without placeholder
	 * replacement or choice resolution.
	 */
	public final String getString(String main, String def) {
		ConfigValueResolver config = this.config;

		Object value = config.getValueForKey(main, json);

		String result = null;

		if (value instanceof String) {
			result = (String) value;
		} else if (value != null) {
			result = String.valueOf(value);
		}

		return result != null ? result : def;
	}

	@Override
	public final String toString() {
		return json.toString();
	}
}
