package com.elrania.adlibrary;

public final class R {
  private R() {}

  public static final class color {
    public static int ad_background = 2131099679;

    public static int app_theme_base_blue = 2131099702;

    public static int bg_item_pressed = 2131099739;

    public static int blue_79c1f2 = 2131099761;

    public static int hint_text_color = 2131099975;

    public static int white_transparent_10 = 2131100228;

    private color() {}
  }

  public static final class dimen {
    public static int Text_TextView_B = 2131165201;

    public static int Text_TextView_M = 2131165203;

    private dimen() {}
  }

  public static final class drawable {
    public static int bg_ad = 2131230978;

    public static int bg_ad_action = 2131230979;

    public static int bg_ad_call_to_action = 2131230985;

    public static int btn_audience_network = 2131231184;

    private drawable() {}
  }

  public static final class id {
    public static int ad_Starburst = 2131361895;

    public static int ad_tag = 2131361922;

    public static int native_cta = 2131365205;

    public static int native_icon_image = 2131365210;

    public static int native_main_image = 2131365211;

    public static int native_privacy_information_icon_image = 2131365213;

    public static int native_text = 2131365214;

    public static int native_title = 2131365215;

    public static int view = 2131367152;

    private id() {}
  }

  public static final class layout {
    public static int mopub_banner_item = 2131559320;

    public static int mopub_end = 2131559321;

    public static int mopub_for_free_input_up = 2131559322;

    public static int mopub_for_free_msg = 2131559323;

    public static int mopub_for_ins = 2131559324;

    public static int mopub_for_lucky_box = 2131559325;

    public static int mopub_free_calling = 2131559326;

    public static int mopub_loading = 2131559327;

    private layout() {}
  }

  public static final class string {
    public static int app_name = 2131886297;

    public static int databindingStrDivider = 2131887309;

    private string() {}
  }
}
