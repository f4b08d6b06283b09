package group.flowbird.mpp.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import group.flowbird.mpp.analytics.CrashlyticsManager;
import group.flowbird.mpp.initializers.OrderExtendInitializer;
import group.flowbird.mpp.initializers.OrderInitializer;
import group.flowbird.mpp.initializers.OrderModifyAutorenewalInitializer;
import group.flowbird.mpp.initializers.OrderModifyCarPlateInitializer;
import group.flowbird.mpp.initializers.OrderStopInitializer;
import group.flowbird.mpp.initializers.PaymentDeleteTokenInitializer;
import group.flowbird.mpp.model.UserType;
import group.flowbird.mpp.model.card.PaymentDeleteToken;
import group.flowbird.mpp.model.customer.CustomerModel;
import group.flowbird.mpp.model.order.Order;
import group.flowbird.mpp.model.order.OrderExtend;
import group.flowbird.mpp.model.order.OrderModifyAutorenewal;
import group.flowbird.mpp.model.order.OrderModifyCarPlate;
import group.flowbird.mpp.model.order.OrderStop;
import group.flowbird.mpp.model.pojo.vehicle.Vehicle;
import group.flowbird.mpp.reimpl.webservices.ParsingException;
import group.flowbird.mpp.reimpl.webservices.parser.ParserXml;

import java.io.IOException;
import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * <br />
 * Initialize Order to show the user when create an Order/Extend et stop and parse the template xml
 * for fine tuning.
 *
 */
public abstract class InitUtils {

    /**
     * Class.toString() gives "class " followed by the fully qualified name, so log lines carry
     * that prefix.
     */
    private static final String TAG = InitUtils.class.toString();

    /**
     * Only static helpers live here; the private throwing constructor blocks instantiation, even
     * by reflection.
     */
    private InitUtils() throws InstantiationException {
        throw new InstantiationException("You cannot instantiate me !");
    }

    /**
     * <br />
     * Initialize a new {@link OrderExtend}.
     *
     * @param context to find the asset file
     * @param userProfile a profile to initialize
     *
     * @return the initialized OrderExtend
     */
    public static OrderExtend initEmptyOrderExtend(Context context, CustomerModel userProfile) {
        OrderExtend order = null;
        // Try-with-resources closes the asset stream. On a read or parse failure the error is
        // logged and reported, and null is returned, so callers must handle null.
        try (InputStream inputStream = context.getResources().getAssets().open("newextension.xml")) {
            ParserXml<OrderExtend> parser = new ParserXml<>();
            parser.setInitializer(OrderExtendInitializer.class);
            OrderExtend o = parser.parse(StreamUtils.inputStreamToString(inputStream));
            // With a null profile the parsed template is returned with its own values.
            if (userProfile != null) {
                if (userProfile.isSMSReminder()) {
                    o.updatePhoneNumber(userProfile.getPhoneReminder());
                } else {
                    o.updatePhoneNumber(null);
                }
                // ACKNOWLEDGMENT
                if (userProfile.isAcknowledgeSMS()) {
                    // This runs after the SMS reminder step and calls the same setter, so its
                    // outcome is the phone number that remains.
                    o.updatePhoneNumber(userProfile.getPhoneReminder());
                } else if (!userProfile.isSMSReminder()) {
                    o.updatePhoneNumber(null);
                }
                // The token is set only when push is enabled and the token is non-empty; otherwise
                // it is cleared.
                if (userProfile.isReminderPush() && userProfile.getPushToken() != null && !userProfile.getPushToken().isEmpty()) {
                    o.updateToken(userProfile.getPushToken());
                } else {
                    o.updateToken(null);
                }
                // EMAIL REMINDER
                if (userProfile.isEmailReminder()) {

                    o.updateEmailReminder(userProfile.getEmail());
                } else {
                    o.updateEmailReminder(null);
                }
            }
            order = o;
        } catch (ParsingException | IOException e) {
            BkLog.e(TAG, "I can't parse newextension.xml", e);
            CrashlyticsManager.report(e);
        }
        return order;
    }

    /**
     * <br />
     * Initialize a new {@link OrderStop} and fill with the specified profile if any.
     *
     * @param context to find the asset file
     * @param userProfile optional user profile to fill the template
     *
     * @return the initialized {@link OrderStop}
     */
    public static OrderStop initEmptyOrderStop(Context context, CustomerModel userProfile) {
        OrderStop order = null;
        try (InputStream inputStream = context.getResources().getAssets().open("newstop.xml")) {
            ParserXml<OrderStop> parser = new ParserXml<>();
            parser.setInitializer(OrderStopInitializer.class);
            // The confirmation is removed rather than the phone cleared, and the phone is cleared
            // only when both acknowledgment and SMS reminder are off.
            OrderStop o = parser.parse(StreamUtils.inputStreamToString(inputStream));
            // Copy phone number information if available
            if (userProfile != null) {
                if (userProfile.isAcknowledgeSMS()) {
                    o.updatePhoneNumber(userProfile.getPhoneReminder());
                } else {
                    // if there is a sms reminder, it must not change,
                    // in this case we can't remove the entire element
                    o.removeConfirmation();
                }
                // SMS REMINDER
                if (!userProfile.isAcknowledgeSMS() && !userProfile.isSMSReminder()) {
                    // the sms reminder is disabled, we can remove the entire sms reminder
                    // element
                    o.updatePhoneNumber(null);
                }
                // Push needs both the flag and a non-empty token; otherwise the token is cleared.
                if (userProfile.isReminderPush() && userProfile.getPushToken() != null && !userProfile.getPushToken().isEmpty()) {
                    o.updateToken(userProfile.getPushToken());
                } else {
                    o.updateToken(null);
                }
            }
            order = o;
        } catch (ParsingException | IOException e) {
            BkLog.e(TAG, "I can't parse newstop.xml", e);
            CrashlyticsManager.report(e);
        }
        return order;
    }

