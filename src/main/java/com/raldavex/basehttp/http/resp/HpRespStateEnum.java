/*
 * Maps selected HTTP status codes to user-facing messages; 502 and 503 share the same text.
 */
package com.raldavex.basehttp.http.resp;

/**
 * 项目响应的状态
 */
public enum HpRespStateEnum {
    HTTP_STATE_401(401, "未授权或失效"),
    HTTP_STATE_403(403, "请求被拒绝"),
    HTTP_STATE_404(404, "请求地址不存在"),
    HTTP_STATE_500(500, "服务器内部错误"),
    HTTP_STATE_502(502, "当前服务不可用，请稍后重试"),
    HTTP_STATE_503(503, "当前服务不可用，请稍后重试"),
    HTTP_STATE_504(504, "当前网络异常，请检查您的网络状态");

    private final int state;
    private final String stateName;

    HpRespStateEnum(int state, String stateName) {
        this.state = state;
        this.stateName = stateName;
    }

    public int getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }

    /**
     * Linear scan that stops at the first match, so 404 yields HTTP_STATE_404's message, while an
     * unlisted code such as 400 falls through to the initial value.
     */
    public static String getStateName(int state) {
        String name = "";
        for (HpRespStateEnum respStateEnum : HpRespStateEnum.values()) {
            if (state == respStateEnum.state) {
                name = respStateEnum.stateName;
                break;
            }
        }
        return name;
    }
}
