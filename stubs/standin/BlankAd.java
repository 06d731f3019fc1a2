package standin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in helper shared by the ad SDK stand-ins (GDT, CSJ, KS, FN); it is no ad SDK. It makes the
 * plain blank view or screen that stands for an ad and runs the SDK callbacks on the main thread,
 * as the real SDKs answer a load later and not inside the call.
 */
public final class BlankAd {

    /** Error code of every stand-in for an empty position id: a request error (4xxx). */
    public static final int NO_POS_ID = 4001;
    public static final String NO_POS_ID_MSG = "empty position id";
    /** How long a splash or a reward video plays before it ends by itself. */
    public static final long PLAY_MS = 3000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private BlankAd() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void later(Runnable r) {
        MAIN.postDelayed(r, PLAY_MS);
    }

    /** A blank grey view standing for the ad's creative; its tag is the position id. */
    public static View view(Context context, String posId) {
        View view = new View(context);
        view.setBackgroundColor(Color.LTGRAY);
        view.setTag(posId);
        return view;
    }

    /** A blank dark screen over the activity's content, for full-screen ads. */
    public static View screen(Activity activity, String posId) {
        View view = view(activity, posId);
        view.setBackgroundColor(Color.DKGRAY);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    public static void close(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** What a blank ad reports, on the main thread: onError, or onShow, then onClick, onReward, onClose. */
    public interface Events {
        void onError(int code, String message);

        void onShow();

        void onClick();

        void onReward();

        void onClose();
    }

    /**
     * Loads a blank ad: an empty position id fails; else a screen over the activity (container
     * null) or a view in the emptied container, and onShow. A playing ad (splash, reward) ends by
     * itself after PLAY_MS, with onReward first when it rewards.
     */
    public static void show(Activity activity, String posId, ViewGroup container, boolean plays, boolean rewards, Events events) {
        post(() -> {
            if (posId == null || posId.isEmpty()) {
                events.onError(NO_POS_ID, NO_POS_ID_MSG);
                return;
            }
            View ad;
            if (container == null) {
                ad = screen(activity, posId);
            } else {
                ad = view(activity, posId);
                container.removeAllViews();
                container.addView(ad);
            }
            ad.setOnClickListener(v -> events.onClick());
            events.onShow();
            if (plays) {
                later(() -> {
                    if (rewards) {
                        events.onReward();
                    }
                    close(ad);
                    events.onClose();
                });
            }
        });
    }
}
