// Stand-in for androidx.activity.result.ActivityResult (not served as a jar): a result code with its data.
package androidx.activity.result;

import android.content.Intent;

public final class ActivityResult {
    private final int mResultCode;
    private final Intent mData;

    public ActivityResult(int resultCode, Intent data) {
        mResultCode = resultCode;
        mData = data;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public Intent getData() {
        return mData;
    }

    @Override
    public String toString() {
        // Shows the raw code, while the library shows RESULT_OK-style names.
        return "ActivityResult{resultCode=" + mResultCode + ", data=" + mData + '}';
    }
}
