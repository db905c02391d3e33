/*
 * Error handler for the client built in BeanExecTask. hasError treats a null response, an
 * unreadable status, or a 4xx or 5xx series as an error. handleError then reports through the
 * owning task's callback: 4xx as -2 and 5xx as -3 with the status text, and null or unreadable as
 * -4. Other series produce no callback.
 */
package com.baidu.wallet.core.bean;

import com.baidu.wallet.core.restnet.client.ClientHttpResponse;
import com.baidu.wallet.core.restnet.client.ResponseErrorHandler;
import com.baidu.wallet.core.restnet.http.HttpStatus;
import com.baidu.wallet.core.utils.ResUtils;

import java.io.IOException;

class ErrorCheckCallback implements ResponseErrorHandler {

    final BeanExecTask task;

    ErrorCheckCallback(BeanExecTask beanExecTask) {
        task = beanExecTask;
    }


    @Override
    public boolean hasError(ClientHttpResponse response) {
        // a missing response or an unreadable status counts as an error
        boolean hasError = true;
        // An IOException while reading the status leaves hasError true.
        if (response != null) {
            try {
                if (response.getStatusCode().series() != HttpStatus.Series.CLIENT_ERROR
                        && response.getStatusCode().series() != HttpStatus.Series.SERVER_ERROR) {
                    hasError = false;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return hasError;
    }

    @Override
    public void handleError(ClientHttpResponse response) {
        // Calls the owner's callback directly, which is only set while BeanExecTask.run is in
        // progress; that method clears it in its finally block.
        if (response == null) {
            task.owner.callback.onResult(task.owner.getId(), -4, ResUtils.getString(task.owner.context, "ebpay_resolve_error"));
            return;
        }
        try {
            if (response.getStatusCode().series() == HttpStatus.Series.CLIENT_ERROR) {
                task.owner.callback.onResult(task.owner.getId(), -2, response.getStatusText());
            } else if (response.getStatusCode().series() == HttpStatus.Series.SERVER_ERROR) {
                task.owner.callback.onResult(task.owner.getId(), -3, response.getStatusText());
            }
        } catch (IOException e) {
            task.owner.callback.onResult(task.owner.getId(), -4, ResUtils.getString(task.owner.context, "ebpay_resolve_error"));
        }
    }
}
