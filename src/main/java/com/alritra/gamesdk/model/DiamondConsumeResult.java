/*
 * Reply shape of a diamond consume call: an untyped result or an error.
 */
package com.alritra.gamesdk.model;

public class DiamondConsumeResult {
	public Object result;
	public ResultError error;
}
