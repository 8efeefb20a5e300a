package com.dalvivio.entity.resp;

/**
 * The envelope every .svc answer carries under "d". Gson fills it, so each field name is the
 * JSON key. ExtInfo is left to the subclasses: each declares its own, and Gson refuses a field
 * name declared twice.
 */
public class BaseRespBean {

    private boolean IsSuccess;
    /**
     * 0 ok, 104 token invalid (log in again), 2 not the creator or an admin,
     * 201 forced update, 202 optional update. Boxed: null when the key is absent.
     */
    private Integer ResponseCode;
    private String ErrorMsg;
    private boolean NextPage;

    public boolean getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        IsSuccess = isSuccess;
    }

    public Integer getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(Integer responseCode) {
        ResponseCode = responseCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public boolean getNextPage() {
        return NextPage;
    }

    public void setNextPage(boolean nextPage) {
        NextPage = nextPage;
    }
}
