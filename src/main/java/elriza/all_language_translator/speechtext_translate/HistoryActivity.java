package elriza.all_language_translator.speechtext_translate;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.appcompat.app.AppCompatActivity;

import elriza.all_language_translator.speechtext_translate.history.DatabaseHelper;

/** Lists every stored translation: the original above its translation. */
public class HistoryActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2,
                new DatabaseHelper(this).getHistory(),
                new String[]{DatabaseHelper.ORIGINAL, DatabaseHelper.TRANSLATED},
                new int[]{android.R.id.text1, android.R.id.text2}, 0));
        setContentView(list);
    }
}
