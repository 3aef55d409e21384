package stub;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WeChat share service, which can't be had. It keeps each invite it is given and
 * answers whether it was sent: one with an empty image is refused.
 */
public class WeixinShare {
	public static final List<Object[]> sent = new ArrayList<Object[]>();

	public static boolean sendInvite(String appId, byte[] image, String title, String text) {
		if (image == null || image.length == 0) {
			return false;
		}
		sent.add(new Object[] { appId, image, title, text });
		return true;
	}
}
