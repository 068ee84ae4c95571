/*
 * Holds the PGSInfo, proxy SIP codec, phone number and connected info of a PSTN call, each set
 * once by the constructor and read back through getters.
 */
package me.elrania.app.im.call;

import me.syvovik.app.im.datatype.PGSInfo;

public class LastPstnCallData {

	private PGSInfo mPgsInfo;
	
	private int mProxySipCodec;
	
	private PSTNCallConnectedInfo mConnectedInfo;
	
	private String mPhoneNumber;
	
	
	/**
	 * The codec comes second and the connected info last in the parameter list.
	 */
	public LastPstnCallData(PGSInfo psginfo, int proxySipCodec, String phoneNumber, PSTNCallConnectedInfo connectedInfo)
	{
		this.mProxySipCodec = proxySipCodec;
		this.mPgsInfo = psginfo;
		this.mPhoneNumber = phoneNumber;
		this.mConnectedInfo = connectedInfo;
	}



	public PSTNCallConnectedInfo getConnectedInfo() {
		return mConnectedInfo;
	}

	public String getPhoneNumber() {
		return mPhoneNumber;
	}

	public int getProxySipCodec() {
		return mProxySipCodec;
	}

	public PGSInfo getPsgInfo() {
		return mPgsInfo;
	}
	
	
}
