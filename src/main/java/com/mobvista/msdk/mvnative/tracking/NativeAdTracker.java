/*
 * Fills a ReportEntity with network type, status and caller-supplied unit id, ad count, format and
 * position. It saves the entity through ReportStorage when report is called. The constructor takes
 * the context from SdkController and stamps the entity at once. The setters and report therefore
 * act on an entity that already carries the network state.
 */
package com.mobvista.msdk.mvnative.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.mobvista.msdk.base.core.report.Reporter;
import com.mobvista.msdk.base.storage.ReportStorage;
import com.mobvista.msdk.base.storage.Storage;
import com.mobvista.msdk.base.utils.DeviceUtils;
import com.mobvista.msdk.base.utils.StatusUtils;

/**
 * 统计数据工具类：网络类型、状态
 * 存储数据
 *
 */
public final class NativeAdTracker implements Reporter {

    private Context context;
    private com.mobvista.msdk.base.entity.ReportEntity adEntity;
    /**
     * Storage instance built from the SDK context; report hands it to ReportStorage.
     */
    private Storage handler = null;

    public NativeAdTracker(com.mobvista.msdk.base.entity.ReportEntity adEntity) {
        this.adEntity = adEntity;
        this.context = com.mobvista.msdk.base.controller.SdkController.getInstance().getContext();
        handler = Storage.getInstance(context);
        // Stamping is skipped when either the entity or the SDK context is null; the entity is
        // kept either way.
        if(adEntity != null && context != null){
        	this.adEntity.setNetworkType(DeviceUtils.getNetworkType(context));
        	// Status is set to 1 when StatusUtils.isEnabled() is true and 2 otherwise.
        	if(StatusUtils.isEnabled()){
        		this.adEntity.setStatus(1);
        	}else{
        		this.adEntity.setStatus(2);
        	}
        }
    }

    @Override
    public void setUnitId(String unitId) {
        // Null or empty unit ids are ignored, keeping whatever unit id the entity already holds.
        if (!TextUtils.isEmpty(unitId))
            this.adEntity.setUnitId(unitId);
    }

    @Override
    public void setAdCount(int adCount) {
        this.adEntity.setAdCount(adCount);
    }

    public void setFormat(int format) {
        this.adEntity.setFormat(format);
    }

    @Override
    public void setPosition(int position) {
        this.adEntity.setPosition(position);

    }

    @Override
    public void report() {
        // A null entity makes report do nothing; otherwise each call passes the entity to save.
        if (adEntity != null) {
            ReportStorage.getInstance(handler).save(adEntity);
        }
    }

}
