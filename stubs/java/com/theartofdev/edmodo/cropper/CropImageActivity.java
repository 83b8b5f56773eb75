// Stand-in for the image cropper's activity: it returns the image it was given, whole, as the
// crop. Started without an image, it first asks for one (ACTION_GET_CONTENT, image/*).
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class CropImageActivity extends Activity {
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getData() != null) {
            returnCrop(getIntent().getData());
        } else if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            returnCrop(data.getData());
        } else {
            finish();
        }
    }

    private void returnCrop(Uri uri) {
        setResult(RESULT_OK, new Intent().setData(uri));
        finish();
    }
}
