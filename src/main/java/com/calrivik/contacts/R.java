package com.calrivik.contacts;

public final class R {
    private R() {}
    public static final class color {
        public static int ic_launcher_background = 0x7f020004;
        private color() {}
    }
    public static final class drawable {
        public static int baseline_arrow_drop_down_24 = 0x7f040000;
        public static int baseline_remove_circle_outline_24 = 0x7f040001;
        public static int baseline_star_24 = 0x7f040002;
        public static int download_24px = 0x7f040003;
        public static int ic_launcher_foreground = 0x7f04000a;
        public static int outline_add_photo_alternate_24 = 0x7f040018;
        public static int outline_arrow_back_24 = 0x7f040019;
        public static int outline_cake_24 = 0x7f04001a;
        public static int outline_call_24 = 0x7f04001b;
        public static int outline_chat_24 = 0x7f04001c;
        public static int outline_close_24 = 0x7f04001d;
        public static int outline_delete_24 = 0x7f04001e;
        public static int outline_directions_24 = 0x7f04001f;
        public static int outline_edit_24 = 0x7f040020;
        public static int outline_event_24 = 0x7f040021;
        public static int outline_location_on_24 = 0x7f040022;
        public static int outline_mail_24 = 0x7f040023;
        public static int outline_share_24 = 0x7f040024;
        public static int outline_sms_24 = 0x7f040025;
        public static int outline_star_24 = 0x7f040026;
        public static int outline_videocam_24 = 0x7f040027;
        public static int person_24px = 0x7f040028;
        public static int upload_24px = 0x7f040029;
        private drawable() {}
    }
    public static final class mipmap {
        public static int ic_launcher = 0x7f080000;
        public static int ic_launcher_round = 0x7f080001;
        private mipmap() {}
    }
    public static final class string {
        public static int app_name = 0x7f090003;
        private string() {}
    }
    public static final class style {
        public static int Theme_Contacts = 0x7f0a0009;
        private style() {}
    }
    public static final class xml {
        public static int backup_rules = 0x7f0c0000;
        public static int data_extraction_rules = 0x7f0c0001;
        public static int provider_paths = 0x7f0c0002;
        private xml() {}
    }
}
