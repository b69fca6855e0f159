/*
 * Registers the two drone items through one deferred register. Each item gets a resource key built
 * from the same name as its register call, and that key is passed to setId.
 */
package dev.ivan.flight.item;

import dev.ivan.flight.IvanDrones;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(IvanDrones.MOD_ID);

    /**
     * The keys are built before the items so the item suppliers can use them; the suppliers run
     * when the register fires, not at class load.
     */
    public static final ResourceKey<Item> DRONE_KEY = ResourceKey.create(
            Registries.ITEM, IvanDrones.id("drone"));
    public static final ResourceKey<Item> DRONE_TABLET_KEY = ResourceKey.create(
            Registries.ITEM, IvanDrones.id("drone_controller"));

    /**
     * Drones stack to 4 and the controller stacks to 1.
     */
    public static final DeferredItem<DroneDeployItem> DRONE = ITEMS.register("drone", () ->
            new DroneDeployItem(new Item.Properties().stacksTo(4).setId(DRONE_KEY)));

    public static final DeferredItem<DroneControllerItem> DRONE_TABLET = ITEMS.register("drone_controller", () ->
            new DroneControllerItem(new Item.Properties().stacksTo(1).setId(DRONE_TABLET_KEY)));

    private ModItems() {
    }
}
