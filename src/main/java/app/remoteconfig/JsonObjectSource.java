package app.remoteconfig;

import events.EventHub;

import media.PlaybackState;

import org.json.JSONObject;

import playback.Playback;

public final class JsonObjectSource implements ConfigSource.KeyLookup, EventHub.EventHubListener {
	public final Object source;

	public JsonObjectSource(Object source) {
		this.source = source;
	}

	@Override
	public boolean has(String key) {
		return ((JSONObject) source).has(key);
	}

	@Override
	public void invoke(Object listener) {
		PlaybackState state = (PlaybackState) this.source;
		((Playback) listener).onState(state);
		int value = state.value;
	}

	public JsonObjectSource(Playback.Info info, PlaybackState state) {
		this.source = state;
	}
}
