package com.cmcm.newssdk.onews.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A news list the server serves (headlines, videos, ...), known by the server's id for it.
 */
public class ONewsScenario implements Serializable {
    public static final String HEADLINES = "0x0101";
    public static final String VIDEOS = "0x0102";

    /**
     * The key ONewsStorage stores the scenario's news and header under.
     */
    private final String id;

    public ONewsScenario(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** The lists the SDK shows when the host sets none: headlines first, then videos. */
    public static List<ONewsScenario> defaultScenarios() {
        List<ONewsScenario> list = new ArrayList<>();
        list.add(new ONewsScenario(HEADLINES));
        list.add(new ONewsScenario(VIDEOS));
        return list;
    }

    /**
     * Equal by id alone, null included, so separately built scenarios match in maps and lists.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ONewsScenario && (id == null ? ((ONewsScenario) o).id == null : id.equals(((ONewsScenario) o).id));
    }

    @Override
    public int hashCode() {
        // Consistent with equals; a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        // Null when the id is null.
        return id;
    }
}
