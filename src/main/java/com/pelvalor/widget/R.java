package com.pelvalor.widget;

public final class R {
    public static final class attr {
        public static final int arc_angle = 0x7f04006e;
        public static final int arc_bottom_text = 0x7f04006f;
        public static final int arc_bottom_text_size = 0x7f040070;
        public static final int arc_finished_color = 0x7f040071;
        public static final int arc_max = 0x7f040072;
        public static final int arc_progress = 0x7f040073;
        public static final int arc_stroke_width = 0x7f040074;
        public static final int arc_suffix_text = 0x7f040075;
        public static final int arc_suffix_text_font = 0x7f040076;
        public static final int arc_suffix_text_padding = 0x7f040077;
        public static final int arc_suffix_text_size = 0x7f040078;
        public static final int arc_text_color = 0x7f040079;
        public static final int arc_text_size = 0x7f04007a;
        public static final int arc_unfinished_color = 0x7f04007b;
        public static final int backgroundColor = 0x7f04008e;
        public static final int circle_finished_color = 0x7f04011d;
        public static final int circle_max = 0x7f04011e;
        public static final int circle_prefix_text = 0x7f04011f;
        public static final int circle_progress = 0x7f040120;
        public static final int circle_suffix_text = 0x7f040121;
        public static final int circle_text_color = 0x7f040122;
        public static final int circle_text_size = 0x7f040123;
        public static final int circle_unfinished_color = 0x7f040124;
        public static final int history_clear_color = 0x7f040299;
        public static final int history_clear_icon = 0x7f04029a;
        public static final int history_clear_size = 0x7f04029b;
        public static final int history_clear_text = 0x7f04029c;
        public static final int history_flex_box_count = 0x7f04029d;
        public static final int history_grid_span_count = 0x7f04029e;
        public static final int history_item_color = 0x7f04029f;
        public static final int history_item_margin_top = 0x7f0402a0;
        public static final int history_item_size = 0x7f0402a1;
        public static final int history_item_top_margin = 0x7f0402a2;
        public static final int history_padding_bottom = 0x7f0402a3;
        public static final int history_padding_left = 0x7f0402a4;
        public static final int history_padding_right = 0x7f0402a5;
        public static final int history_padding_top = 0x7f0402a6;
        public static final int indicatorColor = 0x7f0402c2;
        public static final int indicatorName = 0x7f0402c6;
        public static final int is_history_center = 0x7f0402d3;
        public static final int is_history_flex_box_or_grid = 0x7f0402d4;
        public static final int is_visibility_history_clear = 0x7f0402d5;
        public static final int label = 0x7f0402fa;
        public static final int labelSize = 0x7f0402fc;
        public static final int maxHeight = 0x7f0403b1;
        public static final int maxWidth = 0x7f0403b9;
        public static final int minHeight = 0x7f0403eb;
        public static final int minWidth = 0x7f0403f1;
        public static final int progressColor = 0x7f040481;
        public static final int ratio_height = 0x7f040490;
        public static final int ratio_width = 0x7f040491;
        public static final int sb_background = 0x7f0404a8;
        public static final int sb_border_width = 0x7f0404a9;
        public static final int sb_button_color = 0x7f0404aa;
        public static final int sb_checked = 0x7f0404ab;
        public static final int sb_checked_color = 0x7f0404ac;
        public static final int sb_checkedbutton_color = 0x7f0404ad;
        public static final int sb_checkline_color = 0x7f0404ae;
        public static final int sb_checkline_width = 0x7f0404af;
        public static final int sb_effect_duration = 0x7f0404b0;
        public static final int sb_enable_effect = 0x7f0404b1;
        public static final int sb_shadow_color = 0x7f0404b2;
        public static final int sb_shadow_effect = 0x7f0404b3;
        public static final int sb_shadow_offset = 0x7f0404b4;
        public static final int sb_shadow_radius = 0x7f0404b5;
        public static final int sb_show_indicator = 0x7f0404b6;
        public static final int sb_uncheck_color = 0x7f0404b7;
        public static final int sb_uncheckbutton_color = 0x7f0404b8;
        public static final int sb_uncheckcircle_color = 0x7f0404b9;
        public static final int sb_uncheckcircle_radius = 0x7f0404ba;
        public static final int sb_uncheckcircle_width = 0x7f0404bb;
        public static final int search_bg = 0x7f0404c6;
        public static final int search_color = 0x7f0404c7;
        public static final int search_hint = 0x7f0404c8;
        public static final int search_hint_color = 0x7f0404c9;
        public static final int search_icon = 0x7f0404ca;
        public static final int search_icon_delete = 0x7f0404cb;
        public static final int search_icon_delete_height = 0x7f0404cc;
        public static final int search_icon_delete_right = 0x7f0404cd;
        public static final int search_icon_delete_width = 0x7f0404ce;
        public static final int search_icon_height = 0x7f0404cf;
        public static final int search_icon_left = 0x7f0404d0;
        public static final int search_icon_width = 0x7f0404d1;
        public static final int search_size = 0x7f0404d2;
        public static final int search_text_cursor = 0x7f0404d3;
        public static final int shimmer_auto_start = 0x7f04052c;
        public static final int shimmer_base_alpha = 0x7f04052d;
        public static final int shimmer_base_color = 0x7f04052e;
        public static final int shimmer_clip_to_children = 0x7f04052f;
        public static final int shimmer_colored = 0x7f040530;
        public static final int shimmer_direction = 0x7f040531;
        public static final int shimmer_dropoff = 0x7f040532;
        public static final int shimmer_duration = 0x7f040533;
        public static final int shimmer_fixed_height = 0x7f040534;
        public static final int shimmer_fixed_width = 0x7f040535;
        public static final int shimmer_height_ratio = 0x7f040536;
        public static final int shimmer_highlight_alpha = 0x7f040537;
        public static final int shimmer_highlight_color = 0x7f040538;
        public static final int shimmer_intensity = 0x7f040539;
        public static final int shimmer_repeat_count = 0x7f04053a;
        public static final int shimmer_repeat_delay = 0x7f04053b;
        public static final int shimmer_repeat_mode = 0x7f04053c;
        public static final int shimmer_shape = 0x7f04053d;
        public static final int shimmer_start_delay = 0x7f04053e;
        public static final int shimmer_tilt = 0x7f04053f;
        public static final int shimmer_width_ratio = 0x7f040540;
        public static final int strokeWidth = 0x7f0405ef;
        public static final int textSize = 0x7f04067f;
        public static final int tsb_clear_default_padding = 0x7f0406d6;
        public static final int tsb_max = 0x7f0406d7;
        public static final int tsb_min = 0x7f0406d8;
        public static final int tsb_only_thumb_draggable = 0x7f0406d9;
        public static final int tsb_progress = 0x7f0406da;
        public static final int tsb_progress_value_float = 0x7f0406db;
        public static final int tsb_r2l = 0x7f0406dc;
        public static final int tsb_seek_smoothly = 0x7f0406dd;
        public static final int tsb_show_thumb_text = 0x7f0406de;
        public static final int tsb_show_tick_marks_type = 0x7f0406df;
        public static final int tsb_show_tick_texts = 0x7f0406e0;
        public static final int tsb_thumb_adjust_auto = 0x7f0406e1;
        public static final int tsb_thumb_color = 0x7f0406e2;
        public static final int tsb_thumb_drawable = 0x7f0406e3;
        public static final int tsb_thumb_size = 0x7f0406e4;
        public static final int tsb_thumb_text_color = 0x7f0406e5;
        public static final int tsb_tick_marks_color = 0x7f0406e6;
        public static final int tsb_tick_marks_drawable = 0x7f0406e7;
        public static final int tsb_tick_marks_ends_hide = 0x7f0406e8;
        public static final int tsb_tick_marks_size = 0x7f0406e9;
        public static final int tsb_tick_marks_swept_hide = 0x7f0406ea;
        public static final int tsb_tick_texts_array = 0x7f0406eb;
        public static final int tsb_tick_texts_color = 0x7f0406ec;
        public static final int tsb_tick_texts_size = 0x7f0406ed;
        public static final int tsb_tick_texts_typeface = 0x7f0406ee;
        public static final int tsb_ticks_count = 0x7f0406ef;
        public static final int tsb_track_background_color = 0x7f0406f0;
        public static final int tsb_track_background_size = 0x7f0406f1;
        public static final int tsb_track_progress_color = 0x7f0406f2;
        public static final int tsb_track_progress_size = 0x7f0406f3;
        public static final int tsb_track_rounded_corners = 0x7f0406f4;
        public static final int tsb_user_seekable = 0x7f0406f5;
        public static final int water_mark_align = 0x7f04072f;
        public static final int water_mark_degree = 0x7f040730;
        public static final int water_mark_dx = 0x7f040731;
        public static final int water_mark_dy = 0x7f040732;
        public static final int water_mark_image = 0x7f040733;
        public static final int water_mark_text = 0x7f040734;
        public static final int water_mark_textColor = 0x7f040735;
        public static final int water_mark_textSize = 0x7f040736;
    }

