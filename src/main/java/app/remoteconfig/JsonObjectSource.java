package app.remoteconfig;

/**
 * Holds the object that a caller hands on to its callbacks (the antivirus ignore list passes its
 * activity to the list adapter through it). (The merged class also looked keys up in a JSON
 * object for nothing that calls it, and relayed media3 playback states: SDK internals, left out.)
 */
public final class JsonObjectSource {
	public final Object source;

	public JsonObjectSource(Object source) {
		this.source = source;
	}
}
