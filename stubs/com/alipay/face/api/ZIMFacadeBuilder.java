// Stand-in for the face-check SDK's facade factory.
package com.alipay.face.api;

import android.content.Context;

public class ZIMFacadeBuilder {

    public static ZIMFacade create(Context context) {
        return new ZIMFacade();
    }
}
