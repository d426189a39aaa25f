/*
 * Builds a rounded white panel with a title, item and price lines, a row of two equal-width pay
 * buttons and a closing note. Button labels come from AppIdRelation.thirdPaySDKMap, so
 * setGameRelation must have filled it first or the buttons show no text.
 */
package com.alritra.gamesdk.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritra.gamecenter.android.ThirdSDKConfig;
import com.alritra.gamesdk.config.AlriTraLang;
import com.alritra.gamesdk.util.AppIdRelation;

/** Pay choice shown by ThirdPay.showPaySelecte: view 1 picks paySDKArray[1], view 2 picks [0]. */
public class AlertPopupWindow extends LinearLayout {

	public AlertPopupWindow(Context ctx, String goodsName, String price) {
		super(ctx);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		int pad = ViewUtils.dipToPx(ctx, 15);
		setPadding(pad, pad, pad, pad);
		ResourceFactory.getInstance(ctx).setRoundView(this, ViewUtils.dipToPx(ctx, 8), Color.WHITE);
		text("请选择支付方式", 0xFF028DDD);
		text("购买物品：" + goodsName, Color.BLACK);
		text("支付金额：" + price + "元", 0xFFFF9900);
		LinearLayout row = new LinearLayout(ctx);
		// Each button reads paySDKArray[2 - id], so the array must hold at least two adapters.
		for (int id = 1; id <= 2; id++) {
			Button b = new Button(ctx);
			b.setId(id);
			b.setText(AppIdRelation.thirdPaySDKMap.get(ThirdSDKConfig.paySDKArray[2 - id].getName()));
			// Width 0 with weight 1 splits the row evenly between both buttons.
			row.addView(b, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The note sits below the buttons as the panel's last line.
		text(AlriTraLang.SMS_PAY_MESSAGE, Color.GRAY);
	}

	private void text(String s, int color) {
		TextView tv = new TextView(getContext());
		tv.setText(s);
		tv.setTextColor(color);
		tv.setPadding(0, 5, 0, 5);
		addView(tv);
	}
}
