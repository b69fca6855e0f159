// Stand-in for the game: an entity type's attribute values.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class AttributeSupplier {
	/**
	 * Keyed by identifier, where the game keys attribute values by attribute holder.
	 */
	private final Map<Identifier, Double> values;

	private AttributeSupplier(Map<Identifier, Double> values) {
		this.values = Map.copyOf(values);
	}

	public static Builder builder() {
		return new Builder();
	}

	public double getValue(Identifier attribute) {
		Double value = values.get(attribute);
		if (value == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
		return value;
	}

	public static final class Builder {
		private final Map<Identifier, Double> values = new HashMap<>();

		public Builder add(Identifier attribute, double value) {
			values.put(attribute, value);
			return this;
		}

		public AttributeSupplier build() {
			return new AttributeSupplier(values);
		}
	}
}
