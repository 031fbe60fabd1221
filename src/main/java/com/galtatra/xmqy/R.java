package com.galtatra.xmqy;

public final class R {
    private R() {}
    public static final class drawable {
        private drawable() {}
        public static int app_banner = 0x7f07004f;
        public static int icon = 0x7f070087;
        public static int splash_image_0 = 0x7f0700a2;
    }
    public static final class string {
        private string() {}
        public static int app_id = 0x7f0d001c;
        public static int app_name = 0x7f0d001d;
        public static int app_secret = 0x7f0d001e;
        public static int facebook_app_id = 0x7f0d004a;
        public static int facebook_token = 0x7f0d004b;
        public static int fb_login_protocol_scheme = 0x7f0d004d;
        public static int lang = 0x7f0d005a;
    }
    public static final class style {
        private style() {}
        public static int UnityThemeSelector = 0x7f0e0134;
    }
}
