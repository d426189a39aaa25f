/*
 * Card payment form built on PayViewAbstract's layout: an amount field filled only by picking from
 * PRICES, a card number field, a card password field and a submit button. The amount field is
 * unfocusable and shares one click listener with the button beside it, so either one opens the
 * same list dialog. The inputs and the price button get AlriTraCardPay's ids, and submitting is
 * handled by the listener from AlriTraCardPay.cardPayListener.
 */
package com.alritra.gamesdk.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritra.gamesdk.activity.AlriTraActivity;
import com.alritra.gamesdk.activity.AlriTraCardPay;

public class PayCardView extends PayViewAbstract {
	/**
	 * Face values offered in the picker; the chosen string is written into the amount field as it
	 * is.
	 */
	static final String[] PRICES = { "10", "20", "30", "50", "100", "300", "500" };

	public PayCardView(Context ctx) {
		super(ctx);
		addInputLine(layout);
		final EditText amount = field("充值卡面额", AlriTraCardPay.CARD_AMOUNT, "请选择面额");
		// Unfocusable, so no keyboard opens for it and its value can only come from the picker.
		amount.setFocusable(false);
		Button price = new Button(ctx);
		price.setId(AlriTraCardPay.PRICE_BUTTON);
		price.setText("选择面额");
		View.OnClickListener choose = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(context).setTitle("请选择充值卡面额")
						.setItems(PRICES, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface d, int which) {
								// which is the tapped item's index in PRICES.
								amount.setText(PRICES[which]);
							}
						}).show();
			}
		};
		price.setOnClickListener(choose);
		amount.setOnClickListener(choose);
		((LinearLayout) amount.getParent()).addView(price);
		field("充值卡卡号", AlriTraCardPay.CARD_NUMBER, "请输入卡号");
		field("充值卡密码", AlriTraCardPay.CARD_PASSWD, "请输入密码").setInputType(
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		Button submit = new Button(ctx);
		submit.setText("确认支付");
		submit.setTextColor(Color.WHITE);
		ResourceFactory.getInstance(ctx).setRoundView(submit, ViewUtils.dipToPx(ctx, 4), 0xFF35BB12);
		submit.setOnClickListener(AlriTraCardPay.cardPayListener((AlriTraActivity) ctx));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.dipToPx(ctx, 43));
		lp.setMargins(0, ViewUtils.dipToPx(ctx, 10), 0, ViewUtils.dipToPx(ctx, 10));
		layout.addView(submit, lp);
	}

	/**
	 * Adds a row with a label and a single-line input to layout; the input has weight 1, so it
	 * fills the width left after the label.
	 */
	private EditText field(String label, int id, String hint) {
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		TextView tv = new TextView(context);
		tv.setTextColor(Color.BLACK);
		tv.setText(label + "：");
		row.addView(tv);
		EditText et = new EditText(context);
		et.setId(id);
		et.setHint(hint);
		et.setSingleLine();
		row.addView(et, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		layout.addView(row);
		return et;
	}
}
