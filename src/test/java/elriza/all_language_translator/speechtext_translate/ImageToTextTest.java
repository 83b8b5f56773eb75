package elriza.all_language_translator.speechtext_translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Jobs 8 and 9: text from an image through the cropper and the text detector stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImageToTextTest.ShadowMedia.class)
public class ImageToTextTest {
    /** The host's getBitmap gives a blank bitmap; this one reads the image as a device does. */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    private MainActivity activity;
    private TextView input;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        input = activity.findViewById(R.id.original_text_et);
        input.setText("Before");
    }

    private static Uri image(String name) throws IOException {
        File file = File.createTempFile("image", ".png");
        try (InputStream in = ImageToTextTest.class.getResourceAsStream("/" + name)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return Uri.fromFile(file);
    }

    /** Runs the started cropper, answering its own request for an image when it makes one, and hands its crop back. */
    private void crop(Uri picked) {
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, asked).setup().get();
        if (picked != null) {
            Intent pick = shadowOf(cropper).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            shadowOf(cropper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        }
        shadowOf(activity).receiveResult(asked, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void imageToTextAppendsTheRecognisedText() throws IOException {
        activity.findViewById(R.id.image_to_text).performClick();
        crop(image("two_lines.png"));
        assertEquals("Before\nHello world\nGood morning", input.getText().toString());
    }

    @Test
    public void galleryImageIsCroppedThenRead() throws IOException {
        activity.findViewById(R.id.screen_crop).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image("two_lines.png")));
        crop(null);
        assertEquals("Before\nHello world\nGood morning", input.getText().toString());
    }

    @Test
    public void anImageWithoutTextLeavesTheInputAlone() throws IOException {
        activity.findViewById(R.id.image_to_text).performClick();
        crop(image("blank.png"));
        assertEquals("No Text Recognized on this image", ShadowToast.getTextOfLatestToast());
        assertEquals("Before", input.getText().toString());
    }

    @Test
    public void aCancelledCropChangesNothing() {
        activity.findViewById(R.id.image_to_text).performClick();
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(asked, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Before", input.getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
