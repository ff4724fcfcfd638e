// Stand-in for the face SDK's UI callbacks: only the message-box callback the OCR flow hands out.
package com.dtf.face.api;

public interface IDTUICallBack {
    interface MessageBoxCallBack {
        void onOK();

        void onCancel();
    }
}
