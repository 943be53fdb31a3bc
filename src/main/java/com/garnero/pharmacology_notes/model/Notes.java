/*
 * Carries one note's encoded text as a Serializable bean. The fixed serialVersionUID lets stored
 * instances keep deserializing as long as the fields stay the same.
 */
package com.garnero.pharmacology_notes.model;

import java.io.Serializable;

/**
 * One note asset; content is Base64 of the AES ciphertext of its HTML.
 */
public class Notes implements Serializable {
    private static final long serialVersionUID = 1L;
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
