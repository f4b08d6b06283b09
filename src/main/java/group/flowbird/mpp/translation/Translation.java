/*
 * Holds one downloaded string as a key name and its text, cleaning escape sequences on set and
 * unwrapping on get.
 */
package group.flowbird.mpp.translation;

import app.text.QuoteUnwrapper;

public class Translation {
    private String name;
    private String translation;

    public String getTranslation() {
        return QuoteUnwrapper.unwrap(translation, 1, 1);
    }

    public void setTranslation(String translation) {
        // Literal backslash-n pairs become real line separators first, then remaining backslashes
        // are dropped, so it\'s becomes it's.
        this.translation = translation.replace("\\n", System.lineSeparator()).replace("\\", "");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
