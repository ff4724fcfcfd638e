/*
 * Packs the identify parameters into a string map and passes it, together with the caller's
 * callback, to the SDK's ocrIdentify, which reports back through that callback.
 */
package elnedor;

import com.dtf.face.network.APICallback;
import com.dtf.face.network.APIManager;
import com.dtf.face.network.model.OCRInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the ID-card identify request through the face SDK's network entry.
 */
public class ElneDorRequester {

    public static void requestOcrIdentify(String zimId, String fileName, boolean isFront, String image,
                                          APICallback<OCRInfo> callback) {
        Map<String, String> request = new HashMap<>();
        request.put("zimId", zimId);
        request.put("fileName", fileName);
        request.put("side", isFront ? "front" : "back");
        // A null image leaves the key out of the map entirely instead of storing a null value.
        if (image != null) {
            request.put("image", image);
        }
        APIManager.ocrIdentify(request, callback);
    }
}
