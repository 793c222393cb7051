package com.oblavia.ilie.aligames;

public final class R {
    public static final class xml {
        public static final int sdk_file_paths=0x7F080000;
    }
    public static final class string {
        public static final int app_name=0x7F060000;
        public static final int default_web_client_id=0x7F060001;
        public static final int done=0x7F060002;
        public static final int facebook_app_id=0x7F060003;
        public static final int fb_login_protocol_scheme=0x7F060004;
        public static final int gcm_defaultSenderId=0x7F060005;
        public static final int go=0x7F060006;
        public static final int google_api_key=0x7F060007;
        public static final int google_app_id=0x7F060008;
        public static final int google_crash_reporting_api_key=0x7F060009;
        public static final int google_storage_bucket=0x7F06000A;
        public static final int next=0x7F06000B;
        public static final int project_id=0x7F06000C;
        public static final int search=0x7F06000D;
        public static final int send=0x7F06000E;
    }
    public static final class raw {
        public static final int start_video=0x7F050000;
    }
    public static final class mipmap {
        public static final int ic_launcher=0x7F040000;
    }
    public static final class layout {
        public static final int demo_login_layout=0x7F030000;
        public static final int demo_pay_layout=0x7F030001;
        public static final int loading_view=0x7F030002;
    }
    public static final class id {
        public static final int accountEdt=0x7F020000;
        public static final int iv_icon=0x7F020005;
        public static final int ll_content=0x7F020004;
        public static final int velrirel_demo_btn=0x7F020001;
        public static final int velrirel_demo_pay_fail=0x7F020002;
        public static final int velrirel_demo_pay_success=0x7F020003;
        public static final int tv_text=0x7F020006;
    }
    public static final class drawable {
        public static final int background_png=0x7F010004;
        public static final int bg_loading_view=0x7F010005;
        public static final int sdk_init_loading=0x7F010006;
        public static final int velrirel_app_icon=0x7F010007;
        public static final int velrirel_app_icon_drawable=0x7F010008;
        public static final int velrirel_app_icon_drawable_round=0x7F010009;
        public static final int velrirel_demo_background=0x7F010000;
        public static final int velrirel_demo_button=0x7F010001;
        public static final int velrirel_demo_buttonshape=0x7F010002;
        public static final int velrirel_demo_buttonshape_pressed=0x7F010003;
    }
    public static final class attr {
    }
}
