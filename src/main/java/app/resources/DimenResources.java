/*
 * Holds integer identifiers for dimension resources as public static final int fields, one per
 * name, with no methods and no shared mutable state. Most fields are compile-time constants set
 * where they are declared; the rest are blank finals that get their values from the static
 * initializer at the end of the class, when the class is initialized. Other code reads these
 * fields to look up a dimension by its identifier.
 */
package app.resources;

/**
 * Declared final, so it cannot be subclassed; with no explicit constructor the default one exists,
 * but there are no instance members to use.
 */
public final class DimenResources {

    /**
     * A field declared with a value like this one is a compile-time constant, so javac copies the
     * number into each class that reads it; after changing a value here, those classes must be
     * recompiled or they keep the old number.
     */
    public static final int compat_notification_large_icon_max_height = 2131099763;
    public static final int compat_notification_large_icon_max_width = 2131099764;
    /**
     * The abc_ fields count upward by one in declaration order, from 2131099673 here to 2131099750
     * at abc_text_size_title_material_toolbar, and the static initializer supplies every number
     * this list skips.
     */
    public static final int abc_action_bar_content_inset_material = 2131099673;
    public static final int abc_action_bar_content_inset_with_nav = 2131099674;
    public static final int abc_action_bar_default_height_material = 2131099675;
    public static final int abc_action_bar_default_padding_end_material = 2131099676;
    public static final int abc_action_bar_default_padding_start_material = 2131099677;
    public static final int abc_action_bar_elevation_material = 2131099678;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131099679;
    public static final int abc_action_bar_overflow_padding_end_material = 2131099680;
    public static final int abc_action_bar_overflow_padding_start_material = 2131099681;
    /**
     * Declared without a value and set to 2131099682 in the static block, filling the gap between
     * 2131099681 above and 2131099684 below; as a blank final it is not a constant expression, so
     * it is read at run time and cannot be a switch case label.
     */
    public static final int abc_action_bar_stacked_max_height;
    public static final int abc_action_bar_stacked_tab_max_width;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131099684;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131099685;
    public static final int abc_action_button_min_height_material = 2131099686;
    public static final int abc_action_button_min_width_material = 2131099687;
    public static final int abc_action_button_min_width_overflow_material = 2131099688;
    public static final int abc_alert_dialog_button_bar_height = 2131099689;
    public static final int abc_alert_dialog_button_dimen = 2131099690;
    public static final int abc_button_inset_horizontal_material = 2131099691;
    public static final int abc_button_inset_vertical_material = 2131099692;
    public static final int abc_button_padding_horizontal_material = 2131099693;
    public static final int abc_button_padding_vertical_material = 2131099694;
    /**
     * This field and the next get 2131099695 and 2131099696 from the static initializer, keeping
     * the run between 2131099694 and 2131099697 unbroken.
     */
    public static final int abc_cascading_menus_min_smallest_width;
    public static final int abc_config_prefDialogWidth;
    public static final int abc_control_corner_material = 2131099697;
    public static final int abc_control_inset_material = 2131099698;
    public static final int abc_control_padding_material = 2131099699;
    public static final int abc_dialog_corner_radius_material = 2131099700;
    public static final int abc_dialog_fixed_height_major = 2131099701;
    public static final int abc_dialog_fixed_height_minor = 2131099702;
    public static final int abc_dialog_fixed_width_major = 2131099703;
    public static final int abc_dialog_fixed_width_minor = 2131099704;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131099705;
    public static final int abc_dialog_list_padding_top_no_title = 2131099706;
    public static final int abc_dialog_min_width_major = 2131099707;
    public static final int abc_dialog_min_width_minor = 2131099708;
    public static final int abc_dialog_padding_material = 2131099709;
    public static final int abc_dialog_padding_top_material = 2131099710;
    public static final int abc_dialog_title_divider_material = 2131099711;
    public static final int abc_disabled_alpha_material_dark = 2131099712;
    public static final int abc_disabled_alpha_material_light = 2131099713;
    /**
     * Set to 2131099714 and 2131099715, with the next field, in the static block;
     * abc_dropdownitem_text_padding_right continues the count at 2131099716.
     */
    public static final int abc_dropdownitem_icon_width;
    public static final int abc_dropdownitem_text_padding_left;
    public static final int abc_dropdownitem_text_padding_right = 2131099716;
    public static final int abc_edit_text_inset_bottom_material = 2131099717;
    public static final int abc_edit_text_inset_horizontal_material = 2131099718;
    public static final int abc_edit_text_inset_top_material = 2131099719;
    public static final int abc_floating_window_z = 2131099720;
    public static final int abc_list_item_height_large_material = 2131099721;
    public static final int abc_list_item_height_material = 2131099722;
    public static final int abc_list_item_height_small_material = 2131099723;
    public static final int abc_list_item_padding_horizontal_material = 2131099724;
    public static final int abc_panel_menu_list_width = 2131099725;
    public static final int abc_progress_bar_height_material = 2131099726;
    public static final int abc_search_view_preferred_height;
    public static final int abc_search_view_preferred_width;
    public static final int abc_seekbar_track_background_height_material = 2131099729;
    public static final int abc_seekbar_track_progress_height_material = 2131099730;
    public static final int abc_select_dialog_padding_start_material = 2131099731;
    public static final int abc_switch_padding = 2131099732;
    public static final int abc_text_size_body_1_material = 2131099733;
    public static final int abc_text_size_body_2_material = 2131099734;
    public static final int abc_text_size_button_material = 2131099735;
    public static final int abc_text_size_caption_material = 2131099736;
    public static final int abc_text_size_display_1_material = 2131099737;
    public static final int abc_text_size_display_2_material = 2131099738;
    public static final int abc_text_size_display_3_material = 2131099739;
    public static final int abc_text_size_display_4_material = 2131099740;
    public static final int abc_text_size_headline_material = 2131099741;
    public static final int abc_text_size_large_material = 2131099742;
    public static final int abc_text_size_medium_material = 2131099743;
    public static final int abc_text_size_menu_header_material = 2131099744;
    public static final int abc_text_size_menu_material = 2131099745;
    public static final int abc_text_size_small_material = 2131099746;
    public static final int abc_text_size_subhead_material = 2131099747;
    public static final int abc_text_size_subtitle_material_toolbar = 2131099748;
    public static final int abc_text_size_title_material = 2131099749;
    public static final int abc_text_size_title_material_toolbar = 2131099750;
    /**
     * Order here follows names, not values: numbering jumps from 2131099750 to 2131099809, while
     * the compat_ fields declared later and at the top of the class hold 2131099758 to 2131099764
     * in between.
     */
    public static final int disabled_alpha_material_dark = 2131099809;
    public static final int disabled_alpha_material_light = 2131099810;
    public static final int highlight_alpha_material_colored = 2131099814;
    public static final int highlight_alpha_material_dark = 2131099815;
    public static final int highlight_alpha_material_light = 2131099816;
    public static final int hint_alpha_material_dark = 2131099817;
    public static final int hint_alpha_material_light = 2131099818;
    public static final int hint_pressed_alpha_material_dark = 2131099819;
    public static final int hint_pressed_alpha_material_light = 2131099820;
    /**
     * These five run 2131099758 to 2131099762 and continue into the two compat_notification fields
     * at the top of the class with 2131099763 and 2131099764, so together they form one unbroken
     * run.
     */
    public static final int compat_button_inset_horizontal_material = 2131099758;
    public static final int compat_button_inset_vertical_material = 2131099759;
    public static final int compat_button_padding_horizontal_material = 2131099760;
    public static final int compat_button_padding_vertical_material = 2131099761;
    public static final int compat_control_corner_material = 2131099762;
    /**
     * The notification_ fields run without gaps from 2131099872 to 2131099886, all declared with
     * values.
     */
    public static final int notification_action_icon_size = 2131099872;
    public static final int notification_action_text_size = 2131099873;
    public static final int notification_big_circle_margin = 2131099874;
    public static final int notification_content_margin_start = 2131099875;
    public static final int notification_large_icon_height = 2131099876;
    public static final int notification_large_icon_width = 2131099877;
    public static final int notification_main_column_padding_top = 2131099878;
    public static final int notification_media_narrow_margin = 2131099879;
    public static final int notification_right_icon_size = 2131099880;
    public static final int notification_right_side_padding_top = 2131099881;
    public static final int notification_small_icon_background_padding = 2131099882;
    public static final int notification_small_icon_size_as_large = 2131099883;
    public static final int notification_subtext_size = 2131099884;
    public static final int notification_top_pad = 2131099885;
    public static final int notification_top_pad_large_text = 2131099886;
    /**
     * Tooltip identifiers run 2131099890 to 2131099897; four of the eight are blank finals set in
     * the static initializer, interleaved with the four declared with values.
     */
    public static final int tooltip_corner_radius = 2131099890;
    public static final int tooltip_horizontal_padding = 2131099891;
    public static final int tooltip_margin = 2131099892;
    public static final int tooltip_precise_anchor_extra_offset;
    public static final int tooltip_precise_anchor_threshold;
    public static final int tooltip_vertical_padding = 2131099895;
    public static final int tooltip_y_offset_non_touch;
    public static final int tooltip_y_offset_touch;

    static {
        // Runs once, when the class is initialized, for example on the first read of one of these
        // twelve blank finals; each must be assigned exactly once here or compilation fails.
        // Reading a field declared with a value does not trigger this block, because its number is
        // already copied into the reader.
        abc_action_bar_stacked_max_height = 2131099682;
        abc_action_bar_stacked_tab_max_width = 2131099683;
        abc_cascading_menus_min_smallest_width = 2131099695;
        abc_config_prefDialogWidth = 2131099696;
        abc_dropdownitem_icon_width = 2131099714;
        abc_dropdownitem_text_padding_left = 2131099715;
        abc_search_view_preferred_height = 2131099727;
        abc_search_view_preferred_width = 2131099728;
        tooltip_precise_anchor_extra_offset = 2131099893;
        tooltip_precise_anchor_threshold = 2131099894;
        tooltip_y_offset_non_touch = 2131099896;
        tooltip_y_offset_touch = 2131099897;
    }
}
