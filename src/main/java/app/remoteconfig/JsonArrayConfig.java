/*
 * Wraps a JSON array together with the resolver whose value parser post-processes each element.
 * getString reads one element, applies placeholder replacement and choice resolution, and falls
 * back to empty.
 */
package app.remoteconfig;

import org.json.JSONArray;

public final class JsonArrayConfig {

	public final JSONArray array;
	public final ConfigValueResolver config;

	public JsonArrayConfig(JSONArray array, ConfigValueResolver config) {
		this.array = array;
		this.config = config;
	}

	public final String getString(int index) {
		ConfigValueResolver config = this.config;

		String value = array.optString(index);

		String def = "";

		return config.valueParser.replacePlaceholders(value, def);
	}

	@Override
	public final String toString() {
		return array.toString();
	}

}
