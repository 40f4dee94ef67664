/*
 * Groups Android resource identifiers as int constants in nested holder classes: styles,
 * styleables, strings, layouts, integers, views, drawables, dimensions, colors, booleans and
 * attributes. The styleable arrays and their index constants belong together, and the attribute
 * values reappear inside those arrays. Each holder, and the outer class, has a private
 * constructor, so only the static fields are used.
 */
package fm.qingting.qtsdk;

public final class ResourceIds {
    /**
     * No instances exist; fields are reached as ResourceIds.ViewIds.title and the like.
     */
    private ResourceIds() {
    }

    public static final class TextAppearanceStyle {
        /**
         * These are literals in static final int fields, so they are compile-time constants copied
         * into each caller; changing one needs a rebuild of every class that reads it. They are
         * not listed in value order: TextAppearance_Compat_Notification_Info is 0x7f1001bf but is
         * declared fifth.
         */
        public final static int TextAppearance_Compat_Notification = 0x7f1001be,
                TextAppearance_Compat_Notification_Line2 = 0x7f1001c1,
                TextAppearance_Compat_Notification_Time = 0x7f1001c4,
                TextAppearance_Compat_Notification_Title = 0x7f1001c6,
                TextAppearance_Compat_Notification_Info = 0x7f1001bf,
                TextAppearance_Compat_Notification_Media = 0x7f1001c3,
                TextAppearance_Compat_Notification_Line2_Media = 0x7f1001c2,
                TextAppearance_Compat_Notification_Time_Media = 0x7f1001c5,
                TextAppearance_Compat_Notification_Title_Media = 0x7f1001c7,
                Widget_Compat_NotificationActionContainer = 0x7f10023e,
                Widget_Compat_NotificationActionText = 0x7f10023f,
                TextAppearance_Compat_Notification_Info_Media = 0x7f1001c0;

        private TextAppearanceStyle() {
        }
    }

    public static final class FontFamilyStyleable {
        /**
         * These indexes address the FontFamily array below: index 0 picks 0x7f040168, the same
         * value as AttrIds.fontProviderAuthority, and index 5 picks 0x7f04016d, which is
         * AttrIds.fontProviderQuery.
         */
        public final static int FontFamily_fontProviderAuthority = 0x0;
        public final static int FontFamily_fontProviderCerts = 0x1;
        public final static int FontFamily_fontProviderFetchStrategy = 0x2;
        public final static int FontFamily_fontProviderFetchTimeout = 0x3;
        public final static int FontFamily_fontProviderPackage = 0x4;
        public final static int FontFamily_fontProviderQuery = 0x5;

        /**
         * This is the form Context.obtainStyledAttributes accepts, and the returned TypedArray is
         * read with the FontFamily_* indexes. The array and its indexes must change together,
         * because inserting an element shifts every later index.
         */
        public final static int[] FontFamily = new int[]{
                0x7f040168, 0x7f040169, 0x7f04016a, 0x7f04016b, 0x7f04016c, 0x7f04016d
        };

        /**
         * Indexes follow the value order of the array, not the order of the names:
         * android_fontWeight is 1 because 0x1010533 sits second, and android_fontStyle is 2 for
         * 0x101053f.
         */
        public final static int FontFamilyFont_android_font = 0x0;

        public final static int FontFamilyFont_android_fontStyle = 0x2;

        public final static int FontFamilyFont_android_fontWeight = 0x1;

        public final static int FontFamilyFont_font = 0x3;

        public final static int FontFamilyFont_fontStyle = 0x4;

        public final static int FontFamilyFont_fontWeight = 0x5;

        /**
         * The last three entries equal AttrIds.font, fontStyle and fontWeight, matching indexes 3,
         * 4 and 5; the first three sit at 0, 1 and 2.
         */
        public final static int[] FontFamilyFont = new int[]{
                0x1010532, 0x1010533, 0x101053f, 0x7f040166, 0x7f04016e, 0x7f04016f
        };

        private FontFamilyStyleable() {
        }
    }

    public static final class AppStrings {
        /**
         * Two string ids; a value such as app_name is an id to pass to getString, not the text
         * itself.
         */
        public final static int app_name = 0x7f0f0060,
                status_bar_notification_info_overflow = 0x7f0f02c0;

        private AppStrings() {
        }
    }

    public static final class LayoutIds {
        /**
         * Fifteen distinct layout ids in one declaration; names ending in _media or _custom sit
         * beside their plain forms with their own values, so each name must be looked up on its
         * own.
         */
        public final static int notification_action = 0x7f0b00b7,
                notification_action_tombstone = 0x7f0b00b8,
                notification_template_custom_big = 0x7f0b00bf,
                notification_template_icon_group = 0x7f0b00c0,
                notification_template_part_chronometer = 0x7f0b00c4,
                notification_template_part_time = 0x7f0b00c5,
                notification_media_action = 0x7f0b00b9,
                notification_media_cancel_action = 0x7f0b00ba,
                notification_template_big_media = 0x7f0b00bb,
                notification_template_big_media_custom = 0x7f0b00bc,
                notification_template_big_media_narrow = 0x7f0b00bd,
                notification_template_big_media_narrow_custom = 0x7f0b00be,
                notification_template_lines_media = 0x7f0b00c1,
                notification_template_media = 0x7f0b00c2,
                notification_template_media_custom = 0x7f0b00c3;

        private LayoutIds() {
        }
    }

