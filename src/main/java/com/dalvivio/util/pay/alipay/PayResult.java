package com.dalvivio.util.pay.alipay;

import android.text.TextUtils;

/**
 * 支付宝 PayTask.pay 返回的结果串，如 resultStatus={9000};memo={...};result={...}
 * (9000 成功，8000 确认中，其它失败)。
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        String[] parts = rawResult.split("\\};");
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i];
            int start = part.indexOf("={");
            if (start < 0) {
                continue;
            }
            String value = part.substring(start + 2);
            // 只有最后一段还带着自己的 }
            if (i == parts.length - 1 && value.endsWith("}")) {
                value = value.substring(0, value.length() - 1);
            }
            String key = part.substring(0, start);
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("result".equals(key)) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
