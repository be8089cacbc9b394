// Stand-in for the Mobvista ad SDK's request part: a subclass fills the params of a request.
package com.mobvista.msdk.base.core.request;

import android.content.Context;

public abstract class BaseParams {
    protected Context context;
    protected final int type;

    protected BaseParams(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    protected abstract void fillParams(RequestParams params);

    /** The params of this part, as fillParams adds them. */
    public RequestParams build() {
        RequestParams params = new RequestParams();
        fillParams(params);
        return params;
    }
}
