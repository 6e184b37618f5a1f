/*
 * Lets a merchant view and replace the photo stored as marchantRegistreCommercePhoto. onCreateView
 * reads the merchant JSON cached in the MERCHANT_DATAS preferences, keeps the profile id and
 * current photo name, previews the stored photo and shows the add-photo box only when no name is
 * stored. The recto button asks for camera and storage permission through Dexter, then lets the
 * user choose camera or gallery, and ImagePickerActivity returns the cropped image's Uri under
 * "path". onActivityResult decodes that image, starts the upload with the old photo name and
 * previews the new one. The verso methods follow the same steps but only keep the encoded image
 * and preview it.
 */
package caldania.com.apaymbusiness.Activity.Pager;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import caldania.com.apaymbusiness.Activity.ImagePickerActivity;
import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.CustomToast;
import caldania.com.apaymbusiness.Utils.Func;

public class ApplicationPageFragment extends Fragment {

    /**
     * Request codes tell onActivityResult which side a returned image is for; 101 is used
     * separately for the settings screen.
     */
    private final static int REQUEST_IMAGE_RECTO = 100;
    private final static int REQUEST_IMAGE_VERSO = 200;

    protected String pIso, payS;

    protected LinearLayout boxrecto, pasMaintenant, boxverso;
    protected ImageView rectoimg, versoimg, btnrecto, btnverso;
    protected ExtendedFloatingActionButton btnAction;

    /**
     * Base64 JPEG text of the last picked image for each side; empty until one is picked.
     */
    protected String rectoImg = "";
    protected String versoImg = "";
    protected String DocName;

    String marchantRegistreCommercePhoto;
    String merchantProfilId;
    String MERCHANT_DATAS;

    LinearLayout boxPhoto;

