/*
 * Shows a vertical column of tabs, one per entry of tabUrls and tabTitles, with a separator image
 * between neighbours. When a tab is chosen it swaps content into BBSContainer's webview. The
 * constructor sizes itself from the display width band and prepares a ServiceView; initTabsView
 * then stores the container and builds the tabs, and only after that can select run. select
 * restyles the old and new tab, clears the webview, and shows the ServiceView for index 0 or a
 * ServiceReponseView holding a new QuestionListView for any other index. Every tab shares
 * clickListener, which finds the index from the tab's tag.
 */
package com.alritra.gamesdk.view.BBS;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.util.Http;
import com.alritra.gamesdk.view.ResourceFactory;
import com.alritra.gamesdk.view.ViewUtils;

public class BBSTabsView extends LinearLayout {
	
	String ALRITRA_MOBILE_URL = "http://bbs.example/";
	
	private ServiceView serviceView;
	private QuestionListView questionView;
	private Context ctx;
	private ResourceFactory resFactory;
	
	/**
	 * Its length sets the number of tabs; tabTitles is read by the same index, so it needs at
	 * least as many entries.
	 */
	String tabUrls[] = {"forum.php?mod=forumdisplay&game_flag=saishi", "forum.php?mod=forumdisplay&game_flag=gonglue"};
	String tabTitles[] = {"提 问", "回 复"};
	
	
	final String menuBg = "bbs_tab_bg.png";
	final String menuBgSelect = "bbs_tab_bg_on.png";
	final String HORIZONTAL_LINE = "bbs_line.png";
	
	
	/**
	 * Static dp values rewritten by screenAdapter on each construction; tabBtnWidth keeps the
	 * pixel width taken at that moment.
	 */
	public static int TAB_BTN_WIDTH = 160;
	int tabBtnWidth;
	
	private BBSTab[] tabs;
	private BBSTab curTab;
	private BBSContainer bbsContainer;
	public ServiceReponseView reponseView;
	String sign;
	
	private static float BBS_TEXT_SIZE = 20;
	private static int BBS_TEXT_PADDING = 16;
	
	/**
	 * BBSTab uses this as the height of each tab row.
	 */
	private static int BBS_TAB_WIDTH = 60;
	
	public BBSTabsView(Context ctx) {
		super(ctx);
		this.ctx = ctx;
		resFactory = ResourceFactory.getInstance(ctx);
		
		setOrientation(LinearLayout.VERTICAL);
		// BBSContainer replaces this padding with its own after construction.
		setPadding(0, ViewUtils.dipToPx(ctx, 15), 0, 0);
		// Must precede tabBtnWidth, which reads TAB_BTN_WIDTH.
		screenAdapter(ctx);
		tabBtnWidth = ViewUtils.dipToPx(ctx, TAB_BTN_WIDTH);
		
		// Created once and reattached each time tab 0 is selected.
		serviceView = new ServiceView(ctx, this);
		questionView = new QuestionListView(ctx);
	}
	
	/**    
	 * 按分辨率进行代码重排版-不同手机不同的ui，这里只考虑了手机的宽，并区分为了三类
	 */
	private void screenAdapter(Context ctx) {
		
		Display display = AlriTra.getAct().getWindowManager().getDefaultDisplay();
        int widht = display.getWidth();
        int height = display.getHeight();
        System.out.println("widht = " + widht);
		// Same width bands as BBSContainer. An 800-wide display gives 90 dp tab buttons, 16 dp
		// text, 9 dp text padding and 40 dp rows.
		if (widht < 960) {
            TAB_BTN_WIDTH = 90;
            BBS_TEXT_SIZE = 16;
            BBS_TEXT_PADDING = 9;
            BBS_TAB_WIDTH = 40;
		} else if (widht >= 960 && widht < 1280){
			TAB_BTN_WIDTH = 109;
			BBS_TEXT_SIZE = 17;
			BBS_TEXT_PADDING = 12;
			BBS_TAB_WIDTH = 50;
		} else {
			TAB_BTN_WIDTH = 160;
			BBS_TEXT_SIZE = 30;
			BBS_TEXT_PADDING = 16;
			BBS_TAB_WIDTH = 60;
		}
	}

	
	public void initTabsView(BBSContainer container) {
		bbsContainer = container;
		
		//初始化所有tab
		Context context = getContext();
		int tabNum = tabUrls.length;
		tabs = new BBSTab[tabNum];
		// With n tabs, a separator goes before each tab after the first, giving n-1 lines; for two
		// tabs the children are tab 0, line, tab 1.
		for (int i = 0; i < tabNum; i++) {
			BBSTab tab = new BBSTab(context);
			tab.initWithIndex(i);
			tabs[i] = tab;
			if (i != 0) {
				addView(addHorizontalLine());
			}
			addView(tab);
		}
	}
	
	/**
	 * Only creates the separator and leaves attaching it to the caller; its width matches the
	 * label frame of each tab.
	 */
	private ImageView addHorizontalLine() {
		ImageView lineIv = new ImageView(ctx);
		lineIv.setLayoutParams(new LayoutParams(tabBtnWidth, LayoutParams.WRAP_CONTENT));
		resFactory.setViewBackground(lineIv, "bbs_line.png");
		lineIv.setAlpha(1);
		
		return lineIv;
	}
	
