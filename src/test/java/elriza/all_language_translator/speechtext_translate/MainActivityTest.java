package elriza.all_language_translator.speechtext_translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/** Jobs 6, 7, 10 to 13 and 15, through MainActivity's buttons. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private TextView input, translation;
    private ClipboardManager clipboard;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        input = activity.findViewById(R.id.original_text_et);
        translation = activity.findViewById(R.id.translated_text_tv);
        clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void speechCandidatePickedFromTheDialogFillsTheInput() {
        click(R.id.voice_to_text_btn);
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());

        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("hello there", "hello their")));
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, heard);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        activity.listView.performItemClick(activity.listView.getAdapter().getView(1, null, activity.listView), 1, 1);

        assertEquals("hello their", input.getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void readsTheTranslationAloudOnceTheEngineIsReady() {
        translation.setText("Hola, cómo eres?");
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es"));
        click(R.id.read_aloud_translation_btn);
        shadowOf(activity.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        assertEquals(new Locale("es"), shadowOf(activity.tts).getCurrentLanguage());
        assertEquals("Hola, cómo eres?", shadowOf(activity.tts).getLastSpokenText());
        assertEquals(TextToSpeech.QUEUE_FLUSH, shadowOf(activity.tts).getQueueMode());
    }

    @Test
    public void pastesPlainTextAndRefusesOtherClips() {
        clipboard.setPrimaryClip(ClipData.newPlainText("copied", "Good morning"));
        click(R.id.paste_btn);
        assertEquals("Good morning", input.getText().toString());

        clipboard.setPrimaryClip(ClipData.newHtmlText("page", "Bold", "<b>Bold</b>"));
        click(R.id.paste_btn);
        assertEquals("No Text To Paste", ShadowToast.getTextOfLatestToast());
        assertEquals("Good morning", input.getText().toString());
    }

    @Test
    public void copiesTheTranslationOrSaysThereIsNone() {
        click(R.id.copy_translation_btn);
        assertEquals("No Text Available", ShadowToast.getTextOfLatestToast());
        assertFalse(clipboard.hasPrimaryClip());

        translation.setText("Buenos días");
        click(R.id.copy_translation_btn);
        assertEquals("Buenos días", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void sharesTheTranslationOrSaysThereIsNone() {
        click(R.id.share_translation_btn);
        assertEquals("No Text Available", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        translation.setText(" Buenos días ");
        click(R.id.share_translation_btn);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Buenos días", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void clearsTheInputAndTheTranslationApart() {
        input.setText("Hello");
        translation.setText("Hola");
        click(R.id.cancel_btn);
        assertEquals("", input.getText().toString());
        assertEquals("Hola", translation.getText().toString());
        click(R.id.cancel_btn2);
        assertEquals("", translation.getText().toString());
    }

    @Test
    public void rateOpensTheStoreAppOrElseTheWebPage() {
        click(R.id.like_btn);
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        String page = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(page)), new ResolveInfo());
        click(R.id.like_btn);
        assertEquals(page, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
