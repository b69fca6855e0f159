// Stand-in for the game as a whole, not the game: it loads a mod the way NeoForge does (once a
// run), holds the integrated server with its levels, one player and the client, and ticks them.
// The example and the tests start the mod through it.
package standin;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Game {
	public static final Map<ResourceKey<?>, Map<Identifier, Object>> REGISTRIES = new LinkedHashMap<>();
	public static final Map<ResourceKey<CreativeModeTab>, List<Item>> TABS = new LinkedHashMap<>();
	public static final Map<ModelLayerLocation, LayerDefinition> LAYERS = new HashMap<>();
	public static final Map<EntityType<?>, EntityRenderer<?, ?>> RENDERERS = new HashMap<>();
	private static String modId;

	public final MinecraftServer server = new MinecraftServer();
	public final Minecraft client = Minecraft.getInstance();
	public final ServerPlayer player;

	/**
	 * Loads the mod on the first call, then starts a new world: the client first ticks once
	 * without one, as after leaving a world, and joins the new one as the player "Dev".
	 */
	public static synchronized Game start(Class<?> modClass) {
		if (modId == null) load(modClass);
		return new Game();
	}

	private Game() {
		client.disconnect();
		client.tick();
		player = join("Dev");
		client.join(player);
	}

	private static void load(Class<?> modClass) {
		FMLEnvironment.dist = Dist.CLIENT;
		IEventBus modBus = BusBuilder.builder().build();
		try {
			modClass.getConstructor(IEventBus.class).newInstance(modBus);
		} catch (ReflectiveOperationException failed) {
			throw new IllegalStateException("Cannot construct " + modClass, failed);
		}
		modId = modClass.getAnnotation(Mod.class).value();
		for (ResourceKey<? extends Registry<?>> registry : List.of(Registries.SOUND_EVENT, Registries.ENTITY_TYPE, Registries.ITEM)) {
			modBus.post(new RegisterEvent(registry, REGISTRIES.computeIfAbsent(registry, key -> new LinkedHashMap<>())));
		}
		modBus.post(new EntityAttributeCreationEvent());
		for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.KEYS) {
			modBus.post(new BuildCreativeModeTabContentsEvent(tab, TABS.computeIfAbsent(tab, key -> new ArrayList<>())));
		}
		modBus.post(new RegisterPayloadHandlersEvent());
		Language.load("assets/" + modId + "/lang/en_us.json");
		if (FMLEnvironment.getDist() == Dist.CLIENT) {
			Map<EntityType<?>, EntityRendererProvider<?>> providers = new HashMap<>();
			modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(LAYERS));
			modBus.post(new EntityRenderersEvent.RegisterRenderers(providers));
			modBus.post(new RegisterClientPayloadHandlersEvent());
			EntityRendererProvider.Context context = new EntityRendererProvider.Context(LAYERS);
			providers.forEach((type, provider) -> RENDERERS.put(type, provider.create(context)));
		}
	}

	public static Object registered(ResourceKey<?> registry, String id) {
		String[] parts = id.split(":");
		return REGISTRIES.get(registry).get(Identifier.fromNamespaceAndPath(parts[0], parts[1]));
	}

	public ServerPlayer join(String name) {
		ServerPlayer joined = new ServerPlayer(server.overworld(), new GameProfile(UUID.randomUUID(), name));
		joined.setPos(0.5, 64.0, 0.5);
		server.overworld().addFreshEntity(joined);
		return joined;
	}

	/**
	 * One game tick: the server (unless a pause screen is open), then the client.
	 */
	public void tick() {
		Screen screen = client.gui.screen;
		if (screen == null || !screen.isPauseScreen()) server.tickServer();
		client.tick();
	}

	public void tick(int ticks) {
		for (int tick = 0; tick < ticks; tick++) tick();
	}

	public void give(Player who, String itemId, int count) {
		who.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack((Item) registered(Registries.ITEM, itemId), count));
	}

	/**
	 * The stack in hand used in the air.
	 */
	public InteractionResult use(Player who) {
		return who.getItemInHand(InteractionHand.MAIN_HAND).getItem().use(who.level(), who, InteractionHand.MAIN_HAND);
	}

	/**
	 * The stack in hand used on a block; as in the game, a pass falls through to use in the air.
	 */
	public InteractionResult useOn(Player who, BlockPos pos) {
		Item item = who.getItemInHand(InteractionHand.MAIN_HAND).getItem();
		InteractionResult result = item.useOn(new UseOnContext(who, InteractionHand.MAIN_HAND, pos));
		return result == InteractionResult.PASS ? use(who) : result;
	}

	/**
	 * Returns false when a listener cancelled the attack; the game's damage is not played here.
	 */
	public boolean attack(Player who, Entity target) {
		return !NeoForge.EVENT_BUS.post(new AttackEntityEvent(who, target)).isCanceled();
	}

	/**
	 * Clicks the centre of the open screen's button whose label has the given translation key.
	 */
	public boolean press(String labelKey) {
		Screen screen = client.gui.screen;
		for (Button button : screen.children()) {
			if (button.getMessage().key().equals(labelKey)) {
				return screen.mouseClicked(button.getX() + button.getWidth() / 2.0, button.getY() + button.getHeight() / 2.0, 0);
			}
		}
		return false;
	}

	public void changeDimension(ServerPlayer who, ResourceKey<Level> dimension) {
		who.level().removeEntity(who);
		who.setLevel(server.getLevel(dimension));
		who.level().addFreshEntity(who);
		if (client.getConnection() != null && client.getConnection().serverPlayer() == who) client.join(who);
	}

	/**
	 * Saves the entity, unloads it and loads it again from what was saved, as leaving and
	 * reopening the world does.
	 */
	public Entity reload(Entity entity) {
		Map<String, Object> saved = new HashMap<>();
		entity.saveWithoutId(new ValueOutput(saved));
		entity.level().removeEntity(entity);
		Entity loaded = entity.getType().create(entity.level());
		loaded.load(new ValueInput(saved));
		entity.level().addFreshEntity(loaded);
		return loaded;
	}

	/**
	 * Draws the entity with its registered renderer and returns the render state.
	 */
	@SuppressWarnings("unchecked")
	public <S extends EntityRenderState> S render(Entity entity, float partialTick) {
		EntityRenderer<Entity, S> renderer = (EntityRenderer<Entity, S>) RENDERERS.get(entity.getType());
		S state = renderer.createRenderState(entity, partialTick);
		renderer.submit(state);
		return state;
	}
}
