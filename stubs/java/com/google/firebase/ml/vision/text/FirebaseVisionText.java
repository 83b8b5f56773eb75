// Stand-in for Firebase ML Vision's recognised text: the blocks (paragraphs) that were found.
package com.google.firebase.ml.vision.text;

import java.util.List;

public class FirebaseVisionText {
    private final List<Block> blocks;

    FirebaseVisionText(List<Block> blocks) {
        this.blocks = blocks;
    }

    public List<Block> getBlocks() {
        return blocks;
    }

    public static class Block {
        private final String text;

        Block(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
