package com.alritra.gamesdk.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.config.AlriTraLang;

/** Base of the SDK screens: keeps AlriTra.stackList, a progress dialog and the back handling. */
@SuppressWarnings("deprecation")
public class AlriTraActivity extends Activity {
	public final String TAG = "AlriTra";
	private ProgressDialog dialog;
	/** The title of the screen shown, set by backListener; the Back key uses it too. */
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AlriTra.stackList.add(0, this);
	}

	@Override
	protected void onDestroy() {
		dialogClose();
		AlriTra.stackList.remove(this);
		if (AlriTra.getCurrentAct() == this) {
			AlriTra.setCurrentAct(AlriTra.stackList.isEmpty() ? AlriTra.getAct() : AlriTra.stackList.get(0));
		}
		if (AlriTraLang.LOGIN_TITLE.equals(title)) {
			AlriTra.isAlriTraView = false;
		}
		super.onDestroy();
	}

	public void dialogShow() {
		if (dialog == null) {
			dialog = new ProgressDialog(this);
			dialog.setMessage(AlriTraLang.WAITING);
			dialog.setCanceledOnTouchOutside(false);
		}
		dialog.show();
	}

	public void dialogClose() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/** Closes the progress dialog of the SDK screen in front, if any. */
	public static void closeDialog() {
		Activity a = AlriTra.getCurrentAct();
		if (a instanceof AlriTraActivity) {
			((AlriTraActivity) a).dialogClose();
		}
	}

	public View.OnClickListener backListener(String title) {
		this.title = title;
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		};
	}

	@Override
	public void onBackPressed() {
		finish();
		String t = title == null ? "" : title;
		if (t.equals(AlriTraLang.LOGIN_TITLE)) {
			AlriTra.getLoginListener().onBack();
		} else if (t.equals(AlriTraLang.UPGRADE_TITLE)) {
			AlriTra.getGuestUpgradeListener().onBack();
		} else if (t.equals(AlriTraLang.SETTING_PASSWORD_TITLE) || t.equals(AlriTraLang.ALTER_PASSWORD_TITLE)) {
			AlriTra.getUserEditPasswordListener().onBack();
		} else if (t.equals(AlriTraLang.BBS_TITLE)) {
			AlriTra.getShowForumListener().onBack();
		} else if (t.endsWith(AlriTraLang.STORE_TITLE) && !AlriTraLang.ACTION_PAY_CARD.equals(getIntent().getAction())) {
			AlriTra.getPurchaseListener().onComplete(-1, "onBackPressed");
		}
	}
}
