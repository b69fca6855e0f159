/*
 * Builds and animates the drone's geometry. createLayer defines a mesh on a 64 by 64 texture: a
 * body, a top module, a camera, a sensor, two antennas, two skids, four arms angled diagonally and
 * four flat rotor blades. The constructor looks up the four rotors by the same name constants, and
 * setupAnim spins them every frame from the entity's age. If a rotor is renamed in the mesh but
 * not in the lookup, the constructor's getChild calls cannot find it.
 */
package dev.ivan.flight.client.model;

import dev.ivan.flight.client.state.DroneEntityRenderState;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public final class DroneEntityModel extends EntityModel<DroneEntityRenderState> {
	/**
	 * These rotor names are shared by createLayer and the constructor's lookups; the other parts
	 * are never looked up.
	 */
	private static final String ROTOR_FL = "rotor_fl";

	private static final String ROTOR_FR = "rotor_fr";

	private static final String ROTOR_BL = "rotor_bl";

	private static final String ROTOR_BR = "rotor_br";

	/**
	 * Kept so setupAnim can set each rotor's yRot directly.
	 */
	private final ModelPart rotorFl;

	private final ModelPart rotorFr;

	private final ModelPart rotorBl;

	private final ModelPart rotorBr;

	public DroneEntityModel(ModelPart root) {
		super(root);
		this.rotorFl = root.getChild(ROTOR_FL);
		this.rotorFr = root.getChild(ROTOR_FR);
		this.rotorBl = root.getChild(ROTOR_BL);
		this.rotorBr = root.getChild(ROTOR_BR);
	}

	public static LayerDefinition createLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.getRoot();

		root.addOrReplaceChild("body", CubeListBuilder.create()
			.texOffs(0, 0).addBox(-4.8F, -2.2F, -3.6F, 9.6F, 4.4F, 7.2F),
			PartPose.offset(0.0F, 18.0F, 0.0F));
		root.addOrReplaceChild("top_module", CubeListBuilder.create()
			.texOffs(34, 0).addBox(-2.8F, -1.4F, -2.2F, 5.6F, 2.0F, 4.4F),
			PartPose.offset(0.0F, 15.8F, 0.2F));
		root.addOrReplaceChild("camera", CubeListBuilder.create()
			.texOffs(0, 14).addBox(-1.8F, -1.2F, -2.1F, 3.6F, 2.4F, 2.2F),
			PartPose.offset(0.0F, 19.2F, -3.7F));
		root.addOrReplaceChild("sensor", CubeListBuilder.create()
			.texOffs(12, 14).addBox(-0.9F, -0.9F, -0.8F, 1.8F, 1.8F, 0.9F),
			PartPose.offset(0.0F, 19.1F, -5.1F));
		root.addOrReplaceChild("antenna_left", CubeListBuilder.create()
			.texOffs(20, 14).addBox(-0.35F, -4.0F, -0.35F, 0.7F, 4.0F, 0.7F),
			PartPose.offset(-2.2F, 15.4F, 1.7F));
		root.addOrReplaceChild("antenna_right", CubeListBuilder.create()
			.texOffs(24, 14).addBox(-0.35F, -3.2F, -0.35F, 0.7F, 3.2F, 0.7F),
			PartPose.offset(2.2F, 15.4F, 1.7F));
		root.addOrReplaceChild("skid_left", CubeListBuilder.create()
			.texOffs(28, 14).addBox(-0.5F, 0.0F, -3.4F, 1.0F, 0.8F, 6.8F),
			PartPose.offset(-3.0F, 21.1F, 0.0F));
		root.addOrReplaceChild("skid_right", CubeListBuilder.create()
			.texOffs(44, 14).addBox(-0.5F, 0.0F, -3.4F, 1.0F, 0.8F, 6.8F),
			PartPose.offset(3.0F, 21.1F, 0.0F));

		// Arms go in the four diagonal corners at x ±4.5 and z ±3.2, and the rotors further out at
		// ±7.5 and ±5.6.
		addArm(root, "arm_fl", -4.5F, -3.2F);
		addArm(root, "arm_fr", 4.5F, -3.2F);
		addArm(root, "arm_bl", -4.5F, 3.2F);
		addArm(root, "arm_br", 4.5F, 3.2F);
		addRotor(root, ROTOR_FL, -7.5F, -5.6F);
		addRotor(root, ROTOR_FR, 7.5F, -5.6F);
		addRotor(root, ROTOR_BL, -7.5F, 5.6F);
		addRotor(root, ROTOR_BR, 7.5F, 5.6F);

		return LayerDefinition.create(mesh, 64, 64);
	}

	private static void addArm(PartDefinition root, String name, float x, float z) {
		root.addOrReplaceChild(name, CubeListBuilder.create()
			.texOffs(0, 22).addBox(-3.4F, -0.8F, -0.8F, 6.8F, 1.6F, 1.6F),
			PartPose.offsetAndRotation(x, 18.0F, z, 0.0F, (float) Math.atan2(z, x), 0.0F));
	}

	private static void addRotor(PartDefinition root, String name, float x, float z) {
		root.addOrReplaceChild(name, CubeListBuilder.create()
			.texOffs(0, 27).addBox(-5.0F, -0.25F, -0.7F, 10.0F, 0.5F, 1.4F),
			PartPose.offset(x, 16.9F, z));
	}

	public void setupAnim(DroneEntityRenderState state) {
		super.setupAnim(state);
		// The angle grows by 3.2 radians per tick and is never wrapped, because only the angle
		// matters; at ageInTicks 10 it is 32.
		float spin = state.ageInTicks * 3.2F;
		this.rotorFl.yRot = spin;
		// Diagonal pairs turn opposite ways: front-left and back-right take +spin, while
		// front-right and back-left take -spin.
		this.rotorFr.yRot = -spin;
		this.rotorBl.yRot = -spin;
		this.rotorBr.yRot = spin;
	}
}
