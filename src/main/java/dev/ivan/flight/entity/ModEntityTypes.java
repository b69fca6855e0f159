/*
 * Declares the drone entity type in a NeoForge deferred register keyed by the mod ID;
 * DroneEntity's one-argument constructor reads DRONE.
 */
package dev.ivan.flight.entity;

import dev.ivan.flight.IvanDrones;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEntityTypes {
    public static final DeferredRegister.Entities ENTITY_TYPES = DeferredRegister.createEntities(IvanDrones.MOD_ID);

    /**
     * A 0.9 by 0.55 hitbox; updateInterval(1) sends position updates every tick to match the
     * server-driven motion.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<DroneEntity>> DRONE =
            ENTITY_TYPES.registerEntityType("drone", DroneEntity::new, MobCategory.MISC, builder ->
                    builder.sized(0.90F, 0.55F).clientTrackingRange(64).updateInterval(1));

    private ModEntityTypes() {
    }
}
