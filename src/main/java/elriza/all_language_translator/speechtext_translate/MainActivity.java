/*
 * Drives a single translation screen. Text reaches the input field by typing, pasting, speech
 * recognition (picked from a dialog of candidates) or image text recognition (a gallery pick or a
 * direct crop, then Firebase ML Vision). The translate button sends that text to Translate.execute
 * with the language codes origlang and translang. Those codes and their display names live in the
 * "Languages" preferences: onCreate reads them, and onActivityResult rewrites them when
 * LanguageSelectActivity returns and then retranslates at once. Each successful translation is
 * stored through DatabaseHelper.insertHistory, and the result can be copied, shared or read aloud,
 * while the history button may show an interstitial ad before opening HistoryActivity.
 */
package elriza.all_language_translator.speechtext_translate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.text.FirebaseVisionText;
import com.google.firebase.ml.vision.text.FirebaseVisionTextDetector;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import elriza.all_language_translator.speechtext_translate.history.DatabaseHelper;
import elriza.all_language_translator.speechtext_translate.language.LanguageSelectActivity;
import elriza.all_language_translator.speechtext_translate.translate.Translate;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request codes for startActivityForResult. onActivityResult switches on them, so each must
     * differ from PICK_REQUEST and from the cropper's request code, or the switch would not
     * compile.
     */
    private static final int speakRequest = 1;
    private static final int inputRequest = 2;
    private static final int outputRequest = 3;
    private static final int cameraRequest = 4;
    private String originalText = "", translatedText = "";
    private Button inputLanguage, outputLanguage;
    private ImageButton galleryPick, speakText, readText, history, pasteText,
            deleteText, deleteTextLower, copyText, shareText, favoriteText, translateReadText;
    private ImageButton convertText;
    private Uri imageUri;
    /**
     * Every text source writes into this field: paste, a chosen speech candidate and recognized
     * image text. Translation reads its trimmed content.
     */
    private AppCompatEditText mOriginalText;
    /**
     * Holds the latest translation. Copy and share act on it and show a toast instead when its
     * trimmed text is blank.
     */
    private AppCompatTextView mTranslatedText;
    private ConstraintLayout mLayout;
    private String copiedText = "";
    private static final int PICK_REQUEST = 9;
    /**
     * Target and source language codes, used by Translate.execute, TextToSpeech and the speech
     * recognizer. onCreate overwrites both from preferences, with defaults "es" and "en".
     */
    private String translang = "en";
    private String origlang = "es";
    /**
     * Shared between buildVariantsList and showVariantsDialog. The list is built first, then
     * wrapped in the dialog, and a row click dismisses that dialog.
     */
    ListView listView = null;
    AlertDialog dialog;
    AlertDialog.Builder builder;
    String[] items;
    String imageResult = "";
    /**
     * Only the engine from the latest read-aloud tap. It stays null until the first tap.
     */
    TextToSpeech tts;
    DatabaseHelper db;
    int imageSource = 6;
    /**
     * sharedPref keeps the pairs "input_key"/"input_language" and "output_key"/"output_language".
     * Those pairs are the only state kept across launches for the language choice.
     */
    SharedPreferences sharedPref;
    SharedPreferences historySharedPrf;
    private static int TRANSLATE_DELAY = 200;
    /**
     * After each close, the listener set in onCreate reloads this ad. The history button later
     * replaces that listener with one of its own.
     */
    InterstitialAd admob_InterstitialAd;

    /**
     * Static so that the static handle can reach it. createProgressDialog replaces it on every
     * translation.
     */
    static ProgressDialog progressDialog;
    /**
     * Each message advances the progress bar by one step. The static field is read when each
     * message arrives, so the ticks go to the dialog that createProgressDialog made last.
     */
    static Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressDialog.incrementProgressBy(1);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The key is set and Firebase is initialised before any translation or
        // text recognition can start. The views are found before the saved languages are written
        // into them and before listeners are attached.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Translate.setKey("YOUR_TRANSLATE_API_KEY");
        FirebaseApp.initializeApp(MainActivity.this);

        //banner
        AdView admob_banner = findViewById(R.id.adView);
        AdRequest bannerAd = new AdRequest.Builder().build();
        admob_banner.loadAd(bannerAd);

        //interstial
        admob_InterstitialAd = new InterstitialAd(MainActivity.this);
        admob_InterstitialAd.setAdUnitId(getString(R.string.admob_interstital));
        AdRequest interstitial_Ad = new AdRequest.Builder().build();
        admob_InterstitialAd.loadAd(interstitial_Ad);
        // Each close loads a fresh request, so the next history tap can have an ad ready.
        admob_InterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AdRequest interstitial_Ad = new AdRequest.Builder().build();
                admob_InterstitialAd.loadAd(interstitial_Ad);
            }

        });
        db = new DatabaseHelper(this);

        inputLanguage = findViewById(R.id.inputLanguage);
        outputLanguage = findViewById(R.id.outputLanguage);
        mOriginalText = findViewById(R.id.original_text_et);
        mTranslatedText = findViewById(R.id.translated_text_tv);

        galleryPick = findViewById(R.id.screen_crop);
        history = findViewById(R.id.translation_history_btn);
        pasteText = findViewById(R.id.paste_btn);
        deleteText = findViewById(R.id.cancel_btn);
        deleteTextLower = findViewById(R.id.cancel_btn2);
        speakText = findViewById(R.id.voice_to_text_btn);
        readText = findViewById(R.id.image_to_text);
        sharedPref = getSharedPreferences("Languages", MODE_PRIVATE);
        copyText = findViewById(R.id.copy_translation_btn);
        shareText = findViewById(R.id.share_translation_btn);
        favoriteText = findViewById(R.id.like_btn);
        translateReadText = findViewById(R.id.read_aloud_translation_btn);
        historySharedPrf = getSharedPreferences("history", MODE_PRIVATE);

        //set and get update langugages
        translang = sharedPref.getString("output_key", "es");
        outputLanguage.setText(sharedPref.getString("output_language", "Spanish"));

        origlang = sharedPref.getString("input_key", "en");
        inputLanguage.setText(sharedPref.getString("input_language", "English"));

        //set on-click listeners
        convertText = findViewById(R.id.translate_text__btn);
        pasteText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        deleteTextLower.setOnClickListener(this);
        speakText.setOnClickListener(this);
        readText.setOnClickListener(this);
        history.setOnClickListener(this);
        galleryPick.setOnClickListener(this);
        copyText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        favoriteText.setOnClickListener(this);
        translateReadText.setOnClickListener(this);
        convertText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Hide the Keyboard in name of user good Experience
                MainActivity.hideKeyboard(MainActivity.this);

                if (isInternetAvailable()) {
                    // Only input that is non-blank after trimming is translated. Whitespace-only
                    // text gets the toast below.
                    if (!mOriginalText.getText().toString().trim().equals(""))
                    {
                        createProgressDialog();
                        Handler handler = new Handler();
                        // The translation waits TRANSLATE_DELAY (200 ms) so the progress dialog
                        // can appear first. It then runs on the thread that posted it and blocks
                        // that thread until Translate.execute returns.
                        handler.postDelayed(new Runnable() {
                                                public void run() {
                                                    //execute method
                                                    try {


                                                        // The field is read again when the runnable runs,
                                                        // 200 ms after the tap, so edits made in that window
                                                        // are included.
                                                        String result = Translate.execute(mOriginalText.getText().toString().trim(), origlang, translang, MainActivity.this);
                                                        mTranslatedText.setText(result);

                                                        // The history timestamp is the current time in
                                                        // milliseconds moved one calendar month ahead,
                                                        // stored as a decimal string beside the trimmed
                                                        // input and the result.
                                                        Calendar curDate =  Calendar.getInstance();
                                                        curDate.add(Calendar.MONTH,1);
                                                        db.insertHistory(mOriginalText.getText().toString().trim(), result, String.valueOf(curDate.getTimeInMillis()));
                                                    } catch (Exception ex) {
                                                        Toast.makeText(MainActivity.this, "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                                                        ex.printStackTrace();
                                                    }
                                                }
                                            }
                                , TRANSLATE_DELAY);

                    } else {
                        Toast.makeText(MainActivity.this, "No text available to Translate", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "Internet not Available", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Both language buttons open the same picker. Only the request code tells onActivityResult
        // which side to update.
        inputLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MainActivity.this, LanguageSelectActivity.class);
                startActivityForResult(intent, inputRequest);

            }
        });

        outputLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(MainActivity.this, LanguageSelectActivity.class);
                startActivityForResult(intent, outputRequest);
            }
        });

    }


    /**
     * Returns true only when an active network exists and reports itself connected. With no active
     * network, getActiveNetworkInfo gives null and the result is false. It checks device
     * connectivity, not whether the translation service is reachable.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    //onClick of the image buttons
    @Override
    public void onClick(View v) {
        // Handles every button registered with this listener in onCreate. The translate and
        // language buttons have their own listeners and never reach this switch.
        switch (v.getId()) {
            case R.id.cancel_btn:
                // Clears only the input; the translation stays.
                mOriginalText.setText("");
                break;
            case R.id.cancel_btn2:
                mTranslatedText.setText("");
                break;
            case R.id.copy_translation_btn:
                if (!mTranslatedText.getText().toString().trim().equals("")) {
                    // The clip label is fixed. The copied text is the full translation, untrimmed.
                    ClipData clip = ClipData.newPlainText("Source Text", mTranslatedText.getText());
                    ClipboardManager clipboard = (ClipboardManager)
                            getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(clip);
                } else {
                    Toast.makeText(MainActivity.this, "No Text Available", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.voice_to_text_btn:
                askSpeechInput();
                break;

            case R.id.paste_btn:
                ClipboardManager clipBoard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Nothing happens when the clipboard is empty, and a clip that is not plain text
                // shows a toast. Only the first item's text replaces the whole input.
                if (clipBoard.hasPrimaryClip()) {
                    if (clipBoard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        // paste here
                        ClipData clip = clipBoard.getPrimaryClip();
                        copiedText = clip.getItemAt(0).getText().toString();
                        mOriginalText.setText(copiedText);

                    } else {
                        Toast.makeText(MainActivity.this, "No Text To Paste", Toast.LENGTH_SHORT).show();
                    }
                }
                break;


            case R.id.translation_history_btn:
                 // If an ad is loaded, it is shown and history opens when the ad closes; otherwise
                 // history opens at once. The new listener replaces the one from onCreate, so from
                 // then on closing any interstitial opens history.
                 if (admob_InterstitialAd.isLoaded()) {
                     admob_InterstitialAd.show();
                     requestNewInterstitial();
                     admob_InterstitialAd.setAdListener(new AdListener() {
                         @Override
                         public void onAdClosed() {
                             GOTOHistoryClass();
                             requestNewInterstitial();
                         }});
                 } else {
                     GOTOHistoryClass();
                 }
                break;

            case R.id.screen_crop:
                // Gallery path: the picked image comes back under PICK_REQUEST and is then handed
                // to the cropper.
                Intent intent = new Intent();
                intent.setType("image/*");
                // imageSource records the image source chosen last, with 1 for the gallery and 0 for
                // the direct crop.
                imageSource = 1;
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(intent, PICK_REQUEST);
                break;
            case R.id.image_to_text:
                // Direct path: the cropper's own source picker is used, and its result arrives
                // under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                imageSource = 0;
                CropImage.activity().start(this);

                break;
            case R.id.read_aloud_translation_btn:
                // Each tap shuts the previous engine down and creates a new one. Speech in onInit
                // happens only after the engine reports SUCCESS and the target language is
                // available.
                if (tts != null) {
                    tts.shutdown();
                }
                tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if (status == TextToSpeech.SUCCESS) {
                            int result = tts.setLanguage(new Locale(translang));
                            if (result == TextToSpeech.LANG_MISSING_DATA ||
                                    result == TextToSpeech.LANG_NOT_SUPPORTED) {
                                Toast.makeText(MainActivity.this, "This Language is not supported", Toast.LENGTH_SHORT).show();
                                Log.e("error", "This Language is not supported");
                            }else {
                                ConvertTextToSpeech();
                            }
                        } else {
                            Log.e("error", "Initilization Failed!");
                        }

                    }
                });
                // This call queues the text with QUEUE_ADD on the new engine. The onInit path
                // speaks through ConvertTextToSpeech with QUEUE_FLUSH instead.
                tts.setLanguage(new Locale(translang));
                tts.speak(mTranslatedText.getText().toString().trim(), TextToSpeech.QUEUE_ADD, null);
                break;
            case R.id.like_btn:
                // Opens this app's store page through the market scheme. If no app handles that
                // scheme, the catch opens the web store page for the same package.
                Uri uri = Uri.parse("market://details?id=" + MainActivity.this.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store page out of the back stack once the user leaves it.
                // NEW_DOCUMENT with MULTIPLE_TASK opens it in a task of its own.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName())));
                }
                break;


            case R.id.share_translation_btn:

                // Shares the trimmed translation as plain text through the system chooser. Blank
                // text shows a toast instead.
                if (!mTranslatedText.getText().toString().trim().equals("")) {
                    Intent intent2 = new Intent();
                    intent2.setAction(Intent.ACTION_SEND);
                    intent2.putExtra(Intent.EXTRA_TEXT, mTranslatedText.getText().toString().trim());
                    intent2.setType("text/plain");
                    startActivity(Intent.createChooser(intent2, "Select Application"));
                } else {
                    Toast.makeText(MainActivity.this, "No Text Available", Toast.LENGTH_SHORT).show();
                }


                break;
        }
    }

    //convert the speech to text
    private void askSpeechInput() {
        // Recognition uses the selected input language.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The free-form model is used and the prompt is fixed. The candidates come back under
        // speakRequest.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, origlang);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hi speak something");
        try {
            // On a device with no recognizer, the error is only logged and the user sees nothing.
            startActivityForResult(intent, speakRequest);
        } catch (ActivityNotFoundException a) {
            Log.d("TextInputError", "Error " + a.getMessage());
        }

    }

    //convert the text to speech
    private void ConvertTextToSpeech() {

        // Speaks only non-blank translations, flushing anything still queued on the engine. Blank
        // text does nothing.
        if (mTranslatedText.getText().toString().trim() == null || "".equals(mTranslatedText.getText().toString().trim()))
        {




        } else {
            tts.speak(mTranslatedText.getText().toString().trim(), TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case below matches one of the request codes started from this class. Results for
        // other codes fall through the switch untouched.
        switch (requestCode) {
            // The picked image only goes on to the
            // cropper, and text is read later when the crop result arrives.
            case PICK_REQUEST:
                if (data != null) {
                    try {
                        Uri imageUri = data.getData();
                        CropImage.activity(imageUri)
                                .start(this);
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);

                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

                }
                break;
            // The crop result of every
            // CropImage.activity(...).start(this) call in this class returns here.
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                CropImage.ActivityResult cropResult = CropImage.getActivityResult(data);
                // A null crop result is skipped, so no recognition runs.
                if (cropResult != null) {
                    imageUri = cropResult.getUri();

                    try {

                        // The cropped image is loaded in full from its URI and passed to text
                        // recognition, which appends to the input.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                        gettextfromImage(bitmap);
                    } catch (IOException e) {

                        e.printStackTrace();
                    }
                }
                break;

            case speakRequest: {

                // Cancelled recognition, or no data, leaves the input unchanged. Otherwise every
                // candidate string is offered in the dialog.
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    buildVariantsList(result);
                    showVariantsDialog();
                }
                break;
            }
            // Changing the input language saves the name and code, reloads both from preferences,
            // and retranslates the current text at once on this thread. Errors here are shown
            // in a toast.
            case inputRequest:
                if (resultCode == RESULT_OK && data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // The picker returns the display name under "language" and the code under
                        // "key". Both are saved before being read back.
                        String result = extras.getString("language");
                        String key = extras.getString("key");
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putString("input_language", result);
                        editor.putString("input_key", key);
                        editor.apply();
                        editor.commit();
                        Toast.makeText(MainActivity.this, "Language " + result + " key " + key, Toast.LENGTH_SHORT).show();
                        translang = sharedPref.getString("output_key", "es");
                        outputLanguage.setText(sharedPref.getString("output_language", "Spanish"));
                        origlang = sharedPref.getString("input_key", "en");
                        inputLanguage.setText(sharedPref.getString("input_language", "English"));
                        // Finally the button shows the returned name directly.
                        inputLanguage.setText(result);
                        if (isInternetAvailable()) {
                            try {
                                // Translation runs here on this thread with no progress dialog.
                                // Input is not checked for blankness, so an empty field goes to
                                // Translate.execute as it is.
                                String resultText = Translate.execute(mOriginalText.getText().toString().trim(), origlang, translang, MainActivity.this);
                                mTranslatedText.setText(resultText);
                                Calendar curDate =  Calendar.getInstance();
                                curDate.add(Calendar.MONTH,1);
                                db.insertHistory(mOriginalText.getText().toString().trim(), resultText, String.valueOf(curDate.getTimeInMillis()));

                            } catch (Exception e) {
                                Toast.makeText(MainActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(MainActivity.this, "No Internet Available", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;

            case outputRequest:
                // Mirrors inputRequest for the target side: it saves the output name and code,
                // reloads both pairs and retranslates.
                if (resultCode == RESULT_OK && data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        String result = extras.getString("language");
                        String key = extras.getString("key");

                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putString("output_language", result);
                        editor.putString("output_key", key);
                        editor.apply();
                        editor.commit();
                        Toast.makeText(MainActivity.this, "Language " + result + " key " + key, Toast.LENGTH_SHORT).show();
                        translang = sharedPref.getString("output_key", "es");
                        outputLanguage.setText(sharedPref.getString("output_language", "Spanish"));
                        //translate again
                        origlang = sharedPref.getString("input_key", "en");
                        inputLanguage.setText(sharedPref.getString("input_language", "English"));
                        outputLanguage.setText(result);
                        if (isInternetAvailable()) {
                            try {

                                String resultText = Translate.execute(mOriginalText.getText().toString().trim(), origlang, translang, MainActivity.this);
                                mTranslatedText.setText(resultText);

                                Calendar curDate =  Calendar.getInstance();
                                curDate.add(Calendar.MONTH,1);
                                db.insertHistory(mOriginalText.getText().toString().trim(), resultText, String.valueOf(curDate.getTimeInMillis()));

                            } catch (Exception e) {
                                Toast.makeText(MainActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(MainActivity.this, "No Internet Available", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case cameraRequest:
                if (data != null) {
                    // The camera's bitmap is read from the "data" extra. The crop then starts on
                    // image.jpg in external storage, shared through the app's FileProvider
                    // authority above API level 24 and as a plain file URI otherwise.
                    Bitmap captureImage = (Bitmap) data.getExtras().get("data");
                    File f = new File(Environment.getExternalStorageDirectory() + File.separator + "image.jpg");
                    if (Build.VERSION.SDK_INT > 24) {
                        imageUri = FileProvider.getUriForFile(
                                MainActivity.this, "elriza.all_language_translator.speechtext_translate.provider", f);
                    } else {
                        imageUri = Uri.fromFile(f);
                    }
                    CropImage.activity(imageUri).start(this);
                }
        }
    }

    /**
     * Scales the image so its longer side becomes maxSize and the aspect ratio is kept; a square
     * counts as portrait. For example, 4000x2000 with maxSize 1000 gives a ratio of 2.0, so the
     * result is 1000x500, while 1500x3000 gives a ratio of 0.5, so the result is 500x1000.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * This builds the list of speech candidates and stores it in listView for
     * showVariantsDialog. Choosing a row puts its text into the input field and closes the
     * dialog, so dialog must already exist by then.
     */
    public void buildVariantsList(ArrayList<String> stringArrayList) {

        // Each call builds a new ListView, so a list from an earlier dialog is never reused.
        listView = new ListView(this);
        //Convert ArrayList to String array
        items = new String[stringArrayList.size()];
        // The candidates are copied into items in the recognizer's order, so the rows appear in
        // that order.
        items = stringArrayList.toArray(items);
        ArrayAdapter<String> listViewAdapter = new ArrayAdapter<String>
                (this, R.layout.variant_list_item, R.id.txtitem, items);

        listView.setAdapter(listViewAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // Reads the text from the row's own view, which shows the same string as items at
                // that position.
                TextView txt = view.findViewById(R.id.txtitem);

                mOriginalText.setText(txt.getText().toString());
                dialog.dismiss();
            }
        });
    }

    public void gettextfromImage(Bitmap capturedImage) {


        // Recognition runs asynchronously. Its result arrives in the listeners below after this
        // method has returned.
        FirebaseVisionImage image = FirebaseVisionImage.fromBitmap(capturedImage);
        FirebaseVisionTextDetector detector = FirebaseVision.getInstance().getVisionTextDetector();

        detector.detectInImage(image).addOnSuccessListener(new OnSuccessListener<FirebaseVisionText>() {
            @Override
            public void onSuccess(FirebaseVisionText firebaseVisionText) {
                // An image with no text blocks shows a toast and leaves the input alone.
                if (firebaseVisionText.getBlocks().size() == 0) {
                    Toast.makeText(MainActivity.this, "No Text Recognized on this image", Toast.LENGTH_SHORT).show();
                    return;
                }
                for (FirebaseVisionText.Block block : firebaseVisionText.getBlocks()) {

                    // Blocks are appended in the order returned, and existing input is kept. A
                    // newline goes before each block unless the field is still blank. For example,
                    // a field holding "abc" with blocks "x" and "y" becomes "abc\nx\ny", and an
                    // empty field becomes "x\ny".
                    if (mOriginalText.getText().toString().trim().equals("")) {
                        mOriginalText.append(block.getText());
                    } else {
                        mOriginalText.append("\n" + block.getText());
                    }

                }
            }
        })

                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Toast.makeText(MainActivity.this, "Exception " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
    }

    /**
     * This must run after buildVariantsList, because it shows whatever listView holds. OK only
     * closes the dialog.
     */
    public void showVariantsDialog() {

        builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setPositiveButton("OK", null);
        builder.setView(listView);
        dialog = builder.create();
        dialog.show();

    }

    /**
     * Stops any speech before leaving. If no engine was ever made, the exception from tts.stop()
     * is caught and printed, and history still opens.
     */
    void GOTOHistoryClass() {
        try {
            tts.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(MainActivity.this, HistoryActivity.class);
        startActivity(intent);
    }

    //admonMob interstital
    private void requestNewInterstitial() {
        // Loads the next interstitial with a request that also registers one fixed test device id.
        AdRequest adRe = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        admob_InterstitialAd.loadAd(adRe);
    }

    ////code for hide-key board
    public static void hideKeyboard(Activity activity) {
        // Static, so it needs only the activity passed in. Flag 0 asks for the keyboard to be
        // hidden without extra conditions.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows a horizontal bar from 0 to 100 and starts a thread that posts a tick to handle every
     * 40 ms. That thread dismisses the dialog once the bar reads its maximum. Nothing links the
     * dialog's end to the end of the translation.
     */
    private void createProgressDialog() {
        //creat dilaog
        progressDialog = new ProgressDialog(MainActivity.this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Searching....");
        progressDialog.setTitle("Please Wait");

        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The loop ends once the dialog is dismissed at the maximum. At one tick
                    // per 40 ms and a maximum of 100, the bar fills in about 4 seconds, whether
                    // or not the translation has finished.
                    while (progressDialog.getProgress() <= progressDialog
                            .getMax()) {
                        Thread.sleep(40);
                        // The bar is advanced on the main thread through handle, not on this
                        // background thread.
                        handle.sendMessage(handle.obtainMessage());
                        if (progressDialog.getProgress() == progressDialog
                                .getMax()) {
                            progressDialog.dismiss();
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }



}
