/*
 * Single-action callback; nop is a ready instance that does nothing.
 */
package com.talmezo.bubblelevel;

public interface Event {
	public void action();

	public static final Event nop = new Event() {
		public void action() {
		}
	};
}
