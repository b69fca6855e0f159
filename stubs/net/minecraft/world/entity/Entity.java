// Stand-in for the game: an entity with id, UUID, position, rotations, motion and a box from its
// type's size. No physics: move adds the motion as it is.
package net.minecraft.world.entity;

import java.util.Random;
import java.util.UUID;

import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
	private static int nextId;

	protected final Random random = new Random();
	public int tickCount;
	protected UUID uuid = UUID.randomUUID();
	private final EntityType<?> type;
	private final int id = ++nextId;
	private Level level;
	private double x;
	private double y;
	private double z;
	private float yRot;
	private float xRot;
	private Vec3 deltaMovement = Vec3.ZERO;
	private boolean noGravity;
	private boolean invulnerable;
	private boolean removed;

	protected Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
	}

	public EntityType<?> getType() {
		return type;
	}

	public int getId() {
		return id;
	}

	public UUID getUUID() {
		return uuid;
	}

	public Level level() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public Vec3 position() {
		return new Vec3(x, y, z);
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void teleportTo(double x, double y, double z) {
		setPos(x, y, z);
	}

	public float getYRot() {
		return yRot;
	}

	public void setYRot(float yRot) {
		this.yRot = yRot;
	}

	public float getXRot() {
		return xRot;
	}

	public void setXRot(float xRot) {
		this.xRot = xRot;
	}

	public void setDeltaMovement(Vec3 deltaMovement) {
		this.deltaMovement = deltaMovement;
	}

	public void setNoGravity(boolean noGravity) {
		this.noGravity = noGravity;
	}

	public void setPermanentlyInvulnerable(boolean invulnerable) {
		this.invulnerable = invulnerable;
	}

	public boolean isRemoved() {
		return removed;
	}

	/**
	 * Only sets the flag here, and Level.tick later drops the entity. The game's discard also
	 * tells the level to remove the entity at once.
	 */
	public void discard() {
		removed = true;
	}

	public boolean isAlive() {
		return !removed;
	}

	public boolean isSpectator() {
		return false;
	}

	public boolean isPushable() {
		return false;
	}

	public AABB getBoundingBox() {
		double half = type.getWidth() / 2.0;
		return new AABB(x - half, y, z - half, x + half, y + type.getHeight(), z + half);
	}

	public double distanceToSqr(Entity other) {
		return position().distanceToSqr(other.position());
	}

	public void tick() {
		tickCount++;
	}

	public void move(MoverType type, Vec3 motion) {
		setPos(x + motion.x, y + motion.y, z + motion.z);
	}

	/**
	 * Mouse look: the game turns the entity by 0.15 degrees per unit of mouse movement.
	 */
	public void turn(double yRotAmount, double xRotAmount) {
		setXRot(Mth.clamp(xRot + (float) xRotAmount * 0.15F, -90.0F, 90.0F));
		setYRot(yRot + (float) yRotAmount * 0.15F);
	}

	protected void addAdditionalSaveData(ValueOutput output) {
	}

	protected void readAdditionalSaveData(ValueInput input) {
	}

	/**
	 * Writes the UUID as a string and the position and rotations under separate keys. The game
	 * writes the UUID as an int array and Pos and Rotation as lists.
	 */
	public void saveWithoutId(ValueOutput output) {
		output.putString("UUID", uuid.toString());
		output.putDouble("x", x);
		output.putDouble("y", y);
		output.putDouble("z", z);
		output.putFloat("yRot", yRot);
		output.putFloat("xRot", xRot);
		addAdditionalSaveData(output);
	}

	public void load(ValueInput input) {
		input.getString("UUID").ifPresent(value -> uuid = UUID.fromString(value));
		setPos(input.getDoubleOr("x", 0.0), input.getDoubleOr("y", 0.0), input.getDoubleOr("z", 0.0));
		setYRot(input.getFloatOr("yRot", 0.0F));
		setXRot(input.getFloatOr("xRot", 0.0F));
		readAdditionalSaveData(input);
	}
}
