// Stand-in for the game: the integrated (singleplayer, not dedicated) server, with the overworld
// and the nether. A server tick ticks every level.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class MinecraftServer {
	private final Map<ResourceKey<Level>, Level> levels = new LinkedHashMap<>();

	public MinecraftServer() {
		levels.put(Level.OVERWORLD, new Level(this, Level.OVERWORLD));
		levels.put(Level.NETHER, new Level(this, Level.NETHER));
	}

	public Level getLevel(ResourceKey<Level> dimension) {
		return levels.get(dimension);
	}

	public Level overworld() {
		return getLevel(Level.OVERWORLD);
	}

	/**
	 * Fixed to true in this stub; the game's dedicated server answers false.
	 */
	public boolean isSingleplayer() {
		return true;
	}

	public boolean isDedicatedServer() {
		return false;
	}

	public List<ServerPlayer> getPlayers() {
		List<ServerPlayer> players = new ArrayList<>();
		levels.values().forEach(level -> players.addAll(level.getEntitiesOfClass(ServerPlayer.class, null, player -> true)));
		return players;
	}

	public int getPlayerCount() {
		return getPlayers().size();
	}

	public void tickServer() {
		levels.values().forEach(Level::tick);
	}
}
