// Stand-in for the game: the client's connection to the integrated server, joined as serverPlayer.
// The server handles what the client sends at once; the client handles what it receives on its
// next tick, as the game does.
package net.minecraft.client.multiplayer;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class ClientPacketListener {
	private final ServerPlayer serverPlayer;
	private final Queue<Runnable> received = new ArrayDeque<>();

	public ClientPacketListener(ServerPlayer serverPlayer) {
		this.serverPlayer = serverPlayer;
	}

	public ServerPlayer serverPlayer() {
		return serverPlayer;
	}

	public void send(CustomPacketPayload payload) {
		NetworkRegistry.receive(payload, true, serverPlayer).run();
	}

	public void receive(CustomPacketPayload payload) {
		received.add(NetworkRegistry.receive(payload, false, Minecraft.getInstance().player));
	}

	public void handlePackets() {
		while (!received.isEmpty()) received.poll().run();
	}
}
