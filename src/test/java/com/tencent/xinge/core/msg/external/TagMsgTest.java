/*
 * Checks the JSON that SetTagMsg and DelTagMsg produce, and that DelTagMsg.decode restores its
 * fields.
 */
package com.tencent.xinge.core.msg.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TagMsgTest {
	@Test
	public void tagMessagesEncodeAndDelTagMsgDecodesBack() throws Exception {
		JSONObject tags = new JSONObject().put("t", 1);
		JSONObject set = new JSONObject(new SetTagMsg("p.q", tags, "key").encode());
		// SetTagMsg writes type 20, the package under apn, the app key under ky and the tag map
		// under tag.
		assertEquals(20, set.getInt("type"));
		assertEquals("p.q", set.getString("apn"));
		assertEquals("key", set.getString("ky"));
		assertEquals(1, set.getJSONObject("tag").getInt("t"));
		DelTagMsg del = new DelTagMsg();
		del.setPackageName("p.q");
		del.setTagMap(tags);
		JSONObject encoded = new JSONObject(del.encode());
		assertEquals(23, encoded.getInt("type"));
		// With no app key set, DelTagMsg (type 23) leaves ky out.
		assertFalse(encoded.has("ky"));
		DelTagMsg decoded = new DelTagMsg();
		decoded.setAppKey("old");
		decoded.decode(del.encode());
		assertEquals("p.q", decoded.getPackageName());
		assertEquals(1, decoded.getTagMap().getInt("t"));
		// Decoding JSON without ky replaces the earlier key "old" with null, so no field is kept
		// from before decode.
		assertEquals(null, decoded.getAppKey());
	}
}
