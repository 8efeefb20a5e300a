package com.dalvivio.activity.circlepage.circlehot;

/**
 * 一次请求的结果：是否成功、服务器的提示、ExtInfo 解析出的实体。
 */
class ResponseDto {

    private final boolean infoState;
    private final String infoMsg;
    private final Object infoResult;

    ResponseDto(boolean infoState, String infoMsg, Object infoResult) {
        this.infoState = infoState;
        this.infoMsg = infoMsg;
        this.infoResult = infoResult;
    }

    boolean getInfoState() {
        return infoState;
    }

    String getInfoMsg() {
        return infoMsg;
    }

    Object getInfoResult() {
        return infoResult;
    }
}
