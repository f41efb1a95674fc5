// Stand-in for com.theartofdev.edmodo:android-image-cropper, written for this app: crops the centre square.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Reads the image at the intent's Uri and returns a JPEG of its centre square in the cache. */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            InputStream in = getContentResolver().openInputStream(getIntent().getData());
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
            // A new name each time, so an ImageView given the new Uri reloads it.
            File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            OutputStream out = new FileOutputStream(file);
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (Exception e) {
            // Not readable or not an image.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
