/*
 * Holds fixed integer identifiers, sorted into nested holder classes by kind: attribute id arrays
 * with index constants into them, text styles, strings, layouts, integers, view ids, drawables,
 * dimensions, colours, booleans and font attributes. None of the classes can be instantiated,
 * since each one, the outer class included, has only a private constructor, so every constant is
 * reached statically. All fields are static final, and the int ones are compile-time constants
 * that Java copies into each class that reads them, so a changed value here only reaches callers
 * once they are recompiled. The two arrays in StyleableFontFamily pair with the index constants
 * beside them and repeat several values from FontAttributes.
 */
package fm.qingting.log;

/**
 * Serves only as a namespace: it has no fields of its own, and the nested classes carry all the
 * values.
 */
public final class AppResources {
    /**
     * Private, so no instance is ever made; the nested classes are static and need no enclosing
     * instance.
     */
    private AppResources() {}

    /**
     * Pairs two id arrays, FontFamily and FontFamilyFont, with named positions into them: a
     * constant prefixed FontFamily_ indexes FontFamily, and one prefixed FontFamilyFont_ indexes
     * FontFamilyFont.
     */
    public static final class StyleableFontFamily {
        /**
         * These values are positions in FontFamilyFont, not ids. For example, FontFamilyFont_font
         * is 3, and FontFamilyFont[3] is 2130968934, the same value as FontAttributes.font;
         * fontStyle 4 and fontWeight 5 likewise select FontAttributes.fontStyle and fontWeight.
         * The android_ positions 0 to 2 select the first three entries, which appear in no other
         * class here. The constants are listed by name rather than by index, so android_fontStyle
         * (2) comes before android_fontWeight (1).
         */
        public static final int FontFamilyFont_android_font = 0x00000000;
        public static final int FontFamilyFont_android_fontStyle = 0x00000002;
        public static final int FontFamilyFont_android_fontWeight = 0x00000001;
        public static final int FontFamilyFont_font = 0x00000003;
        public static final int FontFamilyFont_fontStyle = 0x00000004;
        public static final int FontFamilyFont_fontWeight = 0x00000005;
        /**
         * Positions 0 to 5 into FontFamily, in array order. FontFamily[0] is 2130968936, which
         * matches FontAttributes.fontProviderAuthority, and each following index lines up with the
         * next fontProvider attribute, through FontFamily[5] and fontProviderQuery.
         */
        public static final int FontFamily_fontProviderAuthority = 0x00000000;
        public static final int FontFamily_fontProviderCerts = 0x00000001;
        public static final int FontFamily_fontProviderFetchStrategy = 0x00000002;
        public static final int FontFamily_fontProviderFetchTimeout = 0x00000003;
        public static final int FontFamily_fontProviderPackage = 0x00000004;
        public static final int FontFamily_fontProviderQuery = 0x00000005;

        /**
         * Six entries in ascending order, addressed by the FontFamily_ indices above; an index of
         * 6 or more throws ArrayIndexOutOfBoundsException.
         */
        public static final int[] FontFamily = {
            2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941
        };
        /**
         * Also ascending: the three smaller values come first, then font, fontStyle and fontWeight
         * from FontAttributes, which is why FontFamilyFont_font is 3 rather than 0.
         */
        public static final int[] FontFamilyFont = {
            16844082, 16844083, 16844095, 2130968934, 2130968942, 2130968943
        };

        private StyleableFontFamily() {}
    }

    /**
     * Style identifiers whose values are not contiguous (Info is 2131755455 but Line2 is
     * 2131755457), so none can be derived from another by arithmetic.
     */
    public static final class TextAppearanceStyles {
        public static final int TextAppearance_Compat_Notification = 2131755454;
        public static final int TextAppearance_Compat_Notification_Info = 2131755455;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755457;
        public static final int TextAppearance_Compat_Notification_Time = 2131755460;
        public static final int TextAppearance_Compat_Notification_Title = 2131755462;
        public static final int Widget_Compat_NotificationActionContainer = 2131755582;
        public static final int Widget_Compat_NotificationActionText = 2131755583;

        private TextAppearanceStyles() {}
    }

    /**
     * Holds a single string identifier.
     */
    public static final class NotificationStrings {
        public static final int status_bar_notification_info_overflow = 2131690176;

        private NotificationStrings() {}
    }

    /**
     * Layout identifiers; like the other holders, this class has only constants and no behaviour.
     */
    public static final class NotificationLayouts {
        public static final int notification_action = 2131427511;
        public static final int notification_action_tombstone = 2131427512;
        public static final int notification_template_custom_big = 2131427519;
        public static final int notification_template_icon_group = 2131427520;
        public static final int notification_template_part_chronometer = 2131427524;
        public static final int notification_template_part_time = 2131427525;

        private NotificationLayouts() {}
    }

    public static final class NotificationIntegers {
        public static final int status_bar_notification_info_maxnum = 2131361802;

