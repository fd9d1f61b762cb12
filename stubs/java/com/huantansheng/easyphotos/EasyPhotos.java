/*
 * Stand-in for EasyPhotos (not served): the phone's own image picker (ACTION_PICK) chooses, a
 * headless fragment receives the answer, and the chosen image's file path reaches the callback.
 */
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public class EasyPhotos {

    private static final String TAG = "EasyPhotos";

    /**
     * isShowCamera and imageEngine are ignored here, unlike the library, whose album uses them.
     */
    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder((FragmentActivity) activity);
    }

    public static class AlbumBuilder {
        private final FragmentActivity activity;

        AlbumBuilder(FragmentActivity activity) {
            this.activity = activity;
        }

        public void start(SelectCallback callback) {
            FragmentManager manager = activity.getSupportFragmentManager();
            PickFragment fragment = (PickFragment) manager.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new PickFragment();
                manager.beginTransaction().add(fragment, TAG).commitNow();
            }
            fragment.callback = callback;
            fragment.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 43);
        }
    }

    public static class PickFragment extends Fragment {
        SelectCallback callback;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
                return;
            }
            Uri uri = data.getData();
            String path = uri.getPath();
            if ("content".equals(uri.getScheme())) {
                try (Cursor cursor = requireContext().getContentResolver()
                        .query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                    path = cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
                }
            }
            ArrayList<Photo> photos = new ArrayList<>();
            ArrayList<String> paths = new ArrayList<>();
            if (path != null) {
                photos.add(new Photo(uri, path));
                paths.add(path);
            }
            // The list holds at most one photo and the original-image flag is always false here.
            callback.onResult(photos, paths, false);
        }
    }
}
