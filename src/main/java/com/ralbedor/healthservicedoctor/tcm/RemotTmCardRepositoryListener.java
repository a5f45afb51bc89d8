/*
 * A callback for the end of loading the treatment card book from the server; the implementer
 * receives the HandleResult.
 */
package com.ralbedor.healthservicedoctor.tcm;

import com.ralbedor.healthservicedoctor.comm.HandleResult;

/**
 * 从服务器加载就诊卡本结束时回调 (主线程)
 */
public interface RemotTmCardRepositoryListener {
    void remotTmCardLoaded(HandleResult result);
}
