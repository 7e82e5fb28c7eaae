/*
 * Converts a map of short keys into one typed event and hands it to Obsalio.sendEvent.
 * sendNMEventByMap first checks and removes the action type and class name entries, then switches
 * on the class name. Product and content events are built by createObsalioProduct or
 * createObsalioContent, which each need three keys to be present. The other events are filled
 * field by field, only from the keys that are present. asInteger and asDouble turn numbers or
 * numeric strings into boxed values and give null for anything else, so a bad optional value
 * becomes a null field rather than an error.
 */
package com.obsalio;

import com.obsalio.events.ObsalioEventBannerOpen;
import com.obsalio.events.ObsalioEventCategoryView;
import com.obsalio.events.ObsalioEventInAppPurchase;
import com.obsalio.events.ObsalioEventLogin;
import com.obsalio.events.ObsalioEventRegister;
import com.obsalio.events.ObsalioEventScreenView;
import com.obsalio.events.ObsalioEventSearch;
import com.obsalio.events.ObsalioEventShare;
import com.obsalio.events.commerce.ObsalioEventCartAddProduct;
import com.obsalio.events.commerce.ObsalioEventCartRemoveProduct;
import com.obsalio.events.commerce.ObsalioEventCartView;
import com.obsalio.events.commerce.ObsalioEventOrderCancel;
import com.obsalio.events.commerce.ObsalioEventProductComment;
import com.obsalio.events.commerce.ObsalioEventProductRate;
import com.obsalio.events.commerce.ObsalioEventProductView;
import com.obsalio.events.commerce.ObsalioEventPurchase;
import com.obsalio.events.commerce.ObsalioEventWishList;
import com.obsalio.events.commerce.ObsalioProduct;
import com.obsalio.events.media.ObsalioContent;
import com.obsalio.events.media.ObsalioEventContentComment;
import com.obsalio.events.media.ObsalioEventContentRate;
import com.obsalio.events.media.ObsalioEventContentView;

import java.util.List;
import java.util.Map;

import kotlin.Lazy;

/**
 * Turns a flat key/value map into a Obsalio event and sends it. The input map is changed: the
 * action type and class name entries are removed before the fields are read.
 */
public class NMGTMUtil {
    public static final String ACTION_TYPE_KEY = "action_type";
    /**
     * sendNMEventByMap removes the class name with the literal "class_name", not through this
     * constant, so changing the value here alone does not change which entry is read.
     */
    public static final String CLASSNAME_TYPE_KEY = "class_name";
    /**
     * These are the class_name values that sendNMEventByMap switches on. Each must stay a
     * compile-time constant to serve as a case label, and no two may be equal or the switch does
     * not compile.
     */
    public static final String KEY_ObsalioEventBannerOpen = "ObsalioEventBannerOpen";
    public static final String KEY_ObsalioEventCartAddProduct = "ObsalioEventCartAddProduct";
    public static final String KEY_ObsalioEventCartRemoveProduct = "ObsalioEventCartRemoveProduct";
    public static final String KEY_ObsalioEventCartView = "ObsalioEventCartView";
    public static final String KEY_ObsalioEventCategoryView = "ObsalioEventCategoryView";
    public static final String KEY_ObsalioEventContentComment = "ObsalioEventContentComment";
    public static final String KEY_ObsalioEventContentRate = "ObsalioEventContentRate";
    public static final String KEY_ObsalioEventContentView = "ObsalioEventContentView";
    public static final String KEY_ObsalioEventInAppPurchase = "ObsalioEventInAppPurchase";
    public static final String KEY_ObsalioEventLogin = "ObsalioEventLogin";
    public static final String KEY_ObsalioEventOrderCancel = "ObsalioEventOrderCancel";
    public static final String KEY_ObsalioEventProductComment = "ObsalioEventProductComment";
    public static final String KEY_ObsalioEventProductRate = "ObsalioEventProductRate";
    public static final String KEY_ObsalioEventProductView = "ObsalioEventProductView";
    public static final String KEY_ObsalioEventPurchase = "ObsalioEventPurchase";
    public static final String KEY_ObsalioEventRegister = "ObsalioEventRegister";
    public static final String KEY_ObsalioEventScreenView = "ObsalioEventScreenView";
    public static final String KEY_ObsalioEventSearch = "ObsalioEventSearch";
    public static final String KEY_ObsalioEventShare = "ObsalioEventShare";
    public static final String KEY_ObsalioEventWishList = "ObsalioEventWishList";
    /**
     * This is the only action_type value that is accepted. Any other value, or a missing entry
     * (read as "null"), sends a log event instead of an event.
     */
    public static final String NM_EVENT_ACTION_TYPE = "obsalio_event";

