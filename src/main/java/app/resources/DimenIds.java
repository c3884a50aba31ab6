/*
 * Holds named int constants that other code can use in place of the raw numbers. Each field is
 * public, static and final with a literal initializer, which makes it a compile-time constant. The
 * compiler copies the number into every class that reads it, so a changed value reaches a caller
 * only when that caller is recompiled as well. The fields form two blocks, each sorted both by
 * name and by rising value, and the numbers in the second block either fill gaps left in the first
 * or sit just above its highest value.
 */
package app.resources;

/**
 * Declared final so it cannot be subclassed. Since no constructor is written, Java supplies a
 * public no-argument one, but an instance would carry no state because every member is static.
 * Reading one of these constant fields does not trigger initialization of the class.
 */
public final class DimenIds {
    /**
     * The first block runs from here through tooltip_vertical_padding. Its values rise with every
     * line, from 2131165847 to 2131166253, in step with the alphabetical order of the names, so a
     * new entry's slot can be found either by name or by number.
     */
    public static final int abc_action_bar_content_inset_material = 2131165847;
    public static final int abc_action_bar_content_inset_with_nav = 2131165848;
    public static final int abc_action_bar_default_height_material = 2131165849;
    public static final int abc_action_bar_default_padding_end_material = 2131165850;
    public static final int abc_action_bar_default_padding_start_material = 2131165851;
    public static final int abc_action_bar_elevation_material = 2131165852;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165853;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165854;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165855;
    /**
     * The value jumps from 2131165855 on the line above to 2131165858 here. The two numbers in
     * between, 2131165856 and 2131165857, belong to abc_action_bar_stacked_max_height and
     * abc_action_bar_stacked_tab_max_width in the second block.
     */
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165858;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165859;
    public static final int abc_action_button_min_height_material = 2131165860;
    public static final int abc_action_button_min_width_material = 2131165861;
    public static final int abc_action_button_min_width_overflow_material = 2131165862;
    public static final int abc_alert_dialog_button_bar_height = 2131165863;
    public static final int abc_alert_dialog_button_dimen = 2131165864;
    public static final int abc_button_inset_horizontal_material = 2131165865;
    public static final int abc_button_inset_vertical_material = 2131165866;
    public static final int abc_button_padding_horizontal_material = 2131165867;
    public static final int abc_button_padding_vertical_material = 2131165868;
    /**
     * 2131165869 and 2131165870 are skipped between the button padding line above and this one.
     * They are held by abc_cascading_menus_min_smallest_width and abc_config_prefDialogWidth
     * further down.
     */
    public static final int abc_control_corner_material = 2131165871;
    public static final int abc_control_inset_material = 2131165872;
    public static final int abc_control_padding_material = 2131165873;
    public static final int abc_dialog_corner_radius_material = 2131165874;
    public static final int abc_dialog_fixed_height_major = 2131165875;
    public static final int abc_dialog_fixed_height_minor = 2131165876;
    public static final int abc_dialog_fixed_width_major = 2131165877;
    public static final int abc_dialog_fixed_width_minor = 2131165878;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165879;
    public static final int abc_dialog_list_padding_top_no_title = 2131165880;
    public static final int abc_dialog_min_width_major = 2131165881;
    public static final int abc_dialog_min_width_minor = 2131165882;
    public static final int abc_dialog_padding_material = 2131165883;
    public static final int abc_dialog_padding_top_material = 2131165884;
    public static final int abc_dialog_title_divider_material = 2131165885;
    public static final int abc_disabled_alpha_material_dark = 2131165886;
    public static final int abc_disabled_alpha_material_light = 2131165887;
    /**
     * In the same way, 2131165888 and 2131165889 are skipped after the disabled alpha lines. They
     * belong to abc_dropdownitem_icon_width and abc_dropdownitem_text_padding_left in the second
     * block.
     */
    public static final int abc_dropdownitem_text_padding_right = 2131165890;
    public static final int abc_edit_text_inset_bottom_material = 2131165891;
    public static final int abc_edit_text_inset_horizontal_material = 2131165892;
    public static final int abc_edit_text_inset_top_material = 2131165893;
    public static final int abc_floating_window_z = 2131165894;
    public static final int abc_list_item_height_large_material = 2131165895;
    public static final int abc_list_item_height_material = 2131165896;
    public static final int abc_list_item_height_small_material = 2131165897;
    public static final int abc_list_item_padding_horizontal_material = 2131165898;
    public static final int abc_panel_menu_list_width = 2131165899;
    public static final int abc_progress_bar_height_material = 2131165900;
    /**
     * The numbers skipped here, 2131165901 and 2131165902, are the search view preferred height
     * and width in the second block.
     */
    public static final int abc_seekbar_track_background_height_material = 2131165903;
    public static final int abc_seekbar_track_progress_height_material = 2131165904;
    public static final int abc_select_dialog_padding_start_material = 2131165905;
    public static final int abc_switch_padding = 2131165906;
    /**
     * The text size entries, from here through the toolbar title size, take one consecutive value
     * each, 2131165907 to 2131165924. The first of them plus 17 gives the last, which matches
     * their 18 lines.
     */
    public static final int abc_text_size_body_1_material = 2131165907;
    public static final int abc_text_size_body_2_material = 2131165908;
    public static final int abc_text_size_button_material = 2131165909;
    public static final int abc_text_size_caption_material = 2131165910;
    public static final int abc_text_size_display_1_material = 2131165911;
    public static final int abc_text_size_display_2_material = 2131165912;
    public static final int abc_text_size_display_3_material = 2131165913;
    public static final int abc_text_size_display_4_material = 2131165914;
    public static final int abc_text_size_headline_material = 2131165915;
    public static final int abc_text_size_large_material = 2131165916;
    public static final int abc_text_size_medium_material = 2131165917;
    public static final int abc_text_size_menu_header_material = 2131165918;
    public static final int abc_text_size_menu_material = 2131165919;
    public static final int abc_text_size_small_material = 2131165920;
    public static final int abc_text_size_subhead_material = 2131165921;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165922;
    public static final int abc_text_size_title_material = 2131165923;
    public static final int abc_text_size_title_material_toolbar = 2131165924;
    public static final int compat_button_inset_horizontal_material = 2131165981;
    public static final int compat_button_inset_vertical_material = 2131165982;
    public static final int compat_button_padding_horizontal_material = 2131165983;
    public static final int compat_button_padding_vertical_material = 2131165984;
    public static final int compat_control_corner_material = 2131165985;
    public static final int compat_notification_large_icon_max_height = 2131165986;
    public static final int compat_notification_large_icon_max_width = 2131165987;
    public static final int disabled_alpha_material_dark = 2131166036;
    public static final int disabled_alpha_material_light = 2131166037;
    public static final int highlight_alpha_material_colored = 2131166056;
    public static final int highlight_alpha_material_dark = 2131166057;
    public static final int highlight_alpha_material_light = 2131166058;
    public static final int hint_alpha_material_dark = 2131166059;
    public static final int hint_alpha_material_light = 2131166060;
    public static final int hint_pressed_alpha_material_dark = 2131166061;
    public static final int hint_pressed_alpha_material_light = 2131166062;
    /**
     * Because these are compile-time constants they can serve as case labels in a switch. Two
     * fields sharing a number would then be rejected as duplicate labels. Across both blocks every
     * value shown is distinct, and a new field should keep it that way.
     */
    public static final int notification_action_icon_size = 2131166143;
    public static final int notification_action_text_size = 2131166144;
    public static final int notification_big_circle_margin = 2131166145;
    /**
     * The notification entries take one value apiece, 2131166143 to 2131166157. That is fifteen
     * lines, since 2131166143 plus 14 gives 2131166157.
     */
    public static final int notification_content_margin_start = 2131166146;
    public static final int notification_large_icon_height = 2131166147;
    public static final int notification_large_icon_width = 2131166148;
    public static final int notification_main_column_padding_top = 2131166149;
    public static final int notification_media_narrow_margin = 2131166150;
    public static final int notification_right_icon_size = 2131166151;
    public static final int notification_right_side_padding_top = 2131166152;
    public static final int notification_small_icon_background_padding = 2131166153;
    public static final int notification_small_icon_size_as_large = 2131166154;
    public static final int notification_subtext_size = 2131166155;
    public static final int notification_top_pad = 2131166156;
    public static final int notification_top_pad_large_text = 2131166157;
    public static final int tooltip_corner_radius = 2131166248;
    public static final int tooltip_horizontal_padding = 2131166249;
    public static final int tooltip_margin = 2131166250;
    /**
     * tooltip_vertical_padding takes 2131166253, three above tooltip_margin's 2131166250. The
     * numbers 2131166251 and 2131166252 go to the two precise-anchor constants below. The second
     * block's last two fields, 2131166254 and 2131166255, sit just above this value, the highest
     * in the first block.
     */
    public static final int tooltip_vertical_padding = 2131166253;
    /**
     * The second block starts here, also sorted by name and rising from 2131165856 to 2131166255.
     * Java does not depend on declaration order for constant fields like these, so moving a line
     * between blocks changes no value. Only the number written on the line decides what callers
     * see.
     */
    public static final int abc_action_bar_stacked_max_height = 2131165856;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165857;
    public static final int abc_cascading_menus_min_smallest_width = 2131165869;
    public static final int abc_config_prefDialogWidth = 2131165870;
    public static final int abc_dropdownitem_icon_width = 2131165888;
    public static final int abc_dropdownitem_text_padding_left = 2131165889;
    public static final int abc_search_view_preferred_height = 2131165901;
    public static final int abc_search_view_preferred_width = 2131165902;
    /**
     * These two take 2131166251 and 2131166252, the numbers tooltip_vertical_padding skips over in
     * the first block.
     */
    public static final int tooltip_precise_anchor_extra_offset = 2131166251;
    public static final int tooltip_precise_anchor_threshold = 2131166252;
    /**
     * The last two values, 2131166254 and 2131166255, are the highest in the class. They follow
     * directly after the first block's final value, 2131166253.
     */
    public static final int tooltip_y_offset_non_touch = 2131166254;
    public static final int tooltip_y_offset_touch = 2131166255;
}
