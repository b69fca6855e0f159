// Stand-in for NeoForge: a registry entry that is bound when its registry's RegisterEvent runs;
// reading it before that fails, as in the game.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
	private final ResourceKey<R> key;
	private T value;

	protected DeferredHolder(ResourceKey<R> key) {
		this.key = key;
	}

	@Override
	public T get() {
		if (value == null) throw new NullPointerException("Trying to access unbound value: " + key.location());
		return value;
	}

	public Identifier getId() {
		return key.location();
	}

	@SuppressWarnings("unchecked")
	T bind(R value) {
		this.value = (T) value;
		return this.value;
	}
}
