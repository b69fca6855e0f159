// Stand-in for the game: saved data that an entity reads back, backed by a map. A value of
// another type reads as missing.
package net.minecraft.world.level.storage;

import java.util.Map;
import java.util.Optional;

public final class ValueInput {
	private final Map<String, Object> values;

	public ValueInput(Map<String, Object> values) {
		this.values = values;
	}

	public Optional<String> getString(String key) {
		return values.get(key) instanceof String value ? Optional.of(value) : Optional.empty();
	}

	public int getIntOr(String key, int fallback) {
		return values.get(key) instanceof Integer value ? value : fallback;
	}

	public double getDoubleOr(String key, double fallback) {
		return values.get(key) instanceof Double value ? value : fallback;
	}

	public float getFloatOr(String key, float fallback) {
		return values.get(key) instanceof Float value ? value : fallback;
	}
}
