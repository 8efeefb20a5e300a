/*
 * Single-method callback that is handed a ResultResponse through execute.
 */
package com.zensarex.basic.CallBack;

import com.zensarex.valuebeen.response.ResultResponse;

public interface HttpCallBack {
    void execute(ResultResponse response);
}
