/*
 * Static builders the SDK screens share: page turns a LinearLayout into a titled, scrolling white
 * page and returns its body, and edit, button, text and row add styled children to a parent. lp
 * sizes each child from the parent's orientation, so buttons in a row share its width equally
 * while in a column they fill it. pwdError and val are the common input checks run before
 * requests.
 */
package com.alritra.gamesdk.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alritra.gamesdk.config.AlriTraLang;

public class ViewUtils {
	// ids of the SDK screens' inputs and buttons (tests find them with findViewById)
	public static final int ID_BACK = 0x101, ID_ACCOUNT = 0x102, ID_PASSWORD = 0x103, ID_PASSWORD2 = 0x104,
			ID_OLD_PASSWORD = 0x105, ID_PHONE = 0x106, ID_CODE = 0x107, ID_EMAIL = 0x108, ID_OK = 0x109,
			ID_GET_CODE = 0x10A, ID_ONE_KEY = 0x10B, ID_GUEST = 0x10C, ID_FORGET = 0x10D, ID_QQ = 0x10E,
			ID_BIND_SMS = 0x10F, ID_BIND_PHONE = 0x110, ID_BIND_EMAIL = 0x111, ID_TAB = 0x120;

	public static int dipToPx(Context c, float dp) {
		// Rounds to the nearest pixel: 15 dp at density 1.5 gives 22.5 + 0.5 = 23 px.
		return (int) (dp * c.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Makes root a white page with a title bar and returns the padded, scrolling body. */
	static LinearLayout page(LinearLayout root, String title) {
		Context c = root.getContext();
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		// The title bar is 38 dp high, and the scroll view below it takes the remaining height.
		root.addView(new TitleBar(c, title), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dipToPx(c, 38)));
		ScrollView sv = new ScrollView(c);
		root.addView(sv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		LinearLayout body = new LinearLayout(c);
		body.setOrientation(LinearLayout.VERTICAL);
		int p = dipToPx(c, 15);
		body.setPadding(p, p, p, p);
		// The body is the scroll view's only child, so everything added to it scrolls.
		sv.addView(body);
		return body;
	}

	static EditText edit(ViewGroup p, int id, String hint, boolean pwd) {
		EditText e = new EditText(p.getContext());
		e.setId(id);
		e.setHint(hint);
		e.setSingleLine(true);
		e.setTextSize(14);
		if (pwd) {
			// Hides typed characters; plain fields keep the default text input type.
			e.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		p.addView(e, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return e;
	}

	static Button button(ViewGroup p, int id, String text, View.OnClickListener l) {
		Context c = p.getContext();
		Button b = new Button(c);
		b.setId(id);
		b.setText(text);
		b.setTextColor(Color.WHITE);
		ResourceFactory.getInstance(c).setRoundView(b, 4, 0xFF028DDD);
		b.setOnClickListener(l);
		LinearLayout.LayoutParams lp = lp(p);
		// Raw pixel margins, not dp.
		lp.setMargins(4, 6, 4, 6);
		p.addView(b, lp);
		return b;
	}

	static TextView text(ViewGroup p, String s) {
		TextView t = new TextView(p.getContext());
		t.setText(s);
		t.setTextColor(Color.DKGRAY);
		p.addView(t, lp(p));
		return t;
	}

	/** Full width in a column, an equal share in a row. */
	static LinearLayout.LayoutParams lp(ViewGroup p) {
		// Casts p to LinearLayout, so every parent given to button or text must be one. Example:
		// three buttons in a row each get weight 1, a third of the width.
		return ((LinearLayout) p).getOrientation() == LinearLayout.HORIZONTAL ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
				: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/** null when p (repeated as p2) is a valid new password, else the error text. */
	static String pwdError(String p, String p2) {
		// Checked in order: empty, then mismatch, then format.
		if (p.isEmpty()) {
			return AlriTraLang.PASSWORD_INVALID_FORMAT;
		}
		if (!p.equals(p2)) {
			return AlriTraLang.PASSWORD_INPUT_ERROR;
		}
		// 6 to 20 characters with at least one letter and one digit: abc123 passes, while abcdef
		// and 12345 fail.
		return p.matches("(?=.*[A-Za-z])(?=.*\\d).{6,20}") ? null : AlriTraLang.PASSWORD_FORMAT_ERROR;
	}

	static String val(EditText e) {
		return e.getText().toString().trim();
	}

	/**
	 * A heightDp of 0 or less means wrap content; the row keeps LinearLayout's default horizontal
	 * orientation, which lp relies on to share width.
	 */
	static LinearLayout row(ViewGroup p, int heightDp) {
		LinearLayout r = new LinearLayout(p.getContext());
		r.setGravity(android.view.Gravity.CENTER_VERTICAL);
		p.addView(r, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightDp > 0 ? dipToPx(p.getContext(), heightDp) : ViewGroup.LayoutParams.WRAP_CONTENT));
		return r;
	}
}
