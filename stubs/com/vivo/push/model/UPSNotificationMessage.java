// Stand-in for the push SDK's notification message: it carries the params map it was made with.
package com.vivo.push.model;

import java.util.Map;

public class UPSNotificationMessage {

    private final Map<String, String> params;

    public UPSNotificationMessage(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "UPSNotificationMessage{params=" + params + "}";
    }
}
