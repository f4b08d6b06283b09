/*
 * Feeds a hand-written branding JSON through the parser and the initializer for one app target,
 * then checks what the UI parameters resolve to. It also checks that the manager hands back one
 * params object across calls. A second test parses a small resources XML from a byte stream and
 * checks how quotes, escapes, line breaks and inline tags come out.
 */
package group.flowbird.mpp.whitebranding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import group.flowbird.mpp.translation.ResourcesParser;
import group.flowbird.mpp.translation.Translation;
import androidx.test.core.app.ApplicationProvider;
import group.flowbird.mpp.whitebranding.ui.dynamic.initializer.UiParamsInitializer;
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager;
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.LocalDynamicUiParamsManager;
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams;
import group.flowbird.mpp.whitebranding.ui.parser.UiParamsParserJson;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The brand's UI parameters and the downloaded translations, as the screens receive them. */
// The app's own Application class joins the build with the screens; a plain one is enough here.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrandingAndTranslationsTest {

    /**
     * Each entry maps target keys to values. The chosen target's key wins where it is present, and
     * "default" is used otherwise. Colours are #AARRGGBB strings read as ints, so "#FF445566"
     * gives 0xFF445566.
     */
    private static final String BRANDING = "{"
            + "\"ColorSchemeFeatures\": {"
            + "  \"Primary-100\": {\"default\": \"#FF112233\", \"StradaMobile\": \"#FF445566\"},"
            + "  \"Black-100\": {\"default\": \"#FF000000\"}},"
            + "\"FeatureFlipping\": {"
            + "  \"ePurseFeature\": {\"Enabled\": {\"default\": false, \"StradaMobile\": true}},"
            + "  \"FPSFeature\": {\"Enabled\": {\"default\": true, \"Flowbird\": false}},"
            + "  \"ReservationFeature\": {\"Enabled\": {\"default\": true, \"StradaMobile\": false}}},"
            + "\"SpecificValues\": {"
            + "  \"FontFamily\": {\"default\": \"Roboto\", \"StradaMobile\": null},"
            + "  \"DefaultLanguage\": {\"default\": \"en\", \"StradaMobile\": \"it\"}},"
            + "\"SpecificLists\": {\"TopCountriesSelectorFeature\": {\"default\": [\"FR\", \"IT\"]}}"
            + "}";

    @Test
    public void brandParamsTakeTheAppTargetsValueElseTheDefault() {
        // Parsing and target selection are separate steps, so the same parsed tree could be
        // resolved for another target.
        UiParams params = new UiParamsInitializer(new UiParamsParserJson().parse(BRANDING))
                .initialize(UiParamsInitializer.AppTargetType.STRADAMOBILE);

        // Primary-100 has an entry for the target and Black-100 only a default, so these two lines
        // cover both branches of the lookup.
        assertEquals(0xFF445566, params.getPrimary100());
        assertEquals(0xFF000000, params.getBlack100());
        assertTrue(params.isEPurseEnabled());
        // FPSFeature only names another target, so this target gets the default true.
        assertTrue(params.isFPSEnabled());
        // The target's false overrides the default true.
        assertFalse(params.isReservationEnabled());
        assertEquals("it", params.getDefaultLanguage());
        // A null for the target is denied, so the font falls back to the system's.
        assertEquals("systemDefault", params.getFontFamily());
        // This list only has a default, which comes back in its order.
        assertEquals(Arrays.asList("FR", "IT"), params.getTopCountriesSelectorList());

        // The app's manager reads the bundled file once and hands the same params to every view.
        DynamicUiParamsManager manager = new LocalDynamicUiParamsManager(
                ApplicationProvider.getApplicationContext(), new UiParamsParserJson());
        // assertSame checks identity, so a second call must return the same cached object rather
        // than a fresh parse.
        assertSame(manager.retrieveUiParams(), manager.retrieveUiParams());
        // This value appears nowhere in BRANDING, which shows that the manager reads its own
        // source and not the string above.
        assertEquals(0xFF1565C0, manager.retrieveUiParams().getPrimary100());
    }

    @Test
    public void downloadedStringsKeepTheirTextMarkupAndLineBreaks() throws Exception {
        // Each string exercises one resource-string rule: surrounding double quotes protect inner
        // spaces, backslash escapes become an apostrophe and a newline, and a b tag stays in the
        // text.
        String xml = "<resources>"
                + "<string name=\"quoted\">\"Hello \"</string>"
                + "<string name=\"escaped\">it\\'s\\nok</string>"
                + "<string name=\"html\">Pay <b>now</b></string>"
                + "</resources>";

        List<Translation> parsed = new ResourcesParser()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));

        // Entries come back in document order, so the indexes match the three strings.
        assertEquals(3, parsed.size());
        assertEquals("quoted", parsed.get(0).getName());
        // The quotes are stripped, but the trailing space they protect is kept.
        assertEquals("Hello ", parsed.get(0).getTranslation());
        // \n becomes System.lineSeparator(), not a literal backslash and n.
        assertEquals("it's" + System.lineSeparator() + "ok", parsed.get(1).getTranslation());
        // The tag comes back as literal text, not as a styled span.
        assertEquals("Pay <b>now</b>", parsed.get(2).getTranslation());
    }
}
