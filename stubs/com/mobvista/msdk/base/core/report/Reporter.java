// Stand-in for the Mobvista ad SDK's report interface.
package com.mobvista.msdk.base.core.report;

public interface Reporter {
    void setUnitId(String unitId);

    void setAdCount(int adCount);

    void setPosition(int position);

    void report();
}
