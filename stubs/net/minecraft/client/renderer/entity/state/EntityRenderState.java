// Stand-in for the game: what an entity renderer extracts from an entity for one frame.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
	public double x;
	public double y;
	public double z;
	public float ageInTicks;
}
