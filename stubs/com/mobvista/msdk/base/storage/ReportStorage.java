// Stand-in for the Mobvista ad SDK's report table: the saved entities, in order.
package com.mobvista.msdk.base.storage;

import com.mobvista.msdk.base.entity.ReportEntity;

import java.util.ArrayList;
import java.util.List;

public class ReportStorage {
    private static final ReportStorage INSTANCE = new ReportStorage();
    private final List<ReportEntity> saved = new ArrayList<>();

    /** The report table of storage (this build has one store). */
    public static ReportStorage getInstance(Storage storage) {
        return INSTANCE;
    }

    public synchronized void save(ReportEntity entity) {
        saved.add(entity);
    }

    /** For tests. */
    public synchronized List<ReportEntity> getSaved() {
        return new ArrayList<>(saved);
    }
}
