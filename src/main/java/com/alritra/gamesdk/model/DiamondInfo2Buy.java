/*
 * Models a reply to a diamond purchase request as plain public fields: a cmd string, a
 * DiamondInfo2BuyResult with order and charge details, and a DiamondInfo2Error with a code and
 * info text. The nested types are inner (non-static) classes, so creating one by hand needs an
 * enclosing DiamondInfo2Buy, as in reply.new DiamondInfo2Error(code, info). Each class offers an
 * empty constructor and a full one, and toString nests the parts' own strings.
 */
package com.alritra.gamesdk.model;

public class DiamondInfo2Buy {

	public String cmd;
	public DiamondInfo2BuyResult result;
	public DiamondInfo2Error error;
	
	public DiamondInfo2Buy ( String cmd, DiamondInfo2BuyResult result, DiamondInfo2Error error ){
		this.cmd = cmd;
		this.result = result;
		this.error = error;
	}
	
	/**
	 * The empty constructor leaves all three fields null until they are assigned.
	 */
	public DiamondInfo2Buy ( ){}

	/**
	 * 重载toString方法
	 */
	@Override
	public String toString( ){
		// Null parts print as "null" and a set part prints through its own toString, so a full
		// reply comes out as one nested line.
		return "DiamondInfo2Buy [cmd=" + cmd + ", result=" + result + ", error=" + error + "]";
	}
	
	public class DiamondInfo2BuyResult{
		public int userId;
		public int appId;
		public String appInfo;
		public String clientId;
		public String diamondId;
		/**
		 * Price, count and per-unit figures are held as text, so any arithmetic must parse them
		 * first; only chargeTotal is an int.
		 */
		public String diamondPrice;
		public String diamondCount;
		public String diamondsPerUnit;
		public String diamondName;
		public String platformOrderId;
		public int chargeTotal;
		public String chargeType;
		/**
		 * ChargeData is also an inner class of DiamondInfo2Buy, so it is created from a
		 * DiamondInfo2Buy instance, not from this result.
		 */
		public ChargeData chargeData;
		
		public DiamondInfo2BuyResult ( ){}
		
		public DiamondInfo2BuyResult( int userId, int appId,
				String appInfo, String clientId, String diamondId,
				String diamondPrice, String diamondCount,
				String diamondsPerUnit, String diamondName,
				String platformOrderId, int chargeTotal, String chargeType,
				ChargeData chargeData) {
			this.userId = userId;
			this.appId = appId;
			this.appInfo = appInfo;
			this.clientId = clientId;
			this.diamondId = diamondId;
			this.diamondPrice = diamondPrice;
			this.diamondCount = diamondCount;
			this.diamondsPerUnit = diamondsPerUnit;
			this.diamondName = diamondName;
			this.platformOrderId = platformOrderId;
			this.chargeTotal = chargeTotal;
			this.chargeType = chargeType;
			this.chargeData = chargeData;
		}

		@Override
		public String toString() {
			return "DiamondInfo2BuyResult [userId=" + userId + ", appId="
					+ appId + ", appInfo=" + appInfo + ", clientId=" + clientId
					+ ", diamondId=" + diamondId + ", diamondPrice="
					+ diamondPrice + ", diamondCount=" + diamondCount
					+ ", diamondsPerUnit=" + diamondsPerUnit + ", diamondName="
					+ diamondName + ", platformOrderId=" + platformOrderId
					+ ", chargeTotal=" + chargeTotal + ", chargeType="
					+ chargeType + ", chargeData=" + chargeData + "]";
		}
		
		
	}
	
	public class ChargeData{
		/**
		 * All five ChargeData fields are strings, issms included, so that flag is held as text
		 * rather than as a boolean.
		 */
		public String issms;
		public String orderVerifyPhone;
		public String msgOrderCode;
		public String orderPhone;
		public String orderChannel;
		
		public ChargeData ( ){}
		
		
		public ChargeData( String issms, String orderVerifyPhone,
				String msgOrderCode, String orderPhone, String orderChannel) {
			this.issms = issms;
			this.orderVerifyPhone = orderVerifyPhone;
			this.msgOrderCode = msgOrderCode;
			this.orderPhone = orderPhone;
			this.orderChannel = orderChannel;
		}

		@Override
		public String toString() {
			return "ChargeData [issms=" + issms
					+ ", orderVerifyPhone=" + orderVerifyPhone
					+ ", msgOrderCode=" + msgOrderCode + ", orderPhone="
					+ orderPhone + ", orderChannel=" + orderChannel + "]";
		}
		
	}
	
	public class DiamondInfo2Error{
		public String code;
		public String info;
		
		public DiamondInfo2Error ( String code, String info ){
			this.code = code;
			this.info = info;
		}
		
		public DiamondInfo2Error ( ){}

		@Override
		public String toString() {
			return "DiamondInfo2Error [code=" + code + ", info=" + info + "]";
		}
		
	}

	
}