    public static final class IntegerIds {
        /**
         * Two integer ids on one line; they are resource ids, not the integers themselves, so
         * reading the number needs a Resources lookup such as getInteger.
         */
        public final static int status_bar_notification_info_maxnum = 0x7f0a000a, cancel_button_image_alpha = 0x7f0a0004;

        private IntegerIds() {
        }
    }

    public static final class ViewIds {
        /**
         * Thirty-one distinct view ids; as int constants they can serve as case labels in a switch
         * over View.getId().
         */
        public final static int action0 = 0x7f090011,
                action_container = 0x7f09001a,
                action_text = 0x7f090028,
                actions = 0x7f090029,
                async = 0x7f090038,
                blocking = 0x7f09005c,
                chronometer = 0x7f090084,
                forever = 0x7f090119,
                italic = 0x7f090154,
                line1 = 0x7f090181,
                line3 = 0x7f090182,
                normal = 0x7f0901c2,
                status_bar_latest_event_content = 0x7f090298,
                text = 0x7f0902b1,
                text2 = 0x7f0902b2,
                time = 0x7f0902bf,
                title = 0x7f0902c7,
                action_image = 0x7f090021,
                action_divider = 0x7f09001c,
                cancel_action = 0x7f09006e,
                end_padder = 0x7f0900db,
                icon = 0x7f09013b,
                icon_group = 0x7f09013d,
                info = 0x7f09014d,
                media_actions = 0x7f0901ac,
                notification_background = 0x7f0901c5,
                notification_main_column = 0x7f0901c6,
                notification_main_column_container = 0x7f0901c7,
                right_icon = 0x7f090230,
                right_side = 0x7f090232,
                tag_transition_group = 0x7f0902ae;

        private ViewIds() {
        }
    }

    public static final class DrawableIds {
        /**
         * Twelve drawable ids whose values run consecutively from 0x7f080192 to 0x7f08019d in
         * declaration order.
         */
        public final static int notification_action_background = 0x7f080192,
                notification_bg = 0x7f080193,
                notification_bg_low = 0x7f080194,
                notification_bg_low_normal = 0x7f080195,
                notification_bg_low_pressed = 0x7f080196,
                notification_bg_normal = 0x7f080197,
                notification_bg_normal_pressed = 0x7f080198,
                notification_icon_background = 0x7f080199,
                notification_template_icon_bg = 0x7f08019a,
                notification_template_icon_low_bg = 0x7f08019b,
                notification_tile_bg = 0x7f08019c,
                notify_panel_notification_icon_bg = 0x7f08019d;

        private DrawableIds() {
        }
    }

    public static final class DimenIds {
        /**
         * Twenty dimension ids: the first five run from 0x7f070062 to 0x7f070066 and the other
         * fifteen from 0x7f0700ac to 0x7f0700ba, each in declaration order.
         */
        public final static int compat_button_inset_horizontal_material = 0x7f070062,
                compat_button_inset_vertical_material = 0x7f070063, compat_button_padding_horizontal_material = 0x7f070064, compat_button_padding_vertical_material = 0x7f070065,
                compat_control_corner_material = 0x7f070066, notification_action_icon_size = 0x7f0700ac, notification_action_text_size = 0x7f0700ad,
                notification_big_circle_margin = 0x7f0700ae, notification_content_margin_start = 0x7f0700af, notification_large_icon_height = 0x7f0700b0,
                notification_large_icon_width = 0x7f0700b1, notification_main_column_padding_top = 0x7f0700b2, notification_media_narrow_margin = 0x7f0700b3,
                notification_right_icon_size = 0x7f0700b4, notification_right_side_padding_top = 0x7f0700b5, notification_small_icon_background_padding = 0x7f0700b6,
                notification_small_icon_size_as_large = 0x7f0700b7, notification_subtext_size = 0x7f0700b8, notification_top_pad = 0x7f0700b9,
                notification_top_pad_large_text = 0x7f0700ba;

        private DimenIds() {
        }
    }

    public static final class ColorIds {
        /**
         * Seven color ids; since these are ids, the color itself comes from a lookup such as
         * ContextCompat.getColor.
         */
        public final static int notification_action_color_filter = 0x7f0600bd, notification_icon_bg_color = 0x7f0600be,
                notification_material_background_media_default_color = 0x7f0600bf, primary_text_default_material_dark = 0x7f06012b, ripple_material_light = 0x7f060137,
                secondary_text_default_material_dark = 0x7f06013a, secondary_text_default_material_light = 0x7f06013b;

        private ColorIds() {
        }
    }

    public static final class BoolIds {
        /**
         * A single boolean id, kept in its own holder like every other resource kind here.
         */
        public final static int abc_action_bar_embed_tabs = 0x7f050000;

        private BoolIds() {
        }
    }

    public static final class AttrIds {
        /**
         * These attribute ids are the same numbers stored in the FontFamily and FontFamilyFont
         * arrays, so a change here must be mirrored there.
         */
        public static final int font = 0x7f040166;
        public static final int fontProviderAuthority = 0x7f040168;
        public static final int fontProviderCerts = 0x7f040169;
        public static final int fontProviderFetchStrategy = 0x7f04016a;
        public static final int fontProviderFetchTimeout = 0x7f04016b;
        public static final int fontProviderPackage = 0x7f04016c;
        public static final int fontProviderQuery = 0x7f04016d;
        public static final int fontStyle = 0x7f04016e;
        public static final int fontWeight = 0x7f04016f;

        private AttrIds() {
        }
    }
}
