/*
 * Base for broadcasters that store and iterate listeners, while each subclass's processEvent
 * decides how to call one.
 */
package com.tencent.mm.sdk.storage;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps listeners and, on each change, hands every one of them to processEvent with the change.
 */
public abstract class MStorageEvent {
	private final List<Object> listeners = new ArrayList<Object>();

	public void add(Object listener) {
		// The list allows duplicates, so a listener added twice is called twice per event, and
		// each remove drops only one occurrence.
		listeners.add(listener);
	}

	public void remove(Object listener) {
		listeners.remove(listener);
	}

	public void event(Object change) {
		// Iterating over a copy lets a listener add or remove listeners during an event without a
		// ConcurrentModificationException; such changes apply from the next event.
		for (Object listener : new ArrayList<Object>(listeners)) {
			processEvent(listener, change);
		}
	}

	protected abstract void processEvent(Object listener, Object change);
}
