/*
 * Builds a horizontal forum screen with a fixed-width menu column on the left and a rounded frame
 * on the right. The menu holds a back image and a BBSTabsView, and the frame holds a TYWebView.
 * screenAdapter first picks one of three size sets from the display width and stores them in
 * static fields that the rest of the constructor reads. The tabs view gets this container through
 * initTabsView and later puts its content into the public webview field. select(0) at the end
 * shows the first tab, so webview and initTabsView must both be ready before that call.
 */
package com.alritra.gamesdk.view.BBS;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alritra.gamesdk.activity.AlriTraActivity;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.view.ResourceFactory;
import com.alritra.gamesdk.view.ViewUtils;

public class BBSContainer extends LinearLayout {
	int bgcolor;
	
	LinearLayout contentLayout;
	FrameLayout topLayout;
	int padding;
	EditText pwdInput, pwdInput2, emailInput;

	Button okButton;
	public Activity context;
	private ResourceFactory resFactory;
	public TYWebView webview;
	final String TAG = "BBS";
	
	public static final int BBS_CONTAINER_BG_COLOR = 0xFF07274A;
	
	/**
	 * Static and rewritten by screenAdapter on every construction, so all instances see the sizes
	 * picked by the latest one; these initial values match the widest band.
	 */
	public static int TABS_MENU_WIDTH = 190;
	public static int BBS_CONTAINER_MARGIN = 7;
	
    private static float BBS_BACK_BT_WIDTH = 90;
    private static float BBS_BACK_BT_HEIGHT = 40;
    
	public BBSContainer(Context ctx) {
		super(ctx);
		
		// Must run before any size below is read. The width comes from AlriTra.getAct(), not from ctx.
		screenAdapter();
		
		// The cast requires ctx to be an Activity.
		context = (Activity) ctx;
		resFactory = ResourceFactory.getInstance(context);

		// Pixel value of the current margin band. It is reused for the menu padding, the half-size
		// webview margins and the four-times tab top padding.
		int margin = ViewUtils.dipToPx(context, BBS_CONTAINER_MARGIN);
		setBackgroundColor(BBS_CONTAINER_BG_COLOR);

		setOrientation(LinearLayout.HORIZONTAL);
		
		// Reads context, so this must come after context is assigned.
		int menuLayoutWidth = getTabsMenuWidth();
		Log.d(TAG, "menuLayoutWidth=" + menuLayoutWidth);
		//layout menu
		LinearLayout menuLayout = new LinearLayout(context);
		// Fixed width and full height; it is added first so the web area added next fills the
		// remaining width.
		LayoutParams menuLayoutParams = new LayoutParams(menuLayoutWidth, LayoutParams.MATCH_PARENT);
		menuLayout.setPadding(margin, margin, 0, margin);
		menuLayout.setOrientation(LinearLayout.VERTICAL);
		addView(menuLayout, menuLayoutParams);
		
		//layout main right website
		FrameLayout webviewContainer = new FrameLayout(context);
		LayoutParams webviewContainerLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(webviewContainer, webviewContainerLP);
        resFactory.setRoundView(webviewContainer, 6, 0xFFFBEFD3);
        
		webview = new TYWebView(context);
		FrameLayout.LayoutParams webviewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		// Integer halving, so a 5 px margin gives 2 px above and below.
		webviewLayoutParams.setMargins(margin, margin/2, margin, margin/2);
		webviewContainer.addView(webview, webviewLayoutParams);
		
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		resFactory.setViewBackground(imageView, "bbs_back.png");
		
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewUtils.dipToPx(context, BBS_BACK_BT_WIDTH), ViewUtils.dipToPx(context, BBS_BACK_BT_HEIGHT));
		layoutParams.gravity = Gravity.LEFT;
		layoutParams.setMargins(ViewUtils.dipToPx(context, 4), margin, 0, 0);
        menuLayout.addView(imageView, layoutParams);    
		
        // The Context must be a AlriTraActivity to supply this listener.
        imageView.setOnClickListener(((AlriTraActivity)context).backListener("论坛社区"));

		BBSTabsView tabsView = new BBSTabsView(context);
		tabsView.initTabsView(this);
		tabsView.setPadding(margin, margin*4, 0, 0);
		
		menuLayout.addView(tabsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		// Highlights tab 0 and fills the webview with its content.
		tabsView.select(0);
	}

	public BBSContainer(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
	}
	
	/**    
	 * 按分辨率进行代码重排版-不同手机不同的ui，这里只考虑了手机的宽，并区分为了三类
	 */
	private void screenAdapter() {
		int w = AlriTra.getAct().getWindowManager().getDefaultDisplay().getWidth();
		// The bands are below 960, 960 to 1279, and 1280 or more. A 1080-wide display, for
		// example, gives a 135 dp menu, a 5 dp margin and a 70 by 30 back image.
		if (w < 960) {
			TABS_MENU_WIDTH = 110;
            BBS_CONTAINER_MARGIN  = 2;
            BBS_BACK_BT_WIDTH = 60;
            BBS_BACK_BT_HEIGHT = 30;
		} else if (w >= 960 && w < 1280){
			TABS_MENU_WIDTH = 135;
			BBS_CONTAINER_MARGIN  = 5;
			BBS_BACK_BT_WIDTH = 70;
			BBS_BACK_BT_HEIGHT = 30;
		} else {
			TABS_MENU_WIDTH = 190;
			BBS_CONTAINER_MARGIN  = 7;
			BBS_BACK_BT_WIDTH = 90;
			BBS_BACK_BT_HEIGHT = 40;
		}
	}

	
	/**
	 * Converted with the Activity set in the constructor, so the result is in pixels for that
	 * display.
	 */
	public int getTabsMenuWidth() {
		return ViewUtils.dipToPx(context, TABS_MENU_WIDTH);
	}



}
