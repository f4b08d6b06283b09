package html;

import android.text.Html;
import android.text.Spanned;

public final class HtmlUtils {
    public static Spanned toSpanned(String str) {
        // 63 is Html.FROM_HTML_MODE_COMPACT, so block elements are separated by single line
        // breaks.
        return Html.fromHtml(str, 63);
    }
}
