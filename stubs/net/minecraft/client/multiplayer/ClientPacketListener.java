// Stand-in for the game: the client's connection to the integrated server, joined as serverPlayer.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public record ClientPacketListener(ServerPlayer serverPlayer) {
	public void send(CustomPacketPayload payload) {
		NetworkRegistry.deliver(payload, true, serverPlayer);
	}
}
