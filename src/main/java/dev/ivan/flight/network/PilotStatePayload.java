/*
 * The server-to-client piloting state: a flag plus the entity id of the piloted drone, which
 * ModNetworking sends as -1 whenever the flag is false.
 */
package dev.ivan.flight.network;

import dev.ivan.flight.IvanDrones;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record PilotStatePayload(boolean active, int entityId) implements CustomPacketPayload {
    public static final Type<PilotStatePayload> TYPE = new Type<>(IvanDrones.id("pilot_state"));
    public static final StreamCodec<RegistryFriendlyByteBuf, PilotStatePayload> CODEC = CustomPacketPayload.codec(
            PilotStatePayload::write, PilotStatePayload::new);

    private PilotStatePayload(RegistryFriendlyByteBuf buf) {
        // Decoding mirrors write, boolean then VarInt. entityId is the level entity id from getId,
        // not the drone's UUID.
        this(buf.readBoolean(), buf.readVarInt());
    }

    private void write(RegistryFriendlyByteBuf buf) {
        buf.writeBoolean(active);
        buf.writeVarInt(entityId);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
