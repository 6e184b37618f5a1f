/*
 * Runs a single external pick or capture and then finishes. onCreate starts either the gallery
 * picker or the camera, and onActivityResult hands the chosen image to resize. resize writes a
 * JPEG into the cache directory and returns that file's Uri. For the camera, a MediaStore entry is
 * created first and kept in shot, which is saved across recreation, so the result is read from
 * that entry.
 */
package caldania.com.apaymbusiness.Activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a picture with the camera ("image_picker_option" 0) or picks one from the gallery (1),
 * crops it to the asked aspect ratio, scales it down to the asked maximum size and returns the
 * file's Uri in the "path" extra.
 */
public class ImagePickerActivity extends AppCompatActivity {
    /**
     * Null for gallery picks. When non-null, the camera writes into this MediaStore entry.
     */
    private Uri shot;

    public interface PickerOptionListener {
        void onTakeCameraSelected();

        void onChooseGallerySelected();
    }

    public static void showImagePickerOptions(FragmentActivity context, PickerOptionListener listener) {
        new AlertDialog.Builder(context).setTitle("Choisir une image")
                .setItems(new String[]{"Prendre une photo", "Choisir dans la galerie"}, (dialog, which) -> {
                    if (which == 0) listener.onTakeCameraSelected();
                    else listener.onChooseGallerySelected();
                }).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the external activity is already running, so only shot is restored and
        // no second request is started.
        if (savedInstanceState != null) {
            shot = savedInstanceState.getParcelable("shot");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (getIntent().getIntExtra("image_picker_option", 0) == 0) {
            // The empty ContentValues entry is the camera's output target. It is deleted again if
            // the capture does not return RESULT_OK.
            shot = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, shot);
        }
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("shot", shot);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            try {
                // A camera started with EXTRA_OUTPUT may return no data Uri, which is why shot is
                // tried before data.getData().
                setResult(RESULT_OK, new Intent().putExtra("path", resize(shot != null ? shot : data.getData())));
            } catch (IOException e) {
                // On a read or write failure no result is set, so the caller receives
                // RESULT_CANCELED when finish runs.
                Toast.makeText(getApplicationContext(), "Image illisible", Toast.LENGTH_LONG).show();
            }
        } else if (shot != null) {
            getContentResolver().delete(shot, null, null);
        }
        finish();
    }

    private Uri resize(Uri uri) throws IOException {
        Intent in = getIntent();
        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (in.getBooleanExtra("lock_aspect_ratio", false)) {
            int x = in.getIntExtra("aspect_ratio_x", 1), y = in.getIntExtra("aspect_ratio_Y", 1);
            // Takes the largest centred crop with ratio x:y. For a 4000x3000 photo at 1:1, cw =
            // min(4000, 3000) = 3000 and ch = 3000, cut from x offset 500 and y offset 0. Integer
            // division truncates: 16:9 on 3000x4000 gives cw = 3000 and ch = 1687.
            int cw = Math.min(w, h * x / y), ch = cw * y / x;
            bitmap = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
        }
        if (in.getBooleanExtra("set_bitmap_max_width_height", false)) {
            // The scale is capped at 1, so images are only shrunk. A missing limit defaults to the
            // uncropped width or height. For example, a 3000x3000 crop with a 1000x1000 maximum
            // gives a scale of 1/3 and a 1000x1000 result.
            float scale = Math.min(1f, Math.min(in.getIntExtra("max_width", w) / (float) bitmap.getWidth(),
                    in.getIntExtra("max_height", h) / (float) bitmap.getHeight()));
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        // The millisecond timestamp names the file, so each call writes a new cache file.
        File file = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }
}
