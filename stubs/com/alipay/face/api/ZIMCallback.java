// Stand-in for the face-check SDK's result callback.
package com.alipay.face.api;

public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
