// Stand-in for the game: the client, with its player and level while joined, screen, keys,
// camera entity, connection and sounds. A client tick handles the received packets, posts
// ClientTickEvent.Post and ticks the sounds. Nothing is drawn.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();

	public final Gui gui = new Gui();
	public final Font font = new Font();
	public final Options options = new Options();
	public final MouseHandler mouseHandler = new MouseHandler(this);
	public final GameRenderer gameRenderer = new GameRenderer(this);
	public final TextureManager textureManager = new TextureManager();
	public LocalPlayer player;
	public ClientLevel level;
	private final SoundManager soundManager = new SoundManager();
	private ClientPacketListener connection;
	private Entity cameraEntity;

	public static Minecraft getInstance() {
		return INSTANCE;
	}

	/**
	 * Joins the integrated server as the given player: a client level that sees its level, and a
	 * local player in the same place.
	 */
	public void join(ServerPlayer serverPlayer) {
		level = new ClientLevel(serverPlayer.level());
		player = new LocalPlayer(level, serverPlayer.getGameProfile());
		player.setPos(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ());
		connection = new ClientPacketListener(serverPlayer);
		cameraEntity = player;
	}

	public void disconnect() {
		gui.setScreen(null);
		soundManager.stopAll();
		level = null;
		player = null;
		connection = null;
		cameraEntity = null;
	}

	public void tick() {
		if (connection != null) connection.handlePackets();
		NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
		soundManager.tick();
	}

	public ClientPacketListener getConnection() {
		return connection;
	}

	public Entity getCameraEntity() {
		return cameraEntity;
	}

	public void setCameraEntity(Entity entity) {
		cameraEntity = entity;
	}

	public SoundManager getSoundManager() {
		return soundManager;
	}
}
