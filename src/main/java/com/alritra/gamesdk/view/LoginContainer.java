package com.alritra.gamesdk.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.alritra.gamesdk.config.AlriTraLang;

/** The login screen: title bar (LOGIN_TITLE) and the LoginView form. */
public class LoginContainer extends LinearLayout {
	public LoginContainer(Context c) {
		super(c);
		ViewUtils.page(this, AlriTraLang.LOGIN_TITLE).addView(new LoginView(c), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
}