    /**
     * Thrown by createObsalioProduct. It extends Throwable, not Exception, so a catch (Exception)
     * block does not catch it.
     */
    public static class ProductBuildException extends Throwable {
    }

    /**
     * Thrown by createObsalioContent. Like ProductBuildException it is a Throwable and not an
     * Exception.
     */
    public static class ContentBuildException extends Throwable {
    }

    /**
     * A Number is truncated and can wrap: 3.9 gives 3, and a Long of 5000000000 gives 705032704. A
     * String must be a plain base-10 int, so "3.9", " 12" and "5000000000" all give null. Null and
     * every other type also give null.
     */
    public static Integer asInteger(Object obj) {
        if (obj instanceof Number) {
            return Integer.valueOf(((Number) obj).intValue());
        }
        if (obj instanceof String) {
            try {
                return Integer.valueOf(Integer.parseInt((String) obj));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * A String goes through Double.parseDouble, which ignores leading and trailing whitespace, so
     * " 12 " gives 12.0 and "2.50" gives 2.5. "abc", null and any type that is neither a Number
     * nor a String give null.
     */
    public static Double asDouble(Object obj) {
        if (obj instanceof Number) {
            return Double.valueOf(((Number) obj).doubleValue());
        }
        if (obj instanceof String) {
            try {
                return Double.valueOf(Double.parseDouble((String) obj));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Returns true only for the nine names whose events are built from commerce types: cart add,
     * cart remove, product comment, product rate, product view, wish list, cart view, order cancel
     * and purchase. equals is called on className, so a null argument throws NullPointerException.
     */
    public static boolean isNMEvent(String className) {
        return className.equals(KEY_ObsalioEventCartAddProduct) || className.equals(KEY_ObsalioEventCartRemoveProduct) || className.equals(KEY_ObsalioEventProductComment) || className.equals(KEY_ObsalioEventProductRate) || className.equals(KEY_ObsalioEventProductView) || className.equals(KEY_ObsalioEventWishList) || className.equals(KEY_ObsalioEventCartView) || className.equals(KEY_ObsalioEventOrderCancel) || className.equals(KEY_ObsalioEventPurchase);
    }

    /**
     * Needs keys ea, eb and eq. ea and eb go through String.valueOf, so a present but null value
     * becomes "null". eq goes through asDouble, so an unparsable value reaches the builder as
     * null. Of the optional keys, gd uses String.valueOf, eh, ge and ei are cast to String, and
     * ga, ef and eg are cast to a raw List, so a value of the wrong type throws
     * ClassCastException.
     */
    public static ObsalioProduct createObsalioProduct(Map<String, Object> payload) throws ProductBuildException {
        // getValue is called only on the two failure paths below.
        Lazy<ObsalioLogger> logger = ObsalioKoinJavaComponent.inject(ObsalioLogger.class);
        try {
            // This tests for the presence of the keys, not for null values, so an entry mapped to
            // null still passes.
            if (payload.containsKey("ea") && payload.containsKey("eb") && payload.containsKey("eq")) {
                return new ObsalioProduct.Builder(String.valueOf(payload.get("ea")), String.valueOf(payload.get("eb")), asDouble(payload.get("eq"))).setBrandId(payload.containsKey("gd") ? String.valueOf(payload.get("gd")) : null).setBrandName(payload.containsKey("eh") ? (String) payload.get("eh") : null).setCampaignId(payload.containsKey("ge") ? (String) payload.get("ge") : null).setCategoryIds(payload.containsKey("ga") ? (List) payload.get("ga") : null).setCategoryNames(payload.containsKey("ef") ? (List) payload.get("ef") : null).setKeywords(payload.containsKey("eg") ? (List) payload.get("eg") : null).setVariant(payload.containsKey("ei") ? (String) payload.get("ei") : null).build();
            }
            logger.getValue().e("ID, Name and Price must be given for creating a ObsalioProduct event.");
            // ProductBuildException is not an Exception, so this throw skips the catch below and
            // leaves with only the first message logged.
            throw new ProductBuildException();
        } catch (Exception e) {
            logger.getValue().e("Cannot create ObsalioProduct! Reason :: " + e.getMessage());
            throw new ProductBuildException();
        }
    }

    /**
     * Follows the same pattern as createObsalioProduct but needs ea, eb and ed. ed goes through
     * asInteger, so "2" gives 2 and "2.0" gives null. ee uses String.valueOf, and ga, ef and eg
     * are cast to List.
     */
    public static ObsalioContent createObsalioContent(Map<String, Object> payload) throws ContentBuildException {
        Lazy<ObsalioLogger> logger = ObsalioKoinJavaComponent.inject(ObsalioLogger.class);
        try {
            if (payload.containsKey("ea") && payload.containsKey("eb") && payload.containsKey("ed")) {
                return new ObsalioContent.Builder(String.valueOf(payload.get("ea")), String.valueOf(payload.get("eb")), asInteger(payload.get("ed"))).setProvider(payload.containsKey("ee") ? String.valueOf(payload.get("ee")) : null).setCategoryIds(payload.containsKey("ga") ? (List) payload.get("ga") : null).setCategoryNames(payload.containsKey("ef") ? (List) payload.get("ef") : null).setKeywords(payload.containsKey("eg") ? (List) payload.get("eg") : null).build();
            }
            logger.getValue().e("ID, Name and Type must be given for creating a ObsalioContent event.");
            // As with products, this throw is not caught by the catch (Exception) below.
            throw new ContentBuildException();
        } catch (Exception e) {
            logger.getValue().e("Cannot create ObsalioContent! Reason :: " + e.getMessage());
            throw new ContentBuildException();
        }
    }

    /**
     * Reads every field from the same map that carried the routing entries. For example, a map
     * with action_type "obsalio_event", class_name "ObsalioEventCartAddProduct", ea "p1", eb
     * "Shoe", eq "19.9" and ec "2" sends a cart-add event with price 19.9 and count 2.
     */
    public static void sendNMEventByMap(Map<String, Object> eventsData) {
        // remove returns the old value. A missing entry becomes "null" through String.valueOf and
        // never matches. The entry is removed even when this check fails.
        if (!NM_EVENT_ACTION_TYPE.equals(String.valueOf(eventsData.remove(ACTION_TYPE_KEY)))) {
            Obsalio.sendEvent(new ObsalioLogEvent("GTM", "Invalid action type."));
            return;
        }
        // A missing class_name also becomes "null", which matches no case and reaches default.
        // Nothing is sent and nothing is logged.
        String className = String.valueOf(eventsData.remove("class_name"));
        ObsalioEvent event = null;
        // Only the two build exceptions are caught. A ClassCastException from a List cast inside a
        // case propagates to the caller, and nothing is sent.
        try {
            switch (className) {
                case KEY_ObsalioEventCartAddProduct:
                    event = new ObsalioEventCartAddProduct(createObsalioProduct(eventsData));
                    // The optional setters receive the asInteger or asDouble result directly, so a
                    // present but unparsable value sets the field to null rather than being
                    // skipped.
                    if (eventsData.containsKey("ec")) {
                        ((ObsalioEventCartAddProduct) event).setCount(asInteger(eventsData.get("ec")));
                    }
                    if (eventsData.containsKey("er")) {
                        ((ObsalioEventCartAddProduct) event).setBasketTotal(asDouble(eventsData.get("er")));
                    }
                    break;
                case KEY_ObsalioEventCartRemoveProduct:
                    event = new ObsalioEventCartRemoveProduct(createObsalioProduct(eventsData));
                    if (eventsData.containsKey("ec")) {
                        ((ObsalioEventCartRemoveProduct) event).setCount(asInteger(eventsData.get("ec")));
                    }
                    break;
                case KEY_ObsalioEventProductComment:
                    event = new ObsalioEventProductComment(createObsalioProduct(eventsData));
                    break;
                case KEY_ObsalioEventWishList:
                    event = new ObsalioEventWishList(createObsalioProduct(eventsData));
                    break;
                case KEY_ObsalioEventProductRate:
                    event = new ObsalioEventProductRate(createObsalioProduct(eventsData));
                    if (eventsData.containsKey("eo")) {
                        ((ObsalioEventProductRate) event).setRating(asInteger(eventsData.get("eo")));
                    }
                    break;
                case KEY_ObsalioEventProductView:
                    event = new ObsalioEventProductView(createObsalioProduct(eventsData));
                    break;
                // Cart view, order cancel and purchase need no product, so they are sent even when
                // ea, eb and eq are absent. Each field stays unset unless its key is present.
                case KEY_ObsalioEventCartView:
                    event = new ObsalioEventCartView();
                    if (eventsData.containsKey("er")) {
                        ((ObsalioEventCartView) event).setSubTotal(asDouble(eventsData.get("er")));
                    }
                    if (eventsData.containsKey("ec")) {
                        ((ObsalioEventCartView) event).setItemCount(asInteger(eventsData.get("ec")));
                    }
                    break;
                case KEY_ObsalioEventOrderCancel:
                    event = new ObsalioEventOrderCancel();
                    if (eventsData.containsKey("er")) {
                        ((ObsalioEventOrderCancel) event).setSubTotal(asDouble(eventsData.get("er")));
                    }
                    if (eventsData.containsKey("ec")) {
                        ((ObsalioEventOrderCancel) event).setItemCount(asInteger(eventsData.get("ec")));
                    }
                    if (eventsData.containsKey("es")) {
                        ((ObsalioEventOrderCancel) event).setGrandTotal(asDouble(eventsData.get("es")));
                    }
                    if (eventsData.containsKey("em")) {
                        ((ObsalioEventOrderCancel) event).setPaymentMethod(String.valueOf(eventsData.get("em")));
                    }
                    break;
                // er and es are parsed as doubles and fz as an integer. em and ek go through
                // String.valueOf, so a present null value becomes "null".
                case KEY_ObsalioEventPurchase:
                    event = new ObsalioEventPurchase();
                    if (eventsData.containsKey("er")) {
                        ((ObsalioEventPurchase) event).setSubTotal(asDouble(eventsData.get("er")));
                    }
                    if (eventsData.containsKey("ec")) {
                        ((ObsalioEventPurchase) event).setItemCount(asInteger(eventsData.get("ec")));
                    }
                    if (eventsData.containsKey("fz")) {
                        ((ObsalioEventPurchase) event).setProductCount(asInteger(eventsData.get("fz")));
                    }
                    if (eventsData.containsKey("es")) {
                        ((ObsalioEventPurchase) event).setGrandTotal(asDouble(eventsData.get("es")));
                    }
                    if (eventsData.containsKey("em")) {
                        ((ObsalioEventPurchase) event).setPaymentMethod(String.valueOf(eventsData.get("em")));
                    }
                    if (eventsData.containsKey("ep")) {
                        ((ObsalioEventPurchase) event).setShippingCost(asDouble(eventsData.get("ep")));
                    }
                    if (eventsData.containsKey("el")) {
                        ((ObsalioEventPurchase) event).setDiscount(asDouble(eventsData.get("el")));
                    }
                    if (eventsData.containsKey("ek")) {
                        ((ObsalioEventPurchase) event).setCoupon(String.valueOf(eventsData.get("ek")));
                    }
                    eventsData.containsKey("items");
                    break;
                case KEY_ObsalioEventContentComment:
                    event = new ObsalioEventContentComment(createObsalioContent(eventsData));
                    break;
                case KEY_ObsalioEventContentRate:
                    event = new ObsalioEventContentRate(createObsalioContent(eventsData));
                    if (eventsData.containsKey("eo")) {
                        ((ObsalioEventContentRate) event).setRating(asInteger(eventsData.get("eo")));
                    }
                    break;
                // The content view name builds a ObsalioEventContentView.
                case KEY_ObsalioEventContentView:
                    event = new ObsalioEventContentView(createObsalioContent(eventsData));
                    break;
                // eg is cast to List without a check, so any other type throws a
                // ClassCastException that is not caught here.
                case KEY_ObsalioEventBannerOpen:
                    event = new ObsalioEventBannerOpen();
                    if (eventsData.containsKey("ea")) {
                        ((ObsalioEventBannerOpen) event).setId(String.valueOf(eventsData.get("ea")));
                    }
                    if (eventsData.containsKey("eg")) {
                        ((ObsalioEventBannerOpen) event).setKeywords((List) eventsData.get("eg"));
                    }
                    break;
                // ga and ef are read with String.valueOf. A list value, which the product builder
                // expects under these same keys, becomes its string form, for example "[1, 2]".
                case KEY_ObsalioEventCategoryView:
                    event = new ObsalioEventCategoryView();
                    if (eventsData.containsKey("ga")) {
                        ((ObsalioEventCategoryView) event).setId(String.valueOf(eventsData.get("ga")));
                    }
                    if (eventsData.containsKey("ef")) {
                        ((ObsalioEventCategoryView) event).setName(String.valueOf(eventsData.get("ef")));
                    }
                    break;
                case KEY_ObsalioEventLogin:
                    event = new ObsalioEventLogin();
                    if (eventsData.containsKey("uid")) {
                        ((ObsalioEventLogin) event).setUserId(String.valueOf(eventsData.get("uid")));
                    }
                    break;
                case KEY_ObsalioEventRegister:
                    event = new ObsalioEventRegister();
                    if (eventsData.containsKey("uid")) {
                        ((ObsalioEventRegister) event).setUserId(String.valueOf(eventsData.get("uid")));
                    }
                    break;
                case KEY_ObsalioEventSearch:
                    event = new ObsalioEventSearch();
                    // ec fills the result count here, the same key that fills the count in the
                    // cart cases.
                    if (eventsData.containsKey("en")) {
                        ((ObsalioEventSearch) event).setQuery(String.valueOf(eventsData.get("en")));
                    }
                    if (eventsData.containsKey("ec")) {
                        ((ObsalioEventSearch) event).setResultCount(asInteger(eventsData.get("ec")));
                    }
                    break;
                case KEY_ObsalioEventShare:
                    event = new ObsalioEventShare();
                    if (eventsData.containsKey("ej")) {
                        ((ObsalioEventShare) event).setChannel(String.valueOf(eventsData.get("ej")));
                    }
                    if (eventsData.containsKey("ea")) {
                        ((ObsalioEventShare) event).setContent(String.valueOf(eventsData.get("ea")));
                    }
                    break;
                // ee fills the page id, ea the page name, ef the referrer page id and ej the
                // referrer page name. el goes through asDouble, and eh, ei and eg are cast to
                // List.
                case KEY_ObsalioEventScreenView:
                    event = new ObsalioEventScreenView();
                    if (eventsData.containsKey("ee")) {
                        ((ObsalioEventScreenView) event).setPageId(String.valueOf(eventsData.get("ee")));
                    }
                    if (eventsData.containsKey("ea")) {
                        ((ObsalioEventScreenView) event).setPageName(String.valueOf(eventsData.get("ea")));
                    }
                    if (eventsData.containsKey("ef")) {
                        ((ObsalioEventScreenView) event).setReferrerPageId(String.valueOf(eventsData.get("ef")));
                    }
                    if (eventsData.containsKey("ej")) {
                        ((ObsalioEventScreenView) event).setReferrerPageName(String.valueOf(eventsData.get("ej")));
                    }
                    if (eventsData.containsKey("ej")) {
                        ((ObsalioEventScreenView) event).setReferrerPageName(String.valueOf(eventsData.get("ej")));
                    }
                    if (eventsData.containsKey("eh")) {
                        ((ObsalioEventScreenView) event).setViewList((List) eventsData.get("eh"));
                    }
                    if (eventsData.containsKey("ei")) {
                        ((ObsalioEventScreenView) event).setReferrerViewList((List) eventsData.get("ei"));
                    }
                    if (eventsData.containsKey("el")) {
                        ((ObsalioEventScreenView) event).setTimeInPage(asDouble(eventsData.get("el")));
                    }
                    if (eventsData.containsKey("eg")) {
                        ((ObsalioEventScreenView) event).setKeywords((List) eventsData.get("eg"));
                    }
                    break;
                // Reads ea, eb and eq as createObsalioProduct does, but sets each one only if
                // present. No key is required, and no build exception can come from this case.
                case KEY_ObsalioEventInAppPurchase:
                    event = new ObsalioEventInAppPurchase();
                    if (eventsData.containsKey("ea")) {
                        ((ObsalioEventInAppPurchase) event).setId(String.valueOf(eventsData.get("ea")));
                    }
                    if (eventsData.containsKey("eb")) {
                        ((ObsalioEventInAppPurchase) event).setName(String.valueOf(eventsData.get("eb")));
                    }
                    if (eventsData.containsKey("eq")) {
                        ((ObsalioEventInAppPurchase) event).setPrice(asDouble(eventsData.get("eq")));
                    }
                    if (eventsData.containsKey("ec")) {
                        ((ObsalioEventInAppPurchase) event).setCount(asInteger(eventsData.get("ec")));
                    }
                    if (eventsData.containsKey("ga")) {
                        ((ObsalioEventInAppPurchase) event).setCategoryIds((List) eventsData.get("ga"));
                    }
                    if (eventsData.containsKey("ef")) {
                        ((ObsalioEventInAppPurchase) event).setCategoryNames((List) eventsData.get("ef"));
                    }
                    if (eventsData.containsKey("eg")) {
                        ((ObsalioEventInAppPurchase) event).setKeywords((List) eventsData.get("eg"));
                    }
                    break;
                default:
                    event = null;
                    break;
            }
        } catch (ContentBuildException | ProductBuildException e) {
            // A product or content that cannot be built sends nothing.
            event = null;
        }
        // The event is null after an unknown class name or a failed product or content build.
        if (event != null) {
            Obsalio.sendEvent(event);
        }
    }
}
