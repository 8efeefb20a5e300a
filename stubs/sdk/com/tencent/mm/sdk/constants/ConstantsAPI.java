package com.tencent.mm.sdk.constants;

// Stands in for the WeChat SDK's ConstantsAPI: the command types of the answers the WeChat app sends.
public interface ConstantsAPI {

    int COMMAND_PAY_BY_WX = 5;
}