    public static final class color {
        public static final int button_disabled = 0x7f060059;
        public static final int color_00152b = 0x7f060068;
        public static final int color_333333 = 0x7f06006a;
        public static final int color_666666 = 0x7f06006e;
        public static final int color_808080 = 0x7f060070;
        public static final int color_999999 = 0x7f060071;
        public static final int color_bdbdbd = 0x7f060072;
        public static final int color_c0c0c0 = 0x7f060073;
        public static final int color_cccccc = 0x7f060074;
        public static final int color_dcdcdc = 0x7f060075;
        public static final int color_eeeeee = 0x7f060076;
        public static final int color_f0f0f0 = 0x7f060077;
        public static final int color_f5f5f5 = 0x7f060079;
        public static final int view_color_picker_bg = 0x7f060401;
    }

    public static final class dimen {
        public static final int button_min_height = 0x7f070081;
        public static final int button_text_size = 0x7f070082;
        public static final int main_more_item_height = 0x7f070285;
    }

    public static final class drawable {
        public static final int bg_trans_02 = 0x7f08010a;
        public static final int btn_disabled = 0x7f08010f;
        public static final int btn_green = 0x7f080110;
        public static final int btn_green_h = 0x7f080111;
        public static final int btn_green_selector = 0x7f080112;
        public static final int btn_light_gray = 0x7f080113;
        public static final int btn_light_gray_h = 0x7f080114;
        public static final int btn_light_gray_selector = 0x7f080115;
        public static final int ic_progress_palette = 0x7f080171;
        public static final int ic_vector_adapter_empty = 0x7f080185;
        public static final int ic_vector_close = 0x7f080188;
        public static final int ic_vector_palette_focus = 0x7f0801a8;
        public static final int ic_vector_search = 0x7f0801ad;
        public static final int ic_vector_search_close = 0x7f0801ae;
        public static final int selector_dialpad_cell_default = 0x7f0802c4;
        public static final int selector_dialpad_cell_primary = 0x7f0802c5;
        public static final int shape_black_gradually_trans = 0x7f0802c8;
        public static final int shape_blue_red_01 = 0x7f0802c9;
        public static final int shape_blue_red_02 = 0x7f0802ca;
        public static final int shape_cell_default = 0x7f0802cc;
        public static final int shape_cell_primary = 0x7f0802cd;
        public static final int shape_green_blue_01 = 0x7f0802ce;
        public static final int shape_green_blue_02 = 0x7f0802cf;
        public static final int shape_history_item_bg = 0x7f0802d0;
        public static final int shape_red_green_01 = 0x7f0802d5;
        public static final int shape_red_green_02 = 0x7f0802d6;
        public static final int shape_search_line = 0x7f0802d7;
        public static final int shape_white_circle = 0x7f0802da;
        public static final int shape_white_gradually_trans = 0x7f0802db;
    }

