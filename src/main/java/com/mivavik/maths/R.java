package com.mivavik.maths;

public final class R {

  private R() {}

  public static final class color {
    public static int gradientstart = 0x7f0500a3;
    public static int themeBlue = 0x7f0502ea;


    private color() {}
  }

  public static final class drawable {
    public static int ic_launcher_background = 0x7f070086;
    public static int node_modules_reactnativeelementdropdown_src_assets_close = 0x7f0700ac;
    public static int node_modules_reactnativeelementdropdown_src_assets_down = 0x7f0700ad;
    public static int node_modules_reactnavigation_drawer_src_views_assets_toggledrawericon = 0x7f0700ae;
    public static int node_modules_reactnavigation_elements_src_assets_backicon = 0x7f0700af;
    public static int node_modules_reactnavigation_elements_src_assets_backiconmask = 0x7f0700b0;
    public static int src_common_assets_apple = 0x7f0700c2;
    public static int src_common_assets_arc_logo = 0x7f0700c3;
    public static int src_common_assets_arc_splash = 0x7f0700c4;
    public static int src_common_assets_back = 0x7f0700c5;
    public static int src_common_assets_calculator = 0x7f0700c6;
    public static int src_common_assets_calculatoroff = 0x7f0700c7;
    public static int src_common_assets_circle = 0x7f0700c8;
    public static int src_common_assets_close = 0x7f0700c9;
    public static int src_common_assets_dropdownarrow = 0x7f0700ca;
    public static int src_common_assets_google = 0x7f0700cb;
    public static int src_common_assets_help = 0x7f0700cc;
    public static int src_common_assets_helpoff = 0x7f0700cd;
    public static int src_common_assets_levels_biglocked_level10big = 0x7f0700ce;
    public static int src_common_assets_levels_biglocked_level2big = 0x7f0700cf;
    public static int src_common_assets_levels_biglocked_level3big = 0x7f0700d0;
    public static int src_common_assets_levels_biglocked_level4big = 0x7f0700d1;
    public static int src_common_assets_levels_biglocked_level5big = 0x7f0700d2;
    public static int src_common_assets_levels_biglocked_level6big = 0x7f0700d3;
    public static int src_common_assets_levels_biglocked_level7big = 0x7f0700d4;
    public static int src_common_assets_levels_biglocked_level8big = 0x7f0700d5;
    public static int src_common_assets_levels_biglocked_level9big = 0x7f0700d6;
    public static int src_common_assets_levels_bigunlocked_level10big = 0x7f0700d7;
    public static int src_common_assets_levels_bigunlocked_level1big = 0x7f0700d8;
    public static int src_common_assets_levels_bigunlocked_level2big = 0x7f0700d9;
    public static int src_common_assets_levels_bigunlocked_level3big = 0x7f0700da;
    public static int src_common_assets_levels_bigunlocked_level4big = 0x7f0700db;
    public static int src_common_assets_levels_bigunlocked_level5big = 0x7f0700dc;
    public static int src_common_assets_levels_bigunlocked_level6big = 0x7f0700dd;
    public static int src_common_assets_levels_bigunlocked_level7big = 0x7f0700de;
    public static int src_common_assets_levels_bigunlocked_level8big = 0x7f0700df;
    public static int src_common_assets_levels_bigunlocked_level9big = 0x7f0700e0;
    public static int src_common_assets_levels_circular_level10circular = 0x7f0700e1;
    public static int src_common_assets_levels_circular_level1circular = 0x7f0700e2;
    public static int src_common_assets_levels_circular_level2circular = 0x7f0700e3;
    public static int src_common_assets_levels_circular_level3circular = 0x7f0700e4;
    public static int src_common_assets_levels_circular_level4circular = 0x7f0700e5;
    public static int src_common_assets_levels_circular_level5circular = 0x7f0700e6;
    public static int src_common_assets_levels_circular_level6circular = 0x7f0700e7;
    public static int src_common_assets_levels_circular_level7circular = 0x7f0700e8;
    public static int src_common_assets_levels_circular_level8circular = 0x7f0700e9;
    public static int src_common_assets_levels_circular_level9circular = 0x7f0700ea;
    public static int src_common_assets_levels_highlighted_level10highlighted = 0x7f0700eb;
    public static int src_common_assets_levels_highlighted_level1highlighted = 0x7f0700ec;
    public static int src_common_assets_levels_highlighted_level2highlighted = 0x7f0700ed;
    public static int src_common_assets_levels_highlighted_level3highlighted = 0x7f0700ee;
    public static int src_common_assets_levels_highlighted_level4highlighted = 0x7f0700ef;
    public static int src_common_assets_levels_highlighted_level5highlighted = 0x7f0700f0;
    public static int src_common_assets_levels_highlighted_level6highlighted = 0x7f0700f1;
    public static int src_common_assets_levels_highlighted_level7highlighted = 0x7f0700f2;
    public static int src_common_assets_levels_highlighted_level8highlighted = 0x7f0700f3;
    public static int src_common_assets_levels_highlighted_level9highlighted = 0x7f0700f4;
    public static int src_common_assets_levels_unselected_level10unselected = 0x7f0700f5;
    public static int src_common_assets_levels_unselected_level1unselected = 0x7f0700f6;
    public static int src_common_assets_levels_unselected_level2unselected = 0x7f0700f7;
    public static int src_common_assets_levels_unselected_level3unselected = 0x7f0700f8;
    public static int src_common_assets_levels_unselected_level4unselected = 0x7f0700f9;
    public static int src_common_assets_levels_unselected_level5unselected = 0x7f0700fa;
    public static int src_common_assets_levels_unselected_level6unselected = 0x7f0700fb;
    public static int src_common_assets_levels_unselected_level7unselected = 0x7f0700fc;
    public static int src_common_assets_levels_unselected_level8unselected = 0x7f0700fd;
    public static int src_common_assets_levels_unselected_level9unselected = 0x7f0700fe;
    public static int src_common_assets_linechart = 0x7f0700ff;
    public static int src_common_assets_lock = 0x7f070100;
    public static int src_common_assets_menu = 0x7f070101;
    public static int src_common_assets_next = 0x7f070102;
    public static int src_common_assets_offtick = 0x7f070103;
    public static int src_common_assets_ontick = 0x7f070104;
    public static int src_common_assets_party = 0x7f070105;
    public static int src_common_assets_rectangle = 0x7f070106;
    public static int src_common_assets_rectangle1 = 0x7f070107;
    public static int src_common_assets_rectangle2 = 0x7f070108;
    public static int src_common_assets_refresh = 0x7f070109;
    public static int src_common_assets_right_arrow = 0x7f07010a;
    public static int src_common_assets_rightarrow = 0x7f07010b;
    public static int src_common_assets_slide1 = 0x7f07010c;
    public static int src_common_assets_slide2 = 0x7f07010d;
    public static int src_common_assets_slide3 = 0x7f07010e;
    public static int src_common_assets_slide5 = 0x7f07010f;
    public static int src_common_assets_square = 0x7f070110;
    public static int src_common_assets_star = 0x7f070111;
    public static int src_common_assets_teams = 0x7f070112;
    public static int src_common_assets_triangle = 0x7f070113;
    public static int src_common_assets_unlock = 0x7f070114;
    public static int src_common_assets_workingspace = 0x7f070115;
    public static int src_common_assets_wrong = 0x7f070116;
    public static int src_modules_auth_login_assets_eyeoff = 0x7f070117;
    public static int src_modules_auth_login_assets_eyeon = 0x7f070118;
    public static int src_modules_auth_registerscreens_register_assets_dropdownarrow = 0x7f070119;
    public static int src_modules_auth_registerscreens_register_assets_eyeoff = 0x7f07011a;
    public static int src_modules_auth_registerscreens_register_assets_eyeon = 0x7f07011b;
    public static int src_modules_auth_registerscreens_registerusingsubscription_assets_dropdownarrow = 0x7f07011c;
    public static int src_modules_auth_registerscreens_registerusingsubscription_assets_eyeoff = 0x7f07011d;
    public static int src_modules_auth_registerscreens_registerusingsubscription_assets_eyeon = 0x7f07011e;
    public static int src_modules_auth_setresetpassword_assets_eyeoff = 0x7f07011f;
    public static int src_modules_auth_setresetpassword_assets_eyeon = 0x7f070120;
    public static int src_modules_auth_subscription_assets_correct = 0x7f070121;
    public static int src_modules_home_changepassword_assets_eyeoff = 0x7f070122;
    public static int src_modules_home_changepassword_assets_eyeon = 0x7f070123;
    public static int src_modules_home_drawernavigation_assets_home = 0x7f070124;
    public static int src_modules_home_drawernavigation_assets_levels = 0x7f070125;
    public static int src_modules_home_drawernavigation_assets_logout = 0x7f070126;
    public static int src_modules_home_drawernavigation_assets_settings = 0x7f070127;
    public static int src_modules_home_drawernavigation_assets_termsofuse = 0x7f070128;
    public static int src_modules_home_drawernavigation_assets_tutorial = 0x7f070129;
    public static int src_modules_welcome_assets_arc_logo = 0x7f07012a;


