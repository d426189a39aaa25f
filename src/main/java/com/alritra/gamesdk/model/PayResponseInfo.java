/*
 * Models a payment reply as a cmd string, a PayResult with status and payData text, and a
 * PayResultError with a code and info. Both parts are inner classes created through a
 * PayResponseInfo instance, and toString nests their own strings.
 */
package com.alritra.gamesdk.model;

public class PayResponseInfo {
	public String cmd;
	public PayResult result;
	public PayResultError error;
	
	public PayResponseInfo( String cmd, PayResult result, PayResultError error ){
		this.cmd = cmd;
		this.result = result;
		this.error = error;
	}
	
	public PayResponseInfo( ){}
	
	/**
	 * 重载toString方法
	 */
	@Override
	public String toString( ){
		return "PayResponseInfo [cmd=" + cmd + ", result=" + result + ", error="
				+ error + "]";
	}
	public class PayResult{
		public String status;
		/**
		 * payData is kept as raw text; any structure inside it is left to the caller to parse.
		 */
		public String payData;
		
		public PayResult( ){}
		
		public PayResult( String status, String payData ){
			this.status = status;
			this.payData = payData;
		}
		
		@Override
		public String toString( ){
			return "PayResult [status=" + status + ", payData=" + payData + "]";
		}
	}
	
	public class PayResultError{
		public String code;
		public String info;
		
		public PayResultError( String code, String info ){
			this.code = code;
			this.info = info;
		}
		
		public PayResultError( ){}
		
		@Override
		public String toString( ){
			return "PayResultError [code=" + code + ", info=" + info + "]";
		}
	}
}
