/*
 * Guest upgrade screen offering three choices. SMS bind shows the dialog and asks AlriTraUpgrade
 * for SMS content; phone bind swaps the body for a RegisterPhoneView in bind mode; email bind
 * swaps it for email and password fields that post to the email register URL. The email reply goes
 * to AlriTraUpgrade.upgraded whatever its code.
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

/** Guest upgrade: one-key SMS bind, phone bind (RegisterPhoneView) or email bind. */
public class RegisterContainer extends LinearLayout {
	public RegisterContainer(Context c) {
		super(c);
		final AlriTraActivity a = (AlriTraActivity) c;
		final LinearLayout body = ViewUtils.page(this, AlriTraLang.UPGRADE_TITLE);
		ViewUtils.button(body, ViewUtils.ID_BIND_SMS, AlriTraLang.UPGRADE_ONE_KEY_BUTTON, v -> {
			a.dialogShow();
			AlriTraUpgrade.getAuthSMSContent();
		});
		ViewUtils.button(body, ViewUtils.ID_BIND_PHONE, AlriTraLang.UPGRADE_ONE_KEY, v -> {
			// Removes the three choice buttons before adding the phone form in their place.
			body.removeAllViews();
			body.addView(new RegisterPhoneView(a, false), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		});
		ViewUtils.button(body, ViewUtils.ID_BIND_EMAIL, AlriTraLang.UPGRADE_EMAIL, v -> {
			body.removeAllViews();
			// The email form is built in the same body, replacing the choice buttons.
			final EditText email = ViewUtils.edit(body, ViewUtils.ID_EMAIL, "邮箱", false);
			final EditText p1 = ViewUtils.edit(body, ViewUtils.ID_PASSWORD, AlriTraLang.PASSWORD_INPUT_HINT, true);
			final EditText p2 = ViewUtils.edit(body, ViewUtils.ID_PASSWORD2, "确认密码", true);
			ViewUtils.button(body, ViewUtils.ID_OK, "确定", w -> {
				String e = ViewUtils.val(email);
				final String p = ViewUtils.val(p1);
				// An empty email reuses the password format message; the email text is not
				// otherwise checked here.
				String err = e.isEmpty() ? AlriTraLang.PASSWORD_INVALID_FORMAT : ViewUtils.pwdError(p, ViewUtils.val(p2));
				if (err != null) {
					SDKToast.Toast(err);
					return;
				}
				Bundle b = AlriTraLogin.args(true);
				b.putString("email", e);
				b.putString("password", p);
				a.dialogShow();
				AlriTraLogin.post(AlriTra.API_REGISTER_EMAIL_URL, b, false, (code, msg, res) -> {
					if (code == 0) {
						// Saved only on success, while the result is passed on in every case.
						AlriTraLogin.savePwd(p);
					}
					AlriTraUpgrade.upgraded(code, msg, res, AlriTraLang.EMAIL_SUCCESS_REGISTER);
				});
			});
		});
	}
}
