package elriza.all_language_translator.speechtext_translate.language;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Lists the languages that Locale knows by their English names. Picking one returns its name as
 * "language" and its two-letter code as "key"; back returns no result.
 */
public class LanguageSelectActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Locale> languages = new ArrayList<>();
        for (String code : Locale.getISOLanguages()) {
            languages.add(new Locale(code));
        }
        languages.sort(Comparator.comparing(language -> language.getDisplayLanguage(Locale.ENGLISH)));
        List<String> names = new ArrayList<>();
        for (Locale language : languages) {
            names.add(language.getDisplayLanguage(Locale.ENGLISH));
        }

        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent result = new Intent();
            result.putExtra("language", names.get(position));
            result.putExtra("key", languages.get(position).getLanguage());
            setResult(RESULT_OK, result);
            finish();
        });
        setContentView(list);
    }
}
