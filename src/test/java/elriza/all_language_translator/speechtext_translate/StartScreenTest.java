package elriza.all_language_translator.speechtext_translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/** The start: MainActivity under Robolectric, printing its screen and drawing it to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenTest {
    @Test
    public void opensWithSavedLanguagesAdAndEveryButtonWired() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("English", text(activity, R.id.inputLanguage));
        assertEquals("Spanish", text(activity, R.id.outputLanguage));
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        int[] buttons = {R.id.inputLanguage, R.id.outputLanguage, R.id.translate_text__btn, R.id.screen_crop,
                R.id.translation_history_btn, R.id.paste_btn, R.id.cancel_btn, R.id.cancel_btn2,
                R.id.voice_to_text_btn, R.id.image_to_text, R.id.copy_translation_btn,
                R.id.share_translation_btn, R.id.like_btn, R.id.read_aloud_translation_btn};
        for (int id : buttons) {
            assertTrue(activity.getResources().getResourceEntryName(id), activity.findViewById(id).hasOnClickListeners());
        }

        ((TextView) activity.findViewById(R.id.original_text_et)).setText("Hello, how are you?");
        activity.findViewById(R.id.translate_text__btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        System.out.println("Source language: " + text(activity, R.id.inputLanguage)
                + "\nTarget language: " + text(activity, R.id.outputLanguage)
                + "\nInput: " + text(activity, R.id.original_text_et)
                + "\nTranslation: " + text(activity, R.id.translated_text_tv));

        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
