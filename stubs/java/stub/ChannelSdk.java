package stub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import java.util.UUID;

/**
 * Stand-in for the channel's account and payment SDK, which can't be had. Its sign-in page is a
 * small dialog with an account field: OK with a name signs that account in (a uid and a new
 * session id); an empty name or cancel fails. Its payment answers unpaid, unless a test's own call
 * to setTestPayment says otherwise.
 */
public class ChannelSdk {
	public interface LoginListener {
		void onLoginFinished(boolean success, String uid, String accountName);
	}

	public interface PayListener {
		void onPayFinished(int amount);
	}

	private static int s_testPayment = 0;

	private Context m_context;
	private String m_sessionId = null;

	public ChannelSdk(Context context) {
		m_context = context;
	}

	/** For tests only: the next payment pays this amount. */
	public static void setTestPayment(int amount) {
		s_testPayment = amount;
	}

	public void login(final LoginListener listener) {
		final EditText account = new EditText(m_context);
		final DialogInterface.OnClickListener fail = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				listener.onLoginFinished(false, "", "");
			}
		};
		new AlertDialog.Builder(m_context).setTitle("Sign in").setView(account)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String name = account.getText().toString().trim();
						if (name.length() == 0) {
							fail.onClick(dialog, which);
							return;
						}
						m_sessionId = UUID.randomUUID().toString();
						listener.onLoginFinished(true,
								String.valueOf(name.hashCode() & 0x7FFFFFFF), name);
					}
				}).setNegativeButton("Cancel", fail).setCancelable(false).show();
	}

	public void logout() {
		m_sessionId = null;
	}

	public String getSessionId() {
		return m_sessionId;
	}

	public void pay(int serverId, String roleName, PayListener listener) {
		int amount = s_testPayment;
		s_testPayment = 0;
		listener.onPayFinished(amount);
	}
}
