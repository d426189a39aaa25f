package com.alritra.gamesdk.view.BBS;

import android.content.Context;
import android.widget.FrameLayout;

/** The one holder of the reply tab; a new screen (context) gets a new one. */
public class ServiceReponseView extends FrameLayout {
	private static ServiceReponseView instance;

	private ServiceReponseView(Context ctx) {
		super(ctx);
	}

	public static ServiceReponseView getInstance(Context ctx) {
		if (instance == null || instance.getContext() != ctx) {
			instance = new ServiceReponseView(ctx);
		}
		return instance;
	}
}
