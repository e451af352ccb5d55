/*
 * Holds one ayat's text, set once and only read afterwards.
 */
package com.renritix.main.model;

public class AyatTextModel {

    private String ayatText;

    public AyatTextModel(String ayatText) {
        this.ayatText = ayatText;
    }

    public String getAyatText() {
        return ayatText;
    }
}
