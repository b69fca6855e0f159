// Stand-in for the game: the client's view of a server level; it sees the same entities.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public final class ClientLevel extends Level {
	private final Level seen;

	public ClientLevel(Level seen) {
		super(null, seen.dimension());
		this.seen = seen;
	}

	@Override
	protected List<Entity> entities() {
		return seen.getEntitiesOfClass(Entity.class, null, entity -> true);
	}

	@Override
	public boolean isClientSide() {
		return true;
	}

	@Override
	public long getGameTime() {
		return seen.getGameTime();
	}

	@Override
	public boolean hasChunkAt(BlockPos pos) {
		return seen.hasChunkAt(pos);
	}
}
