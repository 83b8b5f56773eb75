package elriza.all_language_translator.speechtext_translate.translate;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Translates through the Cloud Translation v2 REST API. The endpoint is the system property
 * translate.endpoint, Google's by default.
 */
public class Translate {
    private static final String DEFAULT_ENDPOINT = "https://translation.googleapis.com/language/translate/v2";
    private static String key;

    public static void setKey(String apiKey) {
        key = apiKey;
    }

    /**
     * Callers wait on the main thread, where a device forbids network, so the request runs on a
     * worker thread. An error answer or a failed connection throws with its message.
     */
    public static String execute(String text, String from, String to, Context context) throws Exception {
        FutureTask<String> request = new FutureTask<>(() -> post(text, from, to));
        new Thread(request).start();
        try {
            return request.get();
        } catch (ExecutionException e) {
            throw (Exception) e.getCause();
        }
    }

    private static String post(String text, String from, String to) throws Exception {
        String body = "q=" + encode(text) + "&source=" + encode(from) + "&target=" + encode(to)
                + "&format=text&key=" + encode(key);
        HttpURLConnection connection = (HttpURLConnection)
                new URL(System.getProperty("translate.endpoint", DEFAULT_ENDPOINT)).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        JSONObject answer = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        if (answer.has("error")) {
            throw new Exception(answer.getJSONObject("error").getString("message"));
        }
        return answer.getJSONObject("data").getJSONArray("translations").getJSONObject(0).getString("translatedText");
    }

    private static String encode(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }
}
