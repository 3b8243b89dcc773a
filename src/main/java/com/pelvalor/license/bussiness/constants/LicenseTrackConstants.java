/*
 * Event names, parameter keys and parameter values for license and purchase tracking, grouped into
 * three nested interfaces that extend the tracker's TrackEventId, TrackEventParamKey and
 * TrackEventParamValue. Each nested interface repeats its strings as static fields of a final
 * Companion class whose single $$INSTANCE is also exposed as the interface field COMPANION. That
 * lets callers read a string either as an interface constant or as a Companion static. The two
 * copies are separate literals, so a change or a new entry must be made in both, or the two
 * lookups will disagree.
 */
package com.pelvalor.license.bussiness.constants;

import com.pelvalor.tracker.constants.TrackEventId;
import com.pelvalor.tracker.constants.TrackEventParamKey;
import com.pelvalor.tracker.constants.TrackEventParamValue;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"MayBeConstant"})
public interface LicenseTrackConstants {

  // Extending TrackEventId makes any constants declared there reachable through EventId too.
  interface EventId extends TrackEventId {

    @NotNull
    String CLICK_UPGRADE_BUTTON = "click_upgrade_button";
    @NotNull
    String CLICK_RESTORE_PRO_BUTTON = "click_restore_pro_button";
    @NotNull
    String LICENSE_CHANGE = "license_change";
    @NotNull
    String REVENUE_ESTIMATE = "revenue_estimate";

    /**
     * Unlike the others these four strings are capitalised; string matching is case-sensitive, so
     * keep the casing as written.
     */
    @NotNull
    String IAP_BEGIN = "IAP_Begin";
    @NotNull
    String IAP_SUCCESS = "IAP_Success";
    @NotNull
    String IAP_VIEW = "IAP_View";
    @NotNull
    String IAP_FAILED = "IAP_Failed";

    @NotNull String IAP_PURCHASE_ESTIMATE = "iap_purchase_estimate";

    @NotNull String IAB_ITEMS_LOAD_RESULT = "iab_items_load_result";


    /**
     * In-app events come as a start, click, result and complete set; the subscription set below
     * mirrors it with sub in place of inapp.
     */
    @NotNull String IAB_INAPP_PAY_START = "iab_inapp_pay_start";
    @NotNull String IAB_INAPP_PAY_CLICK = "iab_inapp_pay_click";
    @NotNull String IAB_INAPP_PAY_RESULT = "iab_inapp_pay_result";
    @NotNull String IAB_INAPP_PAY_COMPLETE = "iab_inapp_pay_complete";


    @NotNull String IAB_SUB_PAY_START = "iab_sub_pay_start";
    @NotNull String IAB_SUB_PAY_CLICK = "iab_sub_pay_click";
    @NotNull String IAB_SUB_PAY_RESULT = "iab_sub_pay_result";
    @NotNull String IAB_SUB_PAY_COMPLETE = "iab_sub_pay_complete";




    /**
     * Has no inapp or sub part, unlike the two complete events above.
     */
    @NotNull String IAB_PAY_COMPLETE = "iab_pay_complete";

    /**
     * Holds the same object as Companion.$$INSTANCE; both fields are final, so they cannot drift
     * apart.
     */
    @NotNull
    Companion COMPANION = Companion.$$INSTANCE;

