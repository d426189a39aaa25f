package com.alritra.gamesdk.view;

import android.content.Context;

/** A user changes the password: old + new + confirm. */
public class PasswordModView extends PasswordSetView {
	public PasswordModView(Context c) {
		super(c, true);
	}
}
