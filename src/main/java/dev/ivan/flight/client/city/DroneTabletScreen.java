/*
 * A non-pausing menu of four stacked buttons. Each button sends one numeric DroneCommandPayload to
 * the server and then closes the screen. The three flags set at construction choose the first
 * button's label and code, the patrol toggle's label and code, and whether that toggle can be
 * pressed. The flags are never re-read, so the screen reflects only the state at the moment it
 * opened.
 */
package dev.ivan.flight.client.city;

import dev.ivan.flight.network.DroneCommandPayload;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

public final class DroneTabletScreen extends Screen {
	/**
	 * True shows the exit label and sends 1; false shows the pilot label and sends 0.
	 */
	private final boolean pilotActive;

	/**
	 * When false, the patrol toggle is still shown but disabled.
	 */
	private final boolean hasPatrolArea;

	private final boolean patrolActive;

	public DroneTabletScreen(Component title, boolean pilotActive, boolean hasPatrolArea, boolean patrolActive) {
		super(title);
		this.pilotActive = pilotActive;
		this.hasPatrolArea = hasPatrolArea;
		this.patrolActive = patrolActive;
	}

	protected void init() {
		int buttonWidth = 240;
		int left = (this.width - buttonWidth) / 2;
		// The 148-pixel block is centred vertically: buttons 22 pixels tall sit at offsets 0, 28,
		// 56 and 84, the title sits 28 above and the hint at 116. For example, a height of 300
		// gives top 76.
		int top = (this.height - 148) / 2;

		this.addAction(left, top, buttonWidth, this.pilotActive ? "screen.ivan_drones.drone_exit" : "screen.ivan_drones.drone_pilot", this.pilotActive ? 1 : 0);
		// Patrol selection always sends 3, whatever the flags are.
		this.addAction(left, top + 28, buttonWidth, "screen.ivan_drones.patrol_select", 3);

		// Action 5 stops the running patrol, action 4 resumes it
		Button patrolToggle = Button.builder(Component.translatable(this.patrolActive ? "screen.ivan_drones.patrol_stop" : "screen.ivan_drones.patrol_resume"), (button) -> {
			ClientPacketDistributor.sendToServer(new DroneCommandPayload(this.patrolActive ? 5 : 4));
			this.onClose();
		}).bounds(left, top + 56, buttonWidth, 22).build();
		// With no patrol area the toggle is inactive, so neither 4 nor 5 can be sent from it.
		patrolToggle.active = this.hasPatrolArea;
		this.addRenderableWidget(patrolToggle);

		this.addAction(left, top + 84, buttonWidth, "screen.ivan_drones.drone_recall", 2);
	}

	/**
	 * Each button captures its own action code in its click lambda, sends it, then closes the
	 * screen.
	 */
	private void addAction(int x, int y, int width, String titleKey, int action) {
		this.addRenderableWidget(Button.builder(Component.translatable(titleKey), (button) -> {
			ClientPacketDistributor.sendToServer(new DroneCommandPayload(action));
			this.onClose();
		}).bounds(x, y, width, 22).build());
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
		super.extractRenderState(graphics, mouseX, mouseY, delta);

		String title = this.title.getString();
		// The title is centred horizontally and drawn white with a shadow, 28 pixels above the
		// first button.
		graphics.text(this.font, title, (this.width - this.font.width(title)) / 2, (this.height - 148) / 2 - 28, 0xFFFFFFFF, true);

		Component hint = Component.translatable("screen.ivan_drones.patrol_hint");
		// The hint starts at offset 116, which is 10 pixels below the recall button's bottom edge
		// (84 + 22 = 106). It is drawn in grey-blue without a shadow.
		graphics.text(this.font, hint.getString(), (this.width - this.font.width(hint)) / 2, (this.height - 148) / 2 + 116, 0xFF9FB3C8, false);
	}

	public boolean isPauseScreen() {
		// False means a singleplayer world keeps ticking while the tablet is open.
		return false;
	}
}
