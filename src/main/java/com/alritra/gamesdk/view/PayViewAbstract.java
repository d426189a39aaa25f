/*
 * Builds a purchase screen under a title bar and fills a list of pay types from a static
 * configuration. The constructor loads pays_config from AlriTraPay.getPayConfig and builds the
 * label block. addListView is not called there, so it must run before refreshListView, which uses
 * the adapter and list it creates. refreshListView copies config rows into pays_model, the same
 * list the adapter holds. It then gives the list an explicit height so every row shows inside the
 * outer ScrollView, and PayListViewAdapter builds a PayListItemView showing element 0 of each row.
 */
package com.alritra.gamesdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alritra.gamesdk.activity.AlriTraActivity;
import com.alritra.gamesdk.activity.AlriTraCardPay;
import com.alritra.gamesdk.activity.AlriTraPay;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.util.AppIdRelation;

import java.util.ArrayList;

/**
 * Vertical screen: a title bar, then a scroll view holding a bordered block with the goods name,
 * price and pay type rows. addListView appends a list of pay types to that block, and item clicks
 * are passed on to AlriTraPay.onItemClick.
 */
public class PayViewAbstract extends LinearLayout implements AdapterView.OnItemClickListener {
	/**
	 * Static and replaced on every construction; each entry is one pay type whose element 0 is the
	 * text shown in its row.
	 */
	public static String[][] pays_config = null;
	public TextView priceTextView, payTypeTextView, goodNameTextView;// 支付页面：商品名称，价格，支付方式
	public ListView listView;
	private PayListViewAdapter adapter;
	/**
	 * Handed to the adapter by reference, so clearing and refilling it changes the adapter's data.
	 */
	public ArrayList<String[]> pays_model = new ArrayList<String[]>();
	public Activity context;
	/**
	 * padding is 4 dp in pixels, used for row margins and row side padding.
	 */
	int bgcolor, padding;
	LinearLayout.LayoutParams rowLayoutParams;
	protected LinearLayout layout;
	FrameLayout topLayout;
	private ResourceFactory resFactory;
	LinearLayout contentLayout;

