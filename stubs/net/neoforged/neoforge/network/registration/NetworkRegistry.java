// Stand-in for NeoForge: the registered payload types, and their delivery as a connection would
// do it: encoded with the registered codec, decoded again, and the copy handed to the handler.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
	static final Map<Identifier, StreamCodec<? super RegistryFriendlyByteBuf, ?>> CODECS = new HashMap<>();
	static final Map<Identifier, IPayloadHandler<?>> SERVER_HANDLERS = new HashMap<>();
	static final Map<Identifier, IPayloadHandler<?>> CLIENT_HANDLERS = new HashMap<>();

	private NetworkRegistry() {
	}

	public static <T extends CustomPacketPayload> void registerClientHandler(CustomPacketPayload.Type<T> type, IPayloadHandler<T> handler) {
		CLIENT_HANDLERS.put(type.id(), handler);
	}

	public static boolean isRegistered(CustomPacketPayload.Type<?> type) {
		return CODECS.containsKey(type.id());
	}

	/**
	 * Returns the handling of the received copy, to run when the receiving side handles its
	 * packets. A type without codec or without a handler on the receiving side fails.
	 */
	@SuppressWarnings("unchecked")
	public static Runnable receive(CustomPacketPayload payload, boolean toServer, Player receiver) {
		Identifier id = payload.type().id();
		var codec = (StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) CODECS.get(id);
		var handler = (IPayloadHandler<CustomPacketPayload>) (toServer ? SERVER_HANDLERS : CLIENT_HANDLERS).get(id);
		if (codec == null || handler == null) {
			throw new IllegalStateException("Payload " + id + " is not registered to go to the " + (toServer ? "server" : "client"));
		}
		RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
		codec.encode(buf, payload);
		CustomPacketPayload copy = codec.decode(buf);
		if (buf.readableBytes() > 0) throw new IllegalStateException("Payload " + id + " left " + buf.readableBytes() + " bytes unread");
		return () -> handler.handle(copy, () -> receiver);
	}
}
