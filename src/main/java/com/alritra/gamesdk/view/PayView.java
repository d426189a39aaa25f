/*
 * Lists payment methods, optionally only the first FIRST entries with a button that shows the rest
 * once and then hides itself.
 */
package com.alritra.gamesdk.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;

public class PayView extends PayViewAbstract {
	/** Entries shown before "more" is pressed when isAddLoad is set. */
	static final int FIRST = 4;

	public PayView(Context ctx, boolean isAddLoad) {
		super(ctx);
		addListView();
		// With paging off, or FIRST methods or fewer, the full list (-1) is shown and no button is
		// added.
		if (!isAddLoad || pays_config.length <= FIRST) {
			refreshListView(-1);
			return;
		}
		refreshListView(FIRST);
		final Button more = new Button(ctx);
		more.setText("更多支付方式");
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshListView(-1);
				more.setVisibility(View.GONE);
			}
		});
		layout.addView(more);
	}
}