    public static final class id {
        public static final int CENTER = 0x7f0a0003;
        public static final int LEFT = 0x7f0a0008;
        public static final int RIGHT = 0x7f0a000c;
        public static final int above = 0x7f0a0016;
        public static final int below = 0x7f0a00ba;
        public static final int bottom_to_top = 0x7f0a00c5;
        public static final int card_view_palette = 0x7f0a00e4;
        public static final int custom = 0x7f0a0123;
        public static final int divider = 0x7f0a013d;
        public static final int fl_color = 0x7f0a0172;
        public static final int fl_search_history_tag = 0x7f0a0174;
        public static final int guideline = 0x7f0a0189;
        public static final int layout_search = 0x7f0a0200;
        public static final int left_to_right = 0x7f0a0203;
        public static final int linear = 0x7f0a0209;
        public static final int ll_color_progress = 0x7f0a020e;
        public static final int ll_progress = 0x7f0a0210;
        public static final int monospace = 0x7f0a02ea;
        public static final int none = 0x7f0a0327;
        public static final int normal = 0x7f0a0328;
        public static final int oval = 0x7f0a0349;
        public static final int radial = 0x7f0a0368;
        public static final int restart = 0x7f0a0373;
        public static final int reverse = 0x7f0a0374;
        public static final int right_to_left = 0x7f0a037e;
        public static final int rl_color_bar = 0x7f0a0380;
        public static final int rv_history = 0x7f0a038d;
        public static final int sans = 0x7f0a0391;
        public static final int serif = 0x7f0a03b3;
        public static final int square = 0x7f0a03ec;
        public static final int top_to_bottom = 0x7f0a043b;
        public static final int tv_content = 0x7f0a0450;
        public static final int tv_search_history_clear = 0x7f0a0461;
        public static final int tv_search_history_tag = 0x7f0a0462;
        public static final int view_color_bar = 0x7f0a0480;
        public static final int view_et_content = 0x7f0a0482;
        public static final int view_iv_delete = 0x7f0a0483;
        public static final int view_iv_search = 0x7f0a0484;
        public static final int view_location = 0x7f0a0486;
    }