    /**
     * Repeats all nineteen EventId strings with identical values, listed in alphabetical order
     * rather than the order above.
     */
    final class Companion {
      @NotNull
      public static final String CLICK_RESTORE_PRO_BUTTON = "click_restore_pro_button";
      @NotNull
      public static final String CLICK_UPGRADE_BUTTON = "click_upgrade_button";
      @NotNull
      public static final String IAB_INAPP_PAY_CLICK = "iab_inapp_pay_click";
      @NotNull
      public static final String IAB_INAPP_PAY_COMPLETE = "iab_inapp_pay_complete";
      @NotNull
      public static final String IAB_INAPP_PAY_RESULT = "iab_inapp_pay_result";
      @NotNull
      public static final String IAB_INAPP_PAY_START = "iab_inapp_pay_start";
      @NotNull
      public static final String IAB_ITEMS_LOAD_RESULT = "iab_items_load_result";
      @NotNull
      public static final String IAB_PAY_COMPLETE = "iab_pay_complete";
      @NotNull
      public static final String IAB_SUB_PAY_CLICK = "iab_sub_pay_click";
      @NotNull
      public static final String IAB_SUB_PAY_COMPLETE = "iab_sub_pay_complete";
      @NotNull
      public static final String IAB_SUB_PAY_RESULT = "iab_sub_pay_result";
      @NotNull
      public static final String IAB_SUB_PAY_START = "iab_sub_pay_start";
      @NotNull
      public static final String IAP_BEGIN = "IAP_Begin";
      @NotNull
      public static final String IAP_FAILED = "IAP_Failed";
      @NotNull
      public static final String IAP_PURCHASE_ESTIMATE = "iap_purchase_estimate";
      @NotNull
      public static final String IAP_SUCCESS = "IAP_Success";
      @NotNull
      public static final String IAP_VIEW = "IAP_View";
      @NotNull
      public static final String LICENSE_CHANGE = "license_change";
      @NotNull
      public static final String REVENUE_ESTIMATE = "revenue_estimate";
      public static final Companion $$INSTANCE = new Companion();
    }
  }

  interface EventParamKey extends TrackEventParamKey {

    @NotNull
    String PURCHASE_SCENE = "purchase_scene";
    @NotNull
    String PURCHASE_TYPE = "purchase_type";

    /**
     * The constant name and its string differ: PURCHASE_LAUNCH_TIMES is "launch_times" and
     * PURCHASE_INSTALL_DAYS below is "install_days_count".
     */
    @NotNull
    String PURCHASE_LAUNCH_TIMES = "launch_times";
    @NotNull
    String PURCHASE_INSTALL_DAYS = "install_days_count";

    @NotNull
    Companion COMPANION = Companion.$$INSTANCE;

    /**
     * Mirrors the four EventParamKey strings one for one.
     */
    final class Companion {
      @NotNull
      public static final String PURCHASE_INSTALL_DAYS = "install_days_count";
      @NotNull
      public static final String PURCHASE_LAUNCH_TIMES = "launch_times";
      @NotNull
      public static final String PURCHASE_SCENE = "purchase_scene";
      @NotNull
      public static final String PURCHASE_TYPE = "purchase_type";
      public static final Companion $$INSTANCE = new Companion();
    }
  }

  interface EventParamValue extends TrackEventParamValue {

    @NotNull
    String PURCHASE_VIEW_UPGRADE_PRO = "from_upgrade_pro";
    @NotNull
    String PURCHASE_VIEW_UPGRADE_SUB = "from_upgrade_sub";

    /**
     * PURCHASE_TYPE_UNKNOWN is upper case while the inapp and subs values are lower case, so keep
     * each string exactly as written.
     */
    @NotNull
    String PURCHASE_TYPE_UNKNOWN = "UNKNOWN";
    @NotNull
    String PURCHASE_TYPE_INAPP = "inapp";
    @NotNull
    String PURCHASE_TYPE_SUBS = "subs";

    @NotNull
    Companion COMPANION = Companion.$$INSTANCE;

    /**
     * Mirrors the five EventParamValue strings one for one, again in alphabetical order.
     */
    final class Companion {
      @NotNull
      public static final String PURCHASE_TYPE_INAPP = "inapp";
      @NotNull
      public static final String PURCHASE_TYPE_SUBS = "subs";
      @NotNull
      public static final String PURCHASE_TYPE_UNKNOWN = "UNKNOWN";
      @NotNull
      public static final String PURCHASE_VIEW_UPGRADE_PRO = "from_upgrade_pro";
      @NotNull
      public static final String PURCHASE_VIEW_UPGRADE_SUB = "from_upgrade_sub";
      public static final Companion $$INSTANCE = new Companion();
    }
  }
}
