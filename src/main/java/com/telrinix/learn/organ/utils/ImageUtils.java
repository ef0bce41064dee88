/*
 * Starts gallery-pick, camera and crop intents for a result, and maps a picked image's Uri back to
 * a file path through the media store. The constructor puts its activity in a static weak
 * reference shared by all the static methods, so it must run before any of them, and the most
 * recently constructed activity receives every result.
 */
package com.telrinix.learn.organ.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.lang.ref.WeakReference;

/**
 * Gallery, camera and crop intents. The activity given to the constructor starts them and gets
 * the results in onActivityResult under the request codes passed in.
 */
public class ImageUtils {

    /**
     * Weak, so this class never keeps the activity alive; once it is collected, or if no
     * constructor has run, start drops the request without error.
     */
    private static WeakReference<Activity> activity;

    public ImageUtils(Activity activity) {
        ImageUtils.activity = new WeakReference<>(activity);
    }

    /**
     * 从相册选择图片
     */
    public static void openGallery(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(intent, requestCode);
    }

    public static void openAlbum(int requestCode) {
        openGallery(requestCode);
    }

    /**
     * 拍照，照片写到 outputUri
     */
    public static void openCamera(Uri outputUri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The read and write grants let the camera app write the photo to outputUri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        start(intent, requestCode);
    }

    /**
     * 裁剪 source，结果以 JPEG 写到 output
     */
    public static void cropImage(Uri source, Uri output, int aspectX, int aspectY, int width, int height, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        // With return-data false the cropped image is not sent back in the result Intent but
        // written to the EXTRA_OUTPUT Uri below.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        start(intent, requestCode);
    }

    /**
     * File path of a picked image, or null when the provider gives none.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // This check must come before the generic content check below: media document Uris also
        // use the content scheme, but their DATA column is read from the images table by row id,
        // not from the document Uri itself.
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // Document id "image:42" is row 42 of the images table.
            String id = DocumentsContract.getDocumentId(uri).split(":")[1];
            return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media._ID + "=?", new String[]{id});
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Other content Uris are queried directly; a provider whose result has no DATA column
            // makes getColumnIndexOrThrow throw IllegalArgumentException.
            return getDataColumn(context, uri, null, null);
        }
        // Any other scheme has no local path.
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor on every path; a null cursor or an empty result
        // falls through to null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        return null;
    }

    private static void start(Intent intent, int requestCode) {
        // activity is null until the first constructor call, and get() turns null once the
        // activity is collected; either way the intent is dropped and onActivityResult never
        // fires.
        Activity a = activity == null ? null : activity.get();
        if (a != null) {
            a.startActivityForResult(intent, requestCode);
        }
    }
}
