/*
 * A player's undo history: one container of original blocks per action, the newest last.
 */
package veltavel.server;

import java.util.LinkedList;

import veltavel.blocks.EduBlockContainer;

public class EduServerUndoList {
	private final LinkedList<EduBlockContainer> undoStack = new LinkedList<EduBlockContainer>();

	// Starts a new undo step and returns its container
	public EduBlockContainer getNewUndoContainer() {
		EduBlockContainer container = new EduBlockContainer();
		undoStack.add(container);
		return container;
	}

	// Removes and returns the newest undo step, or null when there is none
	public EduBlockContainer takeLastUndoContainer() {
		return undoStack.pollLast();
	}
}
