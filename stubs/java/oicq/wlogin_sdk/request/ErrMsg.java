package oicq.wlogin_sdk.request;

/** Part of the sign-in service stand-in (see WtloginHelper): why the last request failed. */
public class ErrMsg {
	private String m_message;

	ErrMsg(String message) {
		m_message = message;
	}

	public String getMessage() {
		return m_message;
	}
}
