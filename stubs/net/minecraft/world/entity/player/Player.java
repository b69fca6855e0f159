// Stand-in for the game: a player with a profile, a 36-slot inventory that stacks up to each
// item's size, creative and spectator flags, and the messages sent to it, kept in order and
// printed with their text.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends LivingEntity {
	public boolean creative;
	public boolean spectator;
	public int selected;
	private final GameProfile profile;
	private final List<ItemStack> inventory = new ArrayList<>();
	private final List<Component> messages = new ArrayList<>();

	protected Player(Level level, GameProfile profile) {
		super(EntityType.PLAYER, level);
		this.profile = profile;
		this.uuid = profile.id();
		for (int slot = 0; slot < 36; slot++) inventory.add(ItemStack.EMPTY);
	}

	public GameProfile getGameProfile() {
		return profile;
	}

	public List<ItemStack> getInventory() {
		return inventory;
	}

	public List<Component> getMessages() {
		return messages;
	}

	public ItemStack getItemInHand(InteractionHand hand) {
		return inventory.get(selected);
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		inventory.set(selected, stack);
	}

	@Override
	public boolean isSpectator() {
		return spectator;
	}

	public boolean hasInfiniteMaterials() {
		return creative;
	}

	/**
	 * Fills stacks of the same item first, then empty slots. Returns false when some is left over;
	 * the rest stays in the given stack.
	 */
	public boolean addItem(ItemStack stack) {
		for (ItemStack slot : inventory) {
			if (!slot.isEmpty() && slot.getItem() == stack.getItem()) {
				int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
				slot.grow(moved);
				stack.shrink(moved);
			}
		}
		for (int slot = 0; slot < inventory.size() && !stack.isEmpty(); slot++) {
			if (inventory.get(slot).isEmpty()) {
				int moved = Math.min(stack.getCount(), stack.getMaxStackSize());
				inventory.set(slot, new ItemStack(stack.getItem(), moved));
				stack.shrink(moved);
			}
		}
		return stack.isEmpty();
	}

	public ItemEntity drop(ItemStack stack, boolean randomly, Prediction prediction) {
		ItemEntity item = new ItemEntity(level(), getX(), getY() + 1.32, getZ(), stack);
		level().addFreshEntity(item);
		return item;
	}

	/**
	 * The game's view vector: yaw 0 looks along +Z, pitch 90 straight down.
	 */
	public Vec3 getLookAngle() {
		double pitch = Math.toRadians(getXRot());
		double yaw = Math.toRadians(-getYRot());
		return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}

	public void sendOverlayMessage(Component message) {
		receive("overlay", message);
	}

	public void sendSystemMessage(Component message) {
		receive("chat", message);
	}

	private void receive(String channel, Component message) {
		messages.add(message);
		System.out.println("[" + profile.name() + (level().isClientSide() ? ", client " : ", ") + channel + "] " + message.getString());
	}
}
