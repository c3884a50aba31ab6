/*
 * Maps readable names to the int identifiers of string resources, as public static final fields in
 * a class that holds nothing else. Most fields are set with literals, which makes them
 * compile-time constants that javac copies into every class that reads them. The rest are blank
 * finals assigned in the static block, so readers fetch them from this class at runtime, after
 * that block has run during class initialization. There are no methods, so no call order matters,
 * and the only shared state is these fields, which are fixed once initialization ends.
 */
package com.norvalia;

/**
 * String resource identifiers used by this library.
 */
public final class ResourceIds {

    /**
     * Fields run in ASCII order of their names, with uppercase before lowercase, which is why
     * NoRecent and PANCard come before the abc_ names. The numbers climb along that same order,
     * including the ones assigned in the static block further down.
     */
    public static final int NoRecent = 2131755012;
    public static final int PANCard = 2131755013;
    /**
     * Values are not contiguous: PANCard is 2131755013 but this field is 2131755022, a gap of 9.
     * An id therefore can't be worked out from a neighbour by adding an offset; each one has to be
     * read by its own name.
     */
    public static final int abc_action_bar_home_description = 2131755022;
    public static final int abc_action_bar_up_description = 2131755023;
    public static final int abc_action_menu_overflow_description = 2131755024;
    public static final int abc_action_mode_done = 2131755025;
    public static final int abc_activity_chooser_view_see_all = 2131755026;
    public static final int abc_activitychooserview_choose_application = 2131755027;
    public static final int abc_capital_off = 2131755028;
    public static final int abc_capital_on = 2131755029;
    public static final int abc_menu_alt_shortcut_label = 2131755030;
    public static final int abc_menu_ctrl_shortcut_label = 2131755031;
    public static final int abc_menu_delete_shortcut_label = 2131755032;
    public static final int abc_menu_enter_shortcut_label = 2131755033;
    public static final int abc_menu_function_shortcut_label = 2131755034;
    public static final int abc_menu_meta_shortcut_label = 2131755035;
    public static final int abc_menu_shift_shortcut_label = 2131755036;
    public static final int abc_menu_space_shortcut_label = 2131755037;
    public static final int abc_menu_sym_shortcut_label = 2131755038;
    public static final int abc_prepend_shortcut_label = 2131755039;
    public static final int abc_search_hint = 2131755040;
    public static final int abc_searchview_description_clear = 2131755041;
    public static final int abc_searchview_description_query = 2131755042;
    public static final int abc_searchview_description_search = 2131755043;
    public static final int abc_searchview_description_submit = 2131755044;
    public static final int abc_searchview_description_voice = 2131755045;
    public static final int abc_shareactionprovider_share_with = 2131755046;
    public static final int abc_shareactionprovider_share_with_application = 2131755047;
    public static final int abc_toolbar_collapse_description = 2131755048;
    /**
     * Another gap sits here: abc_toolbar_collapse_description is 2131755048 and addmoney is
     * 2131755051, so 2131755049 and 2131755050 belong to no field in this class.
     */
    public static final int addmoney = 2131755051;
    public static final int aeps = 2131755062;
    public static final int amount = 2131755069;
    /**
     * app_name has no initializer, so it is not a constant expression. Java requires such a blank
     * final to be assigned exactly once before static initialization completes. The static block
     * sets it to 2131755070, which places it between amount at 2131755069 and
     * appbar_scrolling_view_behavior at 2131755071.
     */
    public static final int app_name;
    public static final int appbar_scrolling_view_behavior = 2131755071;
    public static final int bal = 2131755074;
    /**
     * Since balance is a blank final, it can't be used as a case label in a switch statement. By
     * contrast bal, set with the literal 2131755074 just above, is a constant expression and is
     * allowed as one.
     */
    public static final int balance;
    public static final int bankdetails = 2131755077;
    public static final int book_ticket = 2131755080;
    public static final int bottom_sheet_behavior = 2131755083;
    public static final int btn_fetchbill = 2131755087;
    public static final int btn_logout;
    public static final int btn_roffer = 2131755090;
    public static final int btn_submit = 2131755091;
    public static final int btn_verify = 2131755092;
    public static final int bus_private = 2131755094;
    public static final int bus_st = 2131755096;
    public static final int c_drawer = 2131755099;
    public static final int cancel = 2131755100;
    public static final int cash_deposite = 2131755104;
    public static final int changepassword = 2131755106;
    public static final int character_counter_content_description = 2131755108;
    public static final int character_counter_pattern = 2131755109;
    public static final int checkinternet;
    public static final int com_crashlytics_android_build_id = 2131755120;
    public static final int comingsoon;
    public static final int common_google_play_services_enable_button = 2131755123;
    public static final int common_google_play_services_enable_text = 2131755124;
    public static final int common_google_play_services_enable_title = 2131755125;
    public static final int common_google_play_services_install_button = 2131755126;
    public static final int common_google_play_services_install_text = 2131755127;
    public static final int common_google_play_services_install_title = 2131755128;
    public static final int common_google_play_services_notification_channel_name = 2131755129;
    public static final int common_google_play_services_notification_ticker = 2131755130;
    public static final int common_google_play_services_unknown_issue = 2131755131;
    public static final int common_google_play_services_unsupported_text = 2131755132;
    public static final int common_google_play_services_update_button = 2131755133;
    public static final int common_google_play_services_update_text = 2131755134;
    public static final int common_google_play_services_update_title = 2131755135;
    public static final int common_google_play_services_updating_text = 2131755136;
    public static final int common_google_play_services_wear_update_text = 2131755137;
    public static final int common_open_on_phone = 2131755138;
    public static final int common_signin_button_text = 2131755139;
    public static final int common_signin_button_text_long = 2131755140;
    public static final int connection_error;
    public static final int contactus;
    public static final int ctc_tequest;
    public static final int date = 2131755149;
    public static final int dialog_no_button = 2131755167;
    /**
     * dialog_ok_button is set to 2131755168 in the static block, between its literal neighbours
     * 2131755167 and 2131755169. The neighbours' values are inlined into callers, so changing them
     * takes effect only when those callers are recompiled. Changing this one in the static block
     * takes effect without that step.
     */
    public static final int dialog_ok_button;
    public static final int dialog_yes_button = 2131755169;
    public static final int disc = 2131755170;
    public static final int dth_activation = 2131755179;
    public static final int dthrefresh = 2131755180;
    public static final int dthserviceid = 2131755181;
    public static final int ecommerce = 2131755183;
    public static final int enquiry = 2131755190;
    public static final int error_occured;
    public static final int fab_transformation_scrim_behavior = 2131755197;
    public static final int fab_transformation_sheet_behavior = 2131755198;
    public static final int flightbooking = 2131755206;
    public static final int footer = 2131755207;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755221;
    public static final int home_page;
    public static final int hotelbooking = 2131755227;
    public static final int inconvinience;
    public static final int irctc_booking = 2131755244;
    public static final int kyc_upload = 2131755248;
    public static final int lbl_dth = 2131755258;
    public static final int lbl_email = 2131755260;
    public static final int lbl_express = 2131755261;
    public static final int lbl_fromdate = 2131755265;
    public static final int lbl_mobile = 2131755275;
    public static final int lbl_name = 2131755277;
    public static final int lbl_operator = 2131755280;
    public static final int lbl_postpaid = 2131755283;
    public static final int lbl_prepaid = 2131755285;
    public static final int lbl_todate = 2131755293;
    /**
     * location_permission_dialog_message (2131755307), location_permission_dialog_title
     * (2131755308) and location_services_off (2131755309) are consecutive. They are split across
     * both initialization styles, so a field's style tells nothing about its value.
     */
    public static final int location_permission_dialog_message = 2131755307;
    public static final int location_permission_dialog_title;
    public static final int location_services_off;
    public static final int ministatement;
    public static final int mobilelength = 2131755316;
    public static final int movie_booking = 2131755319;
    public static final int mtransfer = 2131755322;
    public static final int mtrl_chip_close_icon_content_description = 2131755323;
    public static final int mydetails = 2131755326;
    public static final int networkAuth;
    public static final int networkError;
    public static final int nothing = 2131755344;
    public static final int notification_txt;
    public static final int numberformaterror = 2131755347;
    public static final int o_drawer = 2131755348;
    public static final int offlineservices = 2131755350;
    public static final int open_location_settings;
    public static final int os = 2131755359;
    public static final int password_toggle_content_description = 2131755365;
    public static final int path_password_eye = 2131755366;
    public static final int path_password_eye_mask_strike_through = 2131755367;
    public static final int path_password_eye_mask_visible = 2131755368;
    public static final int path_password_strike_through = 2131755369;
    public static final int paybill = 2131755370;
    public static final int pick_image_intent_text = 2131755376;
    public static final int pin_pwd = 2131755377;
    public static final int pinentercorrect;
    public static final int plsdigitsmspin;
    public static final int plsenteramnt = 2131755384;
    public static final int plsentercity = 2131755387;
    public static final int plsentercrectamnt = 2131755389;
    public static final int plsenterdate = 2131755393;
    public static final int plsenterdigitmobno = 2131755394;
    public static final int plsenteremail = 2131755396;
    public static final int plsenteremailformat = 2131755397;
    public static final int plsenteridno = 2131755401;
    public static final int plsentermobileno = 2131755404;
    public static final int plsentermobno = 2131755405;
    public static final int plsentername = 2131755406;
    public static final int plsentersmspin;
    public static final int plsselectbank = 2131755419;
    public static final int plsselectpaymethod = 2131755422;
    public static final int plsseleramnt = 2131755426;
    public static final int plsselid = 2131755427;
    public static final int postpaidserviceid = 2131755435;
    public static final int prepaidserviceid = 2131755436;
    public static final int product_order = 2131755438;
    public static final int prrof_value = 2131755440;
    /**
     * The range_ fields from here through range_year_picker_description form one unbroken run of
     * 30 values, 2131755443 to 2131755472, each one more than the field before it.
     */
    public static final int range_ampm_circle_radius_multiplier = 2131755443;
    public static final int range_cancel = 2131755444;
    public static final int range_circle_radius_multiplier = 2131755445;
    public static final int range_circle_radius_multiplier_24HourMode = 2131755446;
    public static final int range_day_of_week_label_typeface = 2131755447;
    public static final int range_day_picker_description = 2131755448;
    public static final int range_deleted_key = 2131755449;
    public static final int range_done_label = 2131755450;
    public static final int range_from = 2131755451;
    public static final int range_hour_picker_description = 2131755452;
    public static final int range_item_is_selected = 2131755453;
    public static final int range_minute_picker_description = 2131755454;
    public static final int range_numbers_radius_multiplier_inner = 2131755455;
    public static final int range_numbers_radius_multiplier_normal = 2131755456;
    public static final int range_numbers_radius_multiplier_outer = 2131755457;
    public static final int range_ok = 2131755458;
    public static final int range_radial_numbers_typeface = 2131755459;
    public static final int range_sans_serif = 2131755460;
    public static final int range_select_day = 2131755461;
    public static final int range_select_hours = 2131755462;
    public static final int range_select_minutes = 2131755463;
    public static final int range_select_year = 2131755464;
    public static final int range_selection_radius_multiplier = 2131755465;
    public static final int range_text_size_multiplier_inner = 2131755466;
    public static final int range_text_size_multiplier_normal = 2131755467;
    public static final int range_text_size_multiplier_outer = 2131755468;
    public static final int range_time_placeholder = 2131755469;
    public static final int range_time_separator = 2131755470;
    public static final int range_to = 2131755471;
    public static final int range_year_picker_description = 2131755472;
    public static final int rateus = 2131755473;
    public static final int recharge = 2131755474;
    public static final int redeem = 2131755476;
    /**
     * refresh is assigned 2131755479 in the static block, which puts it after redeem at 2131755476
     * and before search_menu_title at 2131755494.
     */
    public static final int refresh;
    public static final int search_menu_title = 2131755494;
    public static final int selfbamk = 2131755503;
    public static final int serverError;
    public static final int setting = 2131755506;
    public static final int shareapp = 2131755508;
    public static final int smspin = 2131755511;
    public static final int status = 2131755518;
    public static final int status_bar_notification_info_overflow = 2131755519;
    public static final int syncuser;
    public static final int timeout;
    public static final int tollfree = 2131755537;
    public static final int topuplist = 2131755540;
    public static final int topuprcv = 2131755541;
    public static final int topuprequest = 2131755542;
    public static final int topuprequestlist = 2131755543;
    public static final int trnstatus;
    public static final int tryAgain;
    public static final int txt_Registration = 2131755549;
    public static final int txt_complaint = 2131755553;
    public static final int txt_complaint_status = 2131755554;
    public static final int txt_mdebit = 2131755558;
    public static final int txt_reports = 2131755560;
    public static final int txt_topup = 2131755561;
    public static final int txt_voucher = 2131755562;
    public static final int txt_vouchersummary = 2131755563;
    public static final int type_your_message = 2131755564;
    public static final int ucrop_error_input_data_is_absent = 2131755565;
    public static final int ucrop_label_edit_photo = 2131755566;
    public static final int ucrop_label_original = 2131755567;
    public static final int ucrop_menu_crop = 2131755568;
    public static final int ucrop_mutate_exception_hint = 2131755569;
    /**
     * waitMsg holds the largest value, 2131755580, and NoRecent holds the smallest, 2131755012.
     * Every value lies between them, well below the int maximum of 2147483647, so none of the
     * literals overflows the field type.
     */
    public static final int waitMsg = 2131755580;

