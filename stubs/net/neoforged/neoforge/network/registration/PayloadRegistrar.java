// Stand-in for NeoForge: registers payload types with their codec and server handler.
package net.neoforged.neoforge.network.registration;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
	/**
	 * The version matters only to a remote client; there is none here.
	 */
	public PayloadRegistrar(String version) {
	}

	public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
			StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
		NetworkRegistry.CODECS.put(type.id(), codec);
		NetworkRegistry.SERVER_HANDLERS.put(type.id(), handler);
		return this;
	}

	/**
	 * The client's handler comes from RegisterClientPayloadHandlersEvent.
	 */
	public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
			StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
		NetworkRegistry.CODECS.put(type.id(), codec);
		return this;
	}
}
