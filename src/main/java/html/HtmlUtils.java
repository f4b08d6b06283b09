package html;

import android.text.Html;
import android.text.Spanned;

public final class HtmlUtils {
    public static Spanned toSpanned(String str) {
        // In compact mode block elements are separated by single line breaks.
        return Html.fromHtml(str, Html.FROM_HTML_MODE_COMPACT);
    }
}
