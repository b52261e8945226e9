package com.bellebex.guidelib;


public final class R {
    public static final class anim {
        public static int translate_left = 0x7f040000;
        public static int translate_right = 0x7f040001;
        public static int zoom_out_enter = 0x7f040006;
        public static int zoom_out_exit = 0x7f040007;
    }
    public static final class color {
        public static int TextColor = 0x7f050000;
        public static int bgColor = 0x7f050001;
    }
    public static final class drawable {
        public static int button_bg = 0x7f020009;
        public static int ic_launcher = 0x7f02001a;
        public static int page_indicator_bg = 0x7f02001f;
        public static int page_indicator_focused = 0x7f020020;
        public static int page_indicator_unfocused = 0x7f020021;
        public static int whatsnew_btn_nor = 0x7f02004e;
        public static int whatsnew_btn_pressed = 0x7f02004f;
    }
    public static final class id {
        public static int ScrollLayoutFrame = 0x7f0b0001;
        public static int llayoutFrame = 0x7f0b0002;
        public static int mainRLayout = 0x7f0b0000;
    }
    public static final class layout {
        public static int activity_guide_lib = 0x7f030001;
    }
    public static final class string {
        public static int app_name = 0x7f060000;
    }
    public static final class style {
        public static int AppBaseTheme = 0x7f070000;
        public static int AppTheme = 0x7f070001;
    }
}
