// Stand-in for the game: an item used on a block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;

public class UseOnContext {
	private final Player player;
	private final BlockPos clickedPos;

	/**
	 * The hand is ignored; the game keeps it.
	 */
	public UseOnContext(Player player, InteractionHand hand, BlockPos clickedPos) {
		this.player = player;
		this.clickedPos = clickedPos;
	}

	public Player getPlayer() {
		return player;
	}

	public BlockPos getClickedPos() {
		return clickedPos;
	}
}