    public static final class integer {
        public static final int type_child = 0x7f0b004d;
        public static final int type_empty = 0x7f0b004e;
        public static final int type_footer = 0x7f0b004f;
        public static final int type_header = 0x7f0b0050;
    }

    public static final class layout {
        public static final int view_adapter_empty = 0x7f0d0133;
        public static final int view_color_picker = 0x7f0d0147;
        public static final int view_search_layout = 0x7f0d015f;
        public static final int view_search_list = 0x7f0d0160;
        public static final int view_search_text = 0x7f0d0161;
    }

    public static final class string {
        public static final int accept = 0x7f14001d;
        public static final int banner_adapter_null_error = 0x7f140083;
        public static final int cancel = 0x7f1400a5;
        public static final int decline = 0x7f1400e0;
        public static final int geo_location_message = 0x7f140164;
        public static final int geo_location_title = 0x7f140165;
        public static final int new_folder = 0x7f140298;
        public static final int ok = 0x7f1402b0;
        public static final int recent_searches = 0x7f1402f3;
        public static final int warning = 0x7f14042f;
    }

    public static final class style {
        public static final int AVLoadingIndicatorView = 0x7f150000;
        public static final int AVLoadingIndicatorView_Large = 0x7f150001;
        public static final int AVLoadingIndicatorView_Small = 0x7f150002;
        public static final int button = 0x7f1504c3;
        public static final int button_green = 0x7f1504c4;
        public static final int button_light_gray = 0x7f1504c5;
        public static final int button_native_ad = 0x7f1504c6;
        public static final int common_toolbar = 0x7f1504e5;
    }

