// Stand-in for the game: where an entity writes its saved data, backed by a map.
package net.minecraft.world.level.storage;

import java.util.Map;

public final class ValueOutput {
	private final Map<String, Object> values;

	public ValueOutput(Map<String, Object> values) {
		this.values = values;
	}

	public void putString(String key, String value) {
		values.put(key, value);
	}

	public void putInt(String key, int value) {
		values.put(key, value);
	}

	public void putDouble(String key, double value) {
		values.put(key, value);
	}

	public void putFloat(String key, float value) {
		values.put(key, value);
	}
}
