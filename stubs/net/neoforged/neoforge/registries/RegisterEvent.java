// Stand-in for NeoForge: the mod-bus event, posted once per registry, in which entries are added.
package net.neoforged.neoforge.registries;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;

/**
 * Values land in a plain map keyed by name, and a call for another registry is ignored.
 */
public class RegisterEvent extends Event {
	private final ResourceKey<? extends Registry<?>> registryKey;
	private final Map<Identifier, Object> registry;

	public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey, Map<Identifier, Object> registry) {
		this.registryKey = registryKey;
		this.registry = registry;
	}

	public ResourceKey<? extends Registry<?>> getRegistryKey() {
		return registryKey;
	}

	public <T> void register(ResourceKey<? extends Registry<T>> registryKey, Identifier name, Supplier<T> valueSupplier) {
		if (!registryKey.equals(this.registryKey)) return;
		if (registry.containsKey(name)) throw new IllegalStateException("Duplicate registration " + name);
		registry.put(name, valueSupplier.get());
	}
}
