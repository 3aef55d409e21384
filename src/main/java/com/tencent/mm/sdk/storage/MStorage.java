/*
 * Keeps IOnStorageChange listeners and passes each String change to every one of them. A private
 * MStorageEvent subclass does the work: its processEvent casts each stored listener and calls back
 * into this object's onNotifyChange, which then calls the listener.
 */
package com.tencent.mm.sdk.storage;

/**
 * Tells its listeners of each change.
 */
public class MStorage {
	public interface IOnStorageChange {
		void onNotifyChange(String change);
	}

	private final MStorageEvent storageEvent = new StorageEvent(this);

	public void add(IOnStorageChange listener) {
		storageEvent.add(listener);
	}

	public void remove(IOnStorageChange listener) {
		storageEvent.remove(listener);
	}

	/**
	 * Listeners are called one after another on the caller's thread, in the order they were added.
	 */
	public void doNotify(String change) {
		storageEvent.event(change);
	}

	void onNotifyChange(IOnStorageChange listener, String change) {
		listener.onNotifyChange(change);
	}

	private static class StorageEvent extends MStorageEvent {
		final MStorage storage;

		StorageEvent(MStorage storage) {
			super();
			this.storage = storage;
		}

		@Override
		protected void processEvent(Object listener, Object change) {
			// Callers must pass a listener and a String; other types throw ClassCastException here.
			this.storage.onNotifyChange((IOnStorageChange) listener, (String) change);
		}
	}
}
