/*
 * Models an order query reply: a cmd string, a QueryResultInfo holding status and info text, and a
 * ResultError. QueryResultInfo is an inner class, so it is created through an OrderQueryResult
 * instance.
 */
package com.alritra.gamesdk.model;

public class OrderQueryResult {
	public String cmd;
	public QueryResultInfo result;
	public ResultError error;
	
	public OrderQueryResult( String cmd, QueryResultInfo result, ResultError error ){
		this.cmd = cmd;
		this.result = result;
		this.error = error;
	}
	
	public OrderQueryResult( ){}

	@Override
	public String toString( ){
		return "OrderQueryResult [cmd=" + cmd + ", result=" + result + ", error="
				+ error + "]";
	}
	
	public class QueryResultInfo{
		/**
		 * status is text, so checks against it compare string values.
		 */
		public String status;
		public String info;
		
		public QueryResultInfo(){}
		
		public QueryResultInfo( String status, String info ){
			this.status = status;
			this.info = info;
		}

		@Override
		public String toString( ){
			return "QueryResultInfo [status=" + status + ", info=" + info + "]";
		}
	}
}
