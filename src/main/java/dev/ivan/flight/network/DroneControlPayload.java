package dev.ivan.flight.network;

import dev.ivan.flight.IvanDrones;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Client-to-server pilot input, sent every client tick while piloting: the key axes and the eased
 * camera angles. handleControl clamps them before they reach the drone.
 */
public record DroneControlPayload(int entityId, float forward, float strafe, float vertical, float yaw, float pitch) implements CustomPacketPayload {
    public static final Type<DroneControlPayload> TYPE = new Type<>(IvanDrones.id("drone_control"));
    public static final StreamCodec<RegistryFriendlyByteBuf, DroneControlPayload> CODEC = CustomPacketPayload.codec(
            DroneControlPayload::write, DroneControlPayload::new);

    private DroneControlPayload(RegistryFriendlyByteBuf buf) {
        // Must mirror write: the VarInt first, then the five floats.
        this(buf.readVarInt(), buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat());
    }

    private void write(RegistryFriendlyByteBuf buf) {
        buf.writeVarInt(entityId);
        buf.writeFloat(forward);
        buf.writeFloat(strafe);
        buf.writeFloat(vertical);
        buf.writeFloat(yaw);
        buf.writeFloat(pitch);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
