/*
 * Living-entity render state with one extra boolean field, policeSearch.
 */
package dev.ivan.flight.client.state;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public final class DroneEntityRenderState extends LivingEntityRenderState {
    public boolean policeSearch;
}
