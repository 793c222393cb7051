package com.renvefen.example;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static final int velrirel_demo_background = 0x7f010000;
    public static final int velrirel_demo_button = 0x7f010001;
    public static final int velrirel_demo_buttonshape = 0x7f010002;
    public static final int velrirel_demo_buttonshape_pressed = 0x7f010003;
  }

  public static final class id {
    private id() {}

    public static final int accountEdt = 0x7f020000;
    public static final int velrirel_demo_btn = 0x7f020001;
    public static final int velrirel_demo_pay_fail = 0x7f020002;
    public static final int velrirel_demo_pay_success = 0x7f020003;
  }

  public static final class layout {
    private layout() {}

    public static final int demo_login_layout = 0x7f030000;
    public static final int demo_pay_layout = 0x7f030001;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f040000;
  }

  public static final class raw {
    private raw() {}

    public static final int start_video = 0x7f050000;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 0x7f060000;
    public static final int default_web_client_id = 0x7f060001;
    public static final int done = 0x7f060002;
    public static final int facebook_app_id = 0x7f060003;
    public static final int fb_login_protocol_scheme = 0x7f060004;
    public static final int gcm_defaultSenderId = 0x7f060005;
    public static final int go = 0x7f060006;
    public static final int google_api_key = 0x7f060007;
    public static final int google_app_id = 0x7f060008;
    public static final int google_crash_reporting_api_key = 0x7f060009;
    public static final int google_storage_bucket = 0x7f06000a;
    public static final int next = 0x7f06000b;
    public static final int project_id = 0x7f06000c;
    public static final int search = 0x7f06000d;
    public static final int send = 0x7f06000e;
  }
}
