/*
 * Error part of a platform reply: a code string and its message text.
 */
package com.alritra.gamesdk.model;

public class ResultError {
	public String code;
	public String info;
}
