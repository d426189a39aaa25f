/*
 * Holds the global debug switch; Http.logd writes only while it is true.
 */
package com.alritra.gamesdk.config;

public class AlriTraConfig {
	public static boolean DEBUG = false;
}