        private NotificationIntegers() {}
    }

    /**
     * View identifiers, each with a value no other name here shares, so any of them can serve as a
     * distinct lookup key.
     */
    public static final class NotificationIds {
        public static final int action_container = 2131296282;
        public static final int action_divider = 2131296284;
        public static final int action_image = 2131296289;
        public static final int action_text = 2131296296;
        public static final int actions = 2131296297;
        public static final int async = 2131296312;
        public static final int blocking = 2131296348;
        public static final int chronometer = 2131296388;
        public static final int forever = 2131296537;
        public static final int icon = 2131296571;
        public static final int icon_group = 2131296573;
        public static final int info = 2131296589;
        public static final int italic = 2131296596;
        public static final int line1 = 2131296641;
        public static final int line3 = 2131296642;
        public static final int normal = 2131296706;
        public static final int notification_background = 2131296709;
        public static final int notification_main_column = 2131296710;
        public static final int notification_main_column_container = 2131296711;
        public static final int right_icon = 2131296816;
        public static final int right_side = 2131296818;
        public static final int tag_transition_group = 2131296942;
        public static final int text = 2131296945;
        public static final int text2 = 2131296946;
        public static final int time = 2131296959;
        public static final int title = 2131296967;

        private NotificationIds() {}
    }

    /**
     * The twelve values run consecutively from 2131231122 to 2131231133 in the order listed, but
     * callers still refer to them by name.
     */
    public static final class NotificationDrawables {
        public static final int notification_action_background = 2131231122;
        public static final int notification_bg = 2131231123;
        public static final int notification_bg_low = 2131231124;
        public static final int notification_bg_low_normal = 2131231125;
        public static final int notification_bg_low_pressed = 2131231126;
        public static final int notification_bg_normal = 2131231127;
        public static final int notification_bg_normal_pressed = 2131231128;
        public static final int notification_icon_background = 2131231129;
        public static final int notification_template_icon_bg = 2131231130;
        public static final int notification_template_icon_low_bg = 2131231131;
        public static final int notification_tile_bg = 2131231132;
        public static final int notify_panel_notification_icon_bg = 2131231133;

        private NotificationDrawables() {}
    }

    /**
     * The five compat_ values run from 2131165282 to 2131165286 and the fifteen notification_
     * values from 2131165356 to 2131165370, with a gap between the two runs.
     */
    public static final class NotificationDimens {
        public static final int compat_button_inset_horizontal_material = 2131165282;
        public static final int compat_button_inset_vertical_material = 2131165283;
        public static final int compat_button_padding_horizontal_material = 2131165284;
        public static final int compat_button_padding_vertical_material = 2131165285;
        public static final int compat_control_corner_material = 2131165286;
        public static final int notification_action_icon_size = 2131165356;
        public static final int notification_action_text_size = 2131165357;
        public static final int notification_big_circle_margin = 2131165358;
        public static final int notification_content_margin_start = 2131165359;
        public static final int notification_large_icon_height = 2131165360;
        public static final int notification_large_icon_width = 2131165361;
        public static final int notification_main_column_padding_top = 2131165362;
        public static final int notification_media_narrow_margin = 2131165363;
        public static final int notification_right_icon_size = 2131165364;
        public static final int notification_right_side_padding_top = 2131165365;
        public static final int notification_small_icon_background_padding = 2131165366;
        public static final int notification_small_icon_size_as_large = 2131165367;
        public static final int notification_subtext_size = 2131165368;
        public static final int notification_top_pad = 2131165369;
        public static final int notification_top_pad_large_text = 2131165370;

        private NotificationDimens() {}
    }

    /**
     * Four colour identifiers, each referenced by name.
     */
    public static final class NotificationColors {
        public static final int notification_action_color_filter = 2131099837;
        public static final int notification_icon_bg_color = 2131099838;
        public static final int ripple_material_light = 2131099959;
        public static final int secondary_text_default_material_light = 2131099963;

        private NotificationColors() {}
    }

    /**
     * Holds one identifier for a boolean value; the field itself is an int, not the boolean.
     */
    public static final class ActionBarBooleans {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private ActionBarBooleans() {}
    }

    /**
     * fontProviderAuthority through fontProviderQuery equal FontFamily[0] to FontFamily[5], and
     * font, fontStyle and fontWeight equal FontFamilyFont[3] to FontFamilyFont[5], so a change
     * here must be mirrored in those arrays.
     */
    public static final class FontAttributes {
        public static final int font = 2130968934;
        public static final int fontProviderAuthority = 2130968936;
        public static final int fontProviderCerts = 2130968937;
        public static final int fontProviderFetchStrategy = 2130968938;
        public static final int fontProviderFetchTimeout = 2130968939;
        public static final int fontProviderPackage = 2130968940;
        public static final int fontProviderQuery = 2130968941;
        public static final int fontStyle = 2130968942;
        public static final int fontWeight = 2130968943;

        private FontAttributes() {}
    }
}
