package com.cmcm.negativescreen.ui.adapter.bean;

/**
 * A news language: the label shown to the user and the code the news SDK takes (e.g. "en_US").
 */
public class Language {
    private String name;
    private String code;

    /**
     * Both values are kept as given; null is not checked.
     */
    public Language(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
