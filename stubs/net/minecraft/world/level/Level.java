// Stand-in for the game: a dimension of the integrated server, with its entities, game time,
// loaded chunks (within VIEW_DISTANCE chunks of a player) and a set of solid block positions in
// place of blocks.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class Level {
	public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
	public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("the_nether"));
	public static final int VIEW_DISTANCE = 8;

	public final Set<BlockPos> solidBlocks = new HashSet<>();
	private final List<Entity> entities = new ArrayList<>();
	private final MinecraftServer server;
	private final ResourceKey<Level> dimension;
	private long gameTime;

	public Level(MinecraftServer server, ResourceKey<Level> dimension) {
		this.server = server;
		this.dimension = dimension;
	}

	protected List<Entity> entities() {
		return entities;
	}

	public boolean isClientSide() {
		return false;
	}

	public MinecraftServer getServer() {
		return server;
	}

	public ResourceKey<Level> dimension() {
		return dimension;
	}

	public long getGameTime() {
		return gameTime;
	}

	/**
	 * A server tick: time advances, every entity ticks, and discarded ones are dropped.
	 */
	public void tick() {
		gameTime++;
		for (Entity entity : List.copyOf(entities)) {
			if (!entity.isRemoved()) entity.tick();
		}
		entities.removeIf(Entity::isRemoved);
	}

	public boolean addFreshEntity(Entity entity) {
		// Always accepts and appends the entity, even a duplicate. The game's server level refuses
		// an entity whose UUID is already present.
		return entities.add(entity);
	}

	public void removeEntity(Entity entity) {
		entities.remove(entity);
	}

	public Entity getEntity(int id) {
		return entities().stream().filter(entity -> entity.getId() == id && !entity.isRemoved()).findFirst().orElse(null);
	}

	public List<Player> players() {
		return getEntitiesOfClass(Player.class, null, player -> true);
	}

	public Player getPlayerByUUID(UUID uuid) {
		return players().stream().filter(player -> player.getUUID().equals(uuid)).findFirst().orElse(null);
	}

	/**
	 * A null box matches everywhere.
	 */
	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
		List<T> found = new ArrayList<>();
		for (Entity entity : List.copyOf(entities())) {
			if (type.isInstance(entity) && !entity.isRemoved() && (box == null || box.intersects(entity.getBoundingBox()))
					&& filter.test(type.cast(entity))) {
				found.add(type.cast(entity));
			}
		}
		return found;
	}

	public boolean hasChunkAt(BlockPos pos) {
		return players().stream().anyMatch(player -> Math.abs(((int) Math.floor(player.getX()) >> 4) - (pos.getX() >> 4)) <= VIEW_DISTANCE
			&& Math.abs(((int) Math.floor(player.getZ()) >> 4) - (pos.getZ() >> 4)) <= VIEW_DISTANCE);
	}

	/**
	 * Tests only the solid block set and ignores the entity. The game also checks entity
	 * collisions and the world border.
	 */
	public boolean noCollision(Entity entity, AABB box) {
		return solidBlocks.stream().noneMatch(pos -> box.intersects(new AABB(pos.getX(), pos.getY(), pos.getZ(),
			pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1)));
	}
}
