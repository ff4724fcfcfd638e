// Stand-in for the face SDK's network callback.
package com.dtf.face.network;

public interface APICallback<T> {
    void onSuccess(T result);

    void onError(String statusCode, String content, String errorTag);
}
