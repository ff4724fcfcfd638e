// Stand-in for the face-check SDK's response: code 1000 is a passed check, else reason tells why.
package com.alipay.face.api;

public class ZIMResponse {

    public int code;
    public String reason;

    public ZIMResponse(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }
}
