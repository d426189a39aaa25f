/*
 * Re-encodes an image file as JPEG. convertGifToJpeg decodes the source with BitmapFactory, so any
 * format it reads works, and passes the bitmap to SaveBMFile. SaveBMFile creates the target,
 * compresses at quality 100, and returns 0 on success or -1 at the first failing step. One lazily
 * created instance serves all callers.
 */
package com.alritra.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ConvertPicType {

	private static final String TAG = "ConvertPicType" ;
	
	static ConvertPicType instance;
	
	public static ConvertPicType getInstance(){
		
		if( instance == null ){
			
			instance = new ConvertPicType();
			
		}
		return instance;
		
	}
	
	public boolean convertGifToJpeg(String orgPath, String newPath) {
		boolean bSuccess = false;
		Bitmap bm = BitmapFactory.decodeFile( orgPath );
		// A missing or undecodable source yields a null bitmap, so false is returned and the
		// target file is never created.
		if( bm != null ) {
			int nRC = SaveBMFile(newPath, bm );
			if( nRC == 0 ) {
				bSuccess = true;
				Log.i(TAG, "SaveBMFile success... " );
			}
			else {
				Log.i(TAG, "SaveBMFile fail.... " );
			}
		}
		
		
		return bSuccess;
	}
	
	public int SaveBMFile(String strPath, Bitmap bm) {
		
		File file = new File(strPath);
		try {
			// For an existing file, createNewFile returns false without throwing, and the stream
			// opened below then overwrites it.
			file.createNewFile();
			Log.i(TAG, "creat New file success " );
		} catch (IOException e) {
			Log.i(TAG, "creat New file error " );
		return -1;
		}
        FileOutputStream fOut = null;
		try {
		fOut = new FileOutputStream(file);
			Log.i(TAG, "file ouput stream success " );
		} catch (FileNotFoundException e) {
		e.printStackTrace();
			Log.i(TAG, " file ouput stream fail.... " );
		return -1;
		}
        bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        try {
        	fOut.flush();
        	Log.i(TAG, " fout flush sucess.... " );
        } catch (IOException e) {
        e.printStackTrace();
        	Log.i(TAG, " fout flush fail.... " );
        	// The stream is closed before the -1 return so the file handle is released.
        	try {
        		fOut.close();
        	} catch (IOException e1) {
        	}
        return -1;
        }
        try {
        fOut.close();
        } catch (IOException e) {
        e.printStackTrace();
        return -1;
        }
        return 0;

	}
}
