/*
 * A server-to-client message that tells the client to open the drone tablet. It carries three
 * flags: whether the player is piloting, whether the chosen drone has a patrol area, and whether
 * that drone is patrolling.
 */
package dev.ivan.flight.network;

import dev.ivan.flight.IvanDrones;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record OpenDroneTabletPayload(boolean pilotActive, boolean hasPatrolArea, boolean patrolActive) implements CustomPacketPayload {
    public static final Type<OpenDroneTabletPayload> TYPE = new Type<>(IvanDrones.id("open_drone_tablet"));
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenDroneTabletPayload> CODEC = CustomPacketPayload.codec(
            OpenDroneTabletPayload::write, OpenDroneTabletPayload::new);

    private OpenDroneTabletPayload(RegistryFriendlyByteBuf buf) {
        // The three booleans are read in the order write emits them; reordering either side would
        // swap the flags on the client.
        this(buf.readBoolean(), buf.readBoolean(), buf.readBoolean());
    }

    private void write(RegistryFriendlyByteBuf buf) {
        buf.writeBoolean(pilotActive);
        buf.writeBoolean(hasPatrolArea);
        buf.writeBoolean(patrolActive);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
