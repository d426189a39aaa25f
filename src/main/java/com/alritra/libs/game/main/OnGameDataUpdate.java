/*
 * Callback interface whose single method, OnUpdate, receives a command string.
 */
package com.alritra.libs.game.main;

public interface OnGameDataUpdate {
	void OnUpdate(String cmd);
}
