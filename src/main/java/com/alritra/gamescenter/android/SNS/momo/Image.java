package com.alritra.gamescenter.android.SNS.momo;

import java.io.File;

public class Image {
	private String imageId;
	private String urlString;
	private File cacheFile;
	private int imageType;

	public Image(String imageId, String urlString, File cacheFile, int imageType) {
		this.imageId = imageId;
		this.urlString = urlString;
		this.cacheFile = cacheFile;
		this.imageType = imageType;
	}

	public File getCacheFile() {
		return cacheFile;
	}

	public String getImageId() {
		return imageId;
	}

	public boolean isUrlAddress() {
		return urlString != null && (urlString.startsWith("http://") || urlString.startsWith("https://"));
	}

	public String getUrlString() {
		return urlString;
	}

	public int getImageType() {
		return imageType;
	}
}
