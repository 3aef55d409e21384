package oicq.wlogin_sdk.request;

/** Part of the sign-in service stand-in (see WtloginHelper): the signatures of a signed-in account. */
public class WUserSigInfo {
	public byte[] _vkey;
	public byte[] _userA8;
	public byte[] _userStSig;
	public byte[] _sKey;
}
