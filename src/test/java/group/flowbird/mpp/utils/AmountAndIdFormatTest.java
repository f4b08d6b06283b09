/*
 * Checks how amounts in hundredths and fine numbers become display text. Currency amounts are
 * checked under a fixed US locale, and fine numbers for their grouping and line break.
 */
package group.flowbird.mpp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import group.flowbird.mpp.data.FineIdFormatter;
import group.flowbird.mpp.utils.amountFormat.CurrencyAmountFormatter;
import java.util.Locale;
import org.junit.Test;

/** The rules that prices and fine numbers are shown by. */
public class AmountAndIdFormatTest {

    @Test
    public void amountsInHundredthsShowTwoDecimalsBesideTheCurrencySymbol() {
        Locale saved = Locale.getDefault();
        // The US locale makes the decimal separator a point, so the expected strings hold on any
        // machine; the finally block puts the saved default back so later tests see the usual
        // locale.
        Locale.setDefault(Locale.US);
        try {
            // 1250 hundredths gives 12.50; here the euro symbol follows the number, while in the
            // next case the dollar sign leads and 5 hundredths shows as 0.05.
            assertEquals("12.50€", new CurrencyAmountFormatter("EUR", true).getFormattedAmount("1250"));
            assertEquals("$0.05", new CurrencyAmountFormatter("USD", false).getFormattedAmount(5F));
            // Text that is not a number is shown as a zero amount rather than failing.
            assertEquals("0.00€", new CurrencyAmountFormatter("EUR", true).getFormattedAmount("n/a"));
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void fineIdsAreGroupedAndBrokenAfterTheFourteenthCharacter() {
        String nl = System.lineSeparator();
        // The 25-character input comes back split in two lines: the first fourteen characters,
        // then the rest regrouped with spaces.
        assertEquals("12345678901234" + nl + " 56 7 890 123 4",
                FineIdFormatter.INSTANCE.applyFineIdFormat("1234567890123 45678901234").toString());
        // A 13-character number gives null instead of text.
        assertNull(FineIdFormatter.INSTANCE.applyFineIdFormat("1234567890123"));
    }
}
