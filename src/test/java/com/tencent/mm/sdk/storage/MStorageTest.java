/*
 * Checks that every added listener hears a change in the order listeners were added, and that a
 * removed listener hears no later change.
 */
package com.tencent.mm.sdk.storage;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MStorageTest {
	@Test
	public void addedListenersHearEachChangeAndRemovedOnesDoNot() {
		final List<String> heard = new ArrayList<String>();
		MStorage.IOnStorageChange first = new MStorage.IOnStorageChange() {
			public void onNotifyChange(String change) {
				heard.add("first " + change);
			}
		};
		MStorage.IOnStorageChange second = new MStorage.IOnStorageChange() {
			public void onNotifyChange(String change) {
				heard.add("second " + change);
			}
		};
		MStorage storage = new MStorage();
		storage.add(first);
		storage.add(second);
		storage.doNotify("a");
		storage.remove(first);
		storage.doNotify("b");
		// Expected order: both listeners hear a, in the order added, and after the first is
		// removed only the second hears b.
		assertEquals(Arrays.asList("first a", "second a", "second b"), heard);
	}
}
