/*
 * Defers one of two calls to a Runnable. Kind 0 passes the target, a Bitmap and an
 * HVEAIProcessCallback to B.a. Any other kind passes the target, a String and a c_2 to y_2.a.
 */
package task;

import android.graphics.Bitmap;

import com.huawei.hms.videoeditor.ai.HVEAIProcessCallback;
import com.huawei.hms.videoeditor.ai.p.B;
import com.huawei.hms.videoeditor.sdk.engine.ai.framework.c_2;
import com.huawei.hms.videoeditor.sdk.engine.ai.y_2;

/**
 * Runs one of two AI processing calls, chosen by {@code kind}.
 */
public final class AiTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object v1;
    public final Object v2;

    public AiTask(int kind, Object target, Object v1, Object v2) {
        this.kind = kind;
        this.target = target;
        this.v1 = v1;
        this.v2 = v2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The fields are cast to the types the chosen call needs, so arguments that do not match
        // the kind throw ClassCastException when run.
        switch (this.kind) {
            case 0:
                B.a((B) this.target, (Bitmap) this.v1, (HVEAIProcessCallback) this.v2);
                return;
            default:
                y_2.a((y_2) this.target, (String) this.v1, (c_2) this.v2);
                return;
        }
    }
}
