// Stand-in for Firebase ML Vision's text detector: it writes the image to a temporary PNG and
// hands it to Debian's tesseract. Each paragraph of tesseract's output is one block; a failure
// (no tesseract, an unreadable image) is a failed Task.
package com.google.firebase.ml.vision.text;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FirebaseVisionTextDetector {
    public Task<FirebaseVisionText> detectInImage(FirebaseVisionImage image) {
        File png = null;
        try {
            png = File.createTempFile("vision", ".png");
            try (OutputStream out = new FileOutputStream(png)) {
                image.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Process tesseract = new ProcessBuilder("tesseract", png.getPath(), "stdout")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String output = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (tesseract.waitFor() != 0) {
                throw new IOException("tesseract could not read the image");
            }
            List<FirebaseVisionText.Block> blocks = new ArrayList<>();
            for (String paragraph : output.split("\\n\\s*\\n")) {
                if (!paragraph.trim().isEmpty()) {
                    blocks.add(new FirebaseVisionText.Block(paragraph.trim()));
                }
            }
            return Tasks.forResult(new FirebaseVisionText(blocks));
        } catch (IOException | InterruptedException e) {
            return Tasks.forException(e);
        } finally {
            if (png != null) {
                png.delete();
            }
        }
    }
}
