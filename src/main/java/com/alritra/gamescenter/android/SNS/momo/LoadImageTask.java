/*
 * Loads an avatar image on one of three static thread pools and reports file paths to an onShareOb
 * callback. execute chooses the pool: the local one for a cached file, otherwise the wifi or
 * mobile network pool. run reports a cached file if present. For URL images it downloads over
 * HTTP, re-encodes the bitmap as JPEG into the cache file and reports that path.
 */
package com.alritra.gamescenter.android.SNS.momo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LoadImageTask extends CallbackTask<Bitmap>
{
  private static ThreadPool localThreadPoll = new ThreadPool(10, 10);
  private static ThreadPool g3NetThreadPoll = new ThreadPool(2, 2);
  private static ThreadPool wifiNetThreadPoll = new ThreadPool(3, 3);
  Image image;
  onShareOb ob;

  public LoadImageTask(Image image, onShareOb ob)
  {
    this.image = image;
    this.ob = ob;
  }

  /**
   * Because the pools are static, this drops queued work for every LoadImageTask instance, not
   * just this one.
   */
  public static void clear() {
    localThreadPoll.getQueue().clear();
    g3NetThreadPoll.getQueue().clear();
    wifiNetThreadPoll.getQueue().clear();
  }

  public void run() {
    try {
      boolean displayed = false;

      File file = this.image.getCacheFile();
      if (file.exists()) {
        this.ob.onAvator(this.image.getImageId(), file.getAbsolutePath());
      }
      if (!displayed) {
        Bitmap bitMap = null;

        // Only URL images produce a bitmap; type 1 just logs and type 2 does nothing, so nothing
        // is written to the cache for them.
        if (this.image.isUrlAddress()) {
          bitMap = downloadImage(this.image.getUrlString());
        }
        else if (this.image.getImageType() == 1)
        {
          Log.d("MomoImage", "Load image " + this.image.getImageId());

          Log.d("MomoImage", "Load image DONE:" + this.image.getImageId());
        }
        else if (this.image.getImageType() == 2)
        {
        }

        if (bitMap != null) {
          // Writes the bitmap to the cache file as JPEG at quality 85; closing in finally releases
          // the stream even if compress or flush throws.
          OutputStream os = new FileOutputStream(file);
          try {
            bitMap.compress(Bitmap.CompressFormat.JPEG, 85, os);
            os.flush();
          } finally {
            os.close();
          }
          if (this.ob != null) {
            this.ob.onAvator(this.image.getImageId(), file.getAbsolutePath());
          }
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
    } finally {
      this.ob.onAvator(this.image.getImageId(), null);
    }
  }

  public static Bitmap downloadImage(String urlString) throws Throwable {
    HttpURLConnection conn = null;
    try {
      URL url = new URL(urlString);
      conn = (HttpURLConnection)url.openConnection();
      // Timeouts are in milliseconds: 150000 ms gives 2.5 minutes to connect and 600000 ms gives
      // 10 minutes per read.
      conn.setConnectTimeout(150000);
      conn.setReadTimeout(600000);
      conn.setRequestMethod("GET");
      InputStream is = conn.getInputStream();
      try {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies the body in 4096-byte chunks until read returns -1 at end of stream, then decodes
        // the whole byte array; an empty body returns null without a decode attempt.
        while (true) {
          int len = is.read(buffer);
          if (len == -1) break;
          outStream.write(buffer, 0, len);
        }

        is.close();

        byte[] arr = outStream.toByteArray();
        if ((arr != null) && (arr.length > 0)) {
          return BitmapFactory.decodeByteArray(arr, 0, arr.length); } return null;
      }
      catch (Exception e)
      {
        throw e;
      }
    }
    catch (Throwable e)
    {
      throw e;
    }
    finally
    {
      // The connection is released whether decoding succeeds or throws.
      if (conn != null) conn.disconnect();
    }
  }

  public static Bitmap loadLocalImage(Image item) throws IOException
  {
    return loadLocalImage(item.getCacheFile());
  }

  public void execute() {
    // The pool is chosen when execute is called. A cache hit needs no network, so it goes to the
    // local pool, and downloads are split by whether AndroidKit reports wifi.
    if (this.image.getCacheFile().exists()) {
      localThreadPoll.execute(this);
    }
    else if (AndroidKit.isWifi())
      wifiNetThreadPoll.execute(this);
    else
      g3NetThreadPoll.execute(this);
  }

  public static Bitmap loadLocalImage(File file)
    throws IOException
  {
    // Returns null for a missing file instead of passing it to BitmapFactory.
    if (!file.exists()) {
      return null;
    }
    return BitmapFactory.decodeFile(file.getPath());
  }
}