    private String sendImageUrl = "https://media.example/caldaniaService/Controllers/tbl_client.ctrl.php?task=uploadPictureAndroid";
    /**
     * Prefix joined with the stored photo file name to form the preview address.
     */
    private String ImageUrl = "https://media.example/caldaniaService/images/registrecommerce/";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_application_page, container, false);

        boxrecto = v.findViewById(R.id.boxRecto);
        rectoimg = v.findViewById(R.id.imgRecto);
        btnrecto = v.findViewById(R.id.btnRecto);
        btnAction = v.findViewById(R.id.btnAction);
        boxPhoto = v.findViewById(R.id.boxPhoto);

        // Stays disabled until onActivityResult receives a picked image.
        btnAction.setEnabled(false);

        SharedPreferences shared = getContext().getSharedPreferences("MERCHANT_DATAS", Context.MODE_PRIVATE);
        MERCHANT_DATAS = shared.getString("MERCHANT_DATAS", null);
        Log.e(AppController.TAG, "onCreateView: ---MERCHANT_DATAS----" + MERCHANT_DATAS);

        try {
            // The cached value must be a JSON array whose first object holds id_MerchantProfil and
            // marchantRegistreCommercePhoto; on a JSONException the rest of the block is skipped,
            // leaving merchantProfilId null and the photo box as the layout sets it.
            JSONArray obj = new JSONArray(MERCHANT_DATAS);
            JSONObject jsonObject = obj.getJSONObject(0);

            merchantProfilId = jsonObject.getString("id_MerchantProfil");
            marchantRegistreCommercePhoto = jsonObject.getString("marchantRegistreCommercePhoto");
            dislayImgRecto(ImageUrl + marchantRegistreCommercePhoto);

            // A non-empty name means a photo is already stored, so the add-photo box is hidden.
            if (!marchantRegistreCommercePhoto.isEmpty()) {
                boxPhoto.setVisibility(View.GONE);
            } else {
                boxPhoto.setVisibility(View.VISIBLE);
            }

            Log.e(AppController.TAG, "onCreateView: ---merchantProfilId----" + merchantProfilId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        btnrecto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dexter.withActivity(getActivity())
                        .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // The two checks are independent: the picker opens only when both
                                // permissions are granted, and the settings dialog appears
                                // whenever either is permanently denied.
                                if (report.areAllPermissionsGranted()) {
                                    showImageRectoPickerOptions();
                                }
                                if (report.isAnyPermissionPermanentlyDenied()) {
                                    showSettingsDialog();
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // Continuing the request shows the system prompt again instead of
                                // a custom explanation.
                                token.continuePermissionRequest();
                            }
                        }).check();
            }
        });

        return v;
    }

    private void showImageRectoPickerOptions() {
        // ImagePickerActivity shows the choice; each option starts the matching launch method,
        // which uses the recto request code.
        ImagePickerActivity.showImagePickerOptions(getActivity(), new ImagePickerActivity.PickerOptionListener() {
            @Override
            public void onTakeCameraSelected() {
                launchRectoCameraIntent();
            }

            @Override
            public void onChooseGallerySelected() {
                launchRectoGalleryIntent();
            }
        });
    }

    private void showImageVersoPickerOptions() {
        ImagePickerActivity.showImagePickerOptions(getActivity(), new ImagePickerActivity.PickerOptionListener() {
            @Override
            public void onTakeCameraSelected() {
                launchVersoCameraIntent();
            }

            @Override
            public void onChooseGallerySelected() {
                launchVersoGalleryIntent();
            }
        });
    }

    /**
     * Gallery picks use option 1 with a locked 1:1 crop and no size cap.
     */
    private void launchRectoGalleryIntent() {

        Intent intent = new Intent(getActivity(), ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 1);
        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        startActivityForResult(intent, REQUEST_IMAGE_RECTO);
    }

    private void launchVersoGalleryIntent() {

        Intent intent = new Intent(getActivity(), ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 1);
        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        startActivityForResult(intent, REQUEST_IMAGE_VERSO);
    }

    /**
     * Camera captures for the recto use option 0, a locked 3:4 crop, and a cap of 400 by 600
     * pixels on the bitmap.
     */
    private void launchRectoCameraIntent() {

        Intent intent = new Intent(getActivity(), ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 0);
        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 3);
        intent.putExtra("aspect_ratio_Y", 4);
        // setting maximum bitmap width and height
        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 400);
        intent.putExtra("max_height", 600);
        intent.putExtra("Camera", 1);

        startActivityForResult(intent, REQUEST_IMAGE_RECTO);
    }

    /**
     * Same as the recto camera launch except that the crop is locked at 1:1.
     */
    private void launchVersoCameraIntent() {

        Intent intent = new Intent(getActivity(), ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 0);
        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        // setting maximum bitmap width and height
        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 400);
        intent.putExtra("max_height", 600);
        intent.putExtra("Camera", 1);

        startActivityForResult(intent, REQUEST_IMAGE_VERSO);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any request code other than REQUEST_IMAGE_RECTO, including 101 from openSettings, takes
        // the verso branch, which acts only on RESULT_OK.
        if (requestCode == REQUEST_IMAGE_RECTO) {
            if (resultCode == Activity.RESULT_OK) {
                // The picker returns the image as a Uri extra named "path"; the bitmap is read
                // back from it through the content resolver.
                Uri uri = data.getParcelableExtra("path");
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                    // The upload is queued before the preview changes, and the name stored at load
                    // time goes along as oldphoto.
                    uploadImage(bitmap, merchantProfilId,marchantRegistreCommercePhoto);

                    // rectoImg is encoded here apart from the upload, which encodes the same
                    // bitmap again when Volley builds its body.
                    rectoImg = imageToString(bitmap);
                    dislayImgRecto(uri.toString());
                    btnAction.setEnabled(true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getParcelableExtra("path");
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                    versoImg = imageToString(bitmap);

                    dislayImgVerso(uri.toString());
                    btnAction.setEnabled(true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void dislayImgRecto(String path) {
        // Glide takes both the remote address built in onCreateView and the local Uri string from
        // onActivityResult.
        Glide.with(this).load(path).into(rectoimg);
        // A transparent color filter leaves the loaded photo without a visible tint.
        rectoimg.setColorFilter(ContextCompat.getColor(getActivity(), android.R.color.transparent));
    }

    private void dislayImgVerso(String path) {
        Glide.with(this).load(path).into(versoimg);
        versoimg.setColorFilter(ContextCompat.getColor(getActivity(), android.R.color.transparent));
    }

    private String imageToString(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // JPEG at maximum quality; Base64.DEFAULT inserts line breaks into the encoded text, and
        // they reach the server as part of the field.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] imgBytes = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(imgBytes, Base64.DEFAULT);
    }

    private void showSettingsDialog() {
        // The positive button opens the app's settings page; the negative button only closes the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Permission");
        builder.setMessage("Cette Application requiert une permission!");
        builder.setPositiveButton("Reglage", (dialog, which) -> {
            dialog.cancel();
            openSettings();
        });
        builder.setNegativeButton(getString(android.R.string.cancel), (dialog, which) -> dialog.cancel());
        builder.show();
    }

    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package Uri makes the details screen open for this app rather than a list of apps.
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * Posts the bitmap as a form with merchantId, photo and oldphoto, plus User_Agent and
     * AppVersion headers from Func; the reply handling below decides whether the add-photo box is
     * hidden.
     */
    private void uploadImage(Bitmap imgValue, String IdCardzProfil, String photoName) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, sendImageUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A reply that is not a JSON object throws JSONException and is only logged.
                try {
                    Log.e("Response------------>", "onResponse: " + response);

                    JSONObject jsonObject = new JSONObject(response);

                    // errorNumbre "1" is the reply that hides the "add photo" box; another value
                    // is a refusal and says so; a reply without the key leaves the screen as it is.
                    if (jsonObject.has("errorNumbre")) {
                        if (jsonObject.getString("errorNumbre").equals("1")) {
                            boxPhoto.setVisibility(View.GONE);
                        } else if (getActivity() != null) {
                            CustomToast.ToastError(getActivity(), "Erreur d'envoi de la photo");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The preview already shows the new photo; the merchant is told it was not sent.
                if (getActivity() != null) {
                    CustomToast.ToastError(getActivity(), "Erreur d'envoi de la photo");
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("User_Agent", Func.userAgent);
                headers.put("AppVersion", Func.versionName);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The bitmap is encoded here, when Volley builds the request body, not when
                // uploadImage is called; the logged value is the whole Base64 string.
                String image = imageToString(imgValue);
                Log.e(AppController.TAG, "getParams: -------OK-----" + image);
                Map<String, String> params = new HashMap<String, String>();
                params.put("merchantId", IdCardzProfil);
                params.put("photo", image);
                params.put("oldphoto", photoName);
                return params;
            }
        };

        // Volley runs the callbacks on the main thread; they check getActivity() before showing a
        // toast because the fragment may be detached by then.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

}