    private drawable() {}
  }

  public static final class font {
    public static int myscriptinter = 0x7f080000;
    public static int myscriptinter_bold = 0x7f080001;
    public static int myscriptinter_regular = 0x7f080002;
    public static int stix = 0x7f080003;
    public static int stix_italic = 0x7f080004;
    public static int stix_regular = 0x7f080005;


    private font() {}
  }

  public static final class id {
    public static int demo_btn = 0x7f0900b2;
    public static int f_editor_view = 0x7f0900e1;
    public static int webview = 0x7f090229;


    private id() {}
  }

  public static final class integer {
    public static int react_native_dev_server_port = 0x7f0a0034;


    private integer() {}
  }

  public static final class layout {
    public static int custom_mathview_layout = 0x7f0c0020;
    public static int custom_myscript_layout = 0x7f0c0021;
    public static int demo_button = 0x7f0c0022;
    public static int launch_screen = 0x7f0c0037;


    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0d0000;
    public static int ic_launcher_foreground = 0x7f0d0001;
    public static int ic_launcher_round = 0x7f0d0002;


    private mipmap() {}
  }

  public static final class string {
    public static int APP_STORE = 0x7f100000;
    public static int ARC_EMAIL = 0x7f100001;
    public static int ARC_WEBSITE = 0x7f100002;
    public static int FEDERATION_TARGETS = 0x7f100003;
    public static int IOS_CLIENT_ID = 0x7f100004;
    public static int PLAY_STORE = 0x7f100005;
    public static int PRODUCTION_CLIENT_ID = 0x7f100006;
    public static int PRODUCTION_GRAPH_URL = 0x7f100007;
    public static int PRODUCTION_IDENTITY_POOL_ID = 0x7f100008;
    public static int PRODUCTION_OAUTH_CLIENT_ID = 0x7f100009;
    public static int PRODUCTION_OAUTH_DOMAIN = 0x7f10000a;
    public static int PRODUCTION_OAUTH_REDIRECT_URI_SIGNIN_SIGNOUT = 0x7f10000b;
    public static int PRODUCTION_REGION = 0x7f10000c;
    public static int PRODUCTION_USER_POOL_ID = 0x7f10000d;
    public static int STAGING_CLIENT_ID = 0x7f10000e;
    public static int STAGING_GRAPH_URL = 0x7f10000f;
    public static int STAGING_IDENTITY_POOL_ID = 0x7f100010;
    public static int STAGING_OAUTH_CLIENT_ID = 0x7f100011;
    public static int STAGING_OAUTH_DOMAIN = 0x7f100012;
    public static int STAGING_OAUTH_REDIRECT_URI_SIGNIN_SIGNOUT = 0x7f100013;
    public static int STAGING_REGION = 0x7f100014;
    public static int STAGING_USER_POOL_ID = 0x7f100015;
    public static int TERMS_OF_USE = 0x7f100016;
    public static int WEB_CLIENT_ID = 0x7f100017;
    public static int app_name = 0x7f10003d;
    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f100067;
    public static int default_web_client_id = 0x7f10007c;
    public static int firebase_database_url = 0x7f100085;
    public static int gcm_defaultSenderId = 0x7f100086;
    public static int google_api_key = 0x7f100087;
    public static int google_app_id = 0x7f100088;
    public static int google_crash_reporting_api_key = 0x7f100089;
    public static int google_storage_bucket = 0x7f10008a;
    public static int project_id = 0x7f1000e4;


    private string() {}
  }

  public static final class style {
    public static int AppTheme = 0x7f11000a;
    public static int SplashScreenTheme = 0x7f11017e;


    private style() {}
  }

  public static final class xml {
    public static int file_paths = 0x7f130001;


    private xml() {}
  }
}
