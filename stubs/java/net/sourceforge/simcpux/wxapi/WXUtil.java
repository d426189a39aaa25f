// Stand-in (working replacement) for the WeChat SDK demo helper WXUtil that apps copy in.
package net.sourceforge.simcpux.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class WXUtil {
	// len -1 reads to the end; null on any error
	public static byte[] readFromFile(String path, int offset, int len) {
		if (path == null)
			return null;
		File f = new File(path);
		if (len == -1)
			len = (int) (f.length() - offset);
		if (!f.isFile() || offset < 0 || len <= 0 || offset + len > f.length())
			return null;
		try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
			byte[] b = new byte[len];
			in.seek(offset);
			in.readFully(b);
			return b;
		} catch (IOException e) {
			return null;
		}
	}

	// keeps the aspect ratio: fits inside width x height, or with crop fills it and cuts the middle
	public static Bitmap extractThumbNail(String path, int height, int width, boolean crop) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		int ow = o.outWidth, oh = o.outHeight;
		if (ow <= 0 || oh <= 0 || width <= 0 || height <= 0)
			return null;
		double sx = ow / (double) width, sy = oh / (double) height;
		double s = crop ? Math.min(sx, sy) : Math.max(sx, sy);
		o.inJustDecodeBounds = false;
		o.inSampleSize = Math.max(1, (int) s);
		Bitmap bm = BitmapFactory.decodeFile(path, o);
		if (bm == null)
			return null;
		int tw = Math.max(1, (int) Math.round(ow / s)), th = Math.max(1, (int) Math.round(oh / s));
		Bitmap sc = Bitmap.createScaledBitmap(bm, tw, th, true);
		if (sc != bm)
			bm.recycle();
		if (!crop || (tw <= width && th <= height))
			return sc;
		int cw = Math.min(tw, width), ch = Math.min(th, height);
		Bitmap c = Bitmap.createBitmap(sc, (tw - cw) / 2, (th - ch) / 2, cw, ch);
		if (c != sc)
			sc.recycle();
		return c;
	}

	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (needRecycle)
			bmp.recycle();
		return out.toByteArray();
	}
}
