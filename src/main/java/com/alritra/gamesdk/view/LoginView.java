/*
 * Builds the login form: account and password inputs, a login button and a row of four other
 * actions. The login button checks the input locally, then shows the progress dialog and hands off
 * to AlriTraLogin.loginAccount; the register and guest buttons likewise show the dialog before
 * their calls. The constructing activity is kept in a static field so showThirdLoginSuccess can
 * finish it later without holding a view.
 */
package com.alritra.gamesdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alritra.gamesdk.activity.AlriTraActivity;
import com.alritra.gamesdk.activity.AlriTraGuestLoginActivity;
import com.alritra.gamesdk.activity.AlriTraLogin;
import com.alritra.gamesdk.activity.AlriTraMainActivity;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.config.AlriTraLang;
import com.alritra.gamesdk.util.SDKToast;
import com.alritra.gamesdk.view.thirdLogin.TencentQQLogin;

/** Account + password login, one-second register, guest login, forgot password and QQ login. */
public class LoginView extends LinearLayout {
	/**
	 * Set by the latest constructor and cleared once showThirdLoginSuccess has finished it.
	 */
	private static Activity act;

	public LoginView(Context c) {
		super(c);
		final AlriTraActivity a = (AlriTraActivity) c;
		act = a;
		setOrientation(VERTICAL);
		final EditText account = ViewUtils.edit(this, ViewUtils.ID_ACCOUNT, AlriTraLang.LOGIN_USER_INPUT, false);
		final EditText pwd = ViewUtils.edit(this, ViewUtils.ID_PASSWORD, "密码", true);
		ViewUtils.button(this, ViewUtils.ID_OK, "登录", new OnClickListener() {
			@Override
			public void onClick(View v) {
				String s = ViewUtils.val(account), p = ViewUtils.val(pwd);
				// Either field empty after trimming gets the same format message.
				if (s.isEmpty() || p.isEmpty()) {
					SDKToast.Toast(AlriTraLang.PASSWORD_INVALID_FORMAT);
				} else if (!s.matches("\\d+|\\S+@\\S+")) {
					SDKToast.Toast(AlriTraLang.PROMPT_USER_LOGIN);
				} else {
					a.dialogShow();
					AlriTraLogin.loginAccount(s, p);
				}
			}
		});
		LinearLayout row = ViewUtils.row(this, 0);
		ViewUtils.button(row, ViewUtils.ID_ONE_KEY, AlriTraLang.ONE_KEY_REGISTER, new OnClickListener() {
			@Override
			public void onClick(View v) {
				a.dialogShow();
				AlriTraGuestLoginActivity.oneKeyRegister(a);
			}
		});
		ViewUtils.button(row, ViewUtils.ID_GUEST, "游客登录", new OnClickListener() {
			@Override
			public void onClick(View v) {
				a.dialogShow();
				AlriTraGuestLoginActivity.guestLogin();
			}
		});
		ViewUtils.button(row, ViewUtils.ID_FORGET, "忘记密码", new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens AlriTraMainActivity with the forgot-password action; no progress dialog,
				// since this view sends no request here.
				a.startActivity(new Intent(AlriTraLang.ACTION_FORGET_PASSWORD).setClass(a, AlriTraMainActivity.class));
			}
		});
		ViewUtils.button(row, ViewUtils.ID_QQ, "QQ登录", new OnClickListener() {
			@Override
			public void onClick(View v) {
				TencentQQLogin.thirdLogin(a, AlriTra.getLoginListener());
			}
		});
	}

	/** Closes the login screen after a login made from it. */
	public static void showThirdLoginSuccess() {
		// The flag is cleared even when no login screen is open.
		AlriTra.isAlriTraView = false;
		if (act != null) {
			// Finished and then nulled, so a second call leaves every activity alone.
			act.finish();
			act = null;
		}
	}
}
