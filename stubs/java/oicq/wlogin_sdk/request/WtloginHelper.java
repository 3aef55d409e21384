package oicq.wlogin_sdk.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;

/**
 * Stand-in for the QQ sign-in service, which is not rebuilt. Each request answers -1001 (pending)
 * and gives its result later through the listener, posted to the main looper. An account of
 * digits with a non-empty password signs in (0, with signatures made from the account); anything
 * else fails (1) and GetLastErrMsg tells why. A sign-in with password is kept until
 * ClearUserLoginData, and signing in without password needs it. A picture code made by
 * RefreshPictureData signs in through CheckPictureAndGetSt; another code answers 2.
 */
public class WtloginHelper {
	private static final int PENDING = -1001;
	private static final int FAILED = 1;

	private Handler m_handler = new Handler(Looper.getMainLooper());
	private WtloginListener m_listener;
	private ErrMsg m_lastErrMsg = new ErrMsg("");
	private HashSet<String> m_signedIn = new HashSet<String>();
	private HashMap<String, String> m_pictureCodes = new HashMap<String, String>();
	private Random m_random = new Random();

	public WtloginHelper(Context context) {
	}

	public void SetListener(WtloginListener listener) {
		m_listener = listener;
	}

	public void SetTkTimeOut(long timeOut) {
	}

	public ErrMsg GetLastErrMsg() {
		return m_lastErrMsg;
	}

	public boolean IsNeedLoginWithPasswd(String userAccount, long appId) {
		return !m_signedIn.contains(userAccount);
	}

	public void ClearUserLoginData(String userAccount, long appId) {
		m_signedIn.remove(userAccount);
	}

	public byte[] GetPictureData(String userAccount) {
		String code = m_pictureCodes.get(userAccount);
		return code == null ? null : code.getBytes();
	}

	public int GetStWithPasswdMd5(final String userAccount, final long appId,
			final String password, final WUserSigInfo userSigInfo, final int mainSigMap) {
		final int ret = signIn(userAccount, password != null && password.length() > 0,
				"empty password", userSigInfo);
		m_handler.post(new Runnable() {
			public void run() {
				m_listener.OnGetStWithPasswd(userAccount, appId, mainSigMap, 0, password,
						userSigInfo, ret);
			}
		});
		return PENDING;
	}

	public int GetStWithoutPasswd(final String userAccount, final long appId,
			final long dstAppId, final WUserSigInfo userSigInfo, final int mainSigMap) {
		final int ret = signIn(userAccount, m_signedIn.contains(userAccount),
				"no stored sign-in for this account", userSigInfo);
		m_handler.post(new Runnable() {
			public void run() {
				m_listener.OnGetStWithoutPasswd(userAccount, appId, dstAppId, mainSigMap, 0,
						userSigInfo, ret);
			}
		});
		return PENDING;
	}

	public int RefreshPictureData(final String userAccount, int mainSigMap) {
		m_pictureCodes.put(userAccount, String.format("%04d", m_random.nextInt(10000)));
		m_handler.post(new Runnable() {
			public void run() {
				m_listener.OnRefreshPictureData(userAccount, GetPictureData(userAccount), 0);
			}
		});
		return PENDING;
	}

	public int CheckPictureAndGetSt(final String userAccount, final byte[] pictureCode,
			final WUserSigInfo userSigInfo, int mainSigMap) {
		String code = m_pictureCodes.get(userAccount);
		final int ret = code != null && code.equals(new String(pictureCode))
				? signIn(userAccount, true, null, userSigInfo) : 2;
		m_handler.post(new Runnable() {
			public void run() {
				m_listener.OnCheckPictureAndGetSt(userAccount, pictureCode, userSigInfo, ret);
			}
		});
		return PENDING;
	}

	/**
	 * Signs a digits-only account in when allowed, filling its signatures, else keeps why not.
	 */
	private int signIn(String userAccount, boolean allowed, String whyNot,
			WUserSigInfo userSigInfo) {
		if (userAccount == null || !userAccount.matches("[0-9]+")) {
			m_lastErrMsg = new ErrMsg("account must be digits");
			return FAILED;
		}
		if (!allowed) {
			m_lastErrMsg = new ErrMsg(whyNot);
			return FAILED;
		}
		m_signedIn.add(userAccount);
		userSigInfo._vkey = ("vkey" + userAccount).getBytes();
		userSigInfo._userA8 = ("a8" + userAccount).getBytes();
		userSigInfo._userStSig = ("st" + userAccount).getBytes();
		userSigInfo._sKey = ("skey" + userAccount).getBytes();
		return 0;
	}
}
