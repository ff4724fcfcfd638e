// Stand-in for the face SDK's event log: logs each event as one line at tag "RecordService".
package com.dtf.face.log;

import android.util.Log;

import java.util.Arrays;

public class RecordService {
    private static final RecordService INSTANCE = new RecordService();

    public static RecordService getInstance() {
        return INSTANCE;
    }

    public void recordEvent(int level, String event, String... params) {
        Log.i("RecordService", level + " " + event + " " + Arrays.toString(params));
    }
}
