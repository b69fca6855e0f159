// Stand-in for NeoForge: posted on the game bus when the game renderer needs the field of view.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ViewportEvent extends Event {
	public static class ComputeFov extends ViewportEvent {
		private double fov;

		public ComputeFov(double fov) {
			this.fov = fov;
		}

		public double getFOV() {
			return fov;
		}

		public void setFOV(double fov) {
			this.fov = fov;
		}
	}
}
