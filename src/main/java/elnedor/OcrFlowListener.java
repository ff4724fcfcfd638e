/*
 * Lets the OCR screen hand back the permissions still missing after a request.
 */
package elnedor;

import java.util.List;

/**
 * What the OCR screen calls on the OCR flow besides its ocrCallback.
 */
public interface OcrFlowListener {
    void handlePermissionResult(List<String> lackPermissions);
}