    public static final class styleable {
        public static final int AVLoadingIndicatorView_indicatorColor = 0;
        public static final int AVLoadingIndicatorView_indicatorName = 1;
        public static final int AVLoadingIndicatorView_maxHeight = 2;
        public static final int AVLoadingIndicatorView_maxWidth = 3;
        public static final int AVLoadingIndicatorView_minHeight = 4;
        public static final int AVLoadingIndicatorView_minWidth = 5;
        public static final int ArcProgressBar_backgroundColor = 0;
        public static final int ArcProgressBar_label = 1;
        public static final int ArcProgressBar_labelSize = 2;
        public static final int ArcProgressBar_progressColor = 3;
        public static final int ArcProgressBar_strokeWidth = 4;
        public static final int ArcProgressBar_textSize = 5;
        public static final int ArcProgress_arc_angle = 0;
        public static final int ArcProgress_arc_bottom_text = 1;
        public static final int ArcProgress_arc_bottom_text_size = 2;
        public static final int ArcProgress_arc_finished_color = 3;
        public static final int ArcProgress_arc_max = 4;
        public static final int ArcProgress_arc_progress = 5;
        public static final int ArcProgress_arc_stroke_width = 6;
        public static final int ArcProgress_arc_suffix_text = 7;
        public static final int ArcProgress_arc_suffix_text_font = 8;
        public static final int ArcProgress_arc_suffix_text_padding = 9;
        public static final int ArcProgress_arc_suffix_text_size = 10;
        public static final int ArcProgress_arc_text_color = 11;
        public static final int ArcProgress_arc_text_size = 12;
        public static final int ArcProgress_arc_unfinished_color = 13;
        public static final int AspectRatio_ratio_height = 0;
        public static final int AspectRatio_ratio_width = 1;
        public static final int CircleProgress_circle_finished_color = 0;
        public static final int CircleProgress_circle_max = 1;
        public static final int CircleProgress_circle_prefix_text = 2;
        public static final int CircleProgress_circle_progress = 3;
        public static final int CircleProgress_circle_suffix_text = 4;
        public static final int CircleProgress_circle_text_color = 5;
        public static final int CircleProgress_circle_text_size = 6;
        public static final int CircleProgress_circle_unfinished_color = 7;
        public static final int SearchLayout_search_bg = 0;
        public static final int SearchLayout_search_color = 1;
        public static final int SearchLayout_search_hint = 2;
        public static final int SearchLayout_search_hint_color = 3;
        public static final int SearchLayout_search_icon = 4;
        public static final int SearchLayout_search_icon_delete = 5;
        public static final int SearchLayout_search_icon_delete_height = 6;
        public static final int SearchLayout_search_icon_delete_right = 7;
        public static final int SearchLayout_search_icon_delete_width = 8;
        public static final int SearchLayout_search_icon_height = 9;
        public static final int SearchLayout_search_icon_left = 10;
        public static final int SearchLayout_search_icon_width = 11;
        public static final int SearchLayout_search_size = 12;
        public static final int SearchLayout_search_text_cursor = 13;
        public static final int SearchList_history_clear_color = 0;
        public static final int SearchList_history_clear_icon = 1;
        public static final int SearchList_history_clear_size = 2;
        public static final int SearchList_history_clear_text = 3;
        public static final int SearchList_history_flex_box_count = 4;
        public static final int SearchList_history_grid_span_count = 5;
        public static final int SearchList_history_item_color = 6;
        public static final int SearchList_history_item_margin_top = 7;
        public static final int SearchList_history_item_size = 8;
        public static final int SearchList_history_item_top_margin = 9;
        public static final int SearchList_history_padding_bottom = 10;
        public static final int SearchList_history_padding_left = 11;
        public static final int SearchList_history_padding_right = 12;
        public static final int SearchList_history_padding_top = 13;
        public static final int SearchList_is_history_center = 14;
        public static final int SearchList_is_history_flex_box_or_grid = 15;
        public static final int SearchList_is_visibility_history_clear = 16;
        public static final int ShimmerFrameLayout_shimmer_auto_start = 0;
        public static final int ShimmerFrameLayout_shimmer_base_alpha = 1;
        public static final int ShimmerFrameLayout_shimmer_base_color = 2;
        public static final int ShimmerFrameLayout_shimmer_clip_to_children = 3;
        public static final int ShimmerFrameLayout_shimmer_colored = 4;
        public static final int ShimmerFrameLayout_shimmer_direction = 5;
        public static final int ShimmerFrameLayout_shimmer_dropoff = 6;
        public static final int ShimmerFrameLayout_shimmer_duration = 7;
        public static final int ShimmerFrameLayout_shimmer_fixed_height = 8;
        public static final int ShimmerFrameLayout_shimmer_fixed_width = 9;
        public static final int ShimmerFrameLayout_shimmer_height_ratio = 10;
        public static final int ShimmerFrameLayout_shimmer_highlight_alpha = 11;
        public static final int ShimmerFrameLayout_shimmer_highlight_color = 12;
        public static final int ShimmerFrameLayout_shimmer_intensity = 13;
        public static final int ShimmerFrameLayout_shimmer_repeat_count = 14;
        public static final int ShimmerFrameLayout_shimmer_repeat_delay = 15;
        public static final int ShimmerFrameLayout_shimmer_repeat_mode = 16;
        public static final int ShimmerFrameLayout_shimmer_shape = 17;
        public static final int ShimmerFrameLayout_shimmer_start_delay = 18;
        public static final int ShimmerFrameLayout_shimmer_tilt = 19;
        public static final int ShimmerFrameLayout_shimmer_width_ratio = 20;
        public static final int SwitchButton_sb_background = 0;
        public static final int SwitchButton_sb_border_width = 1;
        public static final int SwitchButton_sb_button_color = 2;
        public static final int SwitchButton_sb_checked = 3;
        public static final int SwitchButton_sb_checked_color = 4;
        public static final int SwitchButton_sb_checkedbutton_color = 5;
        public static final int SwitchButton_sb_checkline_color = 6;
        public static final int SwitchButton_sb_checkline_width = 7;
        public static final int SwitchButton_sb_effect_duration = 8;
        public static final int SwitchButton_sb_enable_effect = 9;
        public static final int SwitchButton_sb_shadow_color = 10;
        public static final int SwitchButton_sb_shadow_effect = 11;
        public static final int SwitchButton_sb_shadow_offset = 12;
        public static final int SwitchButton_sb_shadow_radius = 13;
        public static final int SwitchButton_sb_show_indicator = 14;
        public static final int SwitchButton_sb_uncheck_color = 15;
        public static final int SwitchButton_sb_uncheckbutton_color = 16;
        public static final int SwitchButton_sb_uncheckcircle_color = 17;
        public static final int SwitchButton_sb_uncheckcircle_radius = 18;
        public static final int SwitchButton_sb_uncheckcircle_width = 19;
        public static final int TickSeekBar_tsb_clear_default_padding = 0;
        public static final int TickSeekBar_tsb_max = 1;
        public static final int TickSeekBar_tsb_min = 2;
        public static final int TickSeekBar_tsb_only_thumb_draggable = 3;
        public static final int TickSeekBar_tsb_progress = 4;
        public static final int TickSeekBar_tsb_progress_value_float = 5;
        public static final int TickSeekBar_tsb_r2l = 6;
        public static final int TickSeekBar_tsb_seek_smoothly = 7;
        public static final int TickSeekBar_tsb_show_thumb_text = 8;
        public static final int TickSeekBar_tsb_show_tick_marks_type = 9;
        public static final int TickSeekBar_tsb_show_tick_texts = 10;
        public static final int TickSeekBar_tsb_thumb_adjust_auto = 11;
        public static final int TickSeekBar_tsb_thumb_color = 12;
        public static final int TickSeekBar_tsb_thumb_drawable = 13;
        public static final int TickSeekBar_tsb_thumb_size = 14;
        public static final int TickSeekBar_tsb_thumb_text_color = 15;
        public static final int TickSeekBar_tsb_tick_marks_color = 16;
        public static final int TickSeekBar_tsb_tick_marks_drawable = 17;
        public static final int TickSeekBar_tsb_tick_marks_ends_hide = 18;
        public static final int TickSeekBar_tsb_tick_marks_size = 19;
        public static final int TickSeekBar_tsb_tick_marks_swept_hide = 20;
        public static final int TickSeekBar_tsb_tick_texts_array = 21;
        public static final int TickSeekBar_tsb_tick_texts_color = 22;
        public static final int TickSeekBar_tsb_tick_texts_size = 23;
        public static final int TickSeekBar_tsb_tick_texts_typeface = 24;
        public static final int TickSeekBar_tsb_ticks_count = 25;
        public static final int TickSeekBar_tsb_track_background_color = 26;
        public static final int TickSeekBar_tsb_track_background_size = 27;
        public static final int TickSeekBar_tsb_track_progress_color = 28;
        public static final int TickSeekBar_tsb_track_progress_size = 29;
        public static final int TickSeekBar_tsb_track_rounded_corners = 30;
        public static final int TickSeekBar_tsb_user_seekable = 31;
        public static final int WaterMarkView_water_mark_align = 0;
        public static final int WaterMarkView_water_mark_degree = 1;
        public static final int WaterMarkView_water_mark_dx = 2;
        public static final int WaterMarkView_water_mark_dy = 3;
        public static final int WaterMarkView_water_mark_image = 4;
        public static final int WaterMarkView_water_mark_text = 5;
        public static final int WaterMarkView_water_mark_textColor = 6;
        public static final int WaterMarkView_water_mark_textSize = 7;
        public static final int[] AVLoadingIndicatorView = {0x7f0402c2, 0x7f0402c6, 0x7f0403b1, 0x7f0403b9, 0x7f0403eb, 0x7f0403f1};
        public static final int[] ArcProgress = {
                0x7f04006e, 0x7f04006f, 0x7f040070, 0x7f040071, 0x7f040072, 0x7f040073, 0x7f040074,
                0x7f040075, 0x7f040076, 0x7f040077, 0x7f040078, 0x7f040079, 0x7f04007a, 0x7f04007b
        };
        public static final int[] ArcProgressBar = {
                0x7f04008e, 0x7f0402fa, 0x7f0402fc, 0x7f040481, 0x7f0405ef, 0x7f04067f
        };
        public static final int[] AspectRatio = {0x7f040490, 0x7f040491};
        public static final int[] CircleProgress = {
                0x7f04011d, 0x7f04011e, 0x7f04011f, 0x7f040120, 0x7f040121, 0x7f040122,
                0x7f040123, 0x7f040124
        };
        public static final int[] SearchLayout = {
                0x7f0404c6, 0x7f0404c7, 0x7f0404c8, 0x7f0404c9, 0x7f0404ca, 0x7f0404cb, 0x7f0404cc,
                0x7f0404cd, 0x7f0404ce, 0x7f0404cf, 0x7f0404d0, 0x7f0404d1, 0x7f0404d2, 0x7f0404d3
        };
        public static final int[] SearchList = {
                0x7f040299, 0x7f04029a, 0x7f04029b, 0x7f04029c, 0x7f04029d, 0x7f04029e, 0x7f04029f,
                0x7f0402a0, 0x7f0402a1, 0x7f0402a2, 0x7f0402a3, 0x7f0402a4, 0x7f0402a5, 0x7f0402a6,
                0x7f0402d3, 0x7f0402d4, 0x7f0402d5
        };
        public static final int[] ShimmerFrameLayout = {
                0x7f04052c, 0x7f04052d, 0x7f04052e, 0x7f04052f, 0x7f040530, 0x7f040531, 0x7f040532,
                0x7f040533, 0x7f040534, 0x7f040535, 0x7f040536, 0x7f040537, 0x7f040538, 0x7f040539,
                0x7f04053a, 0x7f04053b, 0x7f04053c, 0x7f04053d, 0x7f04053e, 0x7f04053f,
                0x7f040540
        };
        public static final int[] SwitchButton = {
                0x7f0404a8, 0x7f0404a9, 0x7f0404aa, 0x7f0404ab, 0x7f0404ac, 0x7f0404ad,
                0x7f0404ae, 0x7f0404af, 0x7f0404b0, 0x7f0404b1, 0x7f0404b2, 0x7f0404b3,
                0x7f0404b4, 0x7f0404b5, 0x7f0404b6, 0x7f0404b7, 0x7f0404b8, 0x7f0404b9,
                0x7f0404ba, 0x7f0404bb
        };
        public static final int[] TickSeekBar = {
                0x7f0406d6, 0x7f0406d7, 0x7f0406d8, 0x7f0406d9, 0x7f0406da, 0x7f0406db,
                0x7f0406dc, 0x7f0406dd, 0x7f0406de, 0x7f0406df, 0x7f0406e0, 0x7f0406e1,
                0x7f0406e2, 0x7f0406e3, 0x7f0406e4, 0x7f0406e5, 0x7f0406e6, 0x7f0406e7,
                0x7f0406e8, 0x7f0406e9, 0x7f0406ea, 0x7f0406eb, 0x7f0406ec, 0x7f0406ed,
                0x7f0406ee, 0x7f0406ef, 0x7f0406f0, 0x7f0406f1, 0x7f0406f2, 0x7f0406f3,
                0x7f0406f4, 0x7f0406f5
        };
        public static final int[] WaterMarkView = {
                0x7f04072f, 0x7f040730, 0x7f040731, 0x7f040732, 0x7f040733, 0x7f040734,
                0x7f040735, 0x7f040736
        };
    }
}
