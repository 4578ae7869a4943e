// Stand-in for the Toasty library, which the registries reached here do not serve: typed toasts,
// each type on its own background colour, with no icon art.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {
    private static Typeface currentTypeface = Typeface.DEFAULT;
    private static int currentTextSize = 16;

    /**
     * The withIcon argument is ignored here, and every toast is text only, unlike Toasty, which
     * shows the type's icon when withIcon is true.
     */
    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, duration, 0xFF3F51B5);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, duration, 0xFFD50000);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, duration, 0xFF388E3C);
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, duration, 0xFFE65100);
    }

    private static Toast custom(Context context, CharSequence message, int duration, int backgroundColor) {
        Toast toast = Toast.makeText(context, message, duration);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setTypeface(currentTypeface);
        text.setTextSize(currentTextSize);
        text.setBackgroundColor(backgroundColor);
        text.setPadding(32, 16, 32, 16);
        toast.setView(text);
        return toast;
    }

    public static class Config {
        private Typeface typeface = currentTypeface;
        private int textSize = currentTextSize;

        public static Config getInstance() {
            return new Config();
        }

        /** There are no icons to tint. */
        public Config tintIcon(boolean tintIcon) {
            return this;
        }

        public Config setToastTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Config setTextSize(int sizeInSp) {
            this.textSize = sizeInSp;
            return this;
        }

        public void apply() {
            currentTypeface = typeface;
            currentTextSize = textSize;
        }
    }
}
