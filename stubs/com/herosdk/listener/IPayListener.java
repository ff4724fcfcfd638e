// Stand-in for the publisher SDK's IPayListener: answer to pay.
package com.herosdk.listener;

public interface IPayListener {
    void onSuccess(String cpOrderId, String extraAfterPay, String amount);

    void onFailed(String cpOrderId, String msg);

    void onCancel(String cpOrderId);
}
