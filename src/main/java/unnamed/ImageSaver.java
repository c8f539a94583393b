/*
 * Writes bitmaps to shared storage for the gallery and builds share intents for them.
 * saveToGallery writes a full-quality JPEG, named by the current time, into ShindanResult under
 * external storage. It then registers the file's path with MediaStore so gallery apps list it.
 * saveResultDetailAsImage feeds it a captured view. createShareIntent writes a PNG into the app
 * cache and exposes it through a FileProvider content URI in an ACTION_SEND intent.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.dalterel.pstemp.activities.base.BaseActivity;

public final class ImageSaver {
    private Activity activity;

    public ImageSaver(Activity activity) {
        this.activity = activity;
    }

    public final boolean saveToGallery(Bitmap bitmap) {
        String fileName;
        String relativePath;
        String filePath;
        FileOutputStream fos;
        boolean save = true;
        File file;
        // Any state other than mounted, such as read-only, returns false.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Log.i("saveImageExternal", "External Storage Not Writable.");
            return false;
        }
        File ext = Environment.getExternalStorageDirectory();
        String extPath = ext.getAbsolutePath();
        Date date = new Date();
        // Locale.ENGLISH keeps the digits ASCII. Names only go down to the second, so two saves
        // within the same second share a name and the later one overwrites the earlier.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH);
        fileName = dateFormat.format(date) + ".jpg";
        relativePath = "/ShindanResult/" + fileName;
        File dir = new File(extPath + "/ShindanResult/");
        try {
            // A directory that cannot be created is not fatal here. Opening the file below then
            // throws, and the method returns false.
            if (!dir.exists()) {
                dir.mkdir();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        file = new File(extPath, relativePath);
        fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            filePath = file.getAbsolutePath();
            // Registration failures are only printed. The file is already written, so the result
            // stays true.
            try {
                ContentValues values = new ContentValues();
                long current = System.currentTimeMillis();
                values.put(MediaStore.Images.Media.DATE_TAKEN, current);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.DATA, filePath);
                this.activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A failed close is printed and the result still stays true.
            try {
                fos.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        } catch (IOException e) {
            // A write failure returns false after closing whatever stream was opened.
            e.printStackTrace();
            save = false;
            if(fos != null) {
                try {
                    fos.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        } catch(Throwable th) {
            // Any other throwable closes the stream and is rethrown unchanged.
            if(fos != null) {
                try {
                    fos.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            throw th;
        }
        return save;
    }

    /**
     * Captures the view as BaseActivity.captureView does and saves it to the gallery. The
     * activity must be a BaseActivity.
     */
    public final boolean saveResultDetailAsImage(ViewGroup view) {
        Bitmap bitmap = ((BaseActivity) this.activity).captureView(view);
        // A failed capture returns false without touching storage.
        if (bitmap == null) {
            return false;
        }
        return saveToGallery(bitmap);
    }

    public final Intent createShareIntent(Bitmap bitmap, String text){
        Uri bmpUri = null;
        if (bitmap != null) {
            try {
                // Always the same file, images/image.png in the cache, so each share overwrites
                // the previous image.
                File file =  new File(this.activity.getCacheDir(), "images");
                file.mkdirs();
                FileOutputStream out = new FileOutputStream(file + "/image.png");
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                // 一旦キャッシュフォルダに画像ファイルを取得
                File imagePath = new File(this.activity.getCacheDir(), "images");
                // newFile names the file just written. The authority built below must match a
                // FileProvider declared for this app, or getUriForFile throws
                // IllegalArgumentException.
                File newFile = new File(imagePath, "image" + ".png");

                // ファイルから同じ端末内のファイルを保存しているContentプロバイダのURLを発行する
                bmpUri = FileProvider.getUriForFile(this.activity, this.activity.getPackageName() + ".fileprovider", newFile);

            } catch (IOException e) {
                // On failure bmpUri stays null and the intent is still built, carrying only the
                // text. A null bitmap leads to the same result.
                e.printStackTrace();
            }
        }


        // 共有するIntentを生成
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Lets the receiving app read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(bmpUri, "image/png");
        intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // setType clears the data URI set above, so the image reaches the receiver through
        // EXTRA_STREAM.
        intent.setType("image/png");
        return intent;
    }
}