    /**
     * <br />
     * Create a new {@link OrderModifyAutorenewal} and initialise its autorenewal element.
     *
     * @param context to find the asset file
     * @param isAutomaticPayment the autorenewal value to set
     *
     * @return the initialized OrderModifyAutorenewal
     */
    public static OrderModifyAutorenewal initEmptyOrderToModifyAutorenewal(Context context, boolean isAutomaticPayment){

        OrderModifyAutorenewal result = null;

        try (InputStream inputStream = context.getResources().getAssets().open("modifyautorenewal.xml")) {

            ParserXml<OrderModifyAutorenewal> parserXml = new ParserXml<>();
            parserXml.setInitializer(OrderModifyAutorenewalInitializer.class);

            result = parserXml.parse(StreamUtils.inputStreamToString(inputStream));

            // A null parse result skips the update and is returned as null.
            if (result != null){
                result.updatemAutoRenewal(isAutomaticPayment);
            }
        } catch (ParsingException | IOException e) {
            BkLog.e(TAG, "I can't parse modifyautorenewal.xml", e);
            CrashlyticsManager.report(e);
        }

        return result;
    }

    /**
     * Loads modifyorder.xml and applies the vehicle when both it and the parsed order are
     * non-null; otherwise the template car is kept. Returns null on read or parse failure.
     */
    public static OrderModifyCarPlate initEmptyOrderToModyCarPlate(Context context, Vehicle vehicle){

        OrderModifyCarPlate result = null;

        try (InputStream inputStream = context.getResources().getAssets().open("modifyorder.xml")) {

            ParserXml<OrderModifyCarPlate> parserXml = new ParserXml<>();
            parserXml.setInitializer(OrderModifyCarPlateInitializer.class);

            result = parserXml.parse(StreamUtils.inputStreamToString(inputStream));

            if (result != null && vehicle != null){
                result.updateCar(vehicle);
            }
        } catch (ParsingException | IOException e) {
            BkLog.e(TAG, "I can't parse modifyorder.xml", e);
            CrashlyticsManager.report(e);
        }

        return result;
    }

    /**
     * <br />
     * Initialize a new {@link Order}.
     *
     * @param resources      resources to load the resources
     * @param defaultProfile the default profile to initialize in the order
     * @param currentOrder   optional order whose settings are copied
     *
     * @return the initialized Order
     */
    @Nullable public static Order initNewOrder(@Nullable Resources resources, CustomerModel defaultProfile, Order currentOrder) {
        // Same as the four-argument overload, using the default neworder.xml asset.
        return initNewOrder(resources, defaultProfile, currentOrder, "neworder.xml");
    }

    /**
     * <br />
     * Initialize a new {@link PaymentDeleteToken}.
     *
     * @param context to find the asset file
     *
     * @return the initialized PaymentDeleteToken
     */
    public static PaymentDeleteToken initPaymentDeleteToken(Context context) {
        PaymentDeleteToken token = null;

        try (InputStream inputStream = context.getResources().getAssets()
                .open("remove_payment_account.xml")) {
            ParserXml<PaymentDeleteToken> parser = new ParserXml<>();
            parser.setInitializer(PaymentDeleteTokenInitializer.class);
            token = parser.parse(StreamUtils.inputStreamToString(inputStream));
        } catch (ParsingException | IOException e) {
            BkLog.e(TAG, "I can't parse remove_payment_account.xml", e);
            CrashlyticsManager.report(e);
        }
        return token;
    }

    /**
     * <br />
     * Load the <b>new_arrive_extension.xml</b> template and set the duration in the existing node
     * under the div node.
     *
     * @param context to find the asset file
     * @param duration the duration to set
     *
     * @return the resulting document as a string, or null if it could not be parsed
     */
    @Nullable public static String initReservationExtendOrder(Context context, String duration) {
        Document document = null;
        try (InputStream inputStream = context.getResources().getAssets().open("new_arrive_extension.xml")) {
            // This template is handled as a raw DOM, not as a model object, and the result is
            // returned as a string.
            document = ParserXml.parseSource(inputStream);
            if (document != null) {

                // The extension block is found by its itemtype attribute; the duration span is
                // then searched relative to that block.
                Node divNode = XhtmlUtils.getElementForXpath(
                        "div/div/div[@itemtype='http://parkeon.com/ParkingTicketOrderExtend']", document);
                Node node = XhtmlUtils.getElementForXpath("span[@itemprop='duration']", divNode);
                // If no duration span matches, the document is still serialized without the
                // duration.
                if (node != null) {
                    node.setTextContent(duration);
                }
            }
        } catch (ParsingException | IOException e) {
            BkLog.e(TAG, "I can't parse new_arrive_extension.xml", e);
            CrashlyticsManager.report(e);
        }

        // The document is assigned before the lookups, so if a later step throws, the document
        // parsed so far is still returned.
        return document != null ? XhtmlUtils.documentToString(document) : null;
    }

