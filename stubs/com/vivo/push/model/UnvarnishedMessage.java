// Stand-in for the push SDK's pass-through message: it carries the params map it was made with.
package com.vivo.push.model;

import java.util.Map;

public class UnvarnishedMessage {

    private final Map<String, String> params;

    public UnvarnishedMessage(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "UnvarnishedMessage{params=" + params + "}";
    }
}
