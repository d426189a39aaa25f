/*
 * Groups callback shapes; FriendCallback gets a success body or a failure body.
 */
package com.alritra.gamesdk.config;

public class AlriTraInterface {
	public interface FriendCallback {
		void onSuccess(String body);

		void onFailure(String errorBody);
	}
}
