/*
 * A callback for the end of submitting treatment card book changes to the server; the implementer
 * receives the HandleResult.
 */
package com.ralbedor.healthservicedoctor.tcm;

import com.ralbedor.healthservicedoctor.comm.HandleResult;

/**
 * 就诊卡本修改并提交服务器结束时回调 (主线程)
 */
public interface UpdateTmCardRepositoryListener {
    void updateTmCardFinished(HandleResult result);
}
