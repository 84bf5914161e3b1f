package presto.park;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** What the tests of payments, top-ups, settings, feedback and fines share. */
final class Screens {

    private Screens() {
    }

    /** The view showing this text (a button, a row's label). */
    static View withText(Activity activity, int resId) {
        View v = find(activity.getWindow().getDecorView(), activity.getString(resId));
        if (v == null) {
            throw new AssertionError("no view shows " + activity.getString(resId));
        }
        return v;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row or button that shows this text (the nearest clickable view around it). */
    static void tapText(Activity activity, int resId) {
        View v = withText(activity, resId);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }
}
