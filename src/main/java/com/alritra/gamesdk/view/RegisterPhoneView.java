/*
 * Two-step phone form shared by binding and password reset, chosen by forgetPwd. The code button
 * checks the number and posts the args bundle without vcode; the confirm button posts the same
 * bundle plus vcode, and the new password when resetting. In reset mode the form builds its own
 * titled page and closes the activity on success; in bind mode it sits directly in its parent and
 * hands the reply to AlriTraUpgrade.upgraded.
 */
package com.alritra.gamesdk.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alritra.gamesdk.activity.AlriTraActivity;
import com.alritra.gamesdk.activity.AlriTraLogin;
import com.alritra.gamesdk.activity.AlriTraUpgrade;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.config.AlriTraLang;
import com.alritra.gamesdk.util.SDKToast;

/**
 * Phone + SMS code: binds the phone (guest upgrade) or, with forgetPwd, sets a new password. Both use E6
 * (type "bind"/"reset"): without vcode the server sends the code, with vcode it checks it.
 */
public class RegisterPhoneView extends LinearLayout {
	public RegisterPhoneView(Context c, final boolean forgetPwd) {
		super(c);
		final AlriTraActivity a = (AlriTraActivity) c;
		setOrientation(VERTICAL);
		// Only reset mode builds a page with a title bar; in bind mode the parent, such as
		// RegisterContainer, already supplies one.
		LinearLayout body = forgetPwd ? ViewUtils.page(this, "找回密码") : this;
		final EditText phone = ViewUtils.edit(body, ViewUtils.ID_PHONE, "手机号", false);
		ViewUtils.button(body, ViewUtils.ID_GET_CODE, "获取验证码", v -> {
			String m = ViewUtils.val(phone);
			// A 1 followed by exactly ten digits; a number of twelve digits, or one starting with
			// 2, is refused.
			if (!m.matches("1\\d{10}")) {
				SDKToast.Toast("请输入正确的手机号");
				return;
			}
			a.dialogShow();
			AlriTraLogin.post(AlriTra.API_REGISTER_PHONE_URL, args(forgetPwd, m), false,
					(code, msg, res) -> SDKToast.Toast(code == 0 ? "验证码已发送" : msg));
		});
		final EditText vcode = ViewUtils.edit(body, ViewUtils.ID_CODE, "验证码", false);
		final EditText p1 = forgetPwd ? ViewUtils.edit(body, ViewUtils.ID_PASSWORD, AlriTraLang.PASSWORD_INPUT_HINT, true) : null;
		final EditText p2 = forgetPwd ? ViewUtils.edit(body, ViewUtils.ID_PASSWORD2, "确认密码", true) : null;
		ViewUtils.button(body, ViewUtils.ID_OK, "确定", v -> {
			// The confirm step does not repeat the phone format check; it only requires the phone
			// and code to be non-empty.
			String m = ViewUtils.val(phone), code = ViewUtils.val(vcode);
			String err = m.isEmpty() || code.isEmpty() ? "请输入手机号和验证码"
					: forgetPwd ? ViewUtils.pwdError(ViewUtils.val(p1), ViewUtils.val(p2)) : null;
			if (err != null) {
				SDKToast.Toast(err);
				return;
			}
			Bundle b = args(forgetPwd, m);
			b.putString("vcode", code);
			if (forgetPwd) {
				b.putString("password", ViewUtils.val(p1));
			}
			a.dialogShow();
			// Named c2 because c is already the constructor parameter.
			AlriTraLogin.post(AlriTra.API_REGISTER_PHONE_URL, b, false, (c2, msg, res) -> {
				if (!forgetPwd) {
					AlriTraUpgrade.upgraded(c2, msg, res, AlriTraLang.PHONE_SUCCESS_REGISTER);
				} else if (c2 == 0) {
					SDKToast.Toast("密码已重置，请重新登录");
					a.finish();
				} else {
					SDKToast.Toast(msg);
				}
			});
		});
	}

	private static Bundle args(boolean forgetPwd, String mobile) {
		// Reset passes false to AlriTraLogin.args and binding passes true, so the two modes build
		// different base bundles.
		Bundle b = AlriTraLogin.args(!forgetPwd);
		b.putString("type", forgetPwd ? "reset" : "bind");
		b.putString("mobile", mobile);
		return b;
	}
}
