// Stand-in for the game: a mod's packet, named by its type.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public interface CustomPacketPayload {
	Type<? extends CustomPacketPayload> type();

	static <B, T extends CustomPacketPayload> StreamCodec<B, T> codec(StreamCodec.StreamMemberEncoder<B, T> encoder, StreamCodec.StreamDecoder<B, T> decoder) {
		return StreamCodec.ofMember(encoder, decoder);
	}

	record Type<T extends CustomPacketPayload>(Identifier id) {
	}
}
