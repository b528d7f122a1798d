package com.ralsavia.reader.activity;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ralsavia.reader.config.ImageGalleryAdapter;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.cache.ResultCallback;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.util.ArrayList;

/**
 * Reads the gallery's content.json, a list of image addresses relative to the file, and shows
 * them in the activity's gallery.
 */
class ImageGalleryLoadCallback extends ResultCallback {

  final PPImageGalleryActivity activity;
  final ArrayList<String> images;
  final Context context;

  ImageGalleryLoadCallback(PPImageGalleryActivity activity, ArrayList<String> images, Context context) {
    this.activity = activity;
    this.images = images;
    this.context = context;
  }

  @Override
  public void onFileReady(String url, File file) {
    try {
      JSONArray array = new JSONArray(PPUtilities.readFileUtf8(file.getAbsolutePath()));
      Uri base = Uri.parse(url);
      for (int i = 0; i < array.length(); i++) {
        String image = array.getString(i);
        if (Uri.parse(image).getScheme() == null) {
          image = base.buildUpon().path(new File(base.getPath()).getParent() + "/" + image).build().toString();
        }
        images.add(image);
      }
    } catch (JSONException e) {
      Log.e("Reader", "PPImageGalleryActivity - bad gallery content: " + url, e);
    }
    activity.adapter = new ImageGalleryAdapter(activity, images);
    activity.gallery.setAdapter(activity.adapter);
  }

  @Override
  public void onFileError(String url, Exception e) {
    Log.e("Reader", "PPImageGalleryActivity - gallery content not loaded: " + url, e);
    activity.finish();
  }
}