	/**
	 * Needs initTabsView first, since it indexes tabs and uses the container's webview; index must
	 * be within both arrays.
	 */
	public void select(final int index) {
		// Null only on the first call.
		if (curTab != null) {
			curTab.unselect();
		}
		curTab = tabs[index];
		curTab.select();

		String url = tabUrls[index];
		String appId = String.valueOf(AlriTra.getAppId());
		String bbs_url = ALRITRA_MOBILE_URL + url + "&mobile=1&appId=" + appId;
		Http.logd("BBS  index:", String.valueOf(index));
		
		// The ServiceView is reused, and adding a view that still has a parent throws, so the old
		// content must be removed before the new one is added.
		bbsContainer.webview.removeAllViews();//移除之前的内容
		bbsContainer.webview.clearHistory(); 
		bbsContainer.webview.clearView();
		
		if (index == 0) {
			bbsContainer.webview.addView(serviceView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		} else {
			// Cleared before a new QuestionListView is added, so repeated selections leave one
			// list.
			reponseView = ServiceReponseView.getInstance(ctx);
			reponseView.removeAllViews();
			// Any exception here is printed, and the QuestionListView is still added to
			// reponseView.
			try {
				bbsContainer.webview.addView(reponseView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			} catch (Exception e) {
				e.printStackTrace();
			}
			reponseView.addView(new QuestionListView(ctx));
		}
	}
	
	public static void jumpView(){
	}
	
	/**
	 * Inner class that reads the outer tabBtnWidth, tabTitles, resFactory and clickListener. Each
	 * row is a label frame of tabBtnWidth followed by an arrow image.
	 */
	public class BBSTab extends LinearLayout {
		
		public int index;
		public TextView textView;
		public ImageView arrawView;
		public View selectImgView;

		public BBSTab(Context ctx) {
			super(ctx);

			int margin = ViewUtils.dipToPx(ctx, 4);
			setPadding(0, margin, 0, margin);
			setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.dipToPx(ctx, BBS_TAB_WIDTH)));
			setOrientation(LinearLayout.HORIZONTAL);
			setGravity(Gravity.CENTER);
		}

		@SuppressWarnings("deprecation")
		public void initWithIndex(final int index) {
			this.index = index;
			Context context = getContext();
			
			//容纳外部tab view
			FrameLayout tabLayout = new FrameLayout(context);
			LayoutParams tabLayoutLP = new LayoutParams(tabBtnWidth, LayoutParams.MATCH_PARENT);
			addView(tabLayout, tabLayoutLP);
			
			// arrow image
			arrawView = new ImageView(context);
			arrawView.setScaleType(ImageView.ScaleType.FIT_END);
			LayoutParams arrowLP = new LayoutParams(ViewUtils.dipToPx(context, 17), ViewUtils.dipToPx(context, 22));
			addView(arrawView, arrowLP);
			resFactory.setViewBackground(arrawView, "bbs_arrow.png", 0);
			
			selectImgView = new View(context);
			LayoutParams selectImgViewLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// Added before textView, so in the FrameLayout it is drawn beneath the label.
			tabLayout.addView(selectImgView, selectImgViewLP);
			
			// 标题icon和text
			textView = new TextView(context);
			textView.setText(tabTitles[index]);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(Color.WHITE);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, BBS_TEXT_SIZE);
			textView.setShadowLayer(10, 3, 3, Color.DKGRAY);
			textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD), Typeface.BOLD);
			
			int padding = ViewUtils.dipToPx(context, BBS_TEXT_PADDING);
			textView.setPadding(padding, 0, 0, 0);
			
			LayoutParams textViewLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			tabLayout.addView(textView, textViewLP);
			
			// The boxed index is what clickListener unboxes to pick the tab.
			setTag(index);
			setOnClickListener(clickListener);
			
			unselect();
		}

		public void select() {
			arrawView.setVisibility(View.VISIBLE);
			
			resFactory.setTextColor(textView, 0xFFFFFFFF);
			resFactory.setViewBackground(selectImgView, "bbs_tab_bg_on.png");
			// The icon name is one-based: index 0 uses bbs_icon_1_on.png when selected and
			// bbs_icon_1.png when not.
			resFactory.setTextViewIcon(textView, "bbs_icon_"+(index+1)+"_on.png", null, null);
			
		}

		public void unselect() {
			// INVISIBLE rather than GONE keeps the arrow's space, so the label frame does not
			// shift between states.
			arrawView.setVisibility(View.INVISIBLE);
			
			resFactory.setTextColor(textView, Color.rgb(0xbc, 0xf1, 0xfc));
			selectImgView.setBackgroundColor(Color.TRANSPARENT);
			resFactory.setTextViewIcon(textView, "bbs_icon_"+(index+1)+".png", null, null);
		}
	}
	
	/**
	 * Field initializers run before the constructor body, so this is set before initTabsView hands
	 * it to any tab.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
				// The tag must be an Integer, which initWithIndex sets on every tab.
				int index = (Integer) v.getTag();
				select(index);
		}
	};
	
	
	
}
