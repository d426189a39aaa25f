package com.alritra.gamescenter.android.SNS.momo;

public enum eShareAction {
}
