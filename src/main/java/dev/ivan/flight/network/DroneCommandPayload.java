/*
 * A client-to-server drone command carrying one integer action, encoded as a single VarInt.
 * ModNetworking.handleCommand maps 0 to 5 onto pilot, stop, recall and patrol actions and ignores
 * any other value.
 */
package dev.ivan.flight.network;

import dev.ivan.flight.IvanDrones;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record DroneCommandPayload(int action) implements CustomPacketPayload {
    public static final Type<DroneCommandPayload> TYPE = new Type<>(IvanDrones.id("drone_command"));
    public static final StreamCodec<RegistryFriendlyByteBuf, DroneCommandPayload> CODEC = CustomPacketPayload.codec(
            DroneCommandPayload::write, DroneCommandPayload::new);

    /**
     * Reading must match writing: one VarInt each way.
     */
    private DroneCommandPayload(RegistryFriendlyByteBuf buf) {
        this(buf.readVarInt());
    }

    private void write(RegistryFriendlyByteBuf buf) {
        buf.writeVarInt(action);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
