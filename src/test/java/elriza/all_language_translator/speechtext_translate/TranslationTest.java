package elriza.all_language_translator.speechtext_translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import elriza.all_language_translator.speechtext_translate.history.DatabaseHelper;
import elriza.all_language_translator.speechtext_translate.language.LanguageSelectActivity;

/** Jobs 2 to 5 and 14: translation through the stand-in server, languages and history. */
@RunWith(RobolectricTestRunner.class)
public class TranslationTest {
    private MainActivity activity;

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void type(String original) {
        ((TextView) activity.findViewById(R.id.original_text_et)).setText(original);
    }

    private void translate(String original) {
        type(original);
        activity.findViewById(R.id.translate_text__btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    private int storedRows() {
        try (Cursor rows = new DatabaseHelper(activity).getHistory()) {
            return rows.getCount();
        }
    }

    private static ListView listOf(Activity screen) {
        return (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    private SharedPreferences languages() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Languages", Context.MODE_PRIVATE);
    }

    /** Clicks a language button, picks the named row of the real LanguageSelectActivity (null: goes back) and hands its result back. */
    private void choose(int button, String name) {
        activity.findViewById(button).performClick();
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        LanguageSelectActivity select = Robolectric.buildActivity(LanguageSelectActivity.class, asked).setup().get();
        ListView list = listOf(select);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).equals(name)) {
                list.performItemClick(null, i, i);
            }
        }
        if (name == null) {
            select.onBackPressed();
        }
        shadowOf(activity).receiveResult(asked, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    @Test
    public void translatesTypedTextAndStoresARow() throws InterruptedException {
        start();
        translate("Hello, how are you? I like the red car.");
        assertEquals("Hola, cómo eres? Me gusta el coche rojo.", text(R.id.translated_text_tv));
        assertEquals(1, storedRows());

        for (int tick = 0; tick < 500 && MainActivity.progressDialog.isShowing(); tick++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        assertTrue("the progress thread ends with its dialog", shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void blankInputIsNotSent() {
        start();
        translate("   ");
        assertEquals("No text available to Translate", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.translated_text_tv));
        assertEquals(0, storedRows());
    }

    @Test
    public void aFailedTranslationShowsTheServersMessageAndStoresNothing() {
        languages().edit().putString("output_key", "xx").commit();
        start();
        translate("Hello");
        assertEquals("Bad language pair: en|xx", ShadowToast.getTextOfLatestToast());
        assertEquals(0, storedRows());
    }

    @Test
    public void withoutNetworkNothingIsTranslated() {
        start();
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        translate("Hello");
        assertEquals("Internet not Available", ShadowToast.getTextOfLatestToast());
        assertEquals(0, storedRows());
    }

    @Test
    public void choosingTheTargetTranslatesAgainAndIsKeptOnRestart() {
        languages().edit().putString("input_key", "es").putString("input_language", "Spanish").commit();
        start();
        type("Me gusta el coche rojo.");
        choose(R.id.outputLanguage, "English");

        assertEquals("English", text(R.id.outputLanguage));
        assertEquals("en", languages().getString("output_key", null));
        assertEquals("It likes me the red car.", text(R.id.translated_text_tv));
        assertEquals(1, storedRows());

        start();
        assertEquals("Spanish", text(R.id.inputLanguage));
        assertEquals("English", text(R.id.outputLanguage));
    }

    @Test
    public void choosingTheSourceTranslatesAgain() {
        languages().edit().putString("output_key", "en").putString("output_language", "English").commit();
        start();
        type("Me gusta el coche rojo.");
        choose(R.id.inputLanguage, "Spanish");

        assertEquals("Spanish", text(R.id.inputLanguage));
        assertEquals("Spanish", languages().getString("input_language", null));
        assertEquals("es", languages().getString("input_key", null));
        assertEquals("It likes me the red car.", text(R.id.translated_text_tv));
        assertEquals(1, storedRows());
    }

    @Test
    public void aCancelledChoiceChangesNothing() {
        start();
        type("Hello");
        choose(R.id.outputLanguage, null);

        assertEquals("", text(R.id.translated_text_tv));
        assertEquals(0, storedRows());
        assertEquals("Spanish", text(R.id.outputLanguage));
        assertEquals(null, languages().getString("output_key", null));
    }

    private ListView openHistory() {
        activity.findViewById(R.id.translation_history_btn).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        return listOf(Robolectric.buildActivity(HistoryActivity.class, opened).setup().get());
    }

    @Test
    public void historyListsEveryStoredTranslation() {
        start();
        assertEquals(0, openHistory().getAdapter().getCount());

        translate("Hello, how are you?");
        translate("I like the red car.");
        ListView list = openHistory();
        assertEquals(2, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("I like the red car.", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Me gusta el coche rojo.", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
    }
}
