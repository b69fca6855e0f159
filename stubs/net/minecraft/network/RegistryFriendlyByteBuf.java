// Stand-in for the game: the packet buffer, over netty's ByteBuf, with the game's VarInt wire
// format.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class RegistryFriendlyByteBuf {
	private final ByteBuf buf;

	public RegistryFriendlyByteBuf(ByteBuf buf) {
		this.buf = buf;
	}

	public RegistryFriendlyByteBuf() {
		this(Unpooled.buffer());
	}

	public int readableBytes() {
		return buf.readableBytes();
	}

	/**
	 * Seven bits a byte, low bits first; the high bit marks that another byte follows.
	 */
	public RegistryFriendlyByteBuf writeVarInt(int value) {
		while ((value & ~0x7F) != 0) {
			buf.writeByte(value & 0x7F | 0x80);
			value >>>= 7;
		}
		buf.writeByte(value);
		return this;
	}

	public int readVarInt() {
		int value = 0;
		for (int shift = 0; shift < 35; shift += 7) {
			byte next = buf.readByte();
			value |= (next & 0x7F) << shift;
			if ((next & 0x80) == 0) return value;
		}
		throw new IllegalStateException("VarInt too big");
	}

	public RegistryFriendlyByteBuf writeBoolean(boolean value) {
		buf.writeBoolean(value);
		return this;
	}

	public boolean readBoolean() {
		return buf.readBoolean();
	}

	public RegistryFriendlyByteBuf writeFloat(float value) {
		buf.writeFloat(value);
		return this;
	}

	public float readFloat() {
		return buf.readFloat();
	}
}
