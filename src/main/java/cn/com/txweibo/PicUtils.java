package cn.com.txweibo;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class PicUtils {
	// Writes bm over path, as PNG for a .png path, else as JPEG.
	public static boolean SaveBMFile(String path, Bitmap bm) {
		try (FileOutputStream os = new FileOutputStream(path)) {
			return bm.compress(path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
					: Bitmap.CompressFormat.JPEG, 90, os);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