	public PayViewAbstract(Context ctx) {
		super(ctx);
		// Loaded first because refreshListView reads it later.
		pays_config = AlriTraPay.getPayConfig();

		// The Context must be an Activity. onItemClick further requires it to be a AlriTraActivity.
		context = (Activity) ctx;
		resFactory = ResourceFactory.getInstance(this.context);
		padding = ViewUtils.dipToPx(this.context, 4);

		setOrientation(LinearLayout.VERTICAL);

		// One LayoutParams object is shared by all three label rows, so the margins initLabels
		// sets on it apply to each row.
		rowLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dipToPx(
						context, 43));
		String gameName = AppIdRelation.getGameName(String.valueOf(AlriTra
				.getAppId()));
		// The game name for this app id, followed by a fixed suffix.
		String title = gameName + "商城购买";
		TitleBar titleBar = new TitleBar(context, title);
		LinearLayout.LayoutParams titleLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ViewUtils.dipToPx(context, 38));
		addView(titleBar, titleLayout);

		setBackgroundColor(Color.WHITE);
		ScrollView scrollView = new ScrollView(context);
		scrollView.setFadingEdgeLength(0);
		scrollView.setVerticalScrollBarEnabled(false);
		addView(scrollView);
		topLayout = new FrameLayout(context);
		// A ScrollView takes a single child, so all content goes through topLayout.
		scrollView.addView(topLayout);

		LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentLayoutParams.setMargins(0, 5, 0, 5);

		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		int pad = ViewUtils.dipToPx(context, 15);
		contentLayout.setPadding(pad, pad, pad, pad);
		topLayout.addView(contentLayout, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 5, 0, 5);

		// Kept in a field because addListView appends the separator and pay type list to this
		// bordered block.
		layout = initLabels();
		contentLayout.addView(layout, layoutParams);
	}

	public PayViewAbstract(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
	}

	/**
	 * A price of 6 shows as 6 followed by the currency suffix; initLabels shows the bare number
	 * until this runs.
	 */
	public void setGoodsData(String goodsName, int price, String payType) {
		goodNameTextView.setText(goodsName);
		priceTextView.setText(price + "元");
		payTypeTextView.setText(payType);
	}

	/**
	 * Appends a separator and a new ListView under the pay type row. Each call adds another list,
	 * and the listView field, which refreshListView sizes, keeps only the latest one.
	 */
	protected void addListView() {
		addInputLine(layout);
		this.adapter = new PayListViewAdapter(context);

		this.listView = new ListView(context);
		this.listView.setScrollingCacheEnabled(false);
		this.listView.setFadingEdgeLength(0);
		this.listView.setCacheColorHint(Color.TRANSPARENT);// 颜色渐变的时候 不至于出现黑色衬底
		this.listView.setVerticalScrollBarEnabled(false);

		// 设置listivew的下划线
		Drawable lineDrawable = new ColorDrawable(0xffdddddd);
		this.listView.setDivider(lineDrawable);
		this.listView.setDividerHeight(ViewUtils.dipToPx(this.context, 1));

		// Item clicks come back to this class's onItemClick.
		this.listView.setOnItemClickListener(this);
		this.listView.setAdapter(this.adapter);

		this.layout.addView(this.listView);
	}

	/**
	 * A length of -1 takes every config row; any other value takes the first length rows and must
	 * not exceed pays_config.length.
	 */
	public void refreshListView(int length) {
		int len = length == -1 ? pays_config.length : length;

		pays_model.clear();
		for (int i = 0; i < len; i++) {
			pays_model.add(pays_config[i]);
		}
		adapter.setDatas(pays_model);
		LinearLayout.LayoutParams listParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Each row counts 41 dp, a 40 dp item plus a 1 dp divider, so 3 rows give 123 dp. The
		// explicit height lets the list show all rows inside the ScrollView.
		listParams.height = pays_model.size()
				* ViewUtils.dipToPx(context, 41);
		listView.setLayoutParams(listParams);
	}

	/**
	 * Builds three rows (name, price, pay type) with separator lines between them. Their initial
	 * text comes from AlriTraPay's static goods fields and from AlriTraCardPay.payConfig[0] when that
	 * is non-null.
	 */
	private LinearLayout initLabels() {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		int padding = ViewUtils.dipToPx(context, 8);
		layout.setPadding(padding, 0, padding, 0);
		
		resFactory.setRoundViewBorder(layout, ViewUtils.dipToPx(context, 0), 0xFFD2D2D2, ViewUtils.dipToPx(context, 2));

		// Margins are set before addLabelRow uses the shared params; the 5 on top and bottom is in
		// raw pixels, not dp.
		this.rowLayoutParams.setMargins(this.padding, 5, this.padding, 5);
		LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT);
		inputParams.weight = 1;

		// Each call adds a row and returns its value TextView, which is coloured and filled here.
		goodNameTextView = addLabelRow(layout, "购买物品", 0);
		goodNameTextView.setTextColor(0xff35bb12);
		goodNameTextView.setText(AlriTraPay._goodsName);
		addInputLine(layout);

		priceTextView = addLabelRow(layout, "支付金额", 1);
		priceTextView.setTextColor(0xffff9900);
		priceTextView.setText(String.valueOf(AlriTraPay._price));
		addInputLine(layout);

		payTypeTextView = addLabelRow(layout, "支付方式", 1);
		payTypeTextView.setTextColor(0xff028ddd);
		// Left empty when AlriTraCardPay.payConfig is null.
		if (AlriTraCardPay.payConfig != null) {
			payTypeTextView.setText(AlriTraCardPay.payConfig[0]);
		}

		LinearLayout checkboxRow = new LinearLayout(context);
		checkboxRow.setOrientation(LinearLayout.HORIZONTAL);

		return layout;
	}

	/**
	 * Builds a label of labelString plus a full-width colon, then an empty value TextView, in one
	 * row added with rowLayoutParams; it returns the value view.
	 */
	private TextView addLabelRow(LinearLayout layout, String labelString,
			int drawableLeft) {
		LinearLayout row = new LinearLayout(this.context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setPadding(this.padding, 0, this.padding, 0);
		row.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		layout.addView(row, this.rowLayoutParams);

		TextView label = new TextView(this.context);
		label.setTextColor(Color.BLACK);
		label.setText(labelString + "：");
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
		row.addView(label, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView text = new TextView(this.context);
		text.setTextColor(Color.DKGRAY);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);

		text.setText("");

		row.addView(text, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return text;
	}

	/**
	 * A 1dp grey separator spanning the parent width.
	 */
	protected void addInputLine(ViewGroup viewGroup) {
		View line = new View(this.context);
		viewGroup.addView(line,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dipToPx(context, 1)));
		line.setBackgroundColor(0xffd2d2d2);
	}

	/**
	 * Holds the list given by setDatas by reference; until setDatas runs, datas is null and
	 * getCount returns 0.
	 */
	public final class PayListViewAdapter extends BaseAdapter {
		private ArrayList<String[]> datas;
		private Context context;

		public PayListViewAdapter(Context context) {
			this.context = context;
		}

		public final String[] getItem(int position) {
			return this.datas.get(position);
		}

		public void setDatas(ArrayList<String[]> list) {
			datas = list;
		}

		/**
		 * Removes the first row whose element 0 equals desc and returns true, or returns false if
		 * none matches. Returning right after remove ends the loop before the iterator is used
		 * again.
		 */
		public final boolean removeItemValue(String desc) {
			for (String[] row : this.datas) {
				if (row[0].equals(desc)) {
					return this.datas.remove(row);
				}
			}
			return false;
		}

		public final int getCount() {
			return this.datas == null ? 0 : this.datas.size();
		}

		/**
		 * Every item reports id 0.
		 */
		public final long getItemId(int position) {
			return 0L;
		}

		public final View getView(int position, View convertView,
				ViewGroup parent) {
			PayListItemView itemView = null;
			// A recycled convertView comes from this adapter's own getView, so the cast holds.
			if (convertView == null) {
				itemView = new PayListItemView(this.context);
			} else {
				itemView = (PayListItemView) convertView;
			}
			// Row 0's arrow is hidden with INVISIBLE, so the row keeps its space; a recycled view
			// shows it again for the other rows.
			itemView.tagImgView.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
			itemView.setPayTypeDesc(this.datas.get(position)[0]);
			return itemView;
		}
	}

	/**
	 * A 40 dp row with the pay type text, inset 77 dp from the left, and a 25 dp arrow image on
	 * the right edge.
	 */
	public class PayListItemView extends RelativeLayout {
		public String payTypeDesc;
		private TextView payTypeTextView;
		public ImageView tagImgView;
		private ResourceFactory resFactory;

		public PayListItemView(Context ctx) {
			super(ctx);
			resFactory = ResourceFactory.getInstance(ctx);

			RelativeLayout rowLayout = new RelativeLayout(
					ctx);
			rowLayout
					.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT, ViewUtils.dipToPx(
									ctx, 40)));
			rowLayout.setGravity(Gravity.CENTER_VERTICAL);
			addView(rowLayout);

			int padding = ViewUtils.dipToPx(ctx, 77);
			RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			textParams.addRule(RelativeLayout.RIGHT_OF, 1000001);
			textParams.addRule(RelativeLayout.LEFT_OF, 1000003);

			payTypeTextView = new TextView(ctx);
			payTypeTextView.setLayoutParams(textParams);
			payTypeTextView.setPadding(padding, 0, 0, 0);
			payTypeTextView.setGravity(Gravity.CENTER_VERTICAL);
			payTypeTextView.setTextSize(
					TypedValue.COMPLEX_UNIT_DIP, 13.3f);
			payTypeTextView.setTextColor(0xff028ddd);
			rowLayout.addView(payTypeTextView);

			// Square arrow, right-aligned and centred vertically, with 15 dp padding on its right.
			int width = ViewUtils.dipToPx(ctx, 25);
			LayoutParams layoutParamImg = new RelativeLayout.LayoutParams(
					width, width);
			layoutParamImg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParamImg.addRule(RelativeLayout.CENTER_VERTICAL);

			tagImgView = new ImageView(ctx);
			tagImgView.setPadding(
					0, 0, ViewUtils.dipToPx(ctx, 15), 0);
			resFactory.setViewBackground(tagImgView, "arrow.png", 0); 
			rowLayout.addView(tagImgView, layoutParamImg);
		}

		/**
		 * Keeps the text in payTypeDesc as well, so it can be read back without the TextView.
		 */
		public final void setPayTypeDesc(String desc) {
			this.payTypeDesc = desc;
			this.payTypeTextView.setText(desc);
		}
	}

	/**
	 * The hosting activity must be a AlriTraActivity, or this cast throws.
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		// Passes the clicked position through to AlriTraPay with this screen's activity.
		AlriTraPay.onItemClick((AlriTraActivity) this.context, parent,
				view, position, id);
	}

}
