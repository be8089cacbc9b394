// Stand-in for the Mobvista ad SDK's database: one store, handed to ReportStorage.
package com.mobvista.msdk.base.storage;

import android.content.Context;

public class Storage {
    private static final Storage INSTANCE = new Storage();

    public static Storage getInstance(Context context) {
        return INSTANCE;
    }
}