    // Assigned at class initialization, so these are not inlined as compile-time constants.
    static {
        // Assignments here follow the same order as the declarations above, though Java only needs
        // each blank final assigned once in this block. Omitting one, or assigning one twice, is a
        // compile error, so a new blank final needs its line added here too.
        app_name = 2131755070;
        balance = 2131755075;
        btn_logout = 2131755089;
        checkinternet = 2131755112;
        comingsoon = 2131755121;
        connection_error = 2131755141;
        contactus = 2131755143;
        ctc_tequest = 2131755144;
        dialog_ok_button = 2131755168;
        error_occured = 2131755196;
        home_page = 2131755226;
        inconvinience = 2131755233;
        location_permission_dialog_title = 2131755308;
        // Any class that reads one of these fields, such as location_services_off, triggers this
        // block on first access if the class is not yet initialized. It then gets the assigned
        // value, here 2131755309, and never sees an unset zero.
        location_services_off = 2131755309;
        ministatement = 2131755314;
        networkAuth = 2131755334;
        networkError = 2131755335;
        notification_txt = 2131755345;
        open_location_settings = 2131755355;
        pinentercorrect = 2131755379;
        plsdigitsmspin = 2131755380;
        plsentersmspin = 2131755413;
        refresh = 2131755479;
        serverError = 2131755505;
        syncuser = 2131755526;
        timeout = 2131755536;
        trnstatus = 2131755547;
        // tryAgain is the last blank final assigned. Once this block finishes, class
        // initialization is complete, and the JVM's initialization locking guarantees that every
        // thread that later uses the class sees all of these values.
        tryAgain = 2131755548;
    }
}
