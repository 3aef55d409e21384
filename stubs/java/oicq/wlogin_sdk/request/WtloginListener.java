package oicq.wlogin_sdk.request;

/** Part of the sign-in service stand-in (see WtloginHelper): where its results are given. */
public interface WtloginListener {
	void OnCheckPictureAndGetSt(String userAccount, byte[] pictureData, WUserSigInfo userSigInfo,
			int ret);

	void OnGetStWithPasswd(String userAccount, long appId, int mainSigMap, long subAppId,
			String password, WUserSigInfo userSigInfo, int ret);

	void OnGetStWithoutPasswd(String userAccount, long appId, long dstAppId, int mainSigMap,
			long subAppId, WUserSigInfo userSigInfo, int ret);

	void OnRefreshPictureData(String userAccount, byte[] pictureData, int ret);
}
