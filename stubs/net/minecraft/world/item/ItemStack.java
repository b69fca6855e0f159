// Stand-in for the game: a count of one item.
package net.minecraft.world.item;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(null, 0);

	private final Item item;
	private int count;

	public ItemStack(Item item) {
		this(item, 1);
	}

	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
	}

	public Item getItem() {
		return item;
	}

	public int getCount() {
		return count;
	}

	public boolean isEmpty() {
		// Unlike the game, this never treats an air item as empty.
		return item == null || count <= 0;
	}

	public int getMaxStackSize() {
		return item.getDefaultMaxStackSize();
	}

	public void grow(int amount) {
		count += amount;
	}

	public void shrink(int amount) {
		if (this != EMPTY) count -= amount;
	}

	@Override
	public String toString() {
		return count + " " + item;
	}
}
