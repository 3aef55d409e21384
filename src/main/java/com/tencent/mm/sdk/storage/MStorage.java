package com.tencent.mm.sdk.storage;

/**
 * Tells its listeners of each change. It must hold no anonymous class: the name MStorage$1 is the
 * event class in MStorage$1.java.
 */
public class MStorage {
	public interface IOnStorageChange {
		void onNotifyChange(String change);
	}

	private final MStorageEvent storageEvent = new MStorage$1(this);

	public void add(IOnStorageChange listener) {
		storageEvent.add(listener);
	}

	public void remove(IOnStorageChange listener) {
		storageEvent.remove(listener);
	}

	public void doNotify(String change) {
		storageEvent.event(change);
	}

	void onNotifyChange(IOnStorageChange listener, String change) {
		listener.onNotifyChange(change);
	}
}
