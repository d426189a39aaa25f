/*
 * One form serves two cases chosen by mod: setting a guest's password (new and confirm) or
 * changing a user's (old, new and confirm). On confirm it checks the input locally, adds the
 * passwords to AlriTraLogin.args(true), shows the progress dialog and posts to the user or guest
 * change URL. The reply goes to AlriTra's userEditPasswordListener; on success the new password is
 * saved and the activity finished first.
 */
package com.alritra.gamesdk.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alritra.gamesdk.activity.AlriTraActivity;
import com.alritra.gamesdk.activity.AlriTraLogin;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.config.AlriTraLang;
import com.alritra.gamesdk.util.SDKToast;

/** A guest sets a password (new + confirm); PasswordModView adds the old one. Reports to the userEditPasswordListener. */
public class PasswordSetView extends LinearLayout {
	public PasswordSetView(Context c) {
		this(c, false);
	}

	PasswordSetView(Context c, final boolean mod) {
		super(c);
		final AlriTraActivity a = (AlriTraActivity) c;
		LinearLayout body = ViewUtils.page(this, mod ? AlriTraLang.ALTER_PASSWORD_TITLE : AlriTraLang.SETTING_PASSWORD_TITLE);
		// The old-password field exists only when mod is true, and it is read only in that case.
		final EditText old = mod ? ViewUtils.edit(body, ViewUtils.ID_OLD_PASSWORD, "旧密码", true) : null;
		final EditText p1 = ViewUtils.edit(body, ViewUtils.ID_PASSWORD, AlriTraLang.PASSWORD_INPUT_HINT, true);
		final EditText p2 = ViewUtils.edit(body, ViewUtils.ID_PASSWORD2, "确认密码", true);
		ViewUtils.button(body, ViewUtils.ID_OK, "确定", v -> {
			final String p = ViewUtils.val(p1);
			// An empty old password is reported before pwdError checks the new pair.
			String err = mod && ViewUtils.val(old).isEmpty() ? AlriTraLang.PASSWORD_INVALID_FORMAT
					: ViewUtils.pwdError(p, ViewUtils.val(p2));
			if (err != null) {
				SDKToast.Toast(err);
				return;
			}
			Bundle b = AlriTraLogin.args(true);
			if (mod) {
				b.putString("oldPwd", ViewUtils.val(old));
			}
			b.putString("newPwd", p);
			a.dialogShow();
			AlriTraLogin.post(mod ? AlriTra.API_CHANGE_USER_PASSWORD_URL : AlriTra.API_CHANGE_GUEST_PASSWORD_URL, b, false,
					(code, msg, res) -> {
						if (code == 0) {
							// Saves p, the same trimmed value that was sent.
							AlriTraLogin.savePwd(p);
							SDKToast.Toast("密码修改成功");
							a.finish();
							// Success always reports code 0 together with the server's result.
							AlriTra.getUserEditPasswordListener().onSuccess(0, res);
						} else {
							SDKToast.Toast(msg);
							AlriTra.getUserEditPasswordListener().onFailure(code, msg);
						}
					});
		});
	}
}
