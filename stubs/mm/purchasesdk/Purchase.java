// Stand-in for the MM billing SDK. There is no billing service here: init succeeds, and nothing
// is ever bought through it. Callbacks come on the main thread, as the SDK's do.
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Purchase {
    public static final int INIT_OK = 100;
    private static final Purchase instance = new Purchase();

    public static Purchase getInstance() {
        return instance;
    }

    public static String getReason(int code) {
        if (code == INIT_OK) {
            return "init ok";
        }
        return "unknown code " + code;
    }

    /** There is no billing service to send the app's id and key to. */
    public void setAppInfo(String appId, String appKey) {
    }

    public void init(Context context, final OnPurchaseListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitFinish(INIT_OK);
            }
        });
    }
}
