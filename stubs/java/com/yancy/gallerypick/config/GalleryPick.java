// Stand-in for the GalleryPick library: opens the system picker for images and copies the picked ones to
// the app's cache, handing their paths to the callback.
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class GalleryPick {
    private static final GalleryPick instance = new GalleryPick();
    private GalleryConfig galleryConfig;

    public static GalleryPick getInstance() {
        return instance;
    }

    public GalleryPick setGalleryConfig(GalleryConfig config) {
        galleryConfig = config;
        return this;
    }

    public void open(Activity activity) {
        galleryConfig.getIHandlerCallBack().onStart();
        PickFragment fragment = new PickFragment();
        fragment.config = galleryConfig;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    public static class PickFragment extends Fragment {
        private GalleryConfig config;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (config == null) {
                remove();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.isMultiSelect());
            startActivityForResult(intent, 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            IHandlerCallBack callBack = config.getIHandlerCallBack();
            if (resultCode != Activity.RESULT_OK || data == null) {
                callBack.onCancel();
            } else {
                List<Uri> uris = new ArrayList<>();
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                try {
                    List<String> paths = new ArrayList<>();
                    for (Uri uri : uris) {
                        // Picks beyond maxSize are dropped silently here, whereas the library's
                        // own grid keeps the user from selecting more than maxSize.
                        if (paths.size() == config.getMaxSize()) break;
                        paths.add(copyToCache(uri, paths.size()));
                    }
                    callBack.onSuccess(paths);
                } catch (IOException e) {
                    callBack.onError();
                }
            }
            callBack.onFinish();
            remove();
        }

        private String copyToCache(Uri uri, int index) throws IOException {
            // onSuccess receives paths of copies made in the cache directory, not the picked
            // files' own paths as the library gives, and each copy is named .jpg whatever its real
            // format.
            File file = new File(getActivity().getCacheDir(), "gallery_pick_" + System.currentTimeMillis() + "_" + index + ".jpg");
            InputStream in = getActivity().getContentResolver().openInputStream(uri);
            if (in == null) throw new IOException("cannot open " + uri);
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            } finally {
                in.close();
                out.close();
            }
            return file.getAbsolutePath();
        }

        private void remove() {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