    /**
     * Returns null when resources is null or the asset fails to load. When defaultProfile is null,
     * currentOrder is ignored and the template is returned as parsed. Otherwise currentOrder, when
     * given, takes precedence over the profile's reminder settings.
     */
    @Nullable public static Order initNewOrder(@Nullable Resources resources, CustomerModel defaultProfile,
                                                Order currentOrder, String location) {

        if (resources == null) {
            return null;
        }

        Order order = null;
        try (InputStream inputStream = resources.getAssets().open(location)) {
            ParserXml<Order> parser = new ParserXml<>();
            parser.setInitializer(OrderInitializer.class);
            Order o = parser.parse(StreamUtils.inputStreamToString(inputStream));

            if (defaultProfile != null && o != null) {
                if (currentOrder != null) {
                    // Copy the settings of the current order
                    o.updateStartTime(currentOrder.getStartTime());
                    // The SMS reminder follows whether the current order has a reminder element,
                    // not the profile flag.
                    if (currentOrder.getHasReminderElement()) {
                        o.updatePhoneNumber(currentOrder.getPhoneNumber());
                    } else {
                        o.removeReminder();
                    }
                    // ACKNOWLEDGMENT
                    if (defaultProfile.isAcknowledgeSMS()) {
                        // Runs after the reminder step, so the acknowledgment decides the final
                        // phone number.
                        o.updatePhoneNumber(currentOrder.getPhoneNumber());
                    } else {
                        o.removeConfirmation();
                        // The phone is cleared only when the current order has no SMS element, so
                        // a kept reminder keeps its number.
                        if (!currentOrder.hasSMSElement()) {
                            o.updatePhoneNumber(null);
                        }
                    }
                    // REMINDER-BY-PUSH
                    if (currentOrder.hasPushElement()
                            && !TextUtils.isEmpty(currentOrder.getToken())) {
                        o.updateToken(currentOrder.getToken());
                    } else {
                        o.updateToken(null);
                    }
                    // EMAIL REMINDER
                    if (currentOrder.hasEmailReminderElement()) {

                        // Only the presence of the element comes from the current order; the
                        // address itself comes from the profile.
                        o.updateEmailReminder(defaultProfile.getEmail());
                    } else {
                        o.updateEmailReminder(null);
                    }
                    if (currentOrder.getCar() != null) {
                        o.updateCar(currentOrder.getCar());
                    }
                    if (currentOrder.getArea() != null) {
                        o.updateArea(currentOrder.getArea());
                    }
                    if (currentOrder.getLanguage() != null) {
                        o.updateLanguage(currentOrder.getLanguage());
                    }
                    // Status is copied as its id and name, not as the object.
                    UserType currentStatus = currentOrder.getStatus();
                    if (currentStatus != null) {
                        o.updateStatus(currentStatus.getId(), currentStatus.getName());
                    }

                } else {
                    // Copy the reminder settings of the profile
                    // SMS REMINDER
                    if (defaultProfile.isSMSReminder()) {
                        o.updatePhoneNumber(defaultProfile.getPhoneReminder());
                    } else {
                        // Without an SMS reminder the whole reminder element is removed.
                        o.removeReminder();
                    }
                    // ACKNOWLEDGMENT
                    if (defaultProfile.isAcknowledgeSMS()) {
                        o.updatePhoneNumber(defaultProfile.getPhoneReminder());
                    } else {
                        o.removeConfirmation();
                        // The phone is cleared only when both acknowledgment and SMS reminder are
                        // off.
                        if (!defaultProfile.isSMSReminder()) {
                            o.updatePhoneNumber(null);
                        }
                    }
                    // REMINDER-BY-PUSH
                    if (defaultProfile.isReminderPush()
                            && !TextUtils.isEmpty(defaultProfile.getPushToken())) {
                        o.updateToken(defaultProfile.getPushToken());
                    } else {
                        o.updateToken(null);
                    }
                    // EMAIL REMINDER
                    if (defaultProfile.isEmailReminder()) {
                        o.updateEmailReminder(defaultProfile.getEmail());
                    } else {
                        o.updateEmailReminder(null);
                    }
                }
            }
            // o can be null here without an exception; it is returned as is.
            order = o;
        } catch (ParsingException | IOException e) {
            // The asset path is included in the message, since this overload takes any template.
            String msg = "I can't parse ".concat(location);
            BkLog.e(TAG, msg, e);
            CrashlyticsManager.report(e);
        }

        return order;
    }
}
