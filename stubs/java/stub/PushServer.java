package stub;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the push server's connection, which is not rebuilt: it takes what is sent and
 * keeps it in received.
 */
public class PushServer {
	public static final List<String> received = new ArrayList<String>();

	public static void send(String data) {
		received.add(data);
	}
}
